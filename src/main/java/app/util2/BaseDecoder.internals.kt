/*
 * Provides an abstract decoder that acts as its own composite decoder, together with a companion
 * of static helpers for tracing, cursors, parcels, JSON, bundles and number math. Every element
 * read on the decoder forwards to its plain read. Each plain read either fails through
 * throwUntypedError or ends in one of the four abstract integer reads that a subclass supplies.
 * The parcel readers all share readHeaderSize: the caller reads a field's header int and passes it
 * in, and each reader bounds itself to start plus the declared size. readObjectHeaderEnd and
 * validateReadEnd bracket a whole object. The JSON helpers move data between JsonReader,
 * JsonWriter, JSONObject and Bundle by recursion, and the only mutable shared state is the pair of
 * companion fields that caches the reflective trace lookup.
 */
package app.util2

import functions.BillingAction
import coroutines.Deferred
import serialization.Deserializer
import serialization.SerializationException
import descriptors.SerialDescriptor
import encoding.CompositeDecoder
import encoding.Decoder
import markers.Marker
import diff.DiffState
import diff.Item
import diff.Row
import wrappers.IndexedDescriptor
import wrappers.NullableSerializerWrapper
import widget.ViewCallback
import callback.ResultCallback
import safeparcel.ParcelReadException
import ranges.LongRange
import reflect.KClass
import app.util.random.DefaultRandom
import app.util.random.RandomSource2
import http.ApiRetrofit
import urls.UrlEncoder
import com.google.android.gms.internal.ads.gb
import com.google.android.gms.internal.ads.rq
import com.google.android.material.datepicker.A_2
import com.ezylang.evalex.config.ExpressionConfiguration
import state.StateHolder
import format.StringFormatter
import frames.Frame
import concurrent.FutureBuilder
import concurrent.ListenableFutureImpl
import concurrent.Waiter
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigDecimal
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A decoder that is also its own CompositeDecoder. Untyped reads (boolean, float, double, char,
 * string, enum index) fail through throwUntypedError unless a subclass overrides them. The integer
 * reads and the other abstract hooks below must be supplied by subclasses.
 */
abstract class BaseDecoder(@JvmField val type: Int) : Decoder, CompositeDecoder,
    Marker {

    /**
     * decodeBooleanElement also lands here, so boolean elements fail by default in the same way as
     * plain boolean reads.
     */
    override fun decodeBoolean(): Boolean {
        // throwUntypedError is open. If an override returns instead of throwing, this
        // NullPointerException still keeps a value from being returned. The other untyped reads
        // use the same pairing.
        throwUntypedError()
        throw NullPointerException()
    }

    /**
     * Float, double and char reads have no default source either. Their element forms forward to
     * these plain reads, so a subclass enables each type only by overriding the plain read.
     */
    override fun decodeFloat(): Float {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeDouble(): Double {
        throwUntypedError()
        throw NullPointerException()
    }

    override fun decodeChar(): Char {
        throwUntypedError()
        throw NullPointerException()
    }

    /**
     * Here every value is reported as present. decodeNullableSerializableElement can therefore
     * only yield null in subclasses that override this.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    /**
     * Enum indexes fail by default like the other untyped reads, and the enum descriptor is never
     * consulted.
     */
    override fun decodeEnumIndex(enumDescriptor: SerialDescriptor): Int {
        throwUntypedError()
        throw NullPointerException()
    }

    /**
     * The same instance serves every nesting level, so entering a structure doesn't change where
     * the next value is read from. endStructure has nothing to close.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    /**
     * beginStructure returns this instance, so there is no nested state to finish or check here.
     */
    override fun endStructure(descriptor: SerialDescriptor) { // No-op
    }

    /**
     * The deserializer drives the read and calls back into this decoder for each primitive, so a
     * nested value consumes from the same sequence as its parent.
     */
    override fun decodeSerializableValue(deserializer: Deserializer): Any? {
        return deserializer.deserialize(this)
    }

    /**
     * Element reads ignore descriptor and index and take the next value in sequence. Callers must
     * request elements in the order they were written.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    /**
     * Byte, short, int and long element reads reach the abstract integer reads. They therefore
     * work in every concrete subclass without extra overrides.
     */
    override fun decodeByteElement(descriptor: IndexedDescriptor, index: Int): Byte {
        return decodeByte()
    }

    override fun decodeShortElement(descriptor: IndexedDescriptor, index: Int): Short {
        return decodeShort()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    override fun decodeFloatElement(descriptor: IndexedDescriptor, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeDoubleElement(descriptor: IndexedDescriptor, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeCharElement(descriptor: IndexedDescriptor, index: Int): Char {
        return decodeChar()
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    override fun decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer,
        previousValue: Any?
    ): Any? {
        // previousValue is ignored, so a repeated element is decoded afresh instead of being
        // merged into an earlier value.
        return decodeSerializableValue(deserializer)
    }

    override fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer,
        previousValue: Any?
    ): Any? {
        // Nullable deserializers skip the mark and handle null themselves. A non-nullable one gets
        // null here only when the mark says the value is absent.
        return if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) {
            null
        } else {
            decodeSerializableValue(deserializer)
        }
    }

    override fun decodeInlineElement(descriptor: IndexedDescriptor, index: Int): Decoder {
        // The element's descriptor is resolved first, but getInlineDecoder returns this by
        // default, so inline values come from the same source.
        return getInlineDecoder(descriptor.getElementDescriptor(index))
    }

    /**
     * decodeInlineElement routes through this method, so a subclass that overrides it changes both
     * direct and element-level inline reads.
     */
    override fun getInlineDecoder(descriptor: SerialDescriptor): Decoder {
        return this
    }

    /**
     * decodeStringElement forwards here, so strings fail by default even though the integer reads
     * succeed.
     */
    override fun decodeString(): String {
        throwUntypedError()
        throw NullPointerException()
    }

    /**
     * The message names the runtime class of this decoder, so the error shows which subclass
     * lacked the override.
     */
    open fun throwUntypedError() {
        throw SerializationException(this::class.toString() + " can't retrieve untyped values")
    }

    /**
     * Read only by toString, and only when type is 24.
     */
    abstract val alignment: String

    /**
     * Each call returns a new StateHolder, so callers don't share state through this default.
     */
    open fun createState(): StateHolder {
        return StateHolder()
    }

    abstract fun areValuesEqual(state: DiffState, clockValue: Any?, oldValue: Any?): Boolean

    abstract fun areItemsEqual(state: DiffState, oldItem: Row, newItem: Row): Boolean

    abstract fun areContentsEqual(state: DiffState, oldItem: Item, newItem: Item): Boolean

    abstract fun onThreadBlocked(item: Row, activeThread: Thread?)

    /**
     * The default leaves the position unchanged and ignores max.
     */
    open fun adjustPosition(position: Int, max: Int): Int {
        return position
    }

    abstract fun getViewHorizontalRange(child: View, step: Int): Int

    abstract fun getViewVerticalRange(child: View, step: Int): Int

    open fun setChildState(child: View, state: Int) {}

    /**
     * Returns 0 unless overridden, whatever child is passed.
     */
    open fun measureView(child: View): Int {
        return 0
    }

    /**
     * Returns 0 unless a subclass overrides it.
     */
    open fun getDefaultCount(): Int {
        return 0
    }

    abstract fun clampViewPositionVertical(child: View, top: Int): Int

    abstract fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int

    abstract fun isViewCapturable(capturedChild: View, activePointerId: Int): Boolean

    abstract fun onViewFling(changedView: View, xvel: Float, yvel: Float)
    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)
    abstract fun setMode(mode: Int)
    abstract fun setCallback(callback: ViewCallback?)
    abstract fun setTag(prefixName: String?)

    /**
     * Implementations report a failed check by throwing SSLPeerUnverifiedException. The annotation
     * declares it for Java callers, who would otherwise not be told to catch it.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun verifyCertificateChain(
        hostname: String,
        rawCertChain: List<*>
    ): List<*>

    abstract fun swapItems(oldItem: Row, emptyItem: Row)

    /**
     * These four integer reads are the only primitive reads a subclass must implement. Every byte,
     * short, int and long read, plain or element, ends in one of them.
     */
    abstract override fun decodeLong(): Long

    abstract override fun decodeInt(): Int

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    override fun toString(): String {
        // Only type 24 reads alignment; other types leave the abstract property untouched here.
        if (type == 24) {
            return "Alignment:" + alignment
        }
        // Any other type falls back to the default object text.
        return super.toString()
    }

    /**
     * The companion holds static helpers and the only mutable shared state, which is the two
     * fields used by isTraceEnabled.
     */
    companion object {
        /**
         * Holds the value of Trace.TRACE_TAG_APP once isTraceEnabled has looked it up. It is 0
         * before that.
         */
        @JvmField
        var traceTagApp: Long = 0

        /**
         * Null until reflection finds isTagEnabled. Once it is set, isTraceEnabled skips
         * Trace.isEnabled and goes straight to the reflective call on every later read.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Reports whether app-level tracing is on. The public Trace.isEnabled is preferred, and
         * reflection is the fallback when that call isn't available.
         */
        @JvmStatic
        val isTraceEnabled: Boolean
            get() {
                // Stays false when the reflective lookup fails, so tracing is then reported as
                // off.
                var enabled = false
                try {
                    // Trace.isEnabled only exists on newer platforms. On older ones the call
                    // throws NoSuchMethodError or NoClassDefFoundError, and the reflective path
                    // below is used. Once isTagEnabledMethod is cached, this fast path is skipped
                    // on every later call.
                    if (isTagEnabledMethod == null) {
                        return Trace.isEnabled()
                    }
                } catch (e: NoSuchMethodError) {
                    // fall back to reflection below
                } catch (e: NoClassDefFoundError) {
                    // fall back to reflection below
                }
                try {
                    if (isTagEnabledMethod == null) {
                        // TRACE_TAG_APP is read before the method is stored, so the cached method
                        // is only set once its tag value is in traceTagApp.
                        traceTagApp = Trace::class.java.getField(
                            "TRACE_TAG_APP"
                        ).getLong(null)
                        // getMethod looks up the public static isTagEnabled taking a primitive
                        // long, which is why java.lang.Long.TYPE is passed and not the boxed
                        // class.
                        isTagEnabledMethod = Trace::class.java
                            .getMethod("isTagEnabled", java.lang.Long.TYPE)
                    }

                    // isTagEnabled is static, so the receiver is null. The cast unboxes its
                    // Boolean result.
                    enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
                } catch (e: Exception) {
                    // An exception thrown inside isTagEnabled itself is propagated, unwrapped when
                    // it is a RuntimeException. Only lookup and access failures reach the log and
                    // leave the result false.
                    if (e is InvocationTargetException) {

                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        } else {
                            throw RuntimeException(cause)
                        }
                    }
                    // Lookup and access failures, such as a missing field or method, are logged
                    // only at verbose level before false is returned.
                    Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                }
                return enabled
            }

        /**
         * getColumnIndexOrThrow calls this with a null transform to list column names in its error
         * message.
         */
        @JvmStatic
        fun appendWithTransform(
            sb: java.lang.StringBuilder,
            element: Any?,
            transform: BillingAction?
        ) {
            // A transform takes precedence over every type branch. Its result must be a
            // CharSequence or null, otherwise the cast throws. A null CharSequence is appended as
            // the text "null".
            if (transform != null) {
                sb.append(transform.invoke(element) as CharSequence?)
            } else if (element == null || element is CharSequence) {
                sb.append(element as CharSequence?)
            } else if (element is Char) {
                // A Char is appended as a character, not as its numeric code.
                sb.append(element)
            } else {
                sb.append(element.toString())
            }
        }

        /**
         * Check whether the [cursor] contains the given [name]. If it doesn't contain the column,
         * it will try to obtain a column from the quoted [name].
         *
         * @return the index of the column with the provided [name] (or the quoted name).
         * @throws IllegalArgumentException thrown if the provided column [name] is not found in
         * the [cursor].
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            // The lookup tries the exact name, then the backtick-quoted name, then a suffix scan.
            // The first match found is returned.
            var index = cursor.getColumnIndex(name)
            if (index < 0) {
                // Column names may be reported with backticks around them, so the backtick-quoted
                // form of name is tried next.
                index = cursor.getColumnIndex("`$name`")
                if (index < 0) {
                    // Resets index, so from here only the suffix scan can make it nonnegative.
                    index = -1
                    // Try to match an aliased column name such as "table.name".
                    if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                        val columnNames = cursor.getColumnNames()
                        // For name "id", suffix is ".id" and quotedSuffix is ".id`", which match
                        // columns such as "t.id" and "`t.id`".
                        val suffix = ".$name"
                        val quotedSuffix = ".$name`"
                        // position is counted by hand because the loop is a for-each. It only
                        // advances on a miss, so at break it equals the matched column's index.
                        var position = 0
                        for (element in columnNames) {
                            // The length check guarantees at least one character before the dot
                            // and makes element[0] safe to read. For name "id", "t.id" (length 4)
                            // qualifies and ".id" does not.
                            if (element.length >= name.length + 2) {
                                if (element.endsWith(suffix)) {
                                    index = position
                                    break
                                }
                                // The quoted suffix is only tried for columns that begin with a
                                // backtick.
                                if (element[0] == '`') {
                                    if (element.endsWith(quotedSuffix)) {
                                        index = position
                                        break
                                    }
                                }
                            }
                            position++
                        }
                    }
                }
            }
            if (index >= 0) {
                return index
            }

            // Throw with a user-friendly message.
            var availableColumns: String
            // Column names are collected only for the message. If that fails, the message says
            // "unknown", and the missing-column exception is still thrown.
            try {
                val names: Array<String?> = cursor.getColumnNames()
                val sb = java.lang.StringBuilder()
                sb.append("")
                // count puts the separator before every name but the first, giving text such as
                // "a, b, c".
                var count = 0
                for (arr in names) {
                    count++
                    if (count > 1) {
                        sb.append(", ")
                    }
                    // With no transform, each name is appended as is, and a null name appears as
                    // the text "null".
                    appendWithTransform(sb, arr, null)
                }
                sb.append("")
                availableColumns = sb.toString()
            } catch (e: Exception) {
                Log.d(
                    "RoomCursorUtil",
                    "Cannot collect column names for debug purposes",
                    e
                )
                availableColumns = "unknown"
            }
            // For name "x" and columns a and b, the message reads "column 'x' does not exist.
            // Available columns: a, b".
            throw java.lang.IllegalArgumentException(
                "column '$name' does not exist. Available columns: $availableColumns"
            )
        }

        @JvmStatic
        fun asListenableFuture(deferred: Deferred): ListenableFutureImpl {
            val builder = FutureBuilder()
            builder.waiter = Waiter()
            // The builder and future reference each other before the callback is registered, so
            // the callback can complete the future whenever it runs.
            val future = ListenableFutureImpl(builder)
            builder.future = future
            builder.tag = StringFormatter::class.java
            try {
                deferred.invokeOnCompletion(
                    false,
                    true,
                    ResultCallback(builder, 2, deferred)
                )
                // The tag is replaced only after registration succeeds. If registration throws,
                // the future is failed with that exception and still returned rather than
                // rethrown.
                builder.tag = "Deferred.asListenableFuture"

            } catch (e: Exception) {
                future.delegate.setException(e)
            }
            return future
        }

        @JvmStatic
        fun resolveFrame(frame: Frame): Frame {
            val state = frame.state
            // Refreshed before size is read, so the check sees current contents. A size of zero or
            // less maps to the shared Frame.EMPTY.
            state.refresh()
            return if (state.size <= 0) Frame.EMPTY else frame
        }

        /** Returns the platform emoji set, or an empty set if it is unavailable or holds anything but int arrays. */
        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            try {
                // Going through reflection avoids a hard link to a class that older platforms
                // lack. Any Throwable, including ClassNotFoundException, yields an empty set.
                val clazz = Class.forName("android.text.EmojiConsistency")
                val method = clazz.getMethod("getEmojiConsistencySet")
                val set = method.invoke(null) ?: return Collections.emptySet<Any>()
                val edges = set as Set<*>
                val e = edges.iterator()
                var c: Any?
                do {
                    if (!e.hasNext()) {
                        return edges
                    }
                    c = e.next()
                } while (c is IntArray)
                return Collections.emptySet<Any>()
            } catch (e: Throwable) {
                return Collections.emptySet<Any>()
            }
        }

        /** Returns the Java class behind [kClass]. */
        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return (kClass as kotlin.jvm.internal.c_2).a()!!
        }

        /** Returns the Java class behind [kClass], boxed if it is a primitive type. */
        @JvmStatic
        fun toWrapperClass(kClass: KClass<*>): Class<*> {
            // For Int::class, the Java class is the primitive int, which maps to java.lang.Integer
            // below. String::class is not primitive and is returned unchanged.
            val javaClass = getJavaClass(kClass)
            if (!javaClass.isPrimitive) {
                return javaClass
            }
            // The class for int maps to java.lang.Integer, and so on. Non-primitive classes have
            // already returned above.
            return when (javaClass.name) {
                "int" -> java.lang.Integer::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "char" -> java.lang.Character::class.java
                "byte" -> java.lang.Byte::class.java
                "void" -> java.lang.Void::class.java
                "short" -> java.lang.Short::class.java
                else -> javaClass
            }
        }

        /**
         * Throws an [IllegalArgumentException] with [message] if [expression] is `false`.
         *
         * @param message A `String` error-message of the exception thrown
         * @param expression the boolean value. Must be `true` for passing.
         */
        @JvmStatic
        fun checkArgument(message: String, expression: Boolean) {
            if (!expression) {
                throw java.lang.IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun makeNullable(deserializer: Deserializer): Deserializer {
            // Already-nullable deserializers are returned unchanged, so wrappers never stack.
            return if (deserializer.descriptor.isNullable) deserializer else NullableSerializerWrapper(deserializer)
        }

        @JvmStatic
        fun checkNonNegative(x: Int) {
            // Zero passes. The exception carries no message.
            if (x < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun lastProgressionValue(first: Int, last: Int, step: Int): Int {
            // Returns the last element actually reached from first by step without passing last.
            // For 0, 10, step 3 the result is 9. For 1, 10, step 3 it is 10. For 10, 0, step -3 it
            // is 1.
            when {
                step > 0 -> {
                    // When first is at or past last, last is returned unchanged, so 5, 5, 2 gives
                    // 5. Otherwise, for 0, 10, 3, differenceModulo(10, 0, 3) is 1 and 10 - 1 gives
                    // 9.
                    return if (first >= last) last else last - differenceModulo(
                        last,
                        first,
                        step
                    )
                }
                step < 0 -> {
                    // This mirrors the positive case. For 10, 0, -3, differenceModulo(10, 0, 3) is
                    // 1, so the result is 0 + 1 = 1.
                    return if (first <= last) last else last + differenceModulo(
                        first,
                        last,
                        -step
                    )
                }
                else -> {
                    // A zero step reaches no last element, so it is rejected.
                    throw IllegalArgumentException("Step is zero.")
                }

            }
        }

        /**
         * Reducing each operand before subtracting keeps the difference within (-c, c), so a - b
         * can never overflow Int. For example, a = 10, b = 0, c = 3 gives 1.
         */
        private fun differenceModulo(a: Int, b: Int, c: Int): Int {
            // For a = 0, b = 10, c = 3, mod(0, 3) - mod(10, 3) is 0 - 1 = -1, and mod(-1, 3) gives
            // 2.
            return mod(mod(a, c) - mod(b, c), c)
        }

        /**
         * Calculates the modulus of [a] by [b]. The returned value is always nonnegative, unlike in case of the standard
         * modulo operator.
         *
         * The precondition (b > 0) is not verified by this method.
         */
        private fun mod(a: Int, b: Int): Int {
            val mod = a % b
            // -7 % 3 is -1 in Kotlin; adding b turns it into 2.
            return if (mod >= 0) mod else mod + b
        }

        @JvmStatic
        fun checkNotNull(message: String, value: Any?) {
            // Only null throws. An empty string or zero passes.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun formatDate(value: Long): String {
            // value is taken as milliseconds since the epoch, as Date(Long) expects.
            val locale: Locale = Locale.getDefault()
            // Both branches format with the default locale read at call time. API 24 and above use
            // the "yMMMd" skeleton branch.
            return if (Build.VERSION.SDK_INT >= 24) {
                A_2.c("yMMMd", locale).format(
                    Date(value)
                )
            } else {
                A_2.e(2, locale).format(
                    Date(value)
                )
            }
        }

        /**
         * Returns an integer between 0 and 8 that corresponds to the power of 2.
         *
         * @param type must be 2^0, 2^1, ... 2^8
         * @return position of power (0..8)
         * @throws IllegalArgumentException if `type` is not one of these powers
         */
        @JvmStatic
        fun bitFlagToIndex(type: Int): Int {
            // Only single bits from 1 to 256 are accepted. 0, 512 and combined values such as 3
            // throw. For example, 16 gives 4.
            when (type) {
                1 -> return 0
                2 -> return 1
                4 -> return 2
                8 -> return 3
                16 -> return 4
                32 -> return 5
                64 -> return 6
                128 -> return 7
                256 -> return 8
            }
            // Every value without a branch above reaches this line, negatives included. The
            // message echoes the value, for example type=3.
            throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
        }

        /** Returns a random long within [range] from the default random source. */
        @JvmStatic
        fun nextLongInRange(random: RandomSource2, range: LongRange): Long {
            // An empty range, such as 5..4, has no value to return.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            // Both ends are inclusive, so 3..3 is nonempty and passes the check above.
            val last = range.last
            val first = range.first

            // last + 1 would overflow at Long.MAX_VALUE. In that case the bounds are shifted down
            // by one and the result shifted back, so 5..MAX_VALUE draws from (4, MAX_VALUE) and
            // adds 1. When the range covers all of Long, neither shift is possible and an
            // unbounded nextLong() is used.
            if (last < Long.MAX_VALUE) {
                return DefaultRandom.instance.nextLong(first, last + 1)
            } else if (first > Long.MIN_VALUE) {
                return DefaultRandom.instance.nextLong(first - 1, last) + 1
            } else {
                return DefaultRandom.instance.nextLong()
            }
        }

        @JvmStatic
        fun readBoolean(parcel: Parcel, header: Int): Boolean {
            // Fixed-width field: the header must declare exactly 4 bytes, or ParcelReadException
            // is thrown. Any nonzero int reads as true.
            enforceSize(parcel, header, 4)
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun readStrongBinder(parcel: Parcel, header: Int): IBinder? {
            val size = readHeaderSize(parcel, header)
            // Taken after readHeaderSize, so start + size is the end of this field's payload even
            // with an extended header.
            val start = parcel.dataPosition()
            // A size of 0 encodes null. Nothing beyond the header is consumed.
            if (size == 0) {
                return null
            }
            val ret = parcel.readStrongBinder()
            // Jumps to the declared end however many bytes readStrongBinder consumed. Padding
            // inside the field is skipped, and the next header is read from the right place.
            parcel.setDataPosition(start + size)
            return ret
        }

        @JvmStatic
        fun readInt(parcel: Parcel, header: Int): Int {
            // The header must declare exactly 4 bytes, or ParcelReadException is thrown.
            enforceSize(parcel, header, 4)
            // The caller has already read header from the parcel, so only the 4-byte payload is
            // read here.
            return parcel.readInt()
        }

        @JvmStatic
        fun readLong(parcel: Parcel, header: Int): Long {
            // The header must declare exactly 8 bytes, or ParcelReadException is thrown.
            enforceSize(parcel, header, 8)
            return parcel.readLong()
        }

        /** Returns the field size from the upper half of [header], or reads it as the next int when that half is 0xffff. */
        @JvmStatic
        fun readHeaderSize(parcel: Parcel, header: Int): Int {
            // The upper 16 bits of header hold the field size, unless they are all ones; then the
            // real size follows as a separate int. For example, 0x00080003 gives 8 and reads
            // nothing more, while 0xFFFF0003 reads the next int. The mask keeps only bits 16 to 31
            // of the widened header, so the sign extension of a negative header does not affect
            // the test.
            return if (header.toLong() and 0xffff0000 != 0xffff0000) {
                // shr is arithmetic, so the mask is needed to drop the copied sign bits. For
                // 0x80040001 the shift alone is negative; after masking it is 0x8004.
                header shr 16 and 0xffff
            } else {
                // The extended size is a full int, so it can exceed 0xfffe or be negative.
                // readObjectHeaderEnd rejects a negative one through its end < start check.
                parcel.readInt()
            }
        }

        @JvmStatic
        fun getPathAndQuery(url: ApiRetrofit): String {
            // The scheme plus "://" is scheme.length + 3 characters, so the search for '/' starts
            // inside the host. For a path /a/b with query x=1 and a fragment, the result is
            // /a/b?x=1. The fragment is dropped and the query comes from encodedQuery.
            val pathStart: Int = url.scheme.length + 3
            val pathEnd: Int = url.urlString.indexOf('/', pathStart)
            var result: String =
                url.urlString.substring(pathEnd, UrlEncoder.delimiterOffset(pathEnd, url.urlString.length, url.urlString, "?#"))

            val queryString: String? = url.encodedQuery()
            // A null query adds nothing. An empty but non-null query still appends a lone "?".
            queryString?.let {
                result += "?$queryString"
            }
            return result
        }

        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> {
            // The set is immutable and may hold a single null.
            return Collections.singleton(element)
        }

        @JvmStatic
        fun skipUnknownField(parcel: Parcel, header: Int) {
            val size = readHeaderSize(parcel, header)
            // Skips by the declared size alone. With an extended header, the size int has already
            // been consumed by readHeaderSize.
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        @JvmStatic
        fun spToPx(context: Context, sp: Int): Int {
            // toInt truncates: 3 sp at a scale of 1.5 is 4.5 px and returns 4.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.getResources().getDisplayMetrics()
            ).toInt()
        }

        /** Resolves the theme attribute named [attr] and returns its data, or -1 if it can't be resolved. */
        @Suppress("SameParameterValue")
        @JvmStatic
        fun resolveThemeAttribute(context: Context, attr: String?): Int {
            val theme = context.getTheme()
            // A missing theme yields -1, the same value returned for an unknown attribute.
            if (theme == null) return -1
            val value = TypedValue()
            // The attribute is looked up by name in the app's own package. An id of 0 means no
            // such attribute exists.
            val id = context.getResources().getIdentifier(attr, "attr", context.getPackageName())
            if (id == 0) return -1
            // resolveRefs is true, so a reference attribute is followed to its final value before
            // data is read.
            theme.resolveAttribute(id, value, true)
            return value.data
        }

        /**
         * Returns the end position of an object's payload. The caller reads the fields and then
         * passes this value to validateReadEnd, which throws unless reading stopped exactly there.
         */
        @JvmStatic
        fun readObjectHeaderEnd(parcel: Parcel): Int {
            val header = parcel.readInt()
            // readHeaderSize may consume an extra int for an extended size. That is why start is
            // taken afterwards, so it points at the first payload byte.
            val size = readHeaderSize(parcel, header)
            val start = parcel.dataPosition()
            // low half of the header must be the object header marker
            if (header.toChar() != '\u4f45') {
                throw ParcelReadException(
                    "Expected object header. Got 0x" + Integer.toHexString(header),
                    parcel
                )
            }
            // A negative size from an extended header, or a sum that wraps past Int.MAX_VALUE,
            // makes end smaller than start. A size reaching past dataSize is rejected too. Both
            // checks run before any payload is read.
            val end = start + size
            if (end < start || end > parcel.dataSize()) {
                throw ParcelReadException(
                    "Size read is invalid start=$start end=$end",
                    parcel
                )
            }
            return end
        }

        @JvmStatic
        fun jsonToBundle(json: JSONObject?): Bundle? {
            if (json == null) {
                return null
            }
            val bundle: Bundle = Bundle()
            // Keys are visited in the object's own iteration order. Each key becomes one Bundle
            // entry or is skipped.
            val keys: MutableIterator<String> = json.keys()
            while (keys.hasNext()) {
                val key: String = keys.next()
                // opt gives null only for a missing key. An explicit JSON null is JSONObject.NULL,
                // which matches no branch below and is reported as unsupported.
                val value: Any = json.opt(key) ?: continue
                // Scalars are matched by exact boxed type. Other Number types, such as BigDecimal,
                // match no branch and are reported as unsupported.
                if (value is Boolean) {
                    bundle.putBoolean(key, value)
                } else if (value is Double) {
                    bundle.putDouble(key, value)
                } else if (value is Int) {
                    bundle.putInt(key, value)
                } else if (value is Long) {
                    bundle.putLong(key, value)
                } else if (value is String) {
                    bundle.putString(key, value)
                } else if (value is JSONArray) {
                    val array: JSONArray = value
                    // Empty arrays are dropped without writing the key, since no element can show
                    // their type.
                    if (array.length() == 0) {
                        continue
                    }
                    val length = array.length()

                    // make sure the first element is not null so we can determine the type, if this is a null then we
                    // skip this loop
                    var firstElement: Any? = null
                    var j = 0
                    // The array's type comes from its first non-null element. Later elements of
                    // another type are coerced by the opt calls, not checked.
                    while (firstElement == null && j < length) {
                        if (!array.isNull(j)) firstElement = array.opt(j)
                        j++
                    }
                    if (firstElement == null) {
                        // Reached when every element of the array is null. The key is skipped
                        // after the message.
                        gb.s("Expected JSONArray with at least 1 non-null element for key:" + key)
                        continue
                    }
                    if (firstElement is JSONObject) {
                        val bundles: Array<Bundle?> = arrayOfNulls<Bundle?>(length)
                        j = 0
                        while (j < length) {
                            // Null entries stay null in the Bundle array. A non-object entry makes
                            // optJSONObject return null, which jsonToBundle also maps to null.
                            bundles[j] = if (!array.isNull(j)) jsonToBundle(array.optJSONObject(j)) else null
                            j++
                        }
                        // The Bundle array keeps the input's length, so its positions line up with
                        // the JSON array, null slots included.
                        bundle.putParcelableArray(key, bundles)
                    } else if (firstElement is Number) {
                        val doubles = DoubleArray(array.length())
                        j = 0
                        while (j < length) {
                            // optDouble gives NaN for null or non-numeric entries.
                            doubles[j] = array.optDouble(j)
                            j++
                        }
                        bundle.putDoubleArray(key, doubles)
                    } else if (firstElement is CharSequence) {
                        val strings: Array<String?> = arrayOfNulls<String>(length)
                        j = 0
                        while (j < length) {
                            // Non-null entries of any type become their string form.
                            strings[j] = if (!array.isNull(j)) array.optString(j) else null
                            j++
                        }
                        bundle.putStringArray(key, strings)
                    } else if (firstElement is Boolean) {
                        val booleans = BooleanArray(length)
                        j = 0
                        while (j < length) {
                            // optBoolean gives false for null entries and for entries it can't
                            // read as a boolean.
                            booleans[j] = array.optBoolean(j)
                            j++
                        }
                        bundle.putBooleanArray(key, booleans)
                    } else {
                        gb.s(
                            "JSONArray with unsupported type " + firstElement.javaClass.canonicalName + " for key:" + key
                        )
                    }
                } else if (value is JSONObject) {
                    // Nested objects recurse, so the depth follows the input.
                    bundle.putBundle(key, jsonToBundle(value))
                } else {
                    // JSONObject.NULL and any value type not matched above reach this branch. The
                    // key is left out of the Bundle.
                    gb.s("Unsupported type for key:" + key)
                }
            }
            // Skipped keys are simply absent, so the Bundle may hold fewer entries than the JSON
            // object.
            return bundle
        }

        @JvmStatic
        fun zigZagDecodeInt(n: Int): Int {
            // Maps 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2. ushr keeps the sign bit from spreading into
            // the magnitude. -(n and 1) is all ones for odd n, so the xor flips every bit.
            return n ushr 1 xor -(n and 1)
        }

        @JvmStatic
        fun enforceSize(parcel: Parcel, header: Int, size: Int) {
            val actual = readHeaderSize(parcel, header)
            // The extended header form is also accepted, as long as the size it carries matches.
            if (actual != size) throw ParcelReadException(
                "Expected size " + size + " got " + actual + " (0x" + Integer.toHexString(actual) + ")", parcel
            )
        }

        @JvmStatic
        fun zigZagDecodeLong(n: Long): Long {
            // Same mapping for Long. For example, 5L gives -3 and 6L gives 3.
            return n ushr 1 xor -(n and 1L)
        }

        @JvmStatic
        fun readBundle(parcel: Parcel, header: Int): Bundle? {
            val size = readHeaderSize(parcel, header)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val ret = parcel.readBundle()
            // Same bounded layout as readStrongBinder: null for size 0, and the position is forced
            // to start + size after reading.
            parcel.setDataPosition(start + size)
            return ret
        }

        @JvmStatic
        fun jsonArrayToStringList(array: JSONArray?, output: ArrayList<String>?): MutableList<String> {
            var output = output
            // Appends to output when one is given, keeping its existing entries. A new list is
            // made only when output is null. A null array returns that list unchanged.
            if (output == null) {
                output = java.util.ArrayList()
            }
            if (array == null) {
                return output!!
            }
            for (i in 0 until array.length()) {
                output!!.add(array.getString(i))
            }
            return output!!
        }

        @JvmStatic
        fun readByteArray(parcel: Parcel, header: Int): ByteArray? {
            val size = readHeaderSize(parcel, header)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val ret = parcel.createByteArray()
            // Same bounded layout: null for size 0, and the position is forced to start + size
            // even if the array was shorter.
            parcel.setDataPosition(start + size)
            return ret
        }

        @JvmStatic
        fun readStringList(reader: JsonReader): ArrayList<String> {
            // nextString also accepts a number token and returns its string form. A null, boolean
            // or nested value makes it throw, leaving the reader partway through the array.
            val list: ArrayList<String> = ArrayList()
            reader.beginArray()
            while (reader.hasNext()) {
                list.add(reader.nextString())
            }
            reader.endArray()
            return list
        }

        @JvmStatic
        fun readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Parcelable? {
            val size = readHeaderSize(parcel, header)
            val start = parcel.dataPosition()
            if (size == 0) return null
            // createFromParcel starts reading right after the header. A null from the creator
            // fails this non-null cast.
            val ret = creator.createFromParcel(parcel) as Parcelable
            // The creator may read fewer bytes than the field declares. Resetting to start + size
            // keeps the following fields aligned.
            parcel.setDataPosition(start + size)
            return ret
        }

        @Throws(IOException::class, JSONException::class)
        @JvmStatic
        fun readJsonArray(reader: JsonReader): JSONArray {
            // readJsonArray and readJsonObject call each other for nested values, so the recursion
            // depth follows the input.
            val array = JSONArray()
            reader.beginArray()
            while (reader.hasNext()) {
                val token = reader.peek()
                if (JsonToken.BEGIN_ARRAY.equals(token)) {
                    array.put(readJsonArray(reader))
                } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                    array.put(readJsonObject(reader))
                } else if (JsonToken.BOOLEAN.equals(token)) {
                    array.put(reader.nextBoolean())
                } else if (JsonToken.NUMBER.equals(token)) {
                    // Every number is read as Double, so 3 becomes 3.0 and integers beyond 2^53
                    // lose precision.
                    array.put(reader.nextDouble())
                } else if (JsonToken.STRING.equals(token)) {
                    array.put(reader.nextString())
                } else {
                    // JSON null and any other token type abort the whole read.
                    throw IllegalStateException("unexpected json token: $token")
                }
            }
            // The loop has consumed every element, so the reader sits at the closing bracket that
            // endArray expects.
            reader.endArray()
            return array
        }

        @JvmStatic
        fun readString(parcel: Parcel, header: Int): String? {
            val size = readHeaderSize(parcel, header)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val ret = parcel.readString()
            // Same bounded layout: a zero size gives null, otherwise the position ends at start +
            // size.
            parcel.setDataPosition(start + size)
            return ret
        }

        @JvmStatic
        fun getOrCreateJsonObject(key: String?, json: JSONObject): JSONObject {
            try {
                // getJSONObject throws both when the key is missing and when its value is not an
                // object. Either way the value is replaced by a new empty object, which is
                // returned.
                return json.getJSONObject(key)
            } catch (ignored: JSONException) {
            }
            val obj = JSONObject()
            // put overwrites any non-object value the key held, so a string stored under key is
            // lost.
            json.put(key, obj)
            return obj
        }

        @JvmStatic
        fun readStringArray(parcel: Parcel, header: Int): Array<String?>? {
            val size = readHeaderSize(parcel, header)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val ret = parcel.createStringArray()
            // Same bounded layout as the other readers.
            parcel.setDataPosition(start + size)
            return ret
        }

        @Throws(IOException::class, JSONException::class)
        @JvmStatic
        fun readJsonObject(reader: JsonReader): JSONObject {
            val obj = JSONObject()
            reader.beginObject()
            while (reader.hasNext()) {
                // When names repeat, put replaces the earlier value, so the last occurrence wins.
                val key = reader.nextName()
                val token = reader.peek()
                if (JsonToken.BEGIN_ARRAY.equals(token)) {
                    obj.put(key, readJsonArray(reader))
                } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                    obj.put(key, readJsonObject(reader))
                } else if (JsonToken.BOOLEAN.equals(token)) {
                    obj.put(key, reader.nextBoolean())
                } else if (JsonToken.NUMBER.equals(token)) {
                    // Numbers become Double here too, so 3 is stored as 3.0.
                    obj.put(key, reader.nextDouble())
                } else if (JsonToken.STRING.equals(token)) {
                    obj.put(key, reader.nextString())
                } else {
                    // A JSON null value or any unexpected token throws, and the partly built
                    // object is discarded.
                    throw IllegalStateException("unexpected json token: $token")
                }
            }
            reader.endObject()
            return obj
        }

        @JvmStatic
        fun readStringArrayList(parcel: Parcel, header: Int): ArrayList<String>? {
            val size = readHeaderSize(parcel, header)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val ret = parcel.createStringArrayList()
            // Same bounded layout as the other readers.
            parcel.setDataPosition(start + size)
            return ret
        }

        @Throws(IOException::class)
        @JvmStatic
        fun writeJsonArray(writer: JsonWriter, array: JSONArray) {
            // Only JSONException is wrapped. An IOException from the writer itself passes through
            // unchanged.
            try {
                writer.beginArray()
                var i = 0
                while (i < array.length()) {
                    val value = array.get(i)
                    if (value is String) {
                        writer.value(value)
                    } else if (value is Number) {
                        writer.value(value)
                    } else if (value is Boolean) {
                        writer.value(value)
                    } else if (value is JSONObject) {
                        writeJsonObject(writer, value)
                    } else if (value is JSONArray) {
                        writeJsonArray(writer, value)
                    } else {
                        // JSONObject.NULL matches none of the branches, so a JSON null also ends
                        // up here.
                        throw JSONException("unable to write field: $value")
                    }
                    i++
                }
                // endArray is reached only after every element was written. An unsupported element
                // stops the write partway, leaving the writer inside an open array.
                writer.endArray()
            } catch (e: JSONException) {
                // JSONException is wrapped so callers only handle IOException.
                throw IOException(e)
            }
        }

        @JvmStatic
        fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T?>): Array<T?>? {
            val size = readHeaderSize(parcel, header)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val ret = parcel.createTypedArray(creator)
            // Same bounded layout as the other readers.
            parcel.setDataPosition(start + size)
            return ret
        }

        @Throws(IOException::class)
        @JvmStatic
        fun writeJsonObject(writer: JsonWriter, json: JSONObject) {
            // As in writeJsonArray, only JSONException is wrapped, and I/O errors from the writer
            // propagate as they are.
            try {
                writer.beginObject()
                val i = json.keys()
                while (i.hasNext()) {
                    val key = i.next()
                    val value = json[key]
                    if (value is String) {
                        writer.name(key).value(value as String?)
                    } else if (value is Number) {
                        writer.name(key).value(value as Number?)
                    } else if (value is Boolean) {
                        writer.name(key).value(value)
                    } else if (value is JSONObject) {
                        // name(key) returns the writer, so the nested object is written as the
                        // value of that name.
                        writeJsonObject(writer.name(key), value)
                    } else if (value is JSONArray) {
                        writeJsonArray(writer.name(key), value)
                    } else {
                        // A JSON null value also lands here and fails the write.
                        throw JSONException("unable to write field: $value")
                    }
                }
                writer.endObject()
            } catch (e: JSONException) {
                throw IOException(e)
            }
        }

        @JvmStatic
        fun serializeToJson(adPayload: rq?): String? {
            // A null payload skips writing entirely, and null is returned.
            var result: String? = null
            if (adPayload != null) {
                val writer: StringWriter = StringWriter()
                try {
                    val jsonWriter: JsonWriter = JsonWriter(writer)
                    // The payload goes through the rq branch of writeValue, so the output is a
                    // single JSON object written by writeJsonObject.
                    writeValue(jsonWriter, adPayload)
                    // Closed before writer is read, so the text is complete. On IOException, null
                    // is returned instead of partial JSON.
                    jsonWriter.close()
                } catch (e: IOException) {
                    gb.q("Error when writing JSON.", e)
                    return null
                }
                result = writer.toString()
            }
            return result
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            // toInt truncates: 3 dp at density 1.5 is 4.5 px and returns 4.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.getResources().getDisplayMetrics()
            ).toInt()
        }

        @JvmStatic
        fun getNestedJsonObject(obj: JSONObject?, names: Array<String?>): JSONObject? {
            var obj = obj
            // Only the names before the last one are followed; the last name is never looked up.
            // For example, [a, b, c] returns obj.a.b. An empty array returns obj unchanged, and a
            // missing step returns null.
            for (i in 0 until names.size - 1) {
                // A missing step sets obj to null, and the walk ends here on the next iteration.
                if (obj == null) return null
                obj = obj!!.optJSONObject(names[i])
            }
            return obj
        }

        @JvmStatic
        fun validateReadEnd(parcel: Parcel, end: Int) {
            // start is the current position, where reading stopped, not where it began. For end
            // 40, a position of either 36 or 44 throws.
            val start = parcel.dataPosition()
            // Any mismatch throws, whether the reader stopped short of end or went past it.
            if (start != end) {
                throw ParcelReadException(
                    "Overread allowed size end=$end",
                    parcel
                )
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun writeValue(writer: JsonWriter, value: Any?) {
            // Recursion through the Map and List branches comes back to this same dispatch, so
            // supported values are written at any nesting depth.
            if (value == null) {
                writer.nullValue()
            } else if (value is Number) {
                // The number's own type is kept, so an Int 3 is written as 3 while a Double 3.0 is
                // written as 3.0.
                writer.value(value as Number?)
            } else if (value is Boolean) {
                writer.value(value)
            } else if (value is String) {
                writer.value(value as String?)
            } else if (value is rq) {
                writeJsonObject(writer, value.d)
            } else if (value is Map<*, *>) {
                writer.beginObject()
                // Entries are written in the map's iteration order, and a value that is itself a
                // Map or List nests normally.
                for ((key, value1) in value) {
                    // Entries with non-String keys are dropped without any output.
                    if (key is String) {
                        writeValue(writer.name(key), value1)
                    }
                }
                writer.endObject()
            } else if (value is List<*>) {
                writer.beginArray()
                // Every list element is written, nulls included, so a null element becomes a JSON
                // null and not a gap.
                for (listElement in value) {
                    writeValue(writer, listElement)
                }
                writer.endArray()
            } else {
                // unsupported types are written as a null value
                writer.nullValue()
            }
        }
    }
}
