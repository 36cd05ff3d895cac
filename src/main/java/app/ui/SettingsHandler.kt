package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import app.callbacks.CallbackAdapter
import app.consent.ConsentCallbackAdapter
import com.google.gson.Gson
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.ralteza.unitconverter.BatchConverterActivity
import com.ralteza.unitconverter.CalculatorActivity
import com.ralteza.unitconverter.ConverterActivity
import com.ralteza.unitconverter.MainActivity
import com.ralteza.unitconverter.R
import com.ralteza.unitconverter.model.Bookmark
import com.ralteza.unitconverter.model.CalculatorHistory
import com.ralteza.unitconverter.model.CurrencyRates
import com.ralteza.unitconverter.model.Unit
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Executor

class SettingsHandler : m4.f_2<Any?>, ReceiveCustomerInfoCallback {
    val type: Int
    val values: Any?

    constructor(type: Int, values: Any?) {
        this.type = type
        this.values = values
    }

    constructor() {
        type = 0

        // Get the current API client configuration.
        val config = m4.J_2.c

        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<m4.d_2>()
        val urlBuilder = b4.o_2()
        urlBuilder.b(null, "https://open.exchangerate-api.com/v6/")
        val externalBaseUrl = urlBuilder.a()

        if ("" != externalBaseUrl.f[externalBaseUrl.f.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $externalBaseUrl")
        }

        converterFactories.add(n4.a_2(Gson()))

        val client = b4.u_2()
        val executor: Executor = config.a()
        // Make a defensive copy of the adapters and add the default call adapter.
        val adapterFactories = ArrayList<m4.d_2>(callAdapterFactories)

        val defExc = m4.m_2(executor)
        val extra = if (config.a) 1 else 0

        adapterFactories.addAll(
            if (extra != 0) Arrays.asList<m4.d_2>(m4.i_2.a, defExc)
            else Collections.singletonList<m4.d_2>(defExc)
        )

        val converters = ArrayList<Any>(converterFactories.size + 1 + extra)
        val builtInConverters = m4.b_2()
        builtInConverters.a = true
        converters.add(builtInConverters)
        converters.addAll(converterFactories)
        converters.addAll(
            if (extra != 0) Collections.singletonList<Any>(m4.w_2.a) else Collections.emptyList<Any>()
        )

        // Start building the service client.
        @Suppress("UNCHECKED_CAST")
        val result = S1.f_2(
            client, externalBaseUrl,
            Collections.unmodifiableList(converters) as List<Nothing>,
            Collections.unmodifiableList(adapterFactories),
            executor
        )

        if (!CurrencyRatesApi::class.java.isInterface()) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }

        // Generic API interfaces, also inherited ones, are rejected.
        val check = ArrayDeque<Class<*>>(1)
        check.add(CurrencyRatesApi::class.java)
        while (!check.isEmpty()) {
            val candidate = check.removeFirst()
            if (candidate.typeParameters.isNotEmpty()) {
                val message =
                    StringBuilder("Type parameters are unsupported on ")
                        .append(candidate.name)
                if (candidate != CurrencyRatesApi::class.java) {
                    message.append(" which is an interface of ")
                        .append(CurrencyRatesApi::class.java.name)
                }
                throw IllegalArgumentException(message.toString())
            }
            Collections.addAll(check, *candidate.interfaces)
        }

        values = Proxy.newProxyInstance(
            CurrencyRatesApi::class.java.getClassLoader(),
            arrayOf<Class<*>>(CurrencyRatesApi::class.java),
            m4.O_2(result)
        ) as CurrencyRatesApi
    }

    fun requestConsent(activity: i.i_2, listener: CallbackAdapter) {
        val parameters = L2.e_2(10)
        val consentInformation = values as e2.S_2
        val onSuccess = ConsentCallbackAdapter(activity, 5, listener)
        val onFailure = CallbackAdapter(18, listener)
        synchronized(consentInformation.d) {
            consentInformation.f = true
        }
        consentInformation.h = parameters
        val manager = consentInformation.b
        (manager.j as e2.w_2).execute(W0.n_2(manager, activity, parameters, onSuccess, onFailure))
    }

    constructor(context: Context, type: Int) {
        this.type = type

        values = when (type) {
            5 -> (e2.b_2.c(context).n as e2.K_2).a_4() as e2.S_2
            else -> {
                context.getSharedPreferences(p0.w_2.a(context), 0)
            }
        }
    }


    companion object {

        var instance: SettingsHandler? = null

        @Synchronized
        fun getSharedInstance(): SettingsHandler {
            if (instance == null) {
                instance = SettingsHandler()
            }
            return instance!!
        }

        var contextInstance: SettingsHandler? = null

        fun getInstance(context: Context): SettingsHandler {
            if (contextInstance == null) {
                contextInstance = SettingsHandler(context, 5)
            }
            return contextInstance!!
        }

        // Call this function to set default values only once
        fun setDefaultValuesOnce(context: Context) {
            val prefsName = p0.w_2.a(context)
            val sharedPrefs =
                context.getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE)

            val hasSetDefaults = sharedPrefs.getBoolean("_has_set_default_values", false)
            if (!hasSetDefaults) {
                val helper = p0.w_2(context)
                helper.f = prefsName
                helper.c = null
                helper.e(context)

                sharedPrefs.edit().putBoolean("_has_set_default_values", true).apply()
            }
        }

        fun requestConsentUpdate(activity: i.i_2, listener: R2.a_2) {
            val session = (e2.b_2.c(activity).l as e2.K_2).a_4() as e2.k_2
            e2.x_2.a()
            val consentInformation = (e2.b_2.c(activity).n as e2.K_2).a_4() as e2.S_2?

            if (consentInformation == null) {
                e2.x_2.a.post(e2.j(listener, 0))
            } else if (consentInformation.c.c.get() != null || consentInformation.b() == 2) {
                if (consentInformation.b() == 2) {
                    e2.x_2.a.post(e2.j(listener, 2))
                } else {
                    val form = session.d.get() as e2.h_2?
                    if (form == null) {
                        e2.x_2.a.post(e2.j(listener, 3))
                    } else {
                        form.a(activity, listener)
                        session.b.execute(A1.e_2(19, session))
                    }
                }
            } else {
                e2.x_2.a.post(e2.j(listener, 1))
                if (consentInformation.d()) {
                    val retryInProgress = synchronized(consentInformation.e) {
                        consentInformation.g
                    }
                    // Start a retry only when none is running yet.
                    if (!retryInProgress) {
                        consentInformation.c(true)
                        val parameters = consentInformation.h
                        val onSuccess = e2.Q_2(consentInformation)
                        val onFailure = e2.Q_2(consentInformation)
                        val manager = consentInformation.b
                        (manager.j as e2.w_2).execute(
                            W0.n_2(manager, activity, parameters, onSuccess, onFailure)
                        )
                        return
                    }
                }
                Log.w(
                    "UserMessagingPlatform",
                    "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInformation.d()
                        + ", retryRequestIsInProgress=" + consentInformation.e()
                )
            }
        }
    }

    fun isConsentRequired(): Boolean {
        return (values as e2.S_2).b() == 3
    }

    fun onHistoryItemSelected(
        calculatorHistory: CalculatorHistory,
        useExpression: Boolean,
        copyToClipboard: Boolean
    ) {
        val fragment = values as HistoryFragment
        if (copyToClipboard) {
            val context: Context = fragment.S() as CalculatorActivity
            val manager = context.getSystemService("clipboard") as ClipboardManager
            val data: ClipData
            if (useExpression) {
                data = ClipData.newPlainText("Expression", calculatorHistory.expression.toString())
            } else {
                data = ClipData.newPlainText("Result", calculatorHistory.result.toString())
            }
            manager.setPrimaryClip(data)
            if (Build.VERSION.SDK_INT <= 32) {
                Toast.makeText(context, 2131952206, Toast.LENGTH_SHORT).show()
            }
        } else if (useExpression) {
            val activity = fragment.S() as CalculatorActivity
            var calculation = calculatorHistory.calculation.toString()
            var expression = calculatorHistory.expression.toString()
            val endsWithPercent = activity.viewModel.calculation.lastOrNull()?.equals('%')
            val endsWithParenthesis = activity.viewModel.calculation.lastOrNull()?.equals(')')
            val lastOperatorIndex = activity.viewModel.calculation.lastIndexOfAny(charArrayOf())
            val firstOperatorIndex = calculation.indexOfAny(charArrayOf(), 0, false)
            val currentHasDot: Boolean
            if (lastOperatorIndex != -1) {
                currentHasDot = activity.viewModel.calculation.substring(lastOperatorIndex).contains('.')
            } else {
                currentHasDot = activity.viewModel.calculation.contains('.')
            }
            val insertedHasDot: Boolean
            if (firstOperatorIndex != -1) {
                insertedHasDot = calculation.substring(0, firstOperatorIndex).contains('.')
            } else {
                insertedHasDot = calculation.contains('.')
            }
            // Joining the two numbers directly would produce an invalid expression.
            if (endsWithPercent == true || endsWithParenthesis == true || (currentHasDot && insertedHasDot)) {
                calculation = "*" + calculation
                expression = "" + expression
            }
            activity.viewModel.expression = activity.viewModel.expression + expression
            activity.viewModel.calculation = activity.viewModel.calculation.append(calculation)
            activity.viewModel.expressionBuilder = activity.viewModel.expressionBuilder.append(expression)
            activity.viewModel.updateExpression(CalculatorActivity.numberFormat)
            activity.viewModel.updateResult(CalculatorActivity.numberFormat)
            fragment.a0(false, false)
        } else {
            val activity = fragment.S() as CalculatorActivity
            val result = calculatorHistory.result
            var calculation = result.toString().replace(activity.decimalSeparator, ".").replace('\u2212', '-')
            var expression = result.toString()
            val endsWithPercent = activity.viewModel.calculation.lastOrNull()?.equals('%')
            val endsWithParenthesis = activity.viewModel.calculation.lastOrNull()?.equals(')')
            val lastOperatorIndex = activity.viewModel.calculation.lastIndexOfAny(charArrayOf())
            val firstOperatorIndex = calculation.indexOfAny(charArrayOf(), 0, false)
            val currentHasDot: Boolean
            if (lastOperatorIndex != -1) {
                currentHasDot = activity.viewModel.calculation.substring(lastOperatorIndex).contains('.')
            } else {
                currentHasDot = activity.viewModel.calculation.contains('.')
            }
            val insertedHasDot: Boolean
            if (firstOperatorIndex != -1) {
                insertedHasDot = calculation.substring(0, firstOperatorIndex).contains('.')
            } else {
                insertedHasDot = calculation.contains('.')
            }
            if (endsWithPercent == true || endsWithParenthesis == true || (currentHasDot && insertedHasDot)) {
                calculation = "*" + calculation
                expression = "" + expression
            }
            activity.viewModel.expression = activity.viewModel.expression + expression
            activity.viewModel.calculation = activity.viewModel.calculation.append(calculation)
            activity.viewModel.expressionBuilder = activity.viewModel.expressionBuilder.append(expression)
            activity.viewModel.updateExpression(CalculatorActivity.numberFormat)
            activity.viewModel.updateResult(CalculatorActivity.numberFormat)
            fragment.a0(false, false)
        }
    }

    fun putLong2(key: String, value: Long) {
        val editor = (values as SharedPreferences).edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun getLong2(key: String): Long {
        val sharedPref = (values as SharedPreferences)
        return sharedPref.getLong(key, 0)
    }

    fun putInt2(value: Int, key: String) {
        val editor = (values as SharedPreferences).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putBoolean2(key: String, value: Boolean) {
        val editor = (values as SharedPreferences).edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getIntList(key: String): ArrayList<Int> {
        val sharedPref = (values as SharedPreferences)
        return ArrayList(Arrays.asList(*TextUtils.split(sharedPref.getString(key, ""), "")))
            .map { it.toInt() } as ArrayList<Int>
    }

    fun getCurrencyRatesMap(): HashMap<String, Double> {
        val gson = Gson()
        val defaultValue = Gson().toJson(HashMap<String, Double>())
        val sharedPref = (values as SharedPreferences)
        val jsonMap = sharedPref.getString("CurrencyRatesMap", defaultValue)
        val typeToken: d3.a_2<*> = object : d3.a_2<HashMap<String, Double>>() {}
        return gson.c(jsonMap, d3.a_2<HashMap<String, Double>>(typeToken.b)) as HashMap<String, Double>
    }

    fun putIntList(s: String, intList: List<Int>) {
        val myIntList = intList.toTypedArray()
        val editor = (values as SharedPreferences).edit()
        editor.putString(s, TextUtils.join("", myIntList))
        editor.apply()
    }

    fun getUnit(s: String): Unit? {
        val sharedPref = (values as SharedPreferences)
        val defaultValue = ""
        val json = sharedPref.getString(s, defaultValue)
        return Gson().b(Unit::class.java, json)
    }

    fun getUnitsByIds(arrayList: ArrayList<Int>): ArrayList<Unit?> {
        val returnList: ArrayList<Unit?> =
            ArrayList<Unit?>()
        for (i in arrayList) {
            returnList.add((values as Map<Int, Unit>)[i])
        }
        return returnList
    }

    fun saveBookmarks(arrayList: ArrayList<Bookmark>) {
        val gson = Gson()
        val jsonList = ArrayList<String>()
        for (b in arrayList) {
            val json = gson.toJson(b)
            jsonList.add(json)
        }
        putStringList("", jsonList)
    }

    fun getBookmarks(): ArrayList<Bookmark> {
        val gson = Gson()
        val sharedPref = (values as SharedPreferences)
        val defaultValue = ""
        val jsonList = ArrayList(
            Arrays.asList(
                *TextUtils.split(
                    sharedPref.getString(
                        "",
                        defaultValue
                    ), ""
                )
            )
        )
        val arrayList = ArrayList<Bookmark>()
        for (s in jsonList) {
            arrayList.add(gson.b(Bookmark::class.java, s))
        }
        return arrayList
    }

    fun putStringList(s: String, stringList: ArrayList<String>) {
        val myStringList = stringList.toTypedArray()

        // now save your array
        val editor = (values as SharedPreferences).edit()
        editor.putString(s, TextUtils.join("", myStringList))
        editor.apply()
    }

    fun putUnit(s: String, arrItem: Unit) {
        val gson = Gson()
        val json = gson.toJson(arrItem)
        val editor = (values as SharedPreferences).edit()
        editor.putString(s, json)
        editor.apply()
    }

    fun getLastUnit(defaultUnit: Unit?): Unit? {
        var lastUnit = defaultUnit
        if (lastUnit != null) {
            if ((values as Map<Int, Unit>).containsKey(lastUnit.getUnitId())) {
                lastUnit = (values as Map<Int, Unit>)[lastUnit.getUnitId()]
            }
        }
        return lastUnit
    }

    override fun c(call: m4.c_2<Any?>, response: m4.N_2<Any?>) {
        when (type) {
            2 -> {
                val c = response.b as CurrencyRates?
                val bcA = values as BatchConverterActivity
                bcA.progressBar.visibility = View.GONE
                if (c != null) {
                    val rates = c.getRates().getRateMap()
                    bcA.currencyRates = rates

                    (bcA.preferenceStore.values as SharedPreferences).edit()
                        .putString("CurrencyRatesMap", Gson().toJson(rates)).apply()

                    BatchConverterActivity.nextUpdateTime = c.getNextUpdateTime().toLong()
                    bcA.preferenceStore.putLong2("NextUpdateTime", BatchConverterActivity.nextUpdateTime)

                    BatchConverterActivity.lastUpdateTime = System.currentTimeMillis()
                    bcA.preferenceStore.putLong2("LastUpdateTime", BatchConverterActivity.lastUpdateTime)
                }
            }
            else -> {
                val c = response.b as CurrencyRates?
                val caA = values as ConverterActivity
                caA.progressBar.visibility = View.GONE
                if (c != null) {
                    val rates = c.getRates().getRateMap()
                    caA.currencyRates = rates

                    (caA.preferenceStore.values as SharedPreferences).edit()
                        .putString("CurrencyRatesMap", Gson().toJson(rates)).apply()

                    ConverterActivity.nextUpdateTime = c.getNextUpdateTime().toLong()
                    caA.preferenceStore.putLong2("NextUpdateTime", ConverterActivity.nextUpdateTime)

                    ConverterActivity.lastUpdateTime = System.currentTimeMillis()
                    caA.preferenceStore.putLong2("LastUpdateTime", ConverterActivity.lastUpdateTime)
                }
            }
        }
    }

    override fun a(call: m4.c_2<Any?>, t: Throwable) {
        when (type) {
            2 -> {
                val bcA = values as BatchConverterActivity
                bcA.progressBar.visibility = View.GONE
                if (!call.x()) {
                    Toast.makeText(
                        bcA.getApplicationContext(),
                        R.string.check_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                val caA = values as ConverterActivity
                caA.progressBar.visibility = View.GONE
                if (!call.x()) {
                    Toast.makeText(
                        caA.getApplicationContext(),
                        R.string.check_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        val entitlements: EntitlementInfos = customerInfo.entitlements
        val pro: EntitlementInfo? = entitlements.get("Premium")

        if (pro != null && pro.isActive) {
            // Remember the premium purchase
            (values as MainActivity).premium = true
            (values as MainActivity).prefs.putBoolean2("premium_removeads_purchased", true)
        }
    }

    override fun onError(error: PurchasesError) {}


}
