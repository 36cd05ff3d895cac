/*
 * Holds an immutable copy of a platform back event's touch position, progress and swipe edge. The
 * only way to build one is from a platform BackEvent, whose fields are read through
 * BackEventHelper.
 */
package backevent

import android.window.BackEvent

/**
 * Touch coordinates, progress and swipe edge of a predictive back event, copied from a
 * platform [android.window.BackEvent].
 */
class BackEventCompat
private constructor(
    val touchX: Float,
    val touchY: Float,
    val progress: Float,
    val swipeEdge: Int
) {

    // Reads each of the four values once through BackEventHelper. The primary constructor is
    // private, so every instance comes from a platform event.
    constructor(backEvent: BackEvent) : this(
        touchX = BackEventHelper.getTouchX(backEvent),
        touchY = BackEventHelper.getTouchY(backEvent),
        progress = BackEventHelper.getProgress(backEvent),
        swipeEdge = BackEventHelper.getSwipeEdge(backEvent)
    )

    // Prints all four values in declaration order, for example BackEventCompat{touchX=1.0,
    // touchY=2.0, progress=0.5, swipeEdge=0}.
    override fun toString(): String {
        return "BackEventCompat{" +
                "touchX=" +
                touchX +
                ", touchY=" +
                touchY +
                ", progress=" +
                progress +
                ", swipeEdge=" +
                swipeEdge +
                '}'
    }
}
