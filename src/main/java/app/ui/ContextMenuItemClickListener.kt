/*
 * Runs a copy or share action for the text of a calculator display chosen from its context menu.
 * An actionType equal to COPY copies the text to the clipboard. Every other value shares it
 * through a chooser. Both paths first remove the grouping separator, so with "," as the separator
 * "1,234" becomes "1234". Both then rewrite the two display texts with their own string content
 * and return true, marking the click as handled.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import com.ralteza.unitconverter.CalculatorActivity
import com.ralteza.unitconverter.R

class ContextMenuItemClickListener(
    val contextMenuTextView: TextView,
    val activity: CalculatorActivity,
    val actionType: Int,
) : MenuItem.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (actionType) {
      COPY -> {
        val text =
            contextMenuTextView.text.toString().replace(activity.groupingSeparator, "")
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Calculator Text", text)
        clipboard.setPrimaryClip(clip)
        // Not needed anymore on Android 13 and up
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
          Toast
              .makeText(activity, R.string.result_copied_to_clipboard, Toast.LENGTH_SHORT)
              .show()
        }
        // Re-apply the current text of both displays
        activity.binding.expressionText.text = activity.binding.expressionText.text.toString()
        activity.binding.resultText.text = activity.binding.resultText.text.toString()
        return true
      }
      else /* SHARE */ -> {
        val text =
            contextMenuTextView.text.toString().replace(activity.groupingSeparator, "")
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        // A null chooser title leaves the system chooser with its default heading.
        activity.startActivity(Intent.createChooser(intent, null))
        // Re-apply the current text of both displays
        activity.binding.expressionText.text = activity.binding.expressionText.text.toString()
        activity.binding.resultText.text = activity.binding.resultText.text.toString()
        return true
      }
    }
  }

  companion object {
    /**
     * This is the only action constant, so any other actionType value takes the share branch.
     */
    private const val COPY = 0
  }
}
