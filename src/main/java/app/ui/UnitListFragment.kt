/*
 * Shows the units of one conversion category in a full-screen dialog, with a search field and a
 * first-run walkthrough tooltip. onCreate reads the category, builds the unit mapper and registers
 * the result launcher. onCreateView loads the units either from the saved per-category id list or
 * from the category resources, binds them to the adapter and reads the walkthrough flag.
 * onViewCreated then posts the walkthrough task once and clears the flag. The category has to be
 * read in onCreate, because onCreateView builds its preference keys from it.
 */
package app.ui

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackAdapter
import app.ui.tasks.TaskRunnable
import app.util.ViewUtils
import com.google.android.material.color.MaterialColors
import com.google.android.material.textfield.TextInputEditText
import com.ralteza.unitconverter.R
import com.ralteza.unitconverter.model.Unit
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

open class UnitListFragment : DialogFragment() {

    /**
     * These three stay 0 when there are no arguments or a key is missing, since Bundle.getInt
     * returns 0 then.
     */
    @JvmField var changeUnitType = 0
    @JvmField var conversionMode = 0
    @JvmField var conversionCategory = 0

    lateinit var unitMapper: SettingsHandler
    lateinit var unitAdapter: ItemAdapter
    lateinit var toolbar: Toolbar
    lateinit var unitRecyclerView: RecyclerView
    lateinit var emptyLayout: ConstraintLayout
    lateinit var searchInput: TextInputEditText
    /**
     * Read from preferences in onCreateView and consumed in onViewCreated.
     */
    @JvmField var walkthroughRequired = false
    lateinit var walkthroughTarget: View
    lateinit var tooltipBalloon: Balloon

    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    @JvmField var unitItems: ArrayList<out Unit?>? = null
    /**
     * Starts as the very same list object as unitItems, assigned in onCreateView.
     */
    @JvmField var visibleUnits: List<Any?>? = null

    lateinit var preferences: SettingsHandler

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // setStyle only takes effect before the dialog is created, hence its place in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)

        arguments?.let {
            conversionCategory = it.getInt("ConversionCategory")
        }

        // Depends on conversionCategory, which is read just above from the arguments.
        unitMapper =
            SettingsHandler(7, ViewUtils.getUnitMapForCategory(resources, conversionCategory))

        // Registers the activity result launcher; this must happen before the fragment is created
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(24, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_unit_list, container, false)

        // Created here, before any of the preference reads further down in this method.
        preferences = SettingsHandler(requireActivity().applicationContext, 1)

        toolbar = view.findViewById<Toolbar>(R.id.toolbarUnits)!!
        searchInput = view.findViewById<TextInputEditText>(R.id.editTextSearch)!!
        walkthroughTarget = view.findViewById<View>(R.id.divider12)!!

        arguments?.let { args ->
            changeUnitType = args.getInt("ChangeUnitType")
            conversionMode = args.getInt("ConversionMode")
        }

        unitRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewUnits)!!
        unitRecyclerView.setHasFixedSize(true)
        unitRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The key is per category; for category 3 it reads "IsUnitPopulated3".
        val preferenceKey = "IsUnitPopulated" + conversionCategory
        // Defaults to false, so a category with no saved state loads its units from resources.
        val isPopulated = (preferences.delegate as SharedPreferences).getBoolean(
            preferenceKey,
            false
        )
        if (isPopulated) {
            val listKey = "ManageableUnitList" + conversionCategory
            // For category 3 the ids come from "ManageableUnitList3" and are mapped back to units
            // through unitMapper.
            val unitIds = preferences.getIntList(listKey)
            unitItems = unitMapper.getUnitsByIds(unitIds)
        } else {
            // Fallback used when the per-category flag was never set to true.
            unitItems = ViewUtils.getUnitsForCategory(resources, conversionCategory)
        }

        unitAdapter = ItemAdapter(
            requireActivity(),
            unitItems,
            this,
            2
        )

        unitRecyclerView.adapter = unitAdapter
        unitRecyclerView.itemAnimator = DefaultItemAnimator()

        emptyLayout = view.findViewById<ConstraintLayout>(R.id.layoutEmptyState)!!

        visibleUnits = unitItems
        searchInput.addTextChangedListener(SearchTextWatcher(2, this))

        walkthroughTarget.setOnClickListener(UnitListClickListener(this, 1))

        // Builds the walkthrough tooltip
        var typeface: Typeface? = ResourcesCompat.getFont(requireContext(), 2131296260)
        // Falls back to the platform sans-serif face when getFont yields null, so the balloon
        // always has a typeface.
        if (typeface == null) {
            typeface = Typeface.SANS_SERIF
        }
        // setLifecycleOwner(this) ties the tooltip to this fragment's lifecycle instead of leaving
        // it to outlive the view.
        tooltipBalloon = Balloon.Builder(requireContext())
            .setArrowSize(10)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowPosition(0.5f)
            .setWidth(BalloonSizeSpec.WRAP)
            .setHeight(BalloonSizeSpec.WRAP)
            .setPadding(12)
            .setTextSize(12.0f)
            .setTextGravity(Gravity.START)
            .setCornerRadius(16.0f)
            .setText(resources.getString(2131952639))
            .setTextColor(MaterialColors.getColor(requireContext(), com.google.android.material.R.attr.colorOnPrimary, Color.WHITE))
            .setTextTypeface(typeface)
            .setBackgroundColor(MaterialColors.getColor(requireContext(), com.google.android.material.R.attr.colorPrimary, Color.BLUE))
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setLifecycleOwner(this)
            .build()
        // Defaults to true, so the walkthrough is offered until onViewCreated stores false.
        walkthroughRequired = (preferences.delegate as SharedPreferences).getBoolean("units_walkthrough_required", true)

        return view
    }

    override fun onStart() {
        super.onStart()
        // getDialog() returns null when the fragment is not shown as a dialog, and no window setup
        // is done then.
        val dialog = getDialog()
        if (dialog != null && dialog.window != null) {
            // MATCH_PARENT for both dimensions, so the dialog fills the screen.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setWindowAnimations(R.style.AppTheme_Dialog_BottomSheet_DJ)
        }
    }

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        // Set here because the toolbar is assigned in onCreateView, which has already run by this
        // point.
        toolbar.setNavigationOnClickListener(UnitListClickListener(this, 0))

        if (walkthroughRequired) {
            // Handler() binds to the current thread's looper, so the task runs after the current
            // work rather than inside onViewCreated.
            Handler().post(TaskRunnable(19, this))
            // Cleared both in memory and in preferences right after posting, so the walkthrough is
            // queued at most once per opening and is not offered on later openings, even before
            // the posted task runs.
            walkthroughRequired = false
            preferences.putBoolean("units_walkthrough_required", false)
        }
    }
}
