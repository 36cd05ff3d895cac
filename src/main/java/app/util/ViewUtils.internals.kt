/*
 * Groups static helpers for directional focus geometry, text view padding and line height, icon
 * tinting inside text input layouts, serializer lookup, permission and app-op checks, duration
 * conversion, lenient string formatting, copying preferences into a Bundle, and finding a class
 * loader held by a named background thread. The focus helpers build on one another:
 * isBetterCandidate tests both rects with overlapsInDirection and measures with getEdgeGap. State
 * lives in the companion and is process-wide: the cached loader and thread, the alpha fallback
 * flag and the reflected view-flags field are shared by every instance and caller. Instances carry
 * only a mode, which alters toString and hashCode, plus default members that subclasses override.
 */
package app.util

import actions.ActionModeBase

import adsflags.FlagRegistry

import adsruntime.AdsRuntime

import android.app.AppOpsManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.method.PasswordTransformationMethod
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.ActionMode
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import app.db.sqlite.DatabaseRefHolder
import app.db.sqlite.DatabaseWrapper

import base.Checks

import cache.SerializerCache

import collections.CollectionHelper

import com.google.android.gms.internal.ads.Hi
import com.google.android.gms.internal.ads.Qs
import com.google.android.gms.internal.ads.Rs
import com.google.android.gms.internal.ads.bd
import com.google.android.gms.internal.ads.gb
import com.google.android.gms.internal.ads.o7
import com.google.android.gms.internal.ads.s7
import com.google.android.gms.internal.ads.st
import com.google.android.gms.internal.ads.wF
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.ralteza.unitconverter.WorldTimeActivity
import com.ralteza.unitconverter.model.Unit

import drawable.DrawableTint

import duration.DurationScale

import fonts.FontFileReader

import functions.SingleArgFunction

import futures.FutureListener
import futures.FutureWaiter
import futures.PendingFuture

import java.io.IOException
import java.lang.reflect.Field
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import java.util.stream.Collectors

import kotlin.jvm.internal.u_2
import kotlin.math.abs

import modules.ModuleRegistry

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import permissions.AppOpsApi29
import permissions.AppOpsHelper

import precomputed.TextMetricsParams

import ranges.NumberProgression
import ranges.NumberRange

import reflect.ClassInfo
import reflect.TypeInfo

import result.FailureResult
import result.Results

import serialization.CachedSerializer
import serialization.PlatformHelper

import serializers.SerializerCaches
import serializers.TypeSerializer

import text.StringFormatter

import textcompat.OreoCallback
import textcompat.TextViewApi23
import textcompat.TextViewApi24
import textcompat.TextViewApi28

import transition.ViewAlphaApi

import viewcompat.ViewCompatHelper
import viewcompat.WindowApi30

/**
 * Base class with an integer mode; mode 15 changes toString and hashCode. Open members return
 * false or do nothing unless a subclass overrides them.
 */
abstract class ViewUtils(@JvmField val mode: Int) {

    /**
     * Only getDynamiteClassLoader locks around its fields; the other companion fields are read and
     * written without a lock.
     */
    companion object {

        /**
         * The group and thread are found again by these names, so a change here would make the
         * next search create a second group and thread.
         */
        private const val DYNAMITE_LOADER_THREAD_GROUP_NAME = "dynamiteLoader"
        private const val DYNAMITE_LOADER_THREAD_NAME = "GmsDynamite"

        /**
         * Holds the loader once getDynamiteClassLoader has found a non-null one. While it is null,
         * each call repeats the lookup.
         */
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        /**
         * Set by the lookup to the thread it found or started, or to null when none could be
         * found. Once non-null, later lookups only read its context class loader and skip the
         * thread-group search.
         */
        @JvmField
        var dynamiteLoaderThread: Thread? = null

        /**
         * Switches to false on the first NoSuchMethodError from the transition-alpha calls and
         * never switches back.
         */
        @JvmField
        var useAlphaApi = true

        /**
         * The reflected mViewFlags field of View, made accessible. It stays null before the lookup
         * and after a failed one.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Set even when the lookup fails, so the reflective search runs only once.
         */
        @JvmField
        var viewFlagsFetched = false

        /**
         * True when dest lies in the given direction from source. For FOCUS_LEFT, source.left must
         * be right of dest.left, and source must extend right of dest.right or start at or past
         * it. Source 100..200 against dest 0..50 gives true, and against dest 150..250 gives
         * false. Any other direction throws.
         */
        @JvmStatic
        fun isInDirection(
            direction: Int,
            source: Rect,
            dest: Rect
        ): Boolean {
            return when (direction) {
                // The first condition allows overlap: source 100..200 against dest 50..150 passes
                // for FOCUS_LEFT, since 200 > 150 and 100 > 50.
                View.FOCUS_LEFT -> (source.right > dest.right || source.left >= dest.right) &&
                        source.left > dest.left
                View.FOCUS_UP -> (source.bottom > dest.bottom || source.top >= dest.bottom) &&
                        source.top > dest.top
                View.FOCUS_RIGHT -> (source.left < dest.left || source.right <= dest.left) &&
                        source.right < dest.right
                View.FOCUS_DOWN -> (source.top < dest.top || source.bottom <= dest.top) &&
                        source.bottom < dest.bottom
                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }
        }

        /**
         * The distance from source's leading edge to dest's near edge, never negative. FOCUS_LEFT
         * with source.left 100 and dest.right 60 gives 40, and overlapping rects give 0. For
         * FOCUS_RIGHT and FOCUS_DOWN, edgeGap holds dest's edge and destEdge holds source's, so
         * the subtraction still runs in the direction of travel.
         */
        @JvmStatic
        fun getEdgeGap(direction: Int, source: Rect, dest: Rect): Int {
            val edgeGap: Int
            val destEdge: Int

            when (direction) {
                View.FOCUS_LEFT -> {
                    edgeGap = source.left
                    destEdge = dest.right
                }
                View.FOCUS_UP -> {
                    edgeGap = source.top
                    destEdge = dest.bottom
                }
                View.FOCUS_RIGHT -> {
                    edgeGap = dest.left
                    destEdge = source.right
                }
                View.FOCUS_DOWN -> {
                    edgeGap = dest.top
                    destEdge = source.bottom
                }
                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }

            // maxOf turns overlap into 0: FOCUS_DOWN with source.bottom 100 and dest.top 90 gives
            // 90 - 100 = -10, which is returned as 0.
            return maxOf(
                0,
                edgeGap - destEdge
            )
        }

        /**
         * Applies the system font-weight adjustment available from API 31. Returns null when there
         * is nothing to apply: an older API, an undefined or zero adjustment, or no base typeface.
         */
        @JvmStatic
        fun createWeightAdjustedTypeface(
            configuration: Configuration,
            baseTypeface: Typeface?
        ): Typeface? {
            if (Build.VERSION.SDK_INT >= 31 &&
                configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED &&
                configuration.fontWeightAdjustment != 0 &&
                baseTypeface != null
            ) {
                // Weight 400 with adjustment 300 asks for 700. The sum goes through clamp with
                // bounds 1 and 1000, the weight range Typeface.create accepts. The italic style is
                // carried over.
                val weight = baseTypeface.weight
                return Typeface.create(
                    baseTypeface,
                    FontFileReader.clamp(configuration.fontWeightAdjustment + weight, 1, 1000),
                    baseTypeface.isItalic
                )
            }
            return null
        }

        /**
         * The distance between centers across the direction of travel: horizontal for up and down,
         * vertical for left and right. Centers use integer division, so width 5 from left 0
         * centers at 2. FOCUS_DOWN with source 0..100 (center 50) and dest 80..120 (center 100)
         * gives 50.
         */
        @JvmStatic
        fun getMinorAxisCenterDistance(
            direction: Int,
            source: Rect,
            dest: Rect
        ): Int {
            return when (direction) {
                // abs makes the distance the same whichever side dest lies on.
                View.FOCUS_DOWN, View.FOCUS_UP -> abs(
                    (source.left + source.width() / 2)
                            - (dest.left + dest.width() / 2)
                )
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> abs(
                    (source.top + source.height() / 2)
                            - (dest.top + dest.height() / 2)
                )
                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }
        }

        /**
         * Every method except GET and HEAD may carry a body, unknown methods included. The
         * comparison is case-sensitive, so "get" returns true.
         */
        @JvmStatic
        fun permitsRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /**
         * Resolves a stateful color list against the combined states of the layout and the icon,
         * then tints the icon with that single color. The tint does not follow later state
         * changes, so this must run again whenever either state changes. Nothing happens for a
         * missing drawable or for a null or stateless list.
         */
        @JvmStatic
        fun updateIconTint(
            layout: TextInputLayout,
            iconView: CheckableImageButton,
            iconColors: ColorStateList?
        ) {
            val iconDrawable = iconView.drawable
            if (iconView.drawable != null && iconColors != null && iconColors.isStateful) {
                val containerState = layout.drawableState
                val iconState = iconView.drawableState
                // The layout's states come first and the icon's are appended: [focused] +
                // [checked] gives [focused, checked].
                val mergedState =
                    Arrays.copyOf(containerState, containerState.size + iconState.size)
                System.arraycopy(
                    iconState, 0, mergedState, containerState.size, iconState.size
                )
                // defaultColor is the fallback when no state spec in the list matches the merged
                // states.
                val newIconColor = iconColors.getColorForState(mergedState, iconColors.defaultColor)
                // mutate() gives this drawable its own state, so the tint does not reach other
                // drawables loaded from the same resource.
                val mutatedDrawable = iconDrawable.mutate()
                DrawableTint.setTintList(mutatedDrawable, ColorStateList.valueOf(newIconColor))
                // The drawable is set back on every call, even when mutate returned the same
                // instance; applyIconTint sets it only when the instance changed.
                iconView.setImageDrawable(mutatedDrawable)
            }
        }

        /**
         * Resolves a serializer for the root class of type through the class cache keyed by its
         * Java class. A type that carries any argument throws at the iterator check before a cache
         * is read. A cached serializer is returned, and a missing one or a stored null ends in
         * null.
         */
        @JvmStatic
        fun findSerializer(
            module: ModuleRegistry,
            type: TypeInfo,
            failOnMissingTypeArgSerializer: Boolean
        ): TypeSerializer? {
            // The root class is the key for every cache lookup below, through its Java class.
            val rootClass: ClassInfo = PlatformHelper.rootClassOf(type)
            // The type arguments are read as an Iterable. A type with any argument ends at the
            // exception below, so only types without arguments get past this check.
            val typeArguments = (type as u_2).i as Iterable<*>
            val argSerializers = ArrayList<Any?>(CollectionHelper.sizeOrDefault(typeArguments, 10))
            val iterator = typeArguments.iterator()
            if (iterator.hasNext()) {
                throw StringFormatter.unsupportedElement(iterator)
            }

            val cachedSerializer: TypeSerializer?
            if (argSerializers.isEmpty()) {
                // cache.kind chooses how storage is read. Any kind other than 12 is treated as a
                // ConcurrentHashMap, and the cast throws if storage is something else.
                val cache: SerializerCache = SerializerCaches.classCache
                when (cache.kind) {
                    // Kind 12 keeps serializers in a ClassValue. Its get computes and keeps one
                    // entry per Java class on first use, so no explicit put is needed.
                    12 -> {
                        val javaClass = Checks.javaClassOf(rootClass)
                        cachedSerializer =
                            ((cache.storage as ClassValue<*>).get(javaClass) as CachedSerializer).serializer
                    }
                    else -> {
                        @Suppress("UNCHECKED_CAST")
                        val storage = cache.storage as ConcurrentHashMap<Any, Any>
                        val javaClass = Checks.javaClassOf(rootClass)
                        // This lookup takes no lock. Two threads that both miss may each call the
                        // factory, so the factory must tolerate running more than once for the
                        // same class.
                        var entry: Any? = storage[javaClass]
                        if (entry == null) {
                            // The result is wrapped even when the factory returns null, because
                            // ConcurrentHashMap rejects null values. A stored wrapper holding null
                            // records that the class has no serializer, so the factory is not
                            // asked again.
                            entry = CachedSerializer(
                                (cache.factory as SingleArgFunction).invoke(rootClass) as TypeSerializer?
                            )
                            // putIfAbsent keeps whichever entry arrived first. The losing thread
                            // drops its own wrapper and adopts the stored one, so every caller
                            // shares one wrapper per class.
                            val previous = storage.putIfAbsent(javaClass, entry)
                            if (previous != null) {
                                entry = previous
                            }
                        }
                        cachedSerializer = (entry as CachedSerializer).serializer
                    }
                }
            } else {
                val cached = SerializerCaches.parametrizedCache.lookup(rootClass, argSerializers)
                // With the flag set, a FailureResult becomes null and falls through to the build
                // step below. Without it, any error in the result returns null at once.
                if (failOnMissingTypeArgSerializer) {
                    cachedSerializer = (if (cached is FailureResult) null else cached) as TypeSerializer?
                } else {
                    if (Results.errorOf(cached) != null) {
                        return null
                    }
                    cachedSerializer = cached as TypeSerializer?
                }
            }
            // A cached serializer is returned directly. A null one, including a stored "no
            // serializer", goes on to the build step.
            if (cachedSerializer != null) {
                return cachedSerializer
            }

            // Nothing cached: build a serializer from the type argument serializers
            val contextual: TypeSerializer?
            if (argSerializers.isEmpty()) {
                // Without type arguments there is nothing to build from, so an uncached type
                // without arguments yields null.
                contextual = null
            } else {
                // A null list of argument serializers returns null rather than building a partial
                // serializer.
                val typeArgSerializers = FontFileReader.serializersForParameters(
                    module, argSerializers, failOnMissingTypeArgSerializer
                ) ?: return null
                contextual = FontFileReader.parametrizedSerializerOrNull(
                    rootClass, argSerializers, typeArgSerializers
                )
            }
            return contextual
        }

        /**
         * Below API 30 the same effect comes from the three layout flags of systemUiVisibility.
         * Other flags, such as the light status bar flag, are kept.
         */
        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            @Suppress("DEPRECATION")

            if (Build.VERSION.SDK_INT >= 30) {
                // From API 30 the call is delegated, and systemUiVisibility is not touched.
                WindowApi30.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
            } else {
                val decorView = window.decorView
                val flags = decorView.systemUiVisibility

                decorView.systemUiVisibility = if (decorFitsSystemWindows) {
                    // true clears the three flags so content stays inside the system bars; false
                    // sets them so content extends behind the bars.
                    flags and (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    ).inv()
                } else {
                    // With flags 0x2000 this gives 0x2700, since the three layout flags are 0x100,
                    // 0x200 and 0x400; passing true later turns 0x2700 back into 0x2000.
                    flags or (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
                }
            }
        }

        /**
         * Sets the top padding so the first baseline sits the given distance below the view's top.
         * A negative height is rejected.
         */
        @JvmStatic
        fun setFirstBaselineToTopHeight(view: TextView, firstBaselineToTopHeight: Int) {
            // The check runs before the version branch, so both paths get the same argument
            // validation.
            Checks.checkNonNegative(firstBaselineToTopHeight)

            if (Build.VERSION.SDK_INT >= 28) {
                // From API 28 the platform setter applies the height, and the padding calculation
                // below is skipped.
                TextViewApi28.setFirstBaselineToTopHeight(view, firstBaselineToTopHeight)
                return
            }

            val fontMetricsInt = view.paint.fontMetricsInt
            // top and ascent are negative (above the baseline), and includeFontPadding selects the
            // taller top.
            val top = if (view.includeFontPadding) fontMetricsInt.top
                    else fontMetricsInt.ascent

            // Height 40 with ascent -28 gives a top padding of 12. A height not larger than the
            // font's own extent leaves the padding unchanged.
            if (firstBaselineToTopHeight > abs(top)) {
                // Only the top padding is replaced; left, right and bottom are passed back
                // unchanged.
                view.setPadding(
                    view.paddingLeft,
                    firstBaselineToTopHeight + top,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }

        /**
         * Aligns the icon's focus, click and accessibility flags with its listeners. Only whether
         * the long-click listener is non-null is read; the method does not register it.
         */
        @JvmStatic
        fun setIconOnClickListener(
            iconHolder: CheckableImageButton,
            iconOnLongClickListener: View.OnLongClickListener?
        ) {
            val viewMap: WeakHashMap<*, *> = ViewCompatHelper.viewMap

            val hasIconClickListener = iconHolder.hasOnClickListeners()
            val hasIconLongClickListener = iconOnLongClickListener != null
            // The icon is focusable and visible to accessibility when either kind of click does
            // something, and hidden from accessibility when neither does.
            val isIconActivatable = hasIconClickListener || hasIconLongClickListener

            iconHolder.isFocusable = isIconActivatable
            // The click and press flags follow the click listener already on the view; long-click
            // follows the argument.
            iconHolder.isClickable = hasIconClickListener
            iconHolder.isPressable = hasIconClickListener
            iconHolder.isLongClickable = hasIconLongClickListener
            iconHolder.importantForAccessibility =
                if (!isIconActivatable) View.IMPORTANT_FOR_ACCESSIBILITY_NO
                else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        /**
         * Same idea for the bottom padding, where bottom and descent are positive (below the
         * baseline). Height 20 with descent 7 gives a bottom padding of 13. There is no API 28
         * branch, so this calculation runs on every version.
         */
        @JvmStatic
        fun setLastBaselineToBottomHeight(
            view: TextView,
            lastBaselineToBottomHeight: Int
        ) {
            // Validation matches setFirstBaselineToTopHeight and also runs before any metrics are
            // read.
            Checks.checkNonNegative(lastBaselineToBottomHeight)

            val fontMetricsInt = view.paint.fontMetricsInt
            // includeFontPadding picks bottom over descent, mirroring the choice of top over
            // ascent for the first baseline.
            val bottom = if (view.includeFontPadding) fontMetricsInt.bottom
                    else fontMetricsInt.descent

            // A height not larger than the extent below the baseline keeps the current padding:
            // height 5 with descent 7 changes nothing.
            if (lastBaselineToBottomHeight > abs(bottom)) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    lastBaselineToBottomHeight - bottom
                )
            }
        }

        /**
         * getFontMetricsInt(null) returns the font's recommended line spacing, and the difference
         * is added as extra spacing with multiplier 1. Font spacing 56 and a request of 64 adds 8;
         * a request of 50 adds -6.
         */
        @JvmStatic
        fun setLineHeight(view: TextView, newLineHeight: Int) {
            Checks.checkNonNegative(newLineHeight)

            // Passing null returns the recommended line spacing without filling a FontMetricsInt
            // object.
            val textPaintLineHeight = view.paint.getFontMetricsInt(null)
            // When the values are equal, setLineSpacing is not called, so any extra spacing set
            // earlier stays in place.
            if (newLineHeight != textPaintLineHeight) {
                view.setLineSpacing(
                    (newLineHeight - textPaintLineHeight).toFloat(),
                    1f
                )
            }
        }

        /**
         * Like updateIconTint, but a stateless list is applied as it is, and the PorterDuff mode
         * is applied when given.
         */
        @JvmStatic
        fun applyIconTint(
            layout: TextInputLayout,
            iconView: CheckableImageButton,
            iconColors: ColorStateList?,
            iconPorterDuffMode: PorterDuff.Mode?
        ) {
            var icon = iconView.drawable
            if (icon != null) {
                // The drawable is mutated before either tint path, so both work on a drawable with
                // its own state and leave others loaded from the same resource untouched.
                icon = icon.mutate()
                if (iconColors != null && iconColors.isStateful) {
                    val containerState = layout.drawableState
                    val iconState = iconView.drawableState
                    val mergedState =
                        Arrays.copyOf(containerState, containerState.size + iconState.size)
                    System.arraycopy(
                        iconState, 0, mergedState, containerState.size, iconState.size
                    )
                    DrawableTint.setTintList(
                        icon,
                        ColorStateList.valueOf(
                            iconColors.getColorForState(mergedState, iconColors.defaultColor)
                        )
                    )
                } else {
                    DrawableTint.setTintList(icon, iconColors)
                }
                // A null mode leaves the drawable's current tint mode in place.
                if (iconPorterDuffMode != null) {
                    DrawableTint.setTintMode(icon, iconPorterDuffMode)
                }
            }
            // The drawable is set back only when mutate() returned a different instance.
            if (iconView.drawable !== icon) {
                iconView.setImageDrawable(icon)
            }
        }

        /**
         * Decides whether rect1 should replace rect2 as the focus target from source. It can be
         * true only when rect1 overlaps the source's beam and rect2 does not. With both or neither
         * in the beam, the answer is false.
         */
        @JvmStatic
        fun isBetterCandidate(
            direction: Int,
            source: Rect,
            rect1: Rect,
            rect2: Rect
        ): Boolean {
            // Both rects are tested against the same beam, the source's extent across the
            // direction of travel.
            val candidateInBeam = overlapsInDirection(direction, source, rect1)
            val currentInBeam = overlapsInDirection(direction, source, rect2)

            if (!currentInBeam && candidateInBeam) {
                // The current rect is not ahead of the source in this direction
                when (direction) {
                    // A current rect that does not lie wholly past the source's leading edge loses
                    // at once. For FOCUS_LEFT with source.left 100 and rect2.right 120, rect2
                    // reaches beyond that edge, so the result is true.
                    View.FOCUS_LEFT -> {
                        if (source.left < rect2.right) {
                            return true
                        }
                    }
                    View.FOCUS_UP -> {
                        if (source.top < rect2.bottom) {
                            return true
                        }
                    }
                    View.FOCUS_RIGHT -> {
                        // FOCUS_RIGHT example: source.right 200 and rect2.left 180 give true,
                        // since rect2 starts before the source's right edge.
                        if (source.right > rect2.left) {
                            return true
                        }
                    }
                    View.FOCUS_DOWN -> {
                        if (source.bottom > rect2.top) {
                            return true
                        }
                    }
                    else -> {
                        throw IllegalArgumentException(
                            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                        )
                    }
                }

                // Left and right moves return true here. Up and down moves go on to compare
                // distances.
                if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                    // Compare the gap to the candidate with the far edge of the current rect
                    val distGap = getEdgeGap(direction, source, rect1)
                    // The candidate wins when its gap is smaller than the distance to rect2's far
                    // edge. FOCUS_DOWN example: source.bottom 100 and rect1.top 130 give a gap of
                    // 30, rect2.bottom 150 gives 50, and 30 < 50, so the result is true.
                    val farEdgeGap = when (direction) {
                        View.FOCUS_LEFT -> source.left - rect2.left
                        View.FOCUS_UP -> source.top - rect2.top
                        View.FOCUS_RIGHT -> rect2.right - source.right
                        View.FOCUS_DOWN -> rect2.bottom - source.bottom
                        else -> {
                            throw IllegalArgumentException(
                                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                            )
                        }
                    }

                    // maxOf(1, ...) lets a touching candidate (gap 0) still win when rect2's far
                    // edge is level with or behind the source edge.
                    return distGap < maxOf(1, farEdgeGap)
                }

                return true
            }

            // Reached when rect1 lies outside the beam or rect2 lies inside it.
            return false
        }

        /**
         * Assigns the text only when it differs, so an unchanged value does not go through
         * setText, which replaces the content and resets the selection. Null counts as equal to an
         * empty current text.
         */
        @JvmStatic
        fun setTextIfChanged(editText: TextView, text: String?) {
            val oldText = editText.text
            // Skips when it is the same object, or when text is null and the field is already
            // empty.
            if (text !== oldText && (text != null || oldText.length != 0)) {
                if ((text as Any?) is Spanned) {
                    if (text == oldText) {
                        return
                    }
                } else {
                    // When text is null and the field holds characters, this test fails and the
                    // null goes to the assignment below.
                    if ((text == null) == (oldText == null)) {
                        if (text == null) {
                            return
                        }
                        // Plain text is compared character by character, and equal length with
                        // equal characters returns without a change. "12.5" against "12.5" keeps
                        // the field, while "12.50" replaces it.
                        val length = text.length
                        if (length == oldText.length) {
                            var i = 0
                            while (true) {
                                if (i >= length) {
                                    return
                                }
                                if (text[i] != oldText[i]) {
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
                // The assignment goes through setText and is reached only for a changed value or
                // for null over non-empty text.
                editText.text = text
            }
        }

        /**
         * Whether rect shares any extent with source across the direction of travel. Edges are
         * inclusive, so rects that only touch count: source top 0 bottom 100 and rect top 100
         * bottom 200 overlap for FOCUS_LEFT.
         */
        @JvmStatic
        fun overlapsInDirection(
            direction: Int,
            source: Rect,
            rect: Rect
        ): Boolean {
            return when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                    rect.bottom >= source.top && rect.top <= source.bottom
                View.FOCUS_UP, View.FOCUS_DOWN ->
                    rect.right >= source.left && rect.left <= source.right
                else -> {
                    throw IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }
        }

        /**
         * Accepts 2 to 36 inclusive, the same bounds as Character.MIN_RADIX and
         * Character.MAX_RADIX: 10 and 16 pass, while 1 and 37 throw.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            // The upper bound comes from range.last, which is 36, while the lower bound is the
            // literal 2.
            val range: NumberProgression = NumberRange(2, 36, 1)
            if (2 > radix || radix > range.last) {
                throw IllegalArgumentException(
                    "radix $radix was not in valid range ${NumberRange(2, 36, 1)}"
                )
            }
        }

        /**
         * Returns 0 when granted. Returns -1 when the permission check fails or no package name
         * can be found. Returns -2 when the permission is held but its app op is not allowed. A
         * permission without an app op is decided by the permission check alone.
         */
        @JvmStatic
        fun checkPermission(context: Context, permission: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            val permissionResult = context.checkPermission(permission, myPid, myUid)
            // result starts at -1, so every return before the assignment of 0 reports a denial.
            var result = -1
            // -1 is the value Context.checkPermission returns for a denied permission. Any other
            // result goes on to the app-op check.
            if (permissionResult != -1) {
                val op = AppOpsHelper.permissionToOp(permission)
                if (op != null) {
                    // A null package name is replaced by the first package registered for this
                    // uid. A uid with no packages counts as denied.
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return result
                        }
                        packageName = packagesForUid[0]
                    }
                    // The uid and package are read again and compared with those used so far. Only
                    // when both match does the call take the path that can check rather than note
                    // the op.
                    val currentUid = android.os.Process.myUid()
                    val currentPackageName = context.packageName
                    var opMode: Int
                    if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
                        // From API 29 the op is only checked, not noted. The calling uid is
                        // checked first, and only if that is allowed (0,
                        // AppOpsManager.MODE_ALLOWED) is the op checked again for this app's own
                        // uid and op package name. Outside a binder call, Binder.getCallingUid
                        // returns this process's own uid.
                        if (Build.VERSION.SDK_INT >= 29) {
                            val manager = AppOpsApi29.getAppOpsManager(context)
                            opMode = AppOpsApi29.checkOp(manager, op, Binder.getCallingUid(), packageName)
                            if (opMode == 0) {
                                opMode = AppOpsApi29.checkOp(
                                    manager, op, myUid, AppOpsApi29.getOpPackageName(context)
                                )
                            }
                        } else {
                            // Before API 29 the op is noted as a proxy operation for packageName,
                            // so the system records the check as well as answering it.
                            opMode = AppOpsHelper.noteProxyOp(
                                AppOpsHelper.getSystemService(context, AppOpsManager::class.java),
                                op,
                                packageName
                            )
                        }
                    } else {
                        // A package name taken from the uid lookup does not equal a null
                        // context.packageName, so that case takes this noteProxyOp path on every
                        // API level.
                        opMode = AppOpsHelper.noteProxyOp(
                            AppOpsHelper.getSystemService(context, AppOpsManager::class.java),
                            op,
                            packageName
                        )
                    }
                    // Any mode other than 0 (MODE_ALLOWED), including ignored and default, reports
                    // the app-op denial.
                    if (opMode != 0) {
                        return -2
                    }
                }
                // Reached when the permission check passed and either the permission has no app op
                // or its op mode is 0.
                result = 0
            }
            return result
        }

        /**
         * Returns the wrapped callback of an OreoCallback on API 26 and later; otherwise the
         * argument comes back unchanged, including null.
         */
        @JvmStatic
        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            // Below API 26 even an OreoCallback is returned as it is.
            return if (callback is OreoCallback && Build.VERSION.SDK_INT >= 26) callback.wrappedCallback
            else callback
        }

        /**
         * Wraps only on API 26 and 27, and never wraps a null callback or one that is already
         * wrapped, so repeated calls do not nest wrappers.
         */
        @JvmStatic
        fun wrapCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 26 && sdkInt <= 27 && callback !is OreoCallback && callback != null) {
                return OreoCallback(callback, view)
            }
            return callback
        }

        /**
         * TimeUnit.convert truncates, so the factor is taken in whichever direction is a whole
         * number. 1.5 SECONDS to MILLISECONDS: the factor is 1000, giving 1500.0. 1500.0
         * MILLISECONDS to SECONDS: the factor is 0, so the value is divided by 1000, giving 1.5.
         */
        @JvmStatic
        fun convertDoubleDuration(value: Double, sourceUnit: DurationScale, targetUnit: DurationScale): Double {
            val targetTimeUnit: TimeUnit = targetUnit.timeUnit
            val sourceTimeUnit: TimeUnit = sourceUnit.timeUnit
            val convert = targetTimeUnit.convert(1L, sourceTimeUnit)
            // A positive factor means the target unit is no coarser than the source unit; equal
            // units give a factor of 1.
            if (convert > 0L) {
                // The multiplication is done in Double, so fractional values such as 1.5 survive.
                return value * convert
            }
            return value / sourceTimeUnit.convert(1L, targetTimeUnit)
        }

        /**
         * Synchronized so only one caller at a time searches for or creates the loader thread. A
         * non-null loader is cached for good. A null result is not cached, so the next call
         * searches again.
         */
        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            if (dynamiteClassLoader == null) {
                var loaderThread = dynamiteLoaderThread
                var loader: ClassLoader? = null

                // The labelled run block lets return@lookup leave the search early while still
                // reaching the cache assignment after it.
                run lookup@{
                    if (loaderThread == null) {
                        // The group and the thread are looked up by name under the main thread's
                        // group, so a later search finds them again instead of creating a second
                        // pair in the same process.
                        val mainGroup = Looper.getMainLooper().thread.threadGroup
                        // A main thread without a group leaves loaderThread null, so the search
                        // ends at the return below and stores null.
                        if (mainGroup == null) {
                            loaderThread = null
                        } else {
                            // Locking Void's class object makes the enumerate-then-create sequence
                            // atomic for all code that takes the same lock.
                            synchronized(Void::class.java) {
                                try {
                                    val activeGroupCount = mainGroup.activeGroupCount()
                                    // The arrays are sized from the active count at this moment,
                                    // and enumerate fills at most that many entries.
                                    val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                    mainGroup.enumerate(groups)

                                    var dynamiteLoaderGroup: ThreadGroup? = null
                                    for (group in groups) {
                                        if (DYNAMITE_LOADER_THREAD_GROUP_NAME == group!!.name) {
                                            dynamiteLoaderGroup = group
                                            break
                                        }
                                    }

                                    // The group is created only when none with this name exists
                                    // yet.
                                    if (dynamiteLoaderGroup == null) {
                                        dynamiteLoaderGroup =
                                            ThreadGroup(mainGroup, DYNAMITE_LOADER_THREAD_GROUP_NAME)
                                    }

                                    // The thread search repeats the group pattern inside the
                                    // loader group: count, enumerate, then match by name.
                                    val activeCount = dynamiteLoaderGroup.activeCount()
                                    val threads = arrayOfNulls<Thread>(activeCount)
                                    dynamiteLoaderGroup.enumerate(threads)

                                    loaderThread = null
                                    for (currentThread in threads) {
                                        if (DYNAMITE_LOADER_THREAD_NAME == currentThread!!.name) {
                                            loaderThread = currentThread
                                            break
                                        }
                                    }

                                    // A new thread starts with a null context class loader. The
                                    // loader is read from that context class loader below, so this
                                    // method keeps returning null until a non-null loader is set
                                    // on the thread.
                                    if (loaderThread == null) {
                                        loaderThread =
                                            DynamiteThread(dynamiteLoaderGroup, DYNAMITE_LOADER_THREAD_NAME)
                                        loaderThread!!.contextClassLoader = null
                                        // The thread is started so that enumerate, which lists
                                        // only active threads, finds it on a later search.
                                        loaderThread!!.start()
                                    }
                                } catch (e: SecurityException) {
                                    // If enumeration is denied with a SecurityException, the
                                    // search is abandoned and the loader stays null for this call.
                                    Log.w(
                                        "DynamiteLoaderV2CL",
                                        "Failed to enumerate thread/threadgroup ${e.message}"
                                    )
                                }
                            }
                        }

                        // A found thread is stored, so later calls skip the group search and only
                        // read its loader again.
                        dynamiteLoaderThread = loaderThread
                        if (loaderThread == null) {
                            return@lookup
                        }
                    }

                    // The thread object is locked while its context class loader is read.
                    synchronized(loaderThread!!) {
                        try {
                            // The loader is read from the stored field, which was set to
                            // loaderThread above or on an earlier call, so both name the same
                            // thread.
                            loader = dynamiteLoaderThread!!.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w(
                                "DynamiteLoaderV2CL",
                                "Failed to get thread context classloader ${e.message}"
                            )
                        }
                    }
                }

                // The loader stays null when the search failed or the thread had no loader yet.
                // The null check at the top then repeats the work on the next call.
                dynamiteClassLoader = loader
            }

            return dynamiteClassLoader
        }

        /**
         * Truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on overflow, as
         * TimeUnit.convert does. 1999 MILLISECONDS to SECONDS gives 1.
         */
        @JvmStatic
        fun convertLongDuration(value: Long, sourceUnit: DurationScale, targetUnit: DurationScale): Long {
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        /**
         * Formats leniently with %s only, and never throws for a mismatched argument count or a
         * failing toString(). ("a %s b %s", 1) gives "a 1 b %s", and ("x %s", 1, 2) gives "x 1
         * [2]".
         */
        @JvmStatic
        fun formatMessage(
            template: String,
            vararg args: Any?
        ): String {
            // The vararg array is overwritten with strings in place. A Java caller that passes its
            // own Object[] sees its elements replaced.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>

            // turn every argument into a string, tolerating failing toString() calls

            for (i in values.indices) {
                // null becomes the text "null", so every element is a non-null String before
                // substitution.
                val arg = values[i]
                values[i] =
                    if (arg == null) "null"
                    else try {
                        arg.toString()
                    } catch (e: Exception) {
                        // The fallback text is built from the class name, "@" and the identity
                        // hash in hex, e.g. "<Foo@1b6d3586 threw
                        // java.lang.IllegalStateException>".
                        val identityString = com.revenuecat.purchases.c_2.h(
                            arg.javaClass.name,
                            "@",
                            Integer.toHexString(System.identityHashCode(arg))
                        )
                        // The failure is logged at WARNING together with the exception. The
                        // bracketed text then takes the argument's place in the output.
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING,
                                "com.google.common.base.Strings",
                                "lenientToString",
                                "Exception during lenientFormat for $identityString",
                                e
                            )
                        "<$identityString threw ${e.javaClass.name}>"
                    }
            }

            // substitute the arguments into the '%s' placeholders

            var templateStart = 0
            // i counts the arguments consumed so far and is shared with the trailing list below.
            var i = 0
            // The capacity assumes about 16 characters per argument, so the common case does not
            // regrow the builder.
            val builder =
                StringBuilder(template.length + values.size * 16)

            while (i < values.size) {
                // Only the literal "%s" is recognised. Other specifiers such as %d stay in the
                // output unchanged, and placeholders beyond the argument count remain as "%s".
                val placeholderStart = template.indexOf("%s", templateStart)
                // With no placeholder left the loop stops, and the remaining arguments go to the
                // bracketed list.
                if (placeholderStart == -1) {
                    break
                }
                builder.append(
                    template,
                    templateStart,
                    placeholderStart
                )
                builder.append(values[i])
                // Skips the two placeholder characters.
                templateStart = placeholderStart + 2
                i++
            }
            // The template text after the last substituted placeholder is appended once, whether
            // or not arguments remain.
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces

            if (i < values.size) {
                // Arguments left over after the placeholders run out are listed, comma-separated,
                // in square brackets after the template.
                builder.append(" [")
                builder.append(values[i])
                for (j in i + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[j])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Index 4 and any unlisted value, including negatives, map to CENTER. MATRIX is never
         * returned.
         */
        @JvmStatic
        fun toScaleType(index: Int): ImageView.ScaleType {
            return when (index) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        /**
         * Copies SharedPreferences values into a Bundle, following a JSON array of objects {"bk":
         * bundle key, "sk": preference key, "type": 0 string, 1 number, 2 boolean}. A null, empty
         * or unparsable string yields the shared Bundle.EMPTY, which must not be written to. A
         * valid but empty array yields a new, writable empty Bundle.
         */
        @JvmStatic
        fun parseBundleFromJson(context: Context?, information: String?): Bundle {
            val jsonArray = if (!TextUtils.isEmpty(information)) {
                try {
                    JSONArray(information)
                } catch (e: JSONException) {
                    // A parse failure is logged and then handled like an empty input.
                    gb.o("JSON parsing error", e)
                    null
                }
            } else {
                null
            }

            if (jsonArray == null) {
                return Bundle.EMPTY
            }

            // Entries are applied in array order, so a later entry with the same bundle key
            // replaces an earlier one.
            val parsedBundle = Bundle()

            for (i in 0..<jsonArray.length()) {
                // Every element must be a JSON object. Any other element fails this cast and
                // aborts the whole call.
                val jsonObject = jsonArray.optJSONObject(i) as JSONObject
                val bundlePath = jsonObject.optString("bk")
                val sharedPreferenceKey = jsonObject.optString("sk")
                // A missing type reads as -1. Like any value outside 0..2, it maps to 0 and the
                // entry is skipped.
                val sharedPreferenceType = jsonObject.optInt("type", -1)
                // The JSON type is shifted up by one so that 0 can mark an unsupported type; the
                // switch below subtracts the one again.
                val sharedPreferenceTypeNumeric = when (sharedPreferenceType) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 0
                }

                // Entries with an empty bundle key or an empty preference key are skipped as well.
                if (!TextUtils.isEmpty(bundlePath) && !TextUtils.isEmpty(sharedPreferenceKey) && sharedPreferenceTypeNumeric != 0) {
                    val sharedPreferenceValue: Any?
                    // "file/key" reads from a named preferences file, a plain key from the default one
                    val sharedPreferenceKeyTrimmed: List<*> =
                        Hi.M(st('/')).N(sharedPreferenceKey)

                    // One part reads from the default preferences, and two parts give a file name
                    // and a key. Any other count leaves the value null and skips the entry.
                    if (sharedPreferenceKeyTrimmed.size <= 2 && !sharedPreferenceKeyTrimmed.isEmpty()) {
                        val preferences: SharedPreferences
                        val key: String
                        if (sharedPreferenceKeyTrimmed.size == 1) {
                            // The context must be non-null whenever an entry reaches this point.
                            // One-part keys hand it to PreferenceManager, and two-part keys assert
                            // it with !!.
                            preferences = PreferenceManager.getDefaultSharedPreferences(context)
                            key = sharedPreferenceKeyTrimmed[0] as String
                        } else {
                            // Mode 0 is Context.MODE_PRIVATE.
                            preferences = context!!.getSharedPreferences(
                                sharedPreferenceKeyTrimmed[0] as String,
                                0
                            )
                            key = sharedPreferenceKeyTrimmed[1] as String
                        }
                        // Reading through getAll() returns the stored value whatever its type, so
                        // the checks below decide what is copied. A missing key gives null and is
                        // skipped.
                        sharedPreferenceValue = preferences.all[key]
                    } else {
                        sharedPreferenceValue = null
                    }

                    if (sharedPreferenceValue != null) {
                        // Subtracting 1 restores the JSON type: 0 string, 1 number, 2 boolean. A
                        // stored value of any other type is dropped silently, e.g. type 2 with a
                        // stored String.
                        when (sharedPreferenceTypeNumeric - 1) {
                            0 -> {
                                if (sharedPreferenceValue is String) {
                                    parsedBundle.putString(
                                        bundlePath,
                                        sharedPreferenceValue
                                    )
                                }
                            }
                            1 -> {
                                // Int, Long and Float are the numeric types SharedPreferences can
                                // hold, and each keeps its own Bundle type.
                                if (sharedPreferenceValue is Int) {
                                    parsedBundle.putInt(
                                        bundlePath,
                                        sharedPreferenceValue
                                    )
                                } else if (sharedPreferenceValue is Long) {
                                    parsedBundle.putLong(
                                        bundlePath,
                                        sharedPreferenceValue
                                    )
                                } else if (sharedPreferenceValue is Float) {
                                    parsedBundle.putFloat(
                                        bundlePath,
                                        sharedPreferenceValue
                                    )
                                }
                            }
                            2 -> {
                                if (sharedPreferenceValue is Boolean) {
                                    parsedBundle.putBoolean(
                                        bundlePath,
                                        sharedPreferenceValue
                                    )
                                }
                            }
                        }
                    }
                }
            }

            return parsedBundle
        }

        /**
         * The flag value is cast to Boolean, so a flag holding anything else throws
         * ClassCastException. The database file is deleted only when the flag is on and a context
         * is given.
         */
        @JvmStatic
        fun clearStorageOnIdleMode(context: Context?) {
            val offlineUploadFlag: o7 = s7.s5
            val flagRegistry = FlagRegistry.instance
            // The flag is read and cast before context is checked, so the read happens even when
            // context is null.
            if (flagRegistry.flags.read(offlineUploadFlag) as Boolean && context != null) {
                context.deleteDatabase(
                    "OfflineUpload.db"
                )
            }

            // An IOException from any step below is reported and stops the remaining steps; other
            // exceptions propagate to the caller.
            try {
                // Both objects are obtained before either is used, and context is passed to them
                // as given, null included.
                val qsStorage = Qs.f(context)
                val rsStorage = Rs.g(context)
                qsStorage.g()

                // d(true) runs while holding the lock on Qs's class object.
                synchronized(Qs::class.java) {
                    qsStorage.d(true)
                }

                rsStorage.h()

                // Each stored option is removed only when its own flag is on.
                val publisherOptionFlag: o7 = s7.B2
                if (flagRegistry.flags.read(publisherOptionFlag) as Boolean) {
                    rsStorage.f.x("paidv2_publisher_option")
                }

                val userOptionFlag: o7 = s7.C2
                if (flagRegistry.flags.read(userOptionFlag) as Boolean) {
                    rsStorage.f.x("paidv2_user_option")
                }
            } catch (e: IOException) {
                // The report uses a fixed label, and the method then returns normally instead of
                // rethrowing.
                AdsRuntime.instance.errorReporter.report("clearStorageOnIdlessMode", e)
            }
        }

        /**
         * Exact match first, then the upper-case forms are compared, then the lower-case forms of
         * those upper-case forms. The last step catches characters whose upper-case forms differ
         * but share a lower case.
         */
        @JvmStatic
        fun charsEqualIgnoreCase(
            a: Char,
            b: Char,
            ignoreCase: Boolean
        ): Boolean {
            // first check the char codes exactly

            if (a == b) {
                return true
            } else if (!ignoreCase) {
                return false
            }

            // then check both the uppercase and lowercase forms

            val upperA = Character.toUpperCase(a)
            val upperB = Character.toUpperCase(b)

            // With ignoreCase, 'a' and 'A' match at the upper-case step, while the Kelvin sign
            // (U+212A) and 'k' match only at the lower-case step, since their upper-case forms
            // differ.
            return upperA == upperB || Character.toLowerCase(upperA) == Character.toLowerCase(upperB)
        }

        /**
         * Extracts the [ColorStateList] from the given [drawable] or `null`.
         *
         * A [ColorDrawable] yields a [ColorStateList.valueOf] its color; on API 29+ a
         * [ColorStateListDrawable] yields its own [ColorStateList].
         */
        @JvmStatic
        fun getColorStateListOf(drawable: Drawable?): ColorStateList? {
            when {
                drawable is ColorDrawable -> return ColorStateList.valueOf(drawable.color)
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && drawable is ColorStateListDrawable ->
                    return drawable.colorStateList
            }

            // Any other drawable, including null and a ColorStateListDrawable below API 29, gives
            // null.
            return null
        }

        /**
         * On API 28 and later the platform builds the params. Below that they are rebuilt from the
         * view: a copy of its paint, its break strategy, its hyphenation frequency and a direction
         * heuristic derived from its settings.
         */
        @JvmStatic
        fun getTextMetricsParams(textView: AppCompatTextView): TextMetricsParams {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 28) {
                return TextMetricsParams(TextViewApi28.getTextMetricsParams(textView))
            }

            // The paint is copied so later changes to the view's paint do not alter the params.
            val paint = TextPaint(textView.paint)
            // FIRSTSTRONG_LTR is only a starting value; each branch below assigns its own
            // heuristic.
            var directionHeuristic: TextDirectionHeuristic =
                TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy =
                TextViewApi23.getBreakStrategy(textView)
            val hyphenationFrequency =
                TextViewApi23.getHyphenationFrequency(textView)

            // A password transformation forces LTR before any other direction setting is
            // considered.
            if (textView.transformationMethod is PasswordTransformationMethod) {
                // Password text is always laid out left to right.

                directionHeuristic = TextDirectionHeuristics.LTR
            } else if ((sdkInt >= 28) &&
                (textView.inputType and EditorInfo.TYPE_MASK_CLASS) ==
                EditorInfo.TYPE_CLASS_PHONE
            ) {
                // Phone numbers follow the direction of the locale's digits.

                val digitStrings = TextViewApi28.getDigitStrings(
                    TextViewApi24.getDecimalFormatSymbols(textView.textLocale)
                )
                // The first digit string decides: a locale whose digits are right-to-left gets
                // RTL.
                val firstDigitString = digitStrings[0]

                directionHeuristic =
                    when (Character.getDirectionality(firstDigitString.codePointAt(0))) {
                        Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                        Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> {
                            TextDirectionHeuristics.RTL
                        }
                        else -> {
                            TextDirectionHeuristics.LTR
                        }
                    }
            } else {
                // else behave like TextView#getTextDirectionHeuristic

                val defaultIsRtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL

                // FIRST_STRONG, inherited and unknown values follow the layout direction: an RTL
                // layout gives FIRSTSTRONG_RTL, any other gives FIRSTSTRONG_LTR.
                directionHeuristic =
                    when (textView.textDirection) {
                        View.TEXT_DIRECTION_FIRST_STRONG -> {
                            if (defaultIsRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
                        }
                        View.TEXT_DIRECTION_ANY_RTL -> {
                            TextDirectionHeuristics.ANYRTL_LTR
                        }
                        View.TEXT_DIRECTION_LTR -> {
                            TextDirectionHeuristics.LTR
                        }
                        View.TEXT_DIRECTION_RTL -> {
                            TextDirectionHeuristics.RTL
                        }
                        View.TEXT_DIRECTION_LOCALE -> {
                            TextDirectionHeuristics.LOCALE
                        }

                        View.TEXT_DIRECTION_FIRST_STRONG_LTR -> {
                            TextDirectionHeuristics.FIRSTSTRONG_LTR
                        }

                        View.TEXT_DIRECTION_FIRST_STRONG_RTL -> {
                            TextDirectionHeuristics.FIRSTSTRONG_RTL
                        }

                        else -> {
                            // Inherited, undefined and any other values.

                            if (defaultIsRtl) {
                                TextDirectionHeuristics.FIRSTSTRONG_RTL
                            } else {
                                TextDirectionHeuristics.FIRSTSTRONG_LTR
                            }
                        }
                    }
            }

            return TextMetricsParams(
                paint,
                directionHeuristic,
                breakStrategy,
                hyphenationFrequency
            )
        }

        /**
         * Returns the screen position, in pixels, of the view's top-left corner.
         */
        @JvmStatic
        fun getLocationOnScreenPoint(view: View): Point {
            // getLocationOnScreen writes x into index 0 and y into index 1, and both include the
            // window's own offset on the screen.
            val coords = intArrayOf(0, 0)
            view.getLocationOnScreen(coords)

            return Point(coords[0], coords[1])
        }

        /**
         * Keeps one wrapper per holder. A new wrapper replaces the stored one when the holder has
         * none or its wrapper holds a different database.
         */
        @JvmStatic
        fun getOrCreateConnection(
            refHolder: DatabaseRefHolder,
            database: SQLiteDatabase
        ): DatabaseWrapper {
            var connection = refHolder.wrapper
            // The stored wrapper's delegate is compared with equals, so passing a different
            // database replaces the holder's wrapper, and later calls with that database reuse the
            // new one.
            if (connection == null || connection.delegate != database) {
                connection = DatabaseWrapper(database)
                refHolder.wrapper = connection
            }
            return connection
        }
    }

    open fun onDestroy() {}

    open fun onMenuKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    open fun openOptionsMenu(): Boolean {
        return false
    }

    open fun onUpdate() {}

    open fun closeOptionsMenu(): Boolean {
        return false
    }

    /**
     * Uses the transition-alpha API until it first throws NoSuchMethodError. After that,
     * useAlphaApi stays false for every instance and plain alpha is used.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        if (useAlphaApi) {
            try {
                ViewAlphaApi.setTransitionAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                useAlphaApi = false
            }
        }
        // Also reached on the call that failed, so the alpha is still applied that time.
        view.alpha = alpha
    }

    /**
     * Sets visibility by writing View's private mViewFlags through reflection. The field lookup
     * runs once per process even if it fails, and after a failure this method does nothing.
     */
    open fun setTransitionVisibility(view: View, visibility: Int) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // Bits 0xC hold the visibility (VISIBLE 0, INVISIBLE 4, GONE 8), and the other
                // bits are kept. Flags 0x4008 with INVISIBLE become 0x4004. An
                // IllegalAccessException is ignored and leaves the flags untouched.
                val flags = field.getInt(view)
                // replace the visibility bits of the view flags
                viewFlagsField!!.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * The default ignores the callback, starts nothing and returns null.
     */
    open fun startActionMode(callback: wF?): ActionModeBase? {
        return null
    }

    /**
     * Mode 15 instances hash by their class's simple name, so all such instances of one subclass
     * share a hash. Other modes use the identity hash.
     */
    override fun hashCode(): Int {
        return when (mode) {
            15 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    open fun requestFocus(): Boolean {
        return false
    }

    /**
     * Mode 15 returns the simple class name. An anonymous subclass has none, and the !! then
     * throws.
     */
    override fun toString(): String {
        return when (mode) {
            15 -> {
                val name = this::class.simpleName
                name!!
            }
            else -> super.toString()
        }
    }

    /**
     * Follows the same fallback rule as setTransitionAlpha.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (useAlphaApi) {
            try {
                return ViewAlphaApi.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                useAlphaApi = false
            }
        }
        return view.alpha
    }

    open fun invalidateOptionsMenu(): Boolean {
        return false
    }

    /**
     * Every concrete subclass must implement the abstract members below; ViewUtils itself never
     * calls them.
     */
    abstract fun show()

    abstract fun onError(error: Throwable?)

    abstract fun onKeyShortcut(keyCode: Int, event: KeyEvent?): Boolean

    abstract fun accept(value: bd?)

    abstract fun putNext(waiter: FutureWaiter?, next: FutureWaiter?)

    abstract fun putThread(waiter: FutureWaiter?, thread: Thread?)

    abstract fun setAnimationEnabled(enabled: Boolean)

    abstract fun hide()

    abstract fun setEnabled(enabled: Boolean)

    abstract fun casListeners(future: PendingFuture?, expect: FutureListener?, update: FutureListener?): Boolean

    abstract fun casValue(future: PendingFuture?, expect: Any?, update: Any?): Boolean

    abstract fun setWindowTitle(title: CharSequence?)

    abstract fun casWaiters(future: PendingFuture?, expect: FutureWaiter?, update: FutureWaiter?): Boolean

    abstract fun refresh()

    abstract fun reset()

    abstract fun collapse(): Boolean

    abstract fun setVisible(visible: Boolean)

    abstract fun getDisplayOptions(): Int

    abstract fun getThemedContext(): Context
}
