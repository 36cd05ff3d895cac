/*
 * Handles every calculator key press, dispatching on the button id fixed at construction. The
 * handler works on the activity's shared state through two buffers. Digits and operators go
 * through activity.appendInput, with true passed only for operators. Clear, backspace and equals
 * edit both buffers directly. tokenBuffer holds the evaluable form, with "." as the decimal point
 * and an ASCII minus. inputBuffer holds the displayed form. After changing a buffer, each branch
 * refreshes the display through startExpressionUpdate or startEvaluation and pushes the result
 * text through resultLive.
 */
package app.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.ralteza.unitconverter.CalculatorActivity
import com.ralteza.unitconverter.model.CalculatorHistory
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class CalculatorButtonClickListener(
    val activity: CalculatorActivity,
    val buttonId: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    val state = activity.state
    val groupSeparatorEnabled = CalculatorActivity.groupSeparatorEnabled

    when (buttonId) {
      0 -> {
        // Splitting on operators and parentheses leaves the operand being typed as the last piece;
        // split always returns at least one element, so the non-null assertion holds. For example,
        // "12+3.5" yields "3.5", which already has a point, so a second "." is rejected unless a
        // result is being shown.
        val lastOperandIsInteger = !state.tokenBuffer.split(
                   "+", "-", "*", "/", "(", ")", "%").lastOrNull()?.contains(".")!!
        if (lastOperandIsInteger || state.isEvaluating) {
          activity.appendInput(".", false)
        }
      }

      1 -> {
        // Clear the expression and the result
        if (state.isEvaluating) state.isEvaluating = false
        // Both buffers are emptied in place, and the empty expression and result are then
        // published so the views clear.
        state.tokenBuffer.setLength(0)
        state.inputBuffer.setLength(0)
        state.expression = state.inputBuffer.toString()
        state.startExpressionUpdate(groupSeparatorEnabled)
        state.result = ""
        state.resultLive.value = state.result
      }

      2 -> {
        if (state.tokenBuffer.isNotBlank()) {
          // The pattern matches the displayed operator glyphs (U+2212 minus, multiply, divide)
          // plus "+", "(" and "%". A bare number such as "42" has none, so pressing equals on it
          // falls through and only clears the result.
          val pattern = Pattern.compile("[+\u2212\u00d7\u00f7(%]")
          // Only evaluate when the input contains an operator
          if (pattern.matcher(state.inputBuffer).find()) {
            // Only a valid, non-blank result is recorded. For "2+3" giving "5", a history row
            // stores both buffers and "5", and "5" then becomes the new expression.
            if (state.result.isNotBlank() && !state.hasError) {
              val historyViewModel = activity.historyViewModel
              val history = CalculatorHistory(
                  0L,
                  state.tokenBuffer.toString(),
                  state.inputBuffer.toString(),
                  state.result
              )
              // The history insert runs on the view model's coroutine scope, so the state updates
              // below do not wait for it.
              historyViewModel.viewModelScope.launch {
                historyViewModel.insertHistory(history)
              }
              // The result becomes the new expression
              state.expression = state.result
              state.result = ""
              // The result is converted back into token form. With a comma decimal separator,
              // "−1,5" becomes "-1.5".
              state.tokenBuffer = StringBuilder(
                  state.expression.replace(activity.decimalSeparator, ".").replace('\u2212', '-'))
              state.inputBuffer = StringBuilder(state.expression)
              state.startExpressionUpdate(groupSeparatorEnabled)
              state.resultLive.value = ""
              // Setting isEvaluating lets the next "." be appended even when the last operand
              // already contains a point.
              state.isEvaluating = true
              return
            }
            // An error result shows one of two resource messages, chosen by isTooLong, in place of
            // a value.
            if (state.hasError && !state.isTooLong) {
              state.result = ""
              val message = activity.resources.getString(2131952372)
              state.resultLive.value = message
              return
            }
            if (state.hasError && state.isTooLong) {
              state.result = ""
              val message = activity.resources.getString(2131952016)
              state.resultLive.value = message
            }
            return
          }
        }
        // This is reached when the token buffer is blank or the input has no operator.
        state.result = ""
        state.resultLive.value = ""
      }

      3 -> {
        activity.appendInput("1", false)
      }

      4 -> {
        if (state.isEvaluating) {
          state.isEvaluating = false
        }
        if (state.inputBuffer.isNotEmpty()) {
          // Backspace drops the last character of each buffer separately. It then re-evaluates,
          // even when the input was already empty.
          if (state.inputBuffer.isNotBlank()) {
            state.inputBuffer.deleteCharAt(state.inputBuffer.lastIndex)
          }
          if (state.tokenBuffer.isNotBlank()) {
            state.tokenBuffer.deleteCharAt(state.tokenBuffer.lastIndex)
          }
          state.expression = state.inputBuffer.toString()
          state.startExpressionUpdate(groupSeparatorEnabled)
        }
        state.startEvaluation(groupSeparatorEnabled)
      }

      5 -> {
        // These branches write each display's current text back to itself as a plain String.
        activity.binding.expressionText.text = activity.binding.expressionText.text.toString()
        activity.binding.resultText.text = activity.binding.resultText.text.toString()
      }

      6 -> {
        activity.binding.expressionText.text = activity.binding.expressionText.text.toString()
        activity.binding.resultText.text = activity.binding.resultText.text.toString()
      }

      7 -> {
        // The history list opens as a fragment under a fixed tag.
        HistoryFragment()
          .show(activity.supportFragmentManager, "CalculatorHistoryFragment")
      }

      8 -> {
        activity.appendInput("2", false)
      }

      9 -> {
        activity.appendInput("3", false)
      }

      10 -> {
        activity.appendInput("4", false)
      }

      11 -> {
        activity.appendInput("5", false)
      }

      12 -> {
        activity.appendInput("6", false)
      }

      13 -> {
        activity.appendInput("7", false)
      }

      14 -> {
        activity.appendInput("8", false)
      }

      15 -> {
        activity.appendInput("9", false)
      }

      16 -> {
        activity.finish()
      }

      17 -> {
        activity.appendInput("0", false)
      }

      18 -> {
        // Parentheses are sent as the single input "()", and appendInput decides what to insert.
        activity.appendInput("()", false)
      }

      19 -> {
        activity.appendInput("%", true)
      }

      20 -> {
        activity.appendInput("+", true)
      }

      21 -> {
        activity.appendInput("\u2212", true)
      }

      22 -> {
        activity.appendInput("\u00D7", true)
      }

      else -> {
        // Any id not matched above, including ids beyond 22, appends a division sign.
        activity.appendInput("\u00F7", true)
      }
    }
  }
}
