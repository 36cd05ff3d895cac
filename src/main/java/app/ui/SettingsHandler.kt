/*
 * Wraps one untyped delegate, fixed by the constructor used, and each method casts it to the type
 * it needs. The delegate can be default SharedPreferences for typed values, lists and JSON
 * objects, UMP ConsentInformation, the Retrofit rate API, the HistoryFragment for history clicks,
 * a unit Map, or the activity that receives rate or purchase callbacks. The type field picks the
 * activity that onResponse and onFailure cast to, so each type must be paired with a matching
 * delegate, or the cast throws ClassCastException. Lists are stored as one string joined with
 * SEPARATOR, and objects are stored as Gson JSON.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.callbacks.CallbackAdapter
import app.consent.ConsentCallbackAdapter
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Arrays

class SettingsHandler : Callback<CurrencyRates>, ReceiveCustomerInfoCallback {
    /**
     * In onResponse and onFailure, 2 selects BatchConverterActivity and any other value selects
     * ConverterActivity; in the Context constructor, 5 selects consent information.
     */
    val type: Int
    /**
     * Every accessor casts this, so callers may only use the methods that match what they passed
     * in.
     */
    val delegate: Any?

    constructor(type: Int, delegate: Any?) {
        // The caller supplies both values; this form holds callback targets such as activities,
        // the history fragment or a unit map.
        this.type = type
        this.delegate = delegate
    }

    /**
     * getSharedInstance builds this form, whose delegate is the currency-rates API client.
     */
    constructor() {
        type = 0
        // The system property "rates.base.url" points the client at another server (a local stand-in).
        // Callbacks run on the main thread, as Retrofit does on a device (off one it would use OkHttp's).
        delegate = Retrofit.Builder()
            .baseUrl(System.getProperty("rates.base.url", "https://open.exchangerate-api.com/v6/"))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(CurrencyRatesApi::class.java)
    }

    /**
     * Requires the ConsentInformation delegate, which getInstance builds with type 5. Success goes
     * through ConsentCallbackAdapter and failure through CallbackAdapter, each with its own code,
     * and both report to listener.
     */
    fun requestConsent(activity: AppCompatActivity, listener: CallbackAdapter) {
        val parameters = ConsentRequestParameters.Builder().build()
        val onSuccess = ConsentCallbackAdapter(activity, 5, listener)
        val onFailure = CallbackAdapter(18, listener)
        (delegate as ConsentInformation).requestConsentInfoUpdate(activity, parameters, onSuccess, onFailure)
    }

    @JvmOverloads
    constructor(context: Context, type: Int = 1) {
        this.type = type

        // Only 5 yields consent information; every other type, including 1 and 2, gets
        // SharedPreferences.
        delegate = when (type) {
            5 -> UserMessagingPlatform.getConsentInformation(context)
            else -> {
                PreferenceManager.getDefaultSharedPreferences(context)
            }
        }
    }


    companion object {
        // The evaluable form's operators (CalculatorActivity.appendInput writes these to tokenBuffer).
        private val OPERATORS = charArrayOf('+', '-', '*', '/', '(')

        // Joins the stored lists (WorldTimeActivity reads "ClocksList" with it).
        const val SEPARATOR = "\u201a\u2017\u201a"

        /**
         * Built lazily, and creation is synchronized so that concurrent first calls share one
         * instance.
         */
        var instance: SettingsHandler? = null

        @JvmStatic
        @Synchronized
        fun getSharedInstance(): SettingsHandler {
            if (instance == null) {
                instance = SettingsHandler()
            }
            return instance!!
        }

        /**
         * Keeps the Context given on the first call; contexts passed later are ignored.
         */
        var contextInstance: SettingsHandler? = null

        @JvmStatic
        fun getInstance(context: Context): SettingsHandler {
            if (contextInstance == null) {
                contextInstance = SettingsHandler(context, 5)
            }
            return contextInstance!!
        }

        // Call this function to set default values only once
        @JvmStatic
        fun setDefaultValuesOnce(context: Context) {
            // With readAgain false, the defaults from root_preferences are applied only if they
            // have not been applied before, so later calls leave user choices in place.
            PreferenceManager.setDefaultValues(context, R.xml.root_preferences, false)
        }

        @JvmStatic
        fun showPrivacyOptionsForm(activity: AppCompatActivity, listener: ConsentForm.OnConsentFormDismissedListener) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
        }
    }

    /**
     * Requires the consent delegate; it returns true only for REQUIRED, so NOT_REQUIRED and
     * UNKNOWN both give false.
     */
    fun isPrivacyOptionsRequired(): Boolean {
        return (delegate as ConsentInformation).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    // The history list's clicks: applyExpression picks the expression (else the result); applyResult
    // (a long press) copies it to the clipboard, else it is appended to the calculator's input.
    fun applyHistoryEntry(
        calculatorHistory: CalculatorHistory,
        applyExpression: Boolean,
        applyResult: Boolean
    ) {
        // All three paths require the delegate to be the HistoryFragment that shows the list.
        val fragment = delegate as HistoryFragment
        if (applyResult) {
            val context: Context = fragment.requireActivity() as CalculatorActivity
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val data: ClipData
            if (applyExpression) {
                data = ClipData.newPlainText("Expression", calculatorHistory.display.toString())
            } else {
                data = ClipData.newPlainText("Result", calculatorHistory.result.toString())
            }
            manager.setPrimaryClip(data)
            // Android 13 and later show their own clipboard confirmation, so the toast appears
            // only up to S_V2 (API 32).
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                Toast.makeText(context, 2131952206, Toast.LENGTH_SHORT).show()
            }
        } else if (applyExpression) {
            val activity = fragment.requireActivity() as CalculatorActivity
            // calculation is the evaluable form that goes to tokenBuffer; display is the shown
            // form that goes to inputBuffer and expression.
            var calculation = calculatorHistory.expression.toString()
            var expression = calculatorHistory.display.toString()
            // An empty buffer yields null here, and the check below treats null as false.
            val endsWithPercent = activity.state.tokenBuffer.lastOrNull()?.equals('%')
            val endsWithParenthesis = activity.state.tokenBuffer.lastOrNull()?.equals(')')
            // Finds the number being typed: the text from the last operator onward, or the whole
            // buffer if there is no operator.
            val lastOperatorIndex = activity.state.tokenBuffer.lastIndexOfAny(OPERATORS)
            // Also finds the inserted text's leading number, up to its first operator.
            val firstOperatorIndex = calculation.indexOfAny(OPERATORS, 0, false)
            val currentHasDot: Boolean
            if (lastOperatorIndex != -1) {
                currentHasDot = activity.state.tokenBuffer.substring(lastOperatorIndex).contains('.')
            } else {
                currentHasDot = activity.state.tokenBuffer.contains('.')
            }
            val insertedHasDot: Boolean
            if (firstOperatorIndex != -1) {
                insertedHasDot = calculation.substring(0, firstOperatorIndex).contains('.')
            } else {
                insertedHasDot = calculation.contains('.')
            }
            // Joining the two numbers directly would produce an invalid expression.
            if (endsWithPercent == true || endsWithParenthesis == true || (currentHasDot && insertedHasDot)) {
                // For example, tokenBuffer 1.5 plus 2.25 becomes 1.5*2.25 (1.5×2.25 on screen),
                // and after ) or % a product is inserted too. A buffer of 12 plus 3 has no dots,
                // so it is appended as 123.
                calculation = "*" + calculation
                expression = "\u00d7" + expression
            }
            // All three buffers grow together; the two start calls then refresh the shown
            // expression and the result, honouring the group separator setting.
            activity.state.expression = activity.state.expression + expression
            activity.state.tokenBuffer = activity.state.tokenBuffer.append(calculation)
            activity.state.inputBuffer = activity.state.inputBuffer.append(expression)
            activity.state.startExpressionUpdate(CalculatorActivity.groupSeparatorEnabled)
            activity.state.startEvaluation(CalculatorActivity.groupSeparatorEnabled)
            // Dismissing the list returns the user to the calculator with the new input.
            fragment.dismiss()
        } else {
            val activity = fragment.requireActivity() as CalculatorActivity
            val result = calculatorHistory.result
            // The result is stored as display text, so the locale decimal separator becomes '.'
            // and the minus sign U+2212 becomes '-'. For example, with a comma separator, −1,5
            // becomes -1.5.
            var calculation = result.toString().replace(activity.decimalSeparator, ".").replace('\u2212', '-')
            var expression = result.toString()
            val endsWithPercent = activity.state.tokenBuffer.lastOrNull()?.equals('%')
            val endsWithParenthesis = activity.state.tokenBuffer.lastOrNull()?.equals(')')
            val lastOperatorIndex = activity.state.tokenBuffer.lastIndexOfAny(OPERATORS)
            // Because '-' is an operator, a negative result has firstOperatorIndex 0 and an empty
            // leading number, so insertedHasDot is false.
            val firstOperatorIndex = calculation.indexOfAny(OPERATORS, 0, false)
            val currentHasDot: Boolean
            if (lastOperatorIndex != -1) {
                currentHasDot = activity.state.tokenBuffer.substring(lastOperatorIndex).contains('.')
            } else {
                currentHasDot = activity.state.tokenBuffer.contains('.')
            }
            val insertedHasDot: Boolean
            if (firstOperatorIndex != -1) {
                insertedHasDot = calculation.substring(0, firstOperatorIndex).contains('.')
            } else {
                insertedHasDot = calculation.contains('.')
            }
            // Same joining rule as the expression branch, applied to the result.
            if (endsWithPercent == true || endsWithParenthesis == true || (currentHasDot && insertedHasDot)) {
                calculation = "*" + calculation
                expression = "\u00d7" + expression
            }
            activity.state.expression = activity.state.expression + expression
            activity.state.tokenBuffer = activity.state.tokenBuffer.append(calculation)
            activity.state.inputBuffer = activity.state.inputBuffer.append(expression)
            activity.state.startExpressionUpdate(CalculatorActivity.groupSeparatorEnabled)
            activity.state.startEvaluation(CalculatorActivity.groupSeparatorEnabled)
            fragment.dismiss()
        }
    }

    fun putLong(key: String, value: Long) {
        val editor = (delegate as SharedPreferences).edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * A missing key reads as 0.
     */
    fun getLong(key: String): Long {
        val sharedPref = (delegate as SharedPreferences)
        return sharedPref.getLong(key, 0)
    }

    /**
     * The parameters are value then key, the reverse of putLong and putBoolean.
     */
    fun putInt(value: Int, key: String) {
        val editor = (delegate as SharedPreferences).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = (delegate as SharedPreferences).edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getInt(key: String, defaultValue: Int): Int = (delegate as SharedPreferences).getInt(key, defaultValue)

    fun getString(key: String, defaultValue: String?): String? = (delegate as SharedPreferences).getString(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = (delegate as SharedPreferences).getBoolean(key, defaultValue)

    /**
     * Reverses putIntList. An absent key reads as an empty string, which TextUtils.split turns
     * into an empty list. Any piece that is not an integer makes toInt throw
     * NumberFormatException.
     */
    fun getIntList(key: String): ArrayList<Int> {
        val sharedPref = (delegate as SharedPreferences)
        return ArrayList(Arrays.asList(*TextUtils.split(sharedPref.getString(key, ""), SEPARATOR)))
            .map { it.toInt() } as ArrayList<Int>
    }

    /**
     * Reads the JSON that onResponse writes under CurrencyRatesMap. With nothing stored, it parses
     * a serialized empty map, so the result is empty.
     */
    fun getCurrencyRatesMap(): HashMap<Int, Double> {
        val gson = Gson()
        val defaultValue = Gson().toJson(HashMap<Int, Double>())
        val sharedPref = (delegate as SharedPreferences)
        val jsonMap = sharedPref.getString("CurrencyRatesMap", defaultValue)
        return gson.fromJson(jsonMap, DoubleMapTypeToken().type)
    }

    /**
     * For example, [3, 14] is stored as "3" + SEPARATOR + "14", which getIntList splits back.
     */
    fun putIntList(key: String, intList: List<Int>) {
        val myIntList = intList.toTypedArray()
        val editor = (delegate as SharedPreferences).edit()
        editor.putString(key, TextUtils.join(SEPARATOR, myIntList))
        editor.apply()
    }

    fun getUnit(key: String): Unit? {
        val sharedPref = (delegate as SharedPreferences)
        val json = sharedPref.getString(key, "")
        return Gson().fromJson(json, Unit::class.java)
    }

    /**
     * Requires a Map<Int, Unit> delegate. An id missing from the map adds null, so the result
     * keeps the input's order and length.
     */
    fun getUnitsByIds(unitIds: List<Int>): ArrayList<Unit?> {
        val returnList: ArrayList<Unit?> =
            ArrayList<Unit?>()
        for (unitId in unitIds) {
            returnList.add((delegate as Map<Int, Unit>)[unitId])
        }
        return returnList
    }

    /**
     * Each bookmark becomes its own JSON string, and the list is joined with SEPARATOR under the
     * same key that getBookmarks reads.
     */
    fun saveBookmarks(bookmarks: ArrayList<Bookmark>) {
        val gson = Gson()
        val jsonList = ArrayList<String>()
        for (bookmark in bookmarks) {
            val json = gson.toJson(bookmark)
            jsonList.add(json)
        }
        putStringList("", jsonList)
    }

    /**
     * Reverses saveBookmarks, parsing each joined piece back with Gson.
     */
    fun getBookmarks(): ArrayList<Bookmark> {
        val gson = Gson()
        val sharedPref = (delegate as SharedPreferences)
        val jsonList = ArrayList(
            Arrays.asList(
                *TextUtils.split(
                    sharedPref.getString(
                        "",
                        ""
                    ), SEPARATOR
                )
            )
        )
        val bookmarks = ArrayList<Bookmark>()
        for (json in jsonList) {
            bookmarks.add(gson.fromJson(json, Bookmark::class.java))
        }
        return bookmarks
    }

    /**
     * Replaces the whole list with one string. apply writes to disk in the background, while
     * readers of this SharedPreferences see the new value at once.
     */
    fun putStringList(key: String, stringList: ArrayList<String>) {
        val myStringList = stringList.toTypedArray()

        // now save your array
        val editor = (delegate as SharedPreferences).edit()
        editor.putString(key, TextUtils.join(SEPARATOR, myStringList))
        editor.apply()
    }

    /**
     * Stores the unit as Gson JSON, which getUnit parses back with the same key.
     */
    fun putUnit(key: String, unit: Unit) {
        val gson = Gson()
        val json = gson.toJson(unit)
        val editor = (delegate as SharedPreferences).edit()
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * Requires a Map<Int, Unit> delegate. It swaps the given unit for the map's entry with the
     * same id; a null unit or an unknown id is returned unchanged.
     */
    fun resolveUnit(defaultUnit: Unit?): Unit? {
        var lastUnit = defaultUnit
        if (lastUnit != null) {
            if ((delegate as Map<Int, Unit>).containsKey(lastUnit.getUnitId())) {
                lastUnit = (delegate as Map<Int, Unit>)[lastUnit.getUnitId()]
            }
        }
        return lastUnit
    }

    /**
     * The update card hides whether or not rates arrived. Only a non-null body updates the
     * activity's rates, writes them as JSON to CurrencyRatesMap and stores the update times, so
     * getCurrencyRatesMap can reload them.
     */
    override fun onResponse(call: Call<CurrencyRates>, response: Response<CurrencyRates>) {
        when (type) {
            2 -> {
                val currencyRates = response.body()
                val activity = delegate as BatchConverterActivity
                activity.updateCard.visibility = View.GONE
                if (currencyRates != null) {
                    @Suppress("UNCHECKED_CAST")
                    val rates = currencyRates.getRates().getRateMap() as HashMap<Int, Double>
                    activity.currencyRates = rates

                    (activity.settings.delegate as SharedPreferences).edit()
                        .putString("CurrencyRatesMap", Gson().toJson(rates)).apply()

                    // nextUpdateTime keeps the server's value as sent, while lastUpdateTime below
                    // is device time in milliseconds.
                    BatchConverterActivity.nextUpdateTime = currencyRates.getTimeNextUpdateUnix().toLong()
                    activity.settings.putLong("NextUpdateTime", BatchConverterActivity.nextUpdateTime)

                    BatchConverterActivity.lastUpdateTime = System.currentTimeMillis()
                    activity.settings.putLong("LastUpdateTime", BatchConverterActivity.lastUpdateTime)
                }
            }
            else -> {
                val currencyRates = response.body()
                val activity = delegate as ConverterActivity
                activity.updateCard.visibility = View.GONE
                if (currencyRates != null) {
                    @Suppress("UNCHECKED_CAST")
                    val rates = currencyRates.getRates().getRateMap() as HashMap<Int, Double>
                    activity.currencyRates = rates

                    (activity.preferenceStore.delegate as SharedPreferences).edit()
                        .putString("CurrencyRatesMap", Gson().toJson(rates)).apply()

                    ConverterActivity.nextUpdateTime = currencyRates.getTimeNextUpdateUnix().toLong()
                    activity.preferenceStore.putLong("NextUpdateTime", ConverterActivity.nextUpdateTime)

                    ConverterActivity.lastUpdateTime = System.currentTimeMillis()
                    activity.preferenceStore.putLong("LastUpdateTime", ConverterActivity.lastUpdateTime)
                }
            }
        }
    }

    /**
     * Called on a network or parsing failure. It hides the card and shows the connection toast
     * only when the call was not cancelled, so cancelling a request stays silent.
     */
    override fun onFailure(call: Call<CurrencyRates>, t: Throwable) {
        when (type) {
            2 -> {
                val activity = delegate as BatchConverterActivity
                activity.updateCard.visibility = View.GONE
                if (!call.isCanceled()) {
                    Toast.makeText(
                        activity.getApplicationContext(),
                        R.string.check_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                val activity = delegate as ConverterActivity
                activity.updateCard.visibility = View.GONE
                if (!call.isCanceled()) {
                    Toast.makeText(
                        activity.getApplicationContext(),
                        R.string.check_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Requires the MainActivity delegate. An active Premium entitlement sets isPremium and
     * persists the flag; a missing or inactive one changes nothing, so this method never clears
     * premium.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        val entitlements: EntitlementInfos = customerInfo.entitlements
        val pro: EntitlementInfo? = entitlements.get("Premium")

        if (pro != null && pro.isActive) {
            // Remember the premium purchase
            (delegate as MainActivity).isPremium = true
            (delegate as MainActivity).prefs.putBoolean("premium_removeads_purchased", true)
        }
    }

    /**
     * Errors are ignored, so the premium state stays as it was.
     */
    override fun onError(error: PurchasesError) {}


}
