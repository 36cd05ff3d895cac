// Library internals that UnitListFragment.kt had inlined, kept here unchanged and out of the build
// (pom.xml excludes this file). UnitListFragment now makes the public calls they stand for:
// registerForActivityResult(StartActivityForResult(), CallbackAdapter(24, this)) and
// Balloon.Builder(context)...build() for the units walkthrough tooltip.

// Fragment.registerForActivityResult, inlined in onCreate:
        val contract = g.a_2(1)
        /**
         * launchLambda is the CallbackAdapter of kind 24 that is registered to receive this
         * fragment's activity result.
         */
        val launchLambda = CallbackAdapter(24, this)
        val activityRegistry = b2.h_2(14, this)
        /**
         * Registration is refused once h exceeds 1; the message requires registering before the
         * fragment is created.
         */
        if (h > 1) {
            throw IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).")
        }
        // resultLauncher shares this reference with the request; the request runs at once when h
        // is non-negative and is queued in a0 otherwise.
        val reference = AtomicReference<Any?>()
        val request = h0.q_2(this, activityRegistry, reference, contract, launchLambda)
        if (h >= 0) {
            request.a()
        } else {
            a0.add(request)
        }
        resultLauncher = h0.n_2(reference)

// Balloon.Builder field by field (i3.h_2 = Balloon.Builder, i3.m_2 = Balloon), inlined in onCreateView:
        var typeface: Typeface? = I.q_2.b(T(), 2131296260)
        val context = T()
        val builder = i3.h_2()
        /**
         * a and c start at Int.MIN_VALUE and are overwritten further down, while i, E, F and K
         * keep that value.
         */
        builder.a = Int.MIN_VALUE
        // Only the width reaches the builder; b gets the full system screen width in pixels.
        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
        val heightPixels = Resources.getSystem().displayMetrics.heightPixels
        builder.b = Point(widthPixels, heightPixels).x
        builder.c = Int.MIN_VALUE
        builder.h = true
        builder.i = Int.MIN_VALUE
        /**
         * defaultSize also feeds d, e, f and g further down, each one 12 dp converted to pixels.
         */
        val defaultSize = 12f
        // applyDimension with unit 1 converts dp to pixels using the system density; at density
        // 2.0, 12 dp gives 24 px.
        builder.j = X1.a_2.Q(TypedValue.applyDimension(1, defaultSize, Resources.getSystem().displayMetrics))
        builder.k = 0.5f
        builder.l = i3.d_2.ALIGN_BALLOON
        builder.m = i3.c_2.ALIGN_ANCHOR
        builder.n = i3.b_2.BOTTOM
        builder.o = 2.5f
        builder.p = -16777216
        /**
         * q starts from 5 dp and is later replaced by 16 dp; at density 3.0 that final value is 48
         * px.
         */
        builder.q = TypedValue.applyDimension(1, 5.0f, Resources.getSystem().displayMetrics)
        builder.r = ""
        builder.s = -1
        builder.t = 12.0f
        builder.v = 17
        builder.w = i3.t_2.START
        val iconSize = 28f
        X1.a_2.Q(TypedValue.applyDimension(1, iconSize, Resources.getSystem().displayMetrics))
        X1.a_2.Q(TypedValue.applyDimension(1, iconSize, Resources.getSystem().displayMetrics))
        X1.a_2.Q(TypedValue.applyDimension(1, 8f, Resources.getSystem().displayMetrics))
        builder.x = 1.0f
        builder.y = TypedValue.applyDimension(1, 2.0f, Resources.getSystem().displayMetrics)
        builder.z = true
        builder.A = true
        builder.B = true
        builder.C = -1L
        builder.E = Int.MIN_VALUE
        builder.F = Int.MIN_VALUE
        val fadeAnimation = i3.o_2.FADE
        /**
         * fadeAnimation is held in a local so that the same value can be assigned to G again near
         * the end.
         */
        builder.G = fadeAnimation
        builder.H = m3.a_2.FADE
        builder.I = 500L
        builder.J = i3.q_2.NONE
        builder.K = Int.MIN_VALUE
        // Layout direction 1 is right-to-left; M is then -1 instead of 1.
        if (context.resources.configuration.layoutDirection == 1) {
            // This block only ever sets isRtl to true. When the layout is left-to-right, isRtl
            // keeps whatever value it already had, and L and M follow it.
            isRtl = true
        }
        builder.L = isRtl
        builder.M = if (isRtl) -1 else 1
        builder.N = true
        builder.O = true
        builder.P = true
        // Assignments from here on replace earlier values of j, n, l, k, a, c, d to g, t, v, q, r,
        // s, p and G; j, for example, ends up from 10 dp rather than 12 dp.
        builder.j = X1.a_2.Q(TypedValue.applyDimension(1, 10f, Resources.getSystem().displayMetrics))
        builder.n = i3.b_2.TOP
        builder.l = i3.d_2.ALIGN_ANCHOR
        builder.k = 0.5f
        /**
         * wrapSize is Int.MIN_VALUE as a float. It goes through the same dp conversion as the
         * other sizes before landing in a and c.
         */
        val wrapSize = Int.MIN_VALUE.toFloat()
        builder.a = X1.a_2.Q(TypedValue.applyDimension(1, wrapSize, Resources.getSystem().displayMetrics))
        builder.d = X1.a_2.Q(TypedValue.applyDimension(1, defaultSize, Resources.getSystem().displayMetrics))
        builder.e = X1.a_2.Q(TypedValue.applyDimension(1, defaultSize, Resources.getSystem().displayMetrics))
        builder.f = X1.a_2.Q(TypedValue.applyDimension(1, defaultSize, Resources.getSystem().displayMetrics))
        builder.g = X1.a_2.Q(TypedValue.applyDimension(1, defaultSize, Resources.getSystem().displayMetrics))
        builder.c = X1.a_2.Q(TypedValue.applyDimension(1, wrapSize, Resources.getSystem().displayMetrics))
        builder.t = 12.0f
        builder.v = 8388611
        builder.q = TypedValue.applyDimension(1, 16.0f, Resources.getSystem().displayMetrics)
        val text = v().getString(2131952639)
        builder.r = text
        builder.s = android.support.v4.media.session.a_2.Z(T(), 2130968860, -1)
        // Falls back to sans-serif when the font lookup returns null.
        if (typeface == null) {
            typeface = Typeface.SANS_SERIF
        }
        /**
         * u is assigned only here, after the null check, so it never receives null.
         */
        builder.u = typeface
        builder.p = android.support.v4.media.session.a_2.Z(T(), 2130968879, -16776961)
        builder.G = fadeAnimation
        builder.D = this
        /**
         * The balloon is built only after every assignment above, so it gets the later values,
         * such as TOP for n and 10 dp for j.
         */
        tooltipBalloon = i3.m_2(context, builder)
