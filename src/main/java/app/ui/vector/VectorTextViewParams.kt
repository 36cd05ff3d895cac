/*
 * Carries settings for a text view's compound drawables, given either as resource ids or as
 * Drawable objects for each side. It also holds padding, icon size, tint and layout direction.
 */
package app.ui.vector

import android.graphics.drawable.Drawable

/**
 * tintColor is the only parameter without a default, so callers must pass it, though it may be
 * null. isRtlLayout is the only mutable field.
 */
data class VectorTextViewParams(
    val drawableStartRes: Int? = null,
    val drawableEndRes: Int? = null,
    val drawableBottomRes: Int? = null,
    val drawableTopRes: Int? = null,
    val drawableStart: Drawable? = null,
    val drawableEnd: Drawable? = null,
    val drawableBottom: Drawable? = null,
    val drawableTop: Drawable? = null,
    var isRtlLayout: Boolean = false,
    val contentDescription: CharSequence = "",
    val compoundDrawablePadding: Int? = null,
    val iconWidth: Int? = null,
    val iconHeight: Int? = null,
    val compoundDrawablePaddingRes: Int? = null,
    val tintColor: Int?,
    val widthRes: Int? = null,
    val heightRes: Int? = null,
    val squareSizeRes: Int? = null,
)
