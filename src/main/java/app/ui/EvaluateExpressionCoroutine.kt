package app.ui

import com.ezylang.evalex.EvaluationException
import com.ezylang.evalex.Expression
import com.ezylang.evalex.data.EvaluationValue
import java.util.regex.Pattern

fun CalculatorState.evaluateExpression(
    useCommas: Boolean
): String {
    // Operators, an opening parenthesis or a percent sign mark input worth evaluating.
    val operatorPattern = Pattern.compile("[+\u2212×÷(%]")
    if (tokenBuffer.isBlank()) {
        result = ""
        return ""
    }

    // Input with no such character, like "42", is not evaluated and clears the result.
    if (!operatorPattern.matcher(expression).find()) {
        result = ""
        return ""
    }

    // Attempt to evaluate the expression using the external library
    return try {
        var expr = CalculatorState.balanceParentheses(tokenBuffer)
        // Loops until no percent sign remains, converting one per pass.
        while (expr.contains('%')) {
            expr = CalculatorState.convertPercent(expr)
        }
        val evaluationValue: EvaluationValue = Expression(expr).evaluate()
        // result keeps the non-comma formatting, while the returned string uses the useCommas variant.
        result = CalculatorState.formatResult(evaluationValue.getNumberValue(), false)
        hasError = false
        CalculatorState.formatResult(evaluationValue.getNumberValue(), useCommas)
    } catch (ex: EvaluationException) {
        hasError = true
        isTooLong = true
        ""
    } catch (ex: Exception) {
        hasError = true
        isTooLong = false
        // Keep the previous result only while the input ends in a plain operand
        val prevChar = expression.last().toString()
        if (!operatorPattern.matcher(prevChar).matches() &&
            inputBuffer.last().toString() != decimalSeparator &&
            inputBuffer.last() != '(' &&
            inputBuffer.last() != ')'
        ) {
            ""
        } else {
            result = ""
            ""
        }
    }
}
