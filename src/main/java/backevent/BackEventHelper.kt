/*
 * Thin pass-throughs over the platform BackEvent. One factory calls its four-argument constructor,
 * and each getter returns one property; BackEventCompat uses the getters to copy an event.
 */
package backevent

import android.window.BackEvent

/** Creates platform [BackEvent]s and reads their fields. */
object BackEventHelper {

    /**
     * Arguments go straight to the platform constructor with no checks on progress or swipeEdge.
     */
    fun createBackEvent(touchX: Float, touchY: Float, progress: Float, swipeEdge: Int): BackEvent {
        return BackEvent(touchX, touchY, progress, swipeEdge)
    }

    fun getTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun getTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }

    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun getSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }
}
