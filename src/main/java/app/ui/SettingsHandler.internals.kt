// Library internals moved out of SettingsHandler.kt unchanged: the inlined Retrofit 2.9 builder
// (Platform, BuiltInConverters, Proxy service), the UMP consent internals (request manager, form
// session, retry), androidx.preference's setDefaultValues and a Gson TypeToken. SettingsHandler.kt makes
// the public calls they stand for. This file stays out of the build (pom.xml <exclude>).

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


/**
 * type records which constructor ran, and values holds what that constructor built: the
 * CurrencyRatesApi proxy for the no-argument constructor, the consent object for type 5 and
 * SharedPreferences for any other type. Each method casts values to the one form it needs, so it
 * works only on an instance built that way.
 */
class SettingsHandler : m4.f_2<Any?>, ReceiveCustomerInfoCallback {
    val type: Int
    val values: Any?

    constructor() {
        type = 0

        // Get the current API client configuration.
        val config = m4.J_2.c

        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<m4.d_2>()
        val urlBuilder = b4.o_2()
        urlBuilder.b(null, "https://open.exchangerate-api.com/v6/")
        val externalBaseUrl = urlBuilder.a()

        // Throws when the last entry of externalBaseUrl.f is not empty; the message asks for a
        // trailing '/'.
        if ("" != externalBaseUrl.f[externalBaseUrl.f.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $externalBaseUrl")
        }

        converterFactories.add(n4.a_2(Gson()))

        val client = b4.u_2()
        val executor: Executor = config.a()
        // Make a defensive copy of the adapters and add the default call adapter.
        val adapterFactories = ArrayList<m4.d_2>(callAdapterFactories)

        val defExc = m4.m_2(executor)
        // When config.a holds, extra is 1. It then puts m4.i_2.a ahead of the default adapter and
        // m4.w_2.a after the added converters.
        val extra = if (config.a) 1 else 0

        adapterFactories.addAll(
            if (extra != 0) Arrays.asList<m4.d_2>(m4.i_2.a, defExc)
            else Collections.singletonList<m4.d_2>(defExc)
        )

        // The capacity covers the built-in entry, the added factories and the optional tail. With
        // Gson alone and extra 1 it is 3, in the order built-in, Gson, m4.w_2.a.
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

        // Proxy.newProxyInstance accepts only interfaces, and this check fails first with its own
        // message.
        if (!CurrencyRatesApi::class.java.isInterface()) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }

        // Generic API interfaces, also inherited ones, are rejected.
        val check = ArrayDeque<Class<*>>(1)
        check.add(CurrencyRatesApi::class.java)
        // The walk is breadth-first, with each candidate's interfaces queued after it. When the
        // culprit is inherited, the message also names CurrencyRatesApi.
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

        // Every method call on the returned CurrencyRatesApi goes to the invocation handler
        // m4.O_2, built around result.
        values = Proxy.newProxyInstance(
            CurrencyRatesApi::class.java.getClassLoader(),
            arrayOf<Class<*>>(CurrencyRatesApi::class.java),
            m4.O_2(result)
        ) as CurrencyRatesApi
    }

    /**
     * Marks the request under the lock on consentInformation.d and stores parameters in h, where
     * showPrivacyOptionsForm finds them for a retry. The work runs on manager.j, with onSuccess
     * and onFailure both built around listener.
     */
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

        // Mode 0 is Context.MODE_PRIVATE. The file name comes from p0.w_2.a, the same name
        // setDefaultValuesOnce fills with defaults.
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

        /**
         * The first call fixes the instance, with its context and type 5; later calls return that
         * instance whatever context they pass.
         */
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
            // The flag is written only after helper.e returns, so if that throws, the defaults are
            // tried again on the next call. apply writes the flag asynchronously.
            if (!hasSetDefaults) {
                val helper = p0.w_2(context)
                helper.f = prefsName
                helper.c = null
                helper.e(context)

                sharedPrefs.edit().putBoolean("_has_set_default_values", true).apply()
            }
        }

        /**
         * Every outcome is posted to listener through e2.x_2.a as a code: 0 when there is no
         * consent object, 2 when b() returns 2, 3 when no form is stored, and 1 in every other
         * case. Only the stored-form case shows the form, after which it runs A1.e_2(19, session)
         * on session.b.
         */
        fun showPrivacyOptionsForm(activity: i.i_2, listener: R2.a_2) {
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
                // A retry needs d() to be true and g, read under the lock on e, to be false. It
                // reuses the parameters that requestConsent stored in h.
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
                // Reached only when no retry started; the log records both conditions that decided
                // it.
                Log.w(
                    "UserMessagingPlatform",
                    "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInformation.d()
                        + ", retryRequestIsInProgress=" + consentInformation.e()
                )
            }
        }
    }

    fun isPrivacyOptionsRequired(): Boolean {
        return (values as e2.S_2).b() == 3
    }

    /**
     * Reads the JSON stored under "CurrencyRatesMap". When the key is absent, the default is
     * Gson's "{}" for an empty map, so an empty map comes back.
     */
    fun getCurrencyRatesMap(): HashMap<String, Double> {
        val gson = Gson()
        val defaultValue = Gson().toJson(HashMap<String, Double>())
        val sharedPref = (values as SharedPreferences)
        val jsonMap = sharedPref.getString("CurrencyRatesMap", defaultValue)
        // The anonymous subclass keeps HashMap<String, Double> as its generic supertype at
        // runtime, and that carries the key and value types into the parse.
        val typeToken: d3.a_2<*> = object : d3.a_2<HashMap<String, Double>>() {}
        return gson.c(jsonMap, d3.a_2<HashMap<String, Double>>(typeToken.b)) as HashMap<String, Double>
    }
}
