/*
 * Keeps the calculator's expression and result strings and recomputes them off the main thread.
 * startEvaluation and startExpressionUpdate do their work on Dispatchers.Default, then assign the
 * outcome to resultLive or expressionLive from viewModelScope; observers read these through
 * resultData and expressionData. The companion functions keep no state. convertPercent turns a '%'
 * into plain numbers and evaluates any operand sub-expression with EvalEx once balanceParentheses
 * has closed it.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ezylang.evalex.EvaluationException
import com.ezylang.evalex.Expression
import com.ezylang.evalex.config.ExpressionConfiguration.DEFAULT_MATH_CONTEXT
import com.ralteza.unitconverter.CalculatorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.max

class CalculatorState : ViewModel() {
    // Current evaluation state: an error from the last evaluation, and whether it was an EvalEx
    // EvaluationException (which picks the message shown on '=')
    var hasError = false
    var isTooLong = false
    var formatCommas = false

    // LiveData for UI updates
    val expressionLive = MutableLiveData<String>()
    val resultLive = MutableLiveData<String>()

    // Expose as LiveData for observation
    val expressionData: LiveData<String> = expressionLive
    val resultData: LiveData<String> = resultLive


    var isEvaluating = false



    /**
     * startExpressionUpdate reads this inside its background block, so it sees the value current
     * when that block runs, not when it was called.
     */
    var expression = ""
    var result = ""
    var tokenBuffer = StringBuilder("")
    var inputBuffer = StringBuilder("")

    // Decimal separator of the default locale
    val decimalSeparator = DecimalFormat("#,###.##")
        .decimalFormatSymbols
        .decimalSeparator.toString()

    fun startEvaluation(useCommas: Boolean) {
        viewModelScope.launch {
            val evalResult = withContext(Dispatchers.Default) {
                evaluateExpression(useCommas)
            }
            // Apply result to UI.
            resultLive.value = evalResult
        }
    }

    fun startExpressionUpdate(useCommas: Boolean) {
        viewModelScope.launch {
            val formattedExpression = withContext(Dispatchers.Default) {
                val modifiedExpression = StringBuilder("")
                val cleanedExpression = if (useCommas) {
                    // The lookbehind and lookahead split at each operator, parenthesis or '%'
                    // without dropping it, so "12+3×(4)" gives 12, +, 3, ×, (, 4 and ). Each
                    // piece, operators included, then goes through addCommas.
                    expression.split("(?<=[+\u2212×÷()%])|(?=[+\u2212×÷()%])".toRegex()).forEach { element ->
                        val formatted = if (element.contains(decimalSeparator)) {
                            // Only the text before the first separator counts as the length, and
                            // the text after the last one is rejoined behind '.'. With '.' as
                            // separator, "1234.5" gives addCommas(4, "1234.5") + ".5".
                            NumberLocalizer.addCommas(element.indexOf(decimalSeparator), element) + "." +
                                element.substringAfterLast(decimalSeparator)
                        } else {
                            NumberLocalizer.addCommas(element.length, element)
                        }
                        modifiedExpression.append(formatted)
                    }
                    modifiedExpression.toString()
                } else {
                    expression.replace(decimalSeparator, ".")
                }

                NumberLocalizer.localizeNumber(cleanedExpression)

            }

            // Apply result to UI.
            expressionLive.value = formattedExpression
        }
    }

    companion object{
        // Appends the missing closing parentheses
        fun balanceParentheses(inputExpression: StringBuilder): String {
            // Counts every '(' and ')' regardless of order, so "(2+(3" becomes "(2+(3))". max
            // clamps the difference at 0, so surplus ')' are left as they are and empty input
            // returns "".
            val openParenthesesFinds =
                inputExpression.indices.count { inputExpression[it] == '(' }
            val closeParenthesesFinds =
                inputExpression.indices.count { inputExpression[it] == ')' }
            val parenthesesDifferences = max((openParenthesesFinds - closeParenthesesFinds), 0)
            val modifyExpression = StringBuilder(inputExpression.toString())
            val appendText: String = ")".repeat(parenthesesDifferences)
            modifyExpression.append(appendText)
            return modifyExpression.toString()
        }

        /**
         * Both branches format with CalculatorActivity.decimalPlaces. Without commas, every
         * occurrence of the formatter's grouping separator is then removed from the text.
         */
        fun formatResult(
            result: BigDecimal,
            hasCommas: Boolean
        ): String {
            return if (hasCommas) {
                NumberFormatter(CalculatorActivity.decimalPlaces).formatDecimal(result)
            } else {
                val numberFormatter = NumberFormatter(CalculatorActivity.decimalPlaces)
                numberFormatter.formatDecimal(result).replace("${numberFormatter.groupingSeparator}", "")
            }
        }

        /**
         * Rewrites only the first '%', and any later '%' stays in the result. Input without '%'
         * makes percentIndex -1, and the first subSequence throws. Only ASCII + - * / and
         * parentheses count as operators here, so × or ÷ are not recognised. Numbers are parsed by
         * BigDecimal, which throws NumberFormatException on text that is not a plain number.
         */
        @Throws(EvaluationException::class)
        fun convertPercent(inputExpression: String): String {
            val chars = StringBuilder(inputExpression)
            val numChars = chars.count()
            val percentIndex = chars.indexOf('%')
            val operatorsBefore = charArrayOf('+', '-', '*', '/', '(', ')')
            // prevOperatorB is -1 when nothing before the '%' is an operator, as in "10%".
            val prevOperatorB = chars.subSequence(0, percentIndex).lastIndexOfAny(operatorsBefore)
            val operatorsAfter = charArrayOf('+', '-', '*', '/', '(', ')')
            // indexOfAny gives -1 when no operator follows, so nextOperatorC then equals
            // percentIndex, which the third branch's range leaves out. In "20%*50" it is 3.
            val nextOperatorC = chars.subSequence(percentIndex + 1, chars.length)
                .indexOfAny(operatorsAfter, 0, false) + (percentIndex + 1)
            // Parenthesised group directly before '%'
            if (prevOperatorB == (percentIndex - 1) && chars[prevOperatorB] == ')') {
                // The scan starts at the ')' and stops at its matching '(', which becomes
                // prevOperatorA. For "(2+3)%" that is index 0; with no match, prevOperatorA stays
                // 0.
                var openCount = 0
                var prevOperatorA = 0
                for ((index, c) in chars.subSequence(0, percentIndex).withIndex().reversed()) {
                    when (c) {
                        ')' -> openCount++
                        '(' -> openCount--
                    }
                    if (openCount == 0) {
                        prevOperatorA = index
                        break
                    }
                }
                // The ')' itself is the exclusive end, so subChars is "(2+3". balanceParentheses
                // restores the ')', and 5 over 100 goes in as "(0.05)".
                val subChars = StringBuilder(chars.subSequence(prevOperatorA, prevOperatorB))
                val percent = "(${Expression(balanceParentheses(subChars)).evaluate().numberValue.divide(BigDecimal("100.0"), DEFAULT_MATH_CONTEXT)})"
                return chars.replaceRange(prevOperatorA, percentIndex + 1, percent).toString()
            }
            // Number after '*', '/' or ')'
            else if ((1 until (percentIndex - 1)).contains(prevOperatorB)
                && (chars[prevOperatorB] == '*' || chars[prevOperatorB] == '/' || chars[prevOperatorB] == ')')) {
                // Reached for "50*20%". The '*' is at 2, so the digits from 3 up to the '%' give
                // 20, and the text becomes "50*0.2". The range leaves out an operator at index 0
                // or directly before the '%'.
                val indexOfOperatorB = prevOperatorB + 1
                val calcMultiplier = BigDecimal(chars.subSequence(indexOfOperatorB, percentIndex).toString())
                val percent = calcMultiplier.divide(BigDecimal("100.0"), DEFAULT_MATH_CONTEXT).toString()
                val replacement = chars.replaceRange(indexOfOperatorB, percentIndex + 1, percent)
                return replacement.toString()
            }
            // '*', '/' or '(' following the percentage
            else if (((percentIndex + 1) until numChars).contains(nextOperatorC)
                && (chars[nextOperatorC] == '*' || chars[nextOperatorC] == '/' || chars[nextOperatorC] == '(')) {
                // Reached for "20%*50": prevOperatorB is -1, so the number starts at 0 and the
                // result is "0.2*50".
                val indexOfOperatorB = prevOperatorB + 1
                val calcMultiplier = BigDecimal(chars.subSequence(indexOfOperatorB, percentIndex).toString())
                val percent = calcMultiplier.divide(BigDecimal("100.0"), DEFAULT_MATH_CONTEXT).toString()
                val replacement = chars.replaceRange(indexOfOperatorB, percentIndex + 1, percent)
                return replacement.toString()
            }
            // Percentage of the preceding operand after '+' or '-'
            else if ((1 until (percentIndex - 1)).contains(prevOperatorB)
                && (chars[prevOperatorB] == '+' || chars[prevOperatorB] == '-')
                && chars[prevOperatorB - 1] !in charArrayOf('+', '-', '*', '/', '(')) {
                // openCount starts at 1, so the backward scan stops at the first unclosed '('; in
                // "3*(100-10%" that is index 2. With none, prevOperatorA stays 0 and the whole
                // prefix is the base.
                var openCount = 1
                var prevOperatorA = 0
                for ((index, c) in chars.subSequence(0, prevOperatorB).withIndex().reversed()) {
                    when (c) {
                        ')' -> openCount++
                        '(' -> openCount--
                    }
                    if (openCount == 0) {
                        prevOperatorA = index
                        break
                    }
                }
                val indexOfOperatorB = prevOperatorB + 1
                val calcMultiplier =
                    BigDecimal(chars.subSequence(indexOfOperatorB, percentIndex).toString())
                        .divide(BigDecimal("100.0"), DEFAULT_MATH_CONTEXT)
                // The base runs from prevOperatorA up to the operator. "5*2+10%" evaluates "5*2"
                // as 10 and becomes "5*2+1.0", and "200+10%" becomes "200+20.0".
                val subChars = StringBuilder(chars.subSequence(prevOperatorA, prevOperatorB))
                val percentage =
                    calcMultiplier * (Expression(balanceParentheses(subChars)).evaluate().numberValue)
                val replacement =
                    chars.replaceRange(indexOfOperatorB, percentIndex + 1, percentage.toString())
                return replacement.toString()

            }
            // Any other placement, such as "10%" or "-5%", only divides the number by 100, giving
            // "0.1" and "-0.05".
            val indexOfOperatorB = prevOperatorB + 1
            val calcMultiplier = BigDecimal(chars.subSequence(indexOfOperatorB, percentIndex).toString())
            val percent = calcMultiplier.divide(BigDecimal("100.0"), DEFAULT_MATH_CONTEXT).toString()
            val replacement = chars.replaceRange(indexOfOperatorB, percentIndex + 1, percent)
            return replacement.toString()

        }
    }
}
