/*
 * Turns a click into one action picked by an integer code, applied to a target object passed in
 * with it. Most codes close a calculator, settings or legal screen, or dismiss a dialog. One opens
 * the upgrade screen from the unit categories page. The fallback removes a world clock entry,
 * refreshes the list, saves it and closes the dialog.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import app.ui.CityPickerDialog
import app.ui.HistoryFragment
import app.ui.UnitCategoriesFragment
import app.ui.WorldTimeFragment
import com.ralteza.unitconverter.AgeCalculatorActivity
import com.ralteza.unitconverter.BatchConverterActivity
import com.ralteza.unitconverter.BmiCalculatorActivity
import com.ralteza.unitconverter.ConverterActivity
import com.ralteza.unitconverter.DateCalculatorActivity
import com.ralteza.unitconverter.DiscountCalculatorActivity
import com.ralteza.unitconverter.EmiCalculatorActivity
import com.ralteza.unitconverter.FdCalculatorActivity
import com.ralteza.unitconverter.MainSearchActivity
import com.ralteza.unitconverter.SalesTaxCalculatorActivity
import com.ralteza.unitconverter.SettingsActivity
import com.ralteza.unitconverter.TermsOfUseActivity
import com.ralteza.unitconverter.ThirdPartyNoticesActivity
import com.ralteza.unitconverter.UpgradeActivity
import com.ralteza.unitconverter.WorldTimeActivity

/**
 * The branch chosen by action casts target to a fixed type, so a mismatched pair fails with
 * ClassCastException on click.
 * (Actions 0-4, library internals that shared this class, are in ActionClickListener.internals.kt.)
 */
class ActionClickListener(val action: Int, val target: Any) :
    View.OnClickListener {

    /**
     * Codes must stay distinct and match the when branches in onClick; any code without its own
     * branch, DELETE_CITY included, reaches the world clock removal branch.
     */
    companion object {
        const val CLEAR = 0
        const val SHOW_DROPDOWN = 1
        const val TOGGLE_PASSWORD = 2
        const val TOGGLE_DATE_FILTER = 3
        const val DIALOG_CANCEL = 4
        const val AGE_BACK = 5
        const val CONVERTER_BACK = 6
        const val BATCH_BACK = 7
        const val BMI_BACK = 8
        const val HISTORY_BACK = 9
        const val CITY_PICKER_BACK = 10
        const val DATE_BACK = 11
        const val DISCOUNT_BACK = 12
        const val EMI_BACK = 13
        const val FD_BACK = 14
        const val UNIT_GO_PRO = 15
        const val MAIN_SEARCH_BACK = 16
        const val SALES_TAX_BACK = 17
        const val SETTINGS_BACK = 18
        const val TERMS_BACK = 19
        const val TPN_BACK = 20
        const val DELETE_CITY = 21
    }

    /**
     * The view argument is unused; all behaviour comes from action and target.
     */
    override fun onClick(v: View?) {
        when (action) {
            // The activity finishes only when the interstitial call returns false; on true it
            // stays open here. The next several back actions differ only in which ad method they
            // call.
            AGE_BACK -> (target as AgeCalculatorActivity).run { if (!showInterstitialAd()) finish() }

            CONVERTER_BACK -> (target as ConverterActivity).run { if (!showInterstitialIfDue()) finish() }

            BATCH_BACK -> (target as BatchConverterActivity).run { if (!showInterstitialIfDue()) finish() }

            BMI_BACK -> (target as BmiCalculatorActivity).run { if (!showInterstitialAd()) finish() }

            // Fragment and dialog targets are dismissed rather than finished, so the hosting
            // activity stays open.
            HISTORY_BACK -> (target as HistoryFragment).dismiss()

            CITY_PICKER_BACK -> (target as CityPickerDialog).dismiss()

            DATE_BACK -> (target as DateCalculatorActivity).run { if (!showInterstitialIfReady()) finish() }

            DISCOUNT_BACK -> (target as DiscountCalculatorActivity).run { if (!showInterstitialIfReady()) finish() }

            EMI_BACK -> (target as EmiCalculatorActivity).run { if (!showInterstitialIfReady()) finish() }

            FD_BACK -> (target as FdCalculatorActivity).run { if (!maybeShowInterstitialAd()) finish()  }

            // Opens the upgrade screen and leaves the fragment in place; requireContext throws if
            // the fragment is not attached.
            UNIT_GO_PRO -> (target as UnitCategoriesFragment).run {
                startActivity(
                    Intent(
                        requireContext(), UpgradeActivity::class.java
                    )
                )
            }

            // Settings, terms and notices screens, like this one, close at once with no ad
            // attempt.
            MAIN_SEARCH_BACK -> (target as MainSearchActivity).finish()

            SALES_TAX_BACK -> (target as SalesTaxCalculatorActivity).run { if (!maybeShowInterstitialAd()) finish() }

            SETTINGS_BACK -> (target as SettingsActivity).finish()

            TERMS_BACK -> (target as TermsOfUseActivity).finish()

            TPN_BACK -> (target as ThirdPartyNoticesActivity).finish()

            else -> (target as WorldTimeFragment).apply {
                // The fragment must be hosted by WorldTimeActivity, since its list, adapter and
                // save method are used directly.
                val activity = (requireActivity() as WorldTimeActivity)
                // Bundle.getInt returns 0 when "Position" is absent, so a missing argument removes
                // the first clock; an index past the end makes removeAt throw.
                val index = requireArguments().getInt("Position")
                activity.clockList.removeAt(index)
                // Example: Position 2 removes clockList[2] and notifies adapter position 3.
                activity.clockAdapter.apply {
                    items = activity.clockList
                    // adapter positions are one ahead of list indices
                    notifyItemRemoved(index + 1)
                }
                // Saves only after the removal, so the stored list matches what the adapter shows.
                activity.saveClockList(activity.clockList)
                dismiss()
            }
        }
    }
}
