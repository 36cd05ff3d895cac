/*
 * Bridges a platform back-invoked event to one of several handler types chosen by kind.
 */
package app.ui.back

import android.window.OnBackInvokedCallback

import delegates.BackHandler

class BackCallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val callback: Any,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // The cast must match kind or a ClassCastException is thrown; any kind beyond 2 runs
        // callback as a Runnable.
        when (kind) {
            0 -> (callback as BackEventHandler).handleBack()
            1 -> (callback as Function0<Any?>).invoke()
            2 -> (callback as BackHandler).handleBackPressed()
            else -> (callback as Runnable).run()
        }
    }
}
