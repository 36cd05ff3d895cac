package app.ui

import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackAdapter
import app.ui.tasks.TaskRunnable
import app.util.ViewUtils
import com.google.android.material.textfield.TextInputEditText
import com.ralteza.unitconverter.R
import h0.m_2
import java.util.concurrent.atomic.AtomicReference

open class UnitListFragment : m_2() {

    var changeUnitType = 0
    var conversionMode = 0
    var conversionCategory = 0

    lateinit var unitMapper: SettingsHandler
    lateinit var unitAdapter: ItemAdapter
    lateinit var toolbar: Toolbar
    lateinit var unitRecyclerView: RecyclerView
    lateinit var emptyLayout: ConstraintLayout
    lateinit var searchInput: TextInputEditText
    var walkthroughRequired = false
    lateinit var walkthroughTarget: View
    lateinit var tooltipBalloon: i3.m_2

    lateinit var resultLauncher: h0.n_2

    var unitItems: ArrayList<Any>? = null
    var visibleUnits: List<Any>? = null

    lateinit var preferences: SettingsHandler

    override fun F(savedInstance: Bundle?) {
        super.F(savedInstance)
        c0()

        m?.let {
            // getInt returns 0 when the key is absent, so a missing argument selects category 0.
            conversionCategory = it.getInt("ConversionCategory")
        }

        // Needs conversionCategory already read from the arguments above.
        unitMapper =
            SettingsHandler(7, ViewUtils.getUnitMapForCategory(v(), conversionCategory))

        // Registers the activity result launcher; this must happen before the fragment is created
        val contract = g.a_2(1)
        val launchLambda = CallbackAdapter(24, this)
        val activityRegistry = b2.h_2(14, this)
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
    }

    override fun G(inflater: LayoutInflater, container: ViewGroup?): View {
        var isRtl = false
        val view = inflater.inflate(R.layout.activity_unit_list, container, false)

        val initializedView = view

        val cp = S().applicationContext
        preferences = SettingsHandler(cp, 1)

        toolbar = initializedView.findViewById(R.id.toolbarUnits)
        searchInput = initializedView.findViewById(R.id.editTextSearch)
        walkthroughTarget = initializedView.findViewById(R.id.divider12)

        m?.let { args ->
            changeUnitType = args.getInt("ChangeUnitType")
            conversionMode = args.getInt("ConversionMode")
        }

        unitRecyclerView = initializedView.findViewById(R.id.recyclerViewUnits)
        unitRecyclerView.setHasFixedSize(true)
        unitRecyclerView.layoutManager = LinearLayoutManager(1)

        // Keys carry the category as a suffix so each category keeps its own flag and list;
        // category 3 reads "IsUnitPopulated3" and "ManageableUnitList3".
        val preferenceKey = "IsUnitPopulated" + conversionCategory
        val isPopulated = (preferences.owner as SharedPreferences).getBoolean(
            preferenceKey,
            false
        )
        // Once a list has been stored for this category, its ids select the units; otherwise the
        // category's default units are shown.
        if (isPopulated) {
            val listKey = "ManageableUnitList" + conversionCategory
            val unitIds = preferences.getIntList(listKey)
            unitItems = unitMapper.getUnitsByIds(unitIds)
        } else {
            unitItems = ViewUtils.getUnitsForCategory(v(), conversionCategory)
        }

        unitAdapter = ItemAdapter(
            m(),
            unitItems,
            this,
            2
        )

        unitRecyclerView.adapter = unitAdapter
        unitRecyclerView.itemAnimator = DefaultItemAnimator()

        emptyLayout = initializedView.findViewById(R.id.layoutEmptyState)

        // visibleUnits starts as the same list object as unitItems, so search begins from the
        // unfiltered list and must be set before the watcher is attached.
        visibleUnits = unitItems
        searchInput.addTextChangedListener(SearchTextWatcher(2, this))

        walkthroughTarget.setOnClickListener(UnitListClickListener(this, 1))

        // Builds the walkthrough tooltip
        var typeface: Typeface? = I.q_2.b(T(), 2131296260)
        val context = T()
        val builder = i3.h_2()
        builder.a = Int.MIN_VALUE
        // Only the width reaches the builder; b gets the full system screen width in pixels.
        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
        val heightPixels = Resources.getSystem().displayMetrics.heightPixels
        builder.b = Point(widthPixels, heightPixels).x
        builder.c = Int.MIN_VALUE
        builder.h = true
        builder.i = Int.MIN_VALUE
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
        builder.G = fadeAnimation
        builder.H = m3.a_2.FADE
        builder.I = 500L
        builder.J = i3.q_2.NONE
        builder.K = Int.MIN_VALUE
        // Layout direction 1 is right-to-left; M is then -1 instead of 1.
        if (context.resources.configuration.layoutDirection == 1) {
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
        builder.u = typeface
        builder.p = android.support.v4.media.session.a_2.Z(T(), 2130968879, -16776961)
        builder.G = fadeAnimation
        builder.D = this
        tooltipBalloon = i3.m_2(context, builder)
        // Defaults to true, so the walkthrough is offered until P stores false.
        walkthroughRequired = (preferences.owner as SharedPreferences).getBoolean("units_walkthrough_required", true)

        return initializedView
    }

    override fun N() {
        super.N()
        val dialog = o0
        if (dialog != null && dialog.window != null) {
            // -1 is MATCH_PARENT for both dimensions, so the dialog fills the screen.
            dialog.window!!.setLayout(-1, -1)
            dialog.window!!.setWindowAnimations(R.style.AppTheme_Dialog_BottomSheet_DJ)
        }
    }

    override fun P(view: View, savedInstance: Bundle?) {
        toolbar.setNavigationOnClickListener(UnitListClickListener(this, 0))

        if (walkthroughRequired) {
            // Handler() binds to the current thread's looper, so the task runs after the current
            // work rather than inside P.
            Handler().post(TaskRunnable(19, this))
            // The flag is cleared in memory and in preferences before the posted task runs, so the
            // walkthrough is offered only once even if it never shows.
            walkthroughRequired = false
            preferences.putBoolean("units_walkthrough_required", false)
        }
    }
}
