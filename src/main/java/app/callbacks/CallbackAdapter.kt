/*
 * One class implements several Android and ads-library callback interfaces and sends each call to
 * the screen held in target; where one method serves several screens, kind picks the branch.
 * Consent results go through handleAdsState. It logs any error and, in most branches, starts the
 * ads SDK at most once per activity by way of an atomic flag. It then rebuilds the options menu
 * when privacy options are required. Menu clicks either clear calculator history or copy, share or
 * delete one bookmark. The activity-result path reloads a fragment's unit list from preferences,
 * and the preference and dynamic-color callbacks only write or read shared preferences.
 */
package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.MobileAds
import com.google.android.material.color.DynamicColors
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.ralteza.unitconverter.AgeCalculatorActivity
import com.ralteza.unitconverter.BatchConverterActivity
import com.ralteza.unitconverter.BmiCalculatorActivity
import com.ralteza.unitconverter.ConverterActivity
import com.ralteza.unitconverter.DateCalculatorActivity
import com.ralteza.unitconverter.DiscountCalculatorActivity
import com.ralteza.unitconverter.EmiCalculatorActivity
import com.ralteza.unitconverter.FdCalculatorActivity
import com.ralteza.unitconverter.R
import com.ralteza.unitconverter.SalesTaxCalculatorActivity
import com.ralteza.unitconverter.SettingsFragment
import com.ralteza.unitconverter.WorldTimeActivity
import com.ralteza.unitconverter.model.Bookmark
import app.ui.BatchLoadRunnable
import app.ui.BookmarkViewHolder
import app.ui.CalculatorViewModel
import app.ui.HistoryFragment
import app.ui.InterstitialLoader
import app.ui.SettingsHandler
import app.ui.UnitListFragment
import app.ui.clearHistory
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

/**
 * One adapter serves many callback interfaces. kind picks the branch in handleAdsState and
 * onMenuItemClick, and target is cast to whatever type that branch expects. A kind paired with the
 * wrong target type throws ClassCastException at the first cast.
 * (Library internals that shared this class are in CallbackAdapter.internals.kt, out of the build.)
 */
class CallbackAdapter(
    val kind: Int,
    val target: Any,
) : Toolbar.OnMenuItemClickListener,
    PopupMenu.OnMenuItemClickListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    DynamicColors.Precondition,
    Preference.OnPreferenceClickListener,
    ActivityResultCallback<ActivityResult> {


    /** Hands the consent form result on to the wrapped adapter. */
    override fun onConsentInfoUpdateFailure(result: FormError?) {
        (target as CallbackAdapter).handleAdsState(result)
    }

    /**
     * Clicking this preference switches off the rate-app dialog flag. Returning false marks the
     * click as unhandled, so the Preference framework still runs its default click handling
     * afterwards.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = (target as SettingsFragment).requireActivity().applicationContext
        // apply() writes in the background and does not report failure, so the flag may not be on
        // disk yet when this method returns.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean("show_rate_app_dialog", false).apply()
        return false
    }

    /**
     * Only RESULT_OK changes anything. Any other result code, including a cancelled screen, leaves
     * the fragment's lists and search text untouched.
     */
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as UnitListFragment
        if (result.resultCode == Activity.RESULT_OK) {
            // The unit ids are read from an int list stored under "ManageableUnitList" followed by
            // the fragment's category, then turned back into unit items.
            fragment.unitItems = fragment.unitMapper.getUnitsByIds(
                fragment.preferences.getIntList("ManageableUnitList${fragment.conversionCategory}")
            )
            // The visible list is reset to the full reloaded list and the search box is emptied,
            // so no filter from the old list stays applied.
            fragment.visibleUnits = fragment.unitItems
            fragment.searchInput.setText("")
            // A conversion mode of 100 means the host is cast to ConverterActivity. Every other
            // mode is cast to BatchConverterActivity, so any other host type throws
            // ClassCastException here.
            if (fragment.conversionMode == 100) {
                val activity = fragment.requireActivity() as ConverterActivity
                activity.loadUnitList()
            } else {
                val activity = fragment.requireActivity() as BatchConverterActivity
                activity.loadUnitList()
                // The upper input text is rebuilt using the activity's grouping-separator setting
                // before the background load starts, so the load sees the refreshed text.
                activity.upperText.setText(activity.buildInputText(BatchConverterActivity.groupSeparatorEnabled, true))
                // A new single-thread executor is created on each call, so the loading runs off
                // the calling thread; it is shut down once the task is queued.
                val executor = Executors.newSingleThreadExecutor()
                // The BatchLoadRunnable runs on the executor's single worker thread rather than on
                // the thread that delivered this result.
                executor.execute(
                    BatchLoadRunnable(activity, 2)
                )
                // shutdown() still lets the queued task run to the end but refuses new tasks, so
                // the worker thread ends once loading finishes.
                executor.shutdown()
            }
        }
    }

    /**
     * The preference store is taken from the handler's delegate. When "dynamic_color" has never
     * been saved, dynamic colors are applied by default.
     */
    override fun shouldApplyDynamicColors(activity: Activity, theme: Int): Boolean {
        val prefs = (target as SettingsHandler).delegate as android.content.SharedPreferences
        return prefs.getBoolean("dynamic_color", true)
    }

    /**
     * Logs a consent error, starts the ads SDK once ads may be requested and
     * refreshes the options menu when needed. Dispatches on [kind].
     */
    fun handleAdsState(result: FormError?) {
        // Every kind not listed here, including an unexpected value, falls through to the
        // WorldTimeActivity branch. Each branch logs only when result is non-null, under its own
        // screen tag.
        when (kind) {
            8 -> {
                val activity = target as AgeCalculatorActivity
                if (result != null) Log.w("AgeCalculatorActivity", "${result.errorCode}: ${result.message}")
                // Because && short-circuits, the flag is only touched once ads may be requested.
                // For example, if canRequestAds() is false the flag stays false and a later call
                // can still start the SDK. If it is true, the first getAndSet(true) returns false
                // and the SDK starts, and every later call sees true and skips.
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds() && !activity.adRequested.getAndSet(true)) {
                    MobileAds.initialize(activity, InterstitialLoader(activity, 0))
                }
                // The options menu is rebuilt so it matches the current consent state whenever
                // privacy options are required.
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            9 -> {
                val activity = target as ConverterActivity
                if (result != null) Log.w("ConverterActivity", "${result.errorCode}: ${result.message}")
                // This branch has no once-only flag, so showInterstitialIfDue runs on every call
                // made while ads may be requested.
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds()) activity.showInterstitialIfDue()
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            10 -> {
                val activity = target as BatchConverterActivity
                if (result != null) Log.w("BatchConverterActivity", "${result.errorCode}: ${result.message}")
                // As in the converter branch, initAds is called on every call where ads may be
                // requested, with no flag guarding it here.
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds()) activity.initAds()
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            11 -> {
                val activity = target as BmiCalculatorActivity
                if (result != null) Log.w("BmiCalculatorActivity", "${result.errorCode}: ${result.message}")
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds() && !activity.adRequested.getAndSet(true)) {
                    MobileAds.initialize(activity, InterstitialLoader(activity, 3))
                }
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            14 -> {
                val activity = target as DateCalculatorActivity
                if (result != null) Log.w("DateCalculatorActivity", "${result.errorCode}: ${result.message}")
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds() && !activity.adRequested.getAndSet(true)) {
                    MobileAds.initialize(activity, InterstitialLoader(activity, 4))
                }
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            15 -> {
                val activity = target as DiscountCalculatorActivity
                if (result != null) Log.w("DiscountCalculator", "${result.errorCode}: ${result.message}")
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds() && !activity.adRequested.getAndSet(true)) {
                    MobileAds.initialize(activity, InterstitialLoader(activity, 5))
                }
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            16 -> {
                val activity = target as EmiCalculatorActivity
                if (result != null) Log.w("EmiCalculatorActivity", "${result.errorCode}: ${result.message}")
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds() && !activity.adRequested.getAndSet(true)) {
                    MobileAds.initialize(activity, InterstitialLoader(activity, 6))
                }
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            17 -> {
                val activity = target as FdCalculatorActivity
                if (result != null) Log.w("FdCalculatorActivity", "${result.errorCode}: ${result.message}")
                // The guard works the same way as in the other calculator branches, only through
                // the activity's adLoadRequested flag.
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds() && !activity.adLoadRequested.getAndSet(true)) {
                    MobileAds.initialize(activity, InterstitialLoader(activity, 7))
                }
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            21 -> {
                val activity = target as SalesTaxCalculatorActivity
                if (result != null) Log.w("SalesTaxCalculator", "${result.errorCode}: ${result.message}")
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds() && !activity.adLoadRequested.getAndSet(true)) {
                    MobileAds.initialize(activity, InterstitialLoader(activity, 8))
                }
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
            else -> {
                val activity = target as WorldTimeActivity
                if (result != null) Log.w("WorldTimeActivity", "${result.errorCode}: ${result.message}")
                if ((activity.consentHandler.delegate as ConsentInformation).canRequestAds() && !activity.adLoadStarted.getAndSet(true)) {
                    MobileAds.initialize(activity, InterstitialLoader(activity, 9))
                }
                if (activity.consentHandler.isPrivacyOptionsRequired()) activity.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Toolbar and popup-menu clicks both arrive here. The return value tells the caller whether
     * the click was consumed.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (kind) {
            13 -> {
                val fragment = target as HistoryFragment
                // Only the clear-history item is consumed; any other toolbar item returns false
                // and is left for other handlers.
                return if (menuItem.itemId == R.id.clear_history) {
                    val viewModel = fragment.viewModelDelegate.value as CalculatorViewModel
                    // Clearing runs in a coroutine in the view model's scope, so it does not block
                    // the click and is cancelled if the view model is cleared.
                    viewModel.viewModelScope.launch { viewModel.clearHistory() }
                    true
                } else false
            }
            else -> {
                // 12: the bookmark row's popup menu: copy, share or delete the bookmark of that row.
                val bookmarkViewHolder = target as BookmarkViewHolder
                val bookmarkListFragment = bookmarkViewHolder.primaryFragment
                val id = menuItem.itemId
                if (id == 2131361917) {
                    // copy the bookmark to the clipboard
                    val adapterPosition = bookmarkViewHolder.adapterPosition
                    // The holder's current adapter position indexes the fragment's
                    // visibleBookmarks, so that list and the adapter's list must stay in step.
                    val bookmark = bookmarkListFragment.visibleBookmarks[adapterPosition] as Bookmark
                    try {
                        // The cast allows null. If no clipboard service is returned,
                        // setPrimaryClip is skipped but the confirmation toast below is still
                        // shown.
                        val clipboard = bookmarkListFragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clipboardText = bookmarkText(bookmarkListFragment, bookmark)
                        val clip = ClipData.newPlainText("Bookmark", clipboardText)
                        clipboard?.setPrimaryClip(clip)

                        // The toast appears only up to API 32, because Android 13 and later show
                        // their own confirmation when text is copied.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            Toast.makeText(bookmarkListFragment.requireContext(), 2131952206, Toast.LENGTH_SHORT).show()
                        }
                    } catch (exc: Exception) {
                        // Any exception raised while copying is caught here and reported with a
                        // short toast instead of crashing.
                        Toast.makeText(bookmarkListFragment.requireContext(), 2131952405, Toast.LENGTH_SHORT).show()
                    }
                } else if (id == 2131361921) {
                    // share the bookmark as plain text
                    val adapterPosition = bookmarkViewHolder.adapterPosition
                    val bookmark = bookmarkListFragment.visibleBookmarks[adapterPosition] as Bookmark
                    try {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_TEXT, bookmarkText(bookmarkListFragment, bookmark))
                        shareIntent.type = "text/plain"
                        // The chooser has no title and lets the user pick which app receives the
                        // plain-text bookmark.
                        bookmarkListFragment.startActivity(Intent.createChooser(shareIntent, null))
                    } catch (exc: Exception) {
                        Toast.makeText(bookmarkListFragment.requireContext(), 2131952405, Toast.LENGTH_SHORT).show()
                    }
                } else if (id == 2131361918) {
                    // delete the bookmark
                    val adapterPosition = bookmarkViewHolder.adapterPosition
                    val bookmark = bookmarkListFragment.visibleBookmarks[adapterPosition] as Bookmark
                    // The bookmark is removed from the set first, and then the whole set is saved
                    // as a list, so storage holds every bookmark that remains.
                    bookmarkListFragment.bookmarkSet.remove(bookmark)
                    @Suppress("UNCHECKED_CAST")
                    bookmarkListFragment.bookmarkStore.saveBookmarks(ArrayList(bookmarkListFragment.bookmarkSet as Collection<Bookmark>))

                    // The adapter's list is the fragment's visibleBookmarks: its item goes, then
                    // both a change and a removal are sent for that single position.
                    val bookmarkAdapter = bookmarkViewHolder.adapter
                    // The item is removed at the same position that was used for the lookup, so
                    // storage, the fragment's list and the adapter stay consistent.
                    bookmarkAdapter.items.removeAt(adapterPosition)
                    bookmarkAdapter.notifyItemChanged(adapterPosition)
                    bookmarkAdapter.notifyItemRemoved(adapterPosition)

                    val listFragment = bookmarkViewHolder.secondaryFragment
                    // When nothing is left, the empty view replaces the list, and the walkthrough
                    // banners are hidden only if not already gone.
                    if (listFragment.visibleBookmarks.isEmpty()) {
                        // The empty-state check reads the secondary fragment's list, which gets
                        // shorter through the removeAt above.
                        listFragment.recyclerView.visibility = View.GONE
                        listFragment.emptyView.visibility = View.VISIBLE
                        if (listFragment.walkthroughView.visibility != View.GONE) {
                            listFragment.walkthroughView.visibility = View.GONE
                        }
                        if (listFragment.proWalkthroughView.visibility != View.GONE) {
                            listFragment.proWalkthroughView.visibility = View.GONE
                        }
                    }
                }
                // True for every item, even an id matched by none of the branches.
                return true
            }
        }
    }

    /** "<from> <fromUnit> = <to> <toUnit>", without grouping separators when grouping is off. */
    private fun bookmarkText(fragment: app.ui.BookmarkListFragment, bookmark: Bookmark): String {
        // The separator comes from the fragment's number format. For example, with separator ","
        // and grouping off, "1,234.5" becomes "1234.5"; with grouping on, the value is left
        // unchanged.
        val groupingSeparator = fragment.decimalFormat.decimalFormatSymbols.groupingSeparator.toString()
        return (if (fragment.groupSeparatorEnabled) bookmark.getFromValue() else bookmark.getFromValue().replace(groupingSeparator, "")) +
            " " + bookmark.getFromUnit() + " = " +
            (if (fragment.groupSeparatorEnabled) bookmark.getToValue() else bookmark.getToValue().replace(groupingSeparator, "")) +
            " " + bookmark.getToUnit()
    }

}
