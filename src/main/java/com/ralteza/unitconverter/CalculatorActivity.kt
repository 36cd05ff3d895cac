/*
 * Runs the calculator screen, where keypad taps edit a CalculatorState that data binding displays.
 * The state holds two buffers that appendInput extends in step: inputBuffer gets the symbols the
 * user sees (×, ÷, −, the locale's decimal separator), and tokenBuffer gets ASCII operators and a
 * dot. onCreate loads settings into the companion fields before any key can be handled. After an
 * edit, startExpressionUpdate and startEvaluation refresh the shown expression and result, and
 * onTouch adds haptic feedback without consuming taps.
 */
package com.ralteza.unitconverter

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil

import com.google.android.material.color.MaterialColors

import java.text.DecimalFormat
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

import app.ui.CalculatorButtonClickListener
import app.ui.CalculatorLayoutListener
import app.ui.CalculatorLongClickListener
import app.ui.CalculatorState
import app.ui.CalculatorViewModel
import app.ui.ActivityViewModelProvider
import app.ui.ContextMenuItemClickListener
import app.ui.ScrollOnLayoutListener
import app.ui.SettingsHandler
import app.ui.ViewModelFactory

import com.ralteza.unitconverter.databinding.ActivityCalculatorBinding

class CalculatorActivity : AppCompatActivity(), View.OnTouchListener {
    lateinit var binding: ActivityCalculatorBinding
    private lateinit var tinyDB: SettingsHandler

    /**
     * Both separators come from the default locale's symbols; the decimal one labels the keypad
     * button and goes into inputBuffer, while tokenBuffer always receives a dot.
     */
    val decimalSeparator = DecimalFormat("#,###.##").decimalFormatSymbols.decimalSeparator.toString()
    val groupingSeparator = DecimalFormat("#,###.##").decimalFormatSymbols.groupingSeparator.toString()
    /**
     * The ViewModel is created through the factory that ActivityViewModelProvider returns for this
     * activity.
     */
    val historyViewModel: CalculatorViewModel by viewModels { ActivityViewModelProvider(this, 0)() as ViewModelFactory }
    /**
     * Created once on first use and shared by the binding and appendInput for this activity
     * object's life.
     */
    val state by lazy { CalculatorState() }

    /**
     * Preference keys read through SettingsHandler in onCreate.
     */
    private val decimalPlacesKey = "decimal_places"
    private val nightModeKey = "default_night_mode"
    private val groupSeparatorKey = "group_separator"
    private val hapticKey = "haptic"

    /**
     * Shared across instances and loaded from settings in onCreate; appendInput and onTouch read
     * them.
     */
    companion object{
        var groupSeparatorEnabled = false
        var hapticEnabled = false
        var decimalPlaces = 5
        var removeAdsPurchased = false
    }

    fun appendInput(key: String, isOperator: Boolean) {
        // Matches one trailing character after which a closing parenthesis is not offered.
        val operator = Pattern.compile("[+−×÷(]")
        val decimal = Pattern.compile("[0-9.]")

        if (isOperator) {
            // An operator press keeps a finished result and builds on it, unlike an operand press,
            // which clears it below.
            if(state.isEvaluating) {
                state.isEvaluating = false
            }
            // On an empty expression, lastOrNull gives null and its toString is "null", so an
            // operator pressed first passes this check and is appended.
            if (state.expression.lastOrNull().toString() != "+" &&
                state.expression.lastOrNull().toString() != "−" &&
                state.expression.lastOrNull().toString() != "×" &&
                state.expression.lastOrNull().toString() != "÷" &&
                state.expression.lastOrNull().toString() != "(") {
                // Converts display symbols to the ASCII forms in tokenBuffer: × becomes *, ÷
                // becomes /, and the display minus becomes a hyphen.
                when (key) {
                    "+" -> state.tokenBuffer.append("+")
                    "−" -> state.tokenBuffer.append("-")
                    "×" -> state.tokenBuffer.append("*")
                    "÷" -> state.tokenBuffer.append("/")
                    "%" -> state.tokenBuffer.append("%")
                }
                state.inputBuffer.append(key)
                state.expression = state.inputBuffer.toString()
                state.startExpressionUpdate(groupSeparatorEnabled)
            } else if (key == "−" && state.inputBuffer.lastOrNull().toString() != "−") {
                // a minus may follow another operator, but not a second minus
                state.tokenBuffer.append("-")
                state.inputBuffer.append(key)
                state.expression = state.inputBuffer.toString()
                state.startExpressionUpdate(groupSeparatorEnabled)
            }
            // Percent is evaluated at once, even when the check above rejected it and nothing was
            // appended; other operators wait for the next operand.
            if(key == "%") {
                state.startEvaluation(groupSeparatorEnabled)
            }
        } else {
            // An operand after a finished evaluation starts fresh: both buffers, the expression
            // and both result fields are cleared before the key is added.
            if (state.isEvaluating) {
                state.isEvaluating = false
                state.tokenBuffer.setLength(0)
                state.inputBuffer.setLength(0)
                state.expression = state.inputBuffer.toString()
                state.startExpressionUpdate(groupSeparatorEnabled)
                state.result = ""
                state.resultLive.value = ""
            }
            // Inserts a multiplication after % or ), tested on the raw key before any separator
            // swap. Example: "50%" followed by 3 gives "50%×3" on screen and adds "*3" to
            // tokenBuffer.
            if (decimal.matcher(key).matches() &&
                (state.expression.lastOrNull().toString() == "%" ||
                        state.expression.lastOrNull().toString() == ")")) {
                state.tokenBuffer.append("*").append(key)
                // The shadowing copy swaps a dot key for the locale separator in inputBuffer only;
                // tokenBuffer has already received the dot.
                var key = key
                if(key == ".") {
                    key = decimalSeparator
                }
                state.inputBuffer.append("×").append(key)
            } else {
                when (key) {
                    "." -> {
                        // tokenBuffer keeps the dot while the display shows the locale separator.
                        state.tokenBuffer.append(key)
                        state.inputBuffer.append(decimalSeparator)
                    }
                    "()" -> {
                        // Counts come from tokenBuffer. A ) is offered only while more ( than )
                        // are open and the expression does not end in an operator or (. Example:
                        // "(5+3" has 1 open and 0 closed and ends in 3, so ) is added; "(5+" gets
                        // another (.
                        var openParentheses = 0
                        for (c in state.tokenBuffer) {
                            if (c == '(') ++openParentheses
                        }
                        var closingParentheses = 0
                        for (c in state.tokenBuffer) {
                            if (c == ')') ++closingParentheses
                        }
                        var key = "("

                        if (openParentheses - closingParentheses > 0) {
                            // can insert closing parentheses

                            if (!operator.matcher(state.expression.lastOrNull().toString()).matches()) {
                                key = ")"
                            }
                        }
                        state.tokenBuffer.append(key)
                        state.inputBuffer.append(key)
                    }
                    else -> {
                        state.tokenBuffer.append(key)
                        state.inputBuffer.append(key)
                    }
                }
            }
            // Every operand press refreshes the display and evaluates, so the result updates while
            // digits are typed.
            state.expression = state.inputBuffer.toString()
            state.startExpressionUpdate(groupSeparatorEnabled)
            state.startEvaluation(groupSeparatorEnabled)
        }

        // Adds another ScrollOnLayoutListener to the expression scroll view after each key press.
        binding.expressionScroll.addOnLayoutChangeListener(ScrollOnLayoutListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calculator)

        binding.state = state
        binding.lifecycleOwner = this

        // Colours the navigation bar from the theme's colorNavigationBar attribute, falling back
        // to white, only on API 27 and above.
        if (Build.VERSION.SDK_INT >= 27) {
            window.navigationBarColor = MaterialColors.getColor(this, R.attr.colorNavigationBar, Color.WHITE)
        }

        setSupportActionBar(binding.toolbar)

        tinyDB = SettingsHandler(applicationContext)

        SettingsHandler.setDefaultValuesOnce(applicationContext)
        AppCompatDelegate.setDefaultNightMode(tinyDB.getInt(nightModeKey, AppCompatDelegate.getDefaultNightMode()))//night mode
        // The decimal-places setting is stored as a string; a null or non-numeric value throws
        // here.
        decimalPlaces = tinyDB.getString(decimalPlacesKey, "5")!!.toInt()
        hapticEnabled = tinyDB.getBoolean(hapticKey, true)
        groupSeparatorEnabled = tinyDB.getBoolean(groupSeparatorKey, true)
        removeAdsPurchased = tinyDB.getBoolean("premium_removeads_purchased", false)

        binding.toolbar.setNavigationOnClickListener(CalculatorButtonClickListener(this, 16))

        // The button label follows the locale, matching what appendInput writes into inputBuffer.
        binding.keypad.decimalButton.text = decimalSeparator // set 'decimal separator' according to locale
        binding.keypad.button1.setOnClickListener(CalculatorButtonClickListener(this, 3))
        binding.keypad.button2.setOnClickListener(CalculatorButtonClickListener(this, 8))
        binding.keypad.button3.setOnClickListener(CalculatorButtonClickListener(this, 9))
        binding.keypad.button4.setOnClickListener(CalculatorButtonClickListener(this, 10))
        binding.keypad.button5.setOnClickListener(CalculatorButtonClickListener(this, 11))
        binding.keypad.button6.setOnClickListener(CalculatorButtonClickListener(this, 12))
        binding.keypad.button7.setOnClickListener(CalculatorButtonClickListener(this, 13))
        binding.keypad.button8.setOnClickListener(CalculatorButtonClickListener(this, 14))
        binding.keypad.button9.setOnClickListener(CalculatorButtonClickListener(this, 15))
        binding.keypad.button0.setOnClickListener(CalculatorButtonClickListener(this, 17))
        binding.keypad.plusButton.setOnClickListener(CalculatorButtonClickListener(this, 20))
        binding.keypad.minusButton.setOnClickListener(CalculatorButtonClickListener(this, 21))
        binding.keypad.multiplyButton.setOnClickListener(CalculatorButtonClickListener(this, 22))
        binding.keypad.parenthesesButton.setOnClickListener(CalculatorButtonClickListener(this, 18))
        binding.keypad.percentButton.setOnClickListener(CalculatorButtonClickListener(this, 19))
        binding.keypad.divideButton.setOnClickListener(CalculatorButtonClickListener(this, 23))
        binding.keypad.decimalButton.setOnClickListener(CalculatorButtonClickListener(this, 0))
        binding.keypad.backspaceButton.setOnClickListener(CalculatorButtonClickListener(this, 4))
        binding.keypad.equalsButton.setOnClickListener(CalculatorButtonClickListener(this, 2))
        binding.keypad.clearButton.setOnClickListener(CalculatorButtonClickListener(this, 1))
        // Every keypad button also reports touches here, so haptic feedback fires on press in
        // addition to its click action.
        binding.keypad.button1.setOnTouchListener(this)
        binding.keypad.button2.setOnTouchListener(this)
        binding.keypad.button3.setOnTouchListener(this)
        binding.keypad.button4.setOnTouchListener(this)
        binding.keypad.button5.setOnTouchListener(this)
        binding.keypad.button6.setOnTouchListener(this)
        binding.keypad.button7.setOnTouchListener(this)
        binding.keypad.button8.setOnTouchListener(this)
        binding.keypad.button9.setOnTouchListener(this)
        binding.keypad.button0.setOnTouchListener(this)
        binding.keypad.clearButton.setOnTouchListener(this)
        binding.keypad.backspaceButton.setOnTouchListener(this)
        binding.keypad.plusButton.setOnTouchListener(this)
        binding.keypad.minusButton.setOnTouchListener(this)
        binding.keypad.equalsButton.setOnTouchListener(this)
        binding.keypad.decimalButton.setOnTouchListener(this)
        binding.keypad.multiplyButton.setOnTouchListener(this)
        binding.keypad.parenthesesButton.setOnTouchListener(this)
        binding.keypad.percentButton.setOnTouchListener(this)
        binding.keypad.divideButton.setOnTouchListener(this)

        // Registering both text views lets onCreateContextMenu build the copy and share items for
        // them.
        registerForContextMenu(binding.expressionText)
        registerForContextMenu(binding.resultText)

        binding.expressionText.setOnLongClickListener(
            CalculatorLongClickListener(
                this,
                0
            )
        )
        binding.expressionText.setOnClickListener(CalculatorButtonClickListener(this, 5))
        binding.resultText.setOnLongClickListener(
            CalculatorLongClickListener(
                this,
                1
            )
        )
        binding.resultText.setOnClickListener(CalculatorButtonClickListener(this, 6))
        binding.actionButton.setOnClickListener(CalculatorButtonClickListener(this, 7))

        //get the height and set the text size according to height in pixels
        val heightHolder = Ref.IntRef()
        val layoutListener: View.OnLayoutChangeListener = CalculatorLayoutListener(heightHolder, this)
        // If outputText is already measured, text sizes are set now; otherwise
        // CalculatorLayoutListener receives heightHolder and runs after layout. Heights of 0 or
        // 600 px and above keep the layout's sizes, and 450 px gives 28 sp and 22 sp.
        if (binding.outputText.isLaidOut && !binding.outputText.isLayoutRequested) {
            heightHolder.element = binding.outputText.measuredHeight
            if (heightHolder.element in 1..299) {
                binding.expressionText.setTextSize(22F)
                binding.resultText.setTextSize(18F)
            } else if (heightHolder.element in 300..599) {
                binding.expressionText.setTextSize(28F)
                binding.resultText.setTextSize(22F)
            }
        } else {
            binding.outputText.addOnLayoutChangeListener(layoutListener)
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The cast relies on only the two TextViews registered in onCreate having context menus.
        val textView = v as TextView
        menu.add(R.string.copy_to_clipboard_code)
            .setOnMenuItemClickListener(ContextMenuItemClickListener(textView, this, 0))
        menu.add(R.string.share_this_code)
            .setOnMenuItemClickListener(ContextMenuItemClickListener(textView, this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Hides the upgrade entry when the purchase flag loaded in onCreate is set.
        if(removeAdsPurchased){
            menu.findItem(R.id.action_upgrade).isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both items open another activity and report the selection as handled; other ids go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection.
        when(item.itemId) {
            R.id.action_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                return true
            }
            R.id.action_upgrade -> {
                val intent = Intent(this, UpgradeActivity::class.java)
                startActivity(intent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Recomputes the shown expression and result from the retained state on each resume, using the
     * group-separator value held in the companion at that moment.
     */
    override fun onResume() {
        super.onResume()
        state.startExpressionUpdate(groupSeparatorEnabled)
        state.startEvaluation(groupSeparatorEnabled)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if(hapticEnabled) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
        }
        // Returning false leaves the event unconsumed, so the button's click listener still
        // receives the tap.
        return false
    }
}
