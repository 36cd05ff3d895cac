/*
 * Runs the single-value converter screen. A keypad builds a number as digit strings, and every key
 * press, unit change or swap re-runs the conversion for the current category and rewrites both
 * text views. onCreate first calls initActivity, which sets up the layout, toolbar, theme and ad
 * consent. It then wires every key to this activity, resolves the from and to units from stored
 * keys or intent extras, and for category 8 starts a rates fetch once the stored next-update time
 * has passed. Selected units, bookmarks and ad timing are persisted through preferenceStore, while
 * the category, refresh-menu state and formatting options live in static fields. Several lifecycle
 * overrides delegate their super call to a helper, so each pair must stay together.
 */
package com.ralteza.unitconverter;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import retrofit2.Call;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActionClickListener;
import app.callbacks.CallbackAdapter;

import com.google.android.ump.ConsentInformation;

import app.util2.BaseDecoder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AppCompatDelegate;

import app.callbacks.ClockItemClickListener;
import com.google.android.material.snackbar.Snackbar;

import app.ui.tasks.TaskRunnable;

import app.util.ViewUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.chip.Chip;
import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.Unit;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.ActivityConstantsHolder;
import app.ui.ActivityConstantsRunner;
import app.ui.BookmarkListFragment;
import app.ui.CurrencyRatesApi;
import app.ui.DismissClickListener;
import app.ui.InterstitialLoader;
import app.ui.LayoutReadyListener;
import app.ui.NumberFormatter;
import app.ui.NumberLocalizer;
import app.ui.RatesRefreshListener;
import app.ui.SettingsHandler;
import app.ui.UnitFilterPredicate;
import app.ui.UnitIdCollector;
import app.ui.UnitListFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Main converter screen with numeric keypad and real-time unit conversion.
 * Supports the unit categories, bookmarks, currency rate updates, and ads.
 */
public class ConverterActivity extends AppCompatActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    // global category selection
    public static int conversionCategory;
    /**
     * Built in initActivity with mode 1 and used for every preference read and write here; its
     * getDelegate() is cast to SharedPreferences for plain reads.
     */
    public SettingsHandler preferenceStore;
    /**
     * Assigned only when premium is not purchased; its getDelegate() is cast to ConsentInformation
     * to decide whether ads may be requested.
     */
    public SettingsHandler consentHandler;
    /**
     * Built in onCreate from the current category's unit map; it resolves stored or restored units
     * and turns stored id lists into units, so it must exist before loadUnitList or
     * onRestoreInstanceState run.
     */
    public SettingsHandler unitRepository;

    // banner ad views
    public FrameLayout adContainer;
    /**
     * Created only by loadBannerAd; the lifecycle methods null-check it because it stays null
     * under premium or when no banner has loaded.
     */
    public AdView bannerAdView;
    /**
     * showInterstitialIfDue only shows it when it is not null.
     */
    public InterstitialAd interstitialAd;
    public boolean adPending;

    // ad control
    public final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    /**
     * Checked by initAds; the banner is loaded there only if this is already true when initAds
     * runs.
     */
    public final AtomicBoolean adSdkReady = new AtomicBoolean(false);

    /**
     * Units offered in the picker; rebuilt by loadUnitList and read at index 0 and 1 for default
     * units, so a category needs at least two.
     */
    public ArrayList unitList = new ArrayList();
    /**
     * Read once in initActivity; when true no ads are set up, the premium menu item is hidden and
     * the ten-bookmark limit is lifted.
     */
    public boolean premiumPurchased;
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis() in showInterstitialIfDue.
     */
    public long appFirstOpenTime;
    /**
     * Epoch milliseconds of the last interstitial, rewritten each time one is shown.
     */
    public long adShownTime;
    /**
     * Rates request started in onCreate for category 8; onDestroy cancels it.
     */
    public Call pendingUpdateTask;

    /**
     * Each key is wired to this activity for clicks and touches; onClick dispatches on the view
     * id, not on these fields.
     */
    public MaterialButton backspaceButton, clearAllButton, decimalPointButton,
            digitButton0, digitButton1, digitButton2, digitButton3, digitButton4,
            digitButton5, digitButton6, digitButton7, digitButton8, digitButton9,
            signToggleButton,
            addBookmarkButton, swapButton, copyButton, calculatorButton;
    /**
     * Chips and the matching buttons above share the ids handled in onClick; both sets are
     * null-checked in onCreate because findViewById returns null for ids absent from the layout.
     */
    public Chip addBookmarkChip, swapChip, copyChip, calculatorChip;

    /** whether the rates refresh menu item is shown instead of bookmarks */
    public static boolean statusRefresh;

    /**
     * Toggled in onCreateOptionsMenu so that only one of refresh and bookmarks is visible,
     * following statusRefresh.
     */
    public MenuItem refreshMenuItem;
    public MenuItem bookmarksMenuItem;
    /**
     * Forces the first-run task in onCreateOptionsMenu; set in initActivity when is_first_run or
     * is_updated is true.
     */
    public boolean firstRun = false;

    /* current input kept as digit strings */
    public boolean sawDecimal, negative;
    /**
     * wholePart is "0" at rest and never left empty after an edit; fractionPart holds digits typed
     * after the point; together they hold at most 15 digits.
     */
    public String wholePart, fractionPart;

    /** display / conversion formatting */
    public static int decimalPlaces = 5;
    public static boolean hapticEnabled = false;
    public static boolean groupSeparatorEnabled = false;

    /**
     * Shown as a date in the refresh dialog.
     */
    public static long lastUpdateTime;
    /**
     * Compared with the current time in seconds in onCreate, so a value of 0 always triggers a
     * fetch.
     */
    public static long nextUpdateTime;

    /**
     * Factors for category 8, passed with the unit ids to convertWithFactors; while the map is
     * empty the currency result stays zero.
     */
    public HashMap<Integer, Double> currencyRates = new HashMap<>();

    public TextView upperText, resultText;
    public MaterialCardView updateCard, fromUnitCard, toUnitCard;
    public Toolbar toolbar;

    /**
     * Only its DecimalFormatSymbols are read, to get the default locale's decimal separator.
     */
    public DecimalFormat decimalFormat;
    /**
     * Shown on the point key, and mapped back to '.' when a bookmark result is parsed.
     */
    public String decimalSeparator;

    public Unit fromUnit, toUnit;
    /**
     * Cached long labels passed into Bookmark; kept in step with the units by both setters and by
     * the swap.
     */
    public String fromUnitLabel, toUnitLabel;
    public TextView fromUnitSymbol;
    public TextView toUnitSymbol;
    public TextView fromUnitName;
    public TextView toUnitName;
    /**
     * Reloaded from preferenceStore in onResume and again before each add; insertion order is kept
     * when written back.
     */
    public LinkedHashSet bookmarks = new LinkedHashSet();

    // ------------------------------------------------------------------------
    // Numeric input and string helpers
    // ------------------------------------------------------------------------

    /** Builds current input as a string, optionally with grouping and localized digits; negative gets a minus sign. */
    public final String formatInput(boolean grouped, boolean localized) {
        // Grouping touches only the whole part, before the point is added, so fraction digits are
        // never grouped. Example: wholePart "12", sawDecimal true, fractionPart "" and negative
        // give "−12.", which still parses as a BigDecimal once the ASCII minus is restored.
        String s = wholePart;
        if (grouped) {
            s = NumberLocalizer.addCommas(s.length(), s);
        }
        if (sawDecimal) {
            s = s + '.';
            s = s + fractionPart;
        }
        // Localizing runs after grouping and the point so it sees the full string; the sign is
        // added last so it is never localized.
        if (localized) {
            s = NumberLocalizer.localizeNumber(s);
        }
        if (negative) {
            // The Unicode minus is for display; updateResult swaps it for ASCII before parsing.
            s = "\u2212" + s;
        }
        return s;
    }

    /** Re-render upper + result display. Low precision uses 2 decimals. */
    public final void updateResult() {
        // The upper line always uses localized digits; only grouping follows the setting.
        if (groupSeparatorEnabled) {
            upperText.setText(formatInput(true, true));
        } else {
            upperText.setText(formatInput(false, true));
        }

        // Parsing uses the plain form without grouping or localized digits, since BigDecimal
        // accepts only ASCII digits, '.' and a sign.
        String numericInput = formatInput(false, false);
        BigDecimal input = new BigDecimal(
                numericInput.replace('\u2212', '-')); // Unicode minus to ASCII minus for parsing

        // Starts at zero, so a category outside 1 to 27, or currency without rates, shows 0.
        BigDecimal result = BigDecimal.ZERO;
        boolean useLowPrecision = false;

        switch (conversionCategory) {
            case 1 -> result = BaseDecoder.convertLength(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 2 -> result = BaseDecoder.convertArea(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 3 -> result = BaseDecoder.convertWeight(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 4 -> result = BaseDecoder.convertTemperature(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 5 -> result = BaseDecoder.convertSpeed(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 6 -> result = BaseDecoder.convertVolume(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 7 -> result = BaseDecoder.convertCookingVolume(input, fromUnit.getUnitId(), toUnit.getUnitId());
            // Currency is converted only when rates are loaded, and is always displayed at two
            // decimals whatever decimalPlaces holds.
            case 8 -> {
                if (!currencyRates.isEmpty()) {
                    result = BaseDecoder.convertWithFactors(
                            input, fromUnit.getUnitId(), toUnit.getUnitId(), currencyRates);
                }
                useLowPrecision = true;
            }
            case 9 -> result = BaseDecoder.convertAngle(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 10 -> result = BaseDecoder.convertEnergy(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 11 -> result = BaseDecoder.convertPressure(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 12 -> result = BaseDecoder.convertFrequency(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 13 -> result = BaseDecoder.convertAcceleration(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 14 -> result = BaseDecoder.convertPower(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 15 -> result = BaseDecoder.convertFuelEfficiency(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 16 -> result = BaseDecoder.convertTime(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 17 -> result = BaseDecoder.convertDataSize(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 18 -> result = BaseDecoder.convertDataRate(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 19 -> result = BaseDecoder.convertForce(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 20 -> result = BaseDecoder.convertTorque(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 21 -> result = BaseDecoder.convertDensity(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 22 -> result = BaseDecoder.convertViscosity(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 23 -> result = BaseDecoder.convertElectricCurrent(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 24 -> result = BaseDecoder.convertVolumeFlowRate(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 25 -> result = BaseDecoder.convertMagneticFlux(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 26 -> result = BaseDecoder.convertCapacitance(input, fromUnit.getUnitId(), toUnit.getUnitId());
            case 27 -> result = BaseDecoder.convertElectricCharge(input, fromUnit.getUnitId(), toUnit.getUnitId());
        }

        // Example: with decimalPlaces 5, NumberFormatter(5) is used; in category 8,
        // NumberFormatter(2) is used instead.
        NumberFormatter formatter = useLowPrecision
                ? new NumberFormatter(2) : new NumberFormatter(decimalPlaces);

        String display;
        // Without grouping, the formatter's own grouping separator is removed from its output so
        // the result line matches the ungrouped upper line.
        if (groupSeparatorEnabled) {
            display = formatter.formatDecimal(result);
        } else {
            display = formatter.formatDecimal(result)
                    .replace(String.valueOf(formatter.groupingSeparator), "");
        }
        resultText.setText(display);
    }

    /** Reloads unitList, honouring the stored manageable unit list. */
    public final void loadUnitList() {
        // Clears the current list before it is replaced; the assignments below swap in a new list
        // on either path.
        if (!unitList.isEmpty()) {
            unitList.clear();
        }

        Resources res = getResources();

        // IsUnitPopulated plus the category marks that an ordered unit list for this category has
        // been stored; until then the full resource list is used as is.
        boolean populated = ((SharedPreferences) preferenceStore.getDelegate())
                .getBoolean("IsUnitPopulated" + conversionCategory, false);
        ArrayList localUnitList = ViewUtils.getUnitsForCategory(res, conversionCategory);

        // add units missing from the stored manageable unit list
        if (populated) {
            ArrayList<Integer> manageableList = preferenceStore.getIntList("ManageableUnitList" + conversionCategory);
            // Only a stored list shorter than the resource list is topped up; it is then saved
            // back so later loads skip this step.
            if (manageableList.size() < localUnitList.size()) {
                localUnitList.stream().filter(new UnitFilterPredicate(1, manageableList)).forEach(new UnitIdCollector(1, manageableList));
                preferenceStore.putIntList("ManageableUnitList" + conversionCategory, manageableList);
            }

            // Units come back in the stored id order through unitRepository.
            unitList = unitRepository.getUnitsByIds(manageableList);
        } else {
            unitList = localUnitList;
        }
    }

    /**
     * A null unit is ignored. Otherwise the labels and result are refreshed and the unit is saved
     * under the category number plus FromU, so reopening this category restores it.
     */
    public final void setFromUnit(Unit selectedUnit) {
        if (selectedUnit != null) {
            this.fromUnit = selectedUnit;
            fromUnitLabel = fromUnit.getLongLabel();
            fromUnitName.setText(fromUnit.getLongLabel());
            fromUnitSymbol.setText(fromUnit.getShortLabel());
            updateResult();

            String fromUnitKey = String.valueOf(conversionCategory).concat("FromU");
            this.preferenceStore.putUnit(fromUnitKey, this.fromUnit);
        }
    }

    /**
     * Mirror of setFromUnit for the lower unit, saved under the category number plus ToU.
     */
    public final void setToUnit(Unit selectedUnit) {
        if (selectedUnit != null) {
            this.toUnit = selectedUnit;
            toUnitLabel = toUnit.getLongLabel();
            toUnitName.setText(toUnit.getLongLabel());
            toUnitSymbol.setText(toUnit.getShortLabel());
            updateResult();

            String toUnitKey = String.valueOf(conversionCategory).concat("ToU");
            this.preferenceStore.putUnit(toUnitKey, this.toUnit);
        }
    }

    /**
     * Maps categories 1 to 27 to their title string resource and any other value to a default
     * title; called on a fresh start and on restore.
     */
    public final void updateTitle() {
        int titleRes;
        switch (conversionCategory) {
            case 1 -> titleRes = 2131952129;
            case 2 -> titleRes = 2131952116;
            case 3 -> titleRes = 2131952130;
            case 4 -> titleRes = 2131952135;
            case 5 -> titleRes = 2131952133;
            case 6 -> titleRes = 2131952139;
            case 7 -> titleRes = 2131952119;
            case 8 -> titleRes = 2131952120;
            case 9 -> titleRes = 2131952115;
            case 10 -> titleRes = 2131952124;
            case 11 -> titleRes = 2131952132;
            case 12 -> titleRes = 2131952127;
            case 13 -> titleRes = 2131952114;
            case 14 -> titleRes = 2131952131;
            case 15 -> titleRes = 2131952128;
            case 16 -> titleRes = 2131952136;
            case 17 -> titleRes = 2131952134;
            case 18 -> titleRes = 2131952122;
            case 19 -> titleRes = 2131952126;
            case 20 -> titleRes = 2131952137;
            case 21 -> titleRes = 2131952123;
            case 22 -> titleRes = 2131952138;
            case 23 -> titleRes = 2131952121;
            case 24 -> titleRes = 2131952140;
            case 25 -> titleRes = 2131952125;
            case 26 -> titleRes = 2131952117;
            case 27 -> titleRes = 2131952118;
            default -> titleRes = 2131952014;
        }
        setTitle(getResources().getString(titleRes));
    }

    /**
     * Called first from onCreate and makes the super.onCreate call itself, so the layout and
     * preferenceStore exist before onCreate looks up views and reads settings.
     */
    public final void initActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558432);

        // Navigation bar tinting applies from API 27 on, using the theme surface color with white
        // as the fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            getWindow().setNavigationBarColor(
                    MaterialColors.getColor(this, com.google.android.material.R.attr.colorSurface, Color.WHITE));
        }

        updateCard = findViewById(R.id.updateCard);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set the navigation icon
        toolbar.setNavigationIcon(2131230884);
        toolbar.setNavigationContentDescription(2131952266);
        toolbar.setNavigationOnClickListener(new ActionClickListener(ActionClickListener.CONVERTER_BACK, this));

        Intent intent = getIntent();
        // The category comes from the launching intent and defaults to 1 when absent.
        conversionCategory = intent.getIntExtra("currentConversionCategory", 1);

        preferenceStore = new SettingsHandler(getApplicationContext(), 1);
        // Applies the stored night mode, keeping the current default when none is stored.
        AppCompatDelegate.setDefaultNightMode(((SharedPreferences) preferenceStore.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode()));

        appFirstOpenTime = preferenceStore.getLong("app_first_open_time");
        adShownTime = preferenceStore.getLong("ad_shown_at_time");

        premiumPurchased = ((SharedPreferences) preferenceStore.getDelegate())
                .getBoolean("premium_removeads_purchased", false);

        // Ad setup runs only without premium; adContainer and consentHandler are assigned only on
        // this path, and getAdSize and the ads menu item read them.
        if (!premiumPurchased) {
            // initAds is called here only when canRequestAds is already true right after the
            // consent request is made.
            MobileAds.initialize(this, new ActivityConstantsRunner(1));
            consentHandler = SettingsHandler.getInstance(getApplicationContext());
            consentHandler.requestConsent(this, new CallbackAdapter(9, this));
            if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds()) {
                initAds();
            }

            adContainer = findViewById(R.id.adsContainerView);

            // Reserves the banner height before any ad loads; at this point getAdSize usually
            // falls back to the screen width because the container is not measured yet.
            adContainer.setMinimumHeight(getAdSize().getHeightInPixels(this));

            ViewTreeObserver vto = adContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new LayoutReadyListener(this, 0));
        }

        // First-run flags are read only on a fresh start; after recreation the title is set by
        // restoreState instead.
        if (savedInstanceState == null) {
            firstRun = ((SharedPreferences) preferenceStore.getDelegate()).getBoolean("is_first_run", true);
            boolean isUpdated = ((SharedPreferences) preferenceStore.getDelegate()).getBoolean("is_updated", true);
            // An update counts as a first run, so the first-run task also appears whenever
            // is_updated is still set.
            if (isUpdated) {
                firstRun = true;
            }

            updateTitle();
        }
    }

    /**
     * Bookmarks are reloaded on every resume so changes made elsewhere show up; resumeAdView makes
     * the required super.onResume call.
     */
    @Override
    public final void onResume() {
        resumeAdView();

        ArrayList<Bookmark> bookmarkArrayList = preferenceStore.getBookmarks();
        bookmarks = new LinkedHashSet<>(bookmarkArrayList);
        updateResult();
    }

    /**
     * Holds the super.onResume call that onResume depends on, so it must keep making it.
     */
    public final void resumeAdView() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /**
     * Cancels an already started rates request, then releaseAdView destroys the banner and calls
     * super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        if (pendingUpdateTask != null && pendingUpdateTask.isExecuted()) {
            pendingUpdateTask.cancel();
        }

        releaseAdView();
    }

    public final void releaseAdView() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner is paused before super.onPause, the reverse of resume, which runs after
        // super.onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    /**
     * Saves both display strings and the raw digit state so restoring needs no recomputation;
     * saveState adds the category and makes the super call.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("UpperText", upperText.getText().toString());
        outState.putString("LowerText", resultText.getText().toString());
        outState.putString("mWhole", wholePart);
        outState.putString("mFraction", fractionPart);
        outState.putBoolean("mSawDecimal", sawDecimal);
        outState.putBoolean("mNegative", negative);

        outState.putParcelable("CurrentFromUnit", fromUnit);
        outState.putParcelable("CurrentToUnit", toUnit);

        saveState(outState);
    }

    /**
     * Adds the static category and refresh flag to the bundle, then makes the super call.
     */
    public final void saveState(Bundle outState) {
        outState.putInt("Category", conversionCategory);
        outState.putBoolean("StatusRefresh", statusRefresh);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // restoreState runs first so conversionCategory and the title are back before the texts
        // and digit state; onCreate also calls this method directly, after unitRepository has been
        // built.
        restoreState(savedInstanceState);
        upperText.setText(savedInstanceState.getString("UpperText"));
        resultText.setText(savedInstanceState.getString("LowerText"));

        wholePart = savedInstanceState.getString("mWhole");
        fractionPart = savedInstanceState.getString("mFraction");
        sawDecimal = savedInstanceState.getBoolean("mSawDecimal");
        negative = savedInstanceState.getBoolean("mNegative");

        Unit currentFromUnit = savedInstanceState.getParcelable("CurrentFromUnit");
        // Restored units pass through unitRepository.resolveUnit, just as stored units do in
        // onCreate.
        fromUnit = unitRepository.resolveUnit(currentFromUnit);

        Unit currentToUnit = savedInstanceState.getParcelable("CurrentToUnit");
        toUnit = unitRepository.resolveUnit(currentToUnit);
    }

    public final void restoreState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        conversionCategory = savedInstanceState.getInt("Category");
        updateTitle();
        statusRefresh = savedInstanceState.getBoolean("StatusRefresh");
    }

    // swallow back press if interstitial ad is due and eligible
    @Override
    public final void onBackPressed() {
        // Back is consumed only when an interstitial is shown; otherwise normal back handling
        // runs.
        if (showInterstitialIfDue()) {
            return;
        }
        super.onBackPressed();
    }

    // pick banner size based on the ad container width
    public final AdSize getAdSize() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Requires adContainer, which is set only when premium is not purchased.
        float adWidthPixels = adContainer.getWidth();

        // fallback when view width not measured yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive banner. Example: 1080 px at density 2.625 gives
        // 411 dp after truncation.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A null bookmark is ignored. Otherwise both units are set, which saves them and renders once
     * each, then the digit state is replaced from the bookmark and rendered again; the int flags
     * mean true only when equal to 1.
     */
    public final void applyBookmark(Bookmark bm) {
        if (bm != null) {
            setFromUnit(bm.getFromUnitObj());
            setToUnit(bm.getToUnitObj());
            wholePart = bm.getWhole();
            fractionPart = bm.getFraction();
            sawDecimal = bm.getSawDecimal() == 1;
            negative = bm.getNegative() == 1;
            updateResult();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // initActivity must come first because it calls super.onCreate, inflates the layout and
        // creates preferenceStore.
        initActivity(savedInstanceState);

        upperText = findViewById(R.id.textViewUpperValue);
        resultText = findViewById(R.id.textViewLowerValue);

        backspaceButton = findViewById(R.id.action_del);
        clearAllButton = findViewById(R.id.action_clr);
        addBookmarkChip = findViewById(R.id.action_add_note_up);
        swapChip = findViewById(R.id.action_swap_up);
        copyChip = findViewById(R.id.action_copy_up);
        calculatorChip = findViewById(R.id.action_calc_up);

        addBookmarkButton = findViewById(R.id.action_add_note_down);
        swapButton = findViewById(R.id.action_swap_down);
        copyButton = findViewById(R.id.action_copy_down);
        calculatorButton = findViewById(R.id.action_calc_down);

        decimalPointButton = findViewById(R.id.key_01);
        signToggleButton = findViewById(R.id.key_02);

        digitButton0 = findViewById(R.id.key_09);
        digitButton1 = findViewById(R.id.key_10);
        digitButton2 = findViewById(R.id.key_11);
        digitButton3 = findViewById(R.id.key_12);
        digitButton4 = findViewById(R.id.key_13);
        digitButton5 = findViewById(R.id.key_14);
        digitButton6 = findViewById(R.id.key_15);
        digitButton7 = findViewById(R.id.key_16);
        digitButton8 = findViewById(R.id.key_17);
        digitButton9 = findViewById(R.id.key_18);

        fromUnitName = findViewById(R.id.toSelectionLabelUp);
        toUnitName = findViewById(R.id.toSelectionLabelDown);
        fromUnitSymbol = findViewById(R.id.tv_unit_symbol_up);
        toUnitSymbol = findViewById(R.id.tv_unit_symbol_down);
        fromUnitCard = findViewById(R.id.unit_picker_card_up);
        toUnitCard = findViewById(R.id.unit_picker_card_down);

        // Chip and bottom-button variants are each null-checked because findViewById returns null
        // for ids missing from the inflated layout.
        if (addBookmarkChip != null) {
            addBookmarkChip.setOnClickListener(this);
        }

        if (swapChip != null) {
            swapChip.setOnClickListener(this);
        }

        if (copyChip != null) {
            copyChip.setOnClickListener(this);
        }

        if (calculatorChip != null) {
            calculatorChip.setOnClickListener(this);
        }

        if (addBookmarkButton != null) {
            addBookmarkButton.setOnClickListener(this);
        }

        if (swapButton != null) {
            swapButton.setOnClickListener(this);
        }

        if (copyButton != null) {
            copyButton.setOnClickListener(this);
        }

        if (calculatorButton != null) {
            calculatorButton.setOnClickListener(this);
        }

        // Backspace also gets a long-click listener that clears the whole input.
        backspaceButton.setOnClickListener(this);
        backspaceButton.setOnLongClickListener(this);
        clearAllButton.setOnClickListener(this);
        decimalPointButton.setOnClickListener(this);
        signToggleButton.setOnClickListener(this);
        digitButton0.setOnClickListener(this);
        digitButton1.setOnClickListener(this);
        digitButton2.setOnClickListener(this);
        digitButton3.setOnClickListener(this);
        digitButton4.setOnClickListener(this);
        digitButton5.setOnClickListener(this);
        digitButton6.setOnClickListener(this);
        digitButton7.setOnClickListener(this);
        digitButton8.setOnClickListener(this);
        digitButton9.setOnClickListener(this);

        fromUnitCard.setOnClickListener(this);
        toUnitCard.setOnClickListener(this);

        // Touch listeners only give haptic feedback and return false, so clicks still fire.
        digitButton0.setOnTouchListener(this);
        digitButton1.setOnTouchListener(this);
        digitButton2.setOnTouchListener(this);
        digitButton3.setOnTouchListener(this);
        digitButton4.setOnTouchListener(this);
        digitButton5.setOnTouchListener(this);
        digitButton6.setOnTouchListener(this);
        digitButton7.setOnTouchListener(this);
        digitButton8.setOnTouchListener(this);
        digitButton9.setOnTouchListener(this);
        backspaceButton.setOnTouchListener(this);
        clearAllButton.setOnTouchListener(this);
        decimalPointButton.setOnTouchListener(this);
        signToggleButton.setOnTouchListener(this);

        // Built before loadUnitList and the unit resolution below, which both need it.
        unitRepository = new SettingsHandler(7, ViewUtils.getUnitMapForCategory(getResources(), conversionCategory));

        // Input starts as 0; on recreation, onRestoreInstanceState below overwrites these values.
        wholePart = "0";
        fractionPart = "";
        sawDecimal = false;
        negative = false;

        // Only the default locale's decimal separator is taken from this format and shown on the
        // point key.
        decimalFormat = new DecimalFormat("#,###.##");
        decimalSeparator = Character.toString(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());
        decimalPointButton.setText(decimalSeparator);

        lastUpdateTime = preferenceStore.getLong("LastUpdateTime");

        // For currency, cached rates are used when present, and a fetch starts once the current
        // time in seconds reaches nextUpdateTime. With nothing stored, nextUpdateTime keeps its
        // static value, which is 0 in a fresh process, so a fetch always starts then.
        if (conversionCategory == 8) {
            HashMap<Integer, Double> storedRates = preferenceStore.getCurrencyRatesMap();
            if (storedRates != null && !storedRates.isEmpty()) {
                currencyRates = storedRates;
            }

            long nextUpdateTimeStored = preferenceStore.getLong("NextUpdateTime");
            if (nextUpdateTimeStored != 0) {
                nextUpdateTime = nextUpdateTimeStored;
            }

            long currentTime = System.currentTimeMillis() / 1000;
            if (currentTime >= nextUpdateTime) {
                updateCard.setVisibility(View.VISIBLE);
                CurrencyRatesApi api = (CurrencyRatesApi) SettingsHandler.getSharedInstance().getDelegate();
                pendingUpdateTask = api.fetchLatestRates();
                // The response goes to a SettingsHandler constructed with mode 4 and this
                // activity.
                pendingUpdateTask.enqueue(new SettingsHandler(4, this));
            }
        }

        // Sign toggling is enabled only for categories 4 and 14, where onClick further limits it
        // by unit; currency also hides the bookmark chip and switches the menu to refresh.
        if (conversionCategory == 8) {
            signToggleButton.setEnabled(false);
            statusRefresh = true;
            if (addBookmarkChip != null) {
                addBookmarkChip.setVisibility(View.GONE);
            }
        } else if (conversionCategory == 4 || conversionCategory == 14) {
            signToggleButton.setEnabled(true);
            statusRefresh = false;
            if (addBookmarkChip != null) {
                addBookmarkChip.setEnabled(true);
            }
        } else {
            signToggleButton.setEnabled(false);
            statusRefresh = false;
            if (addBookmarkChip != null) {
                addBookmarkChip.setEnabled(true);
            }
        }

        Unit storedFromUnit, storedToUnit;

        // Must run before the defaults below, which take units 0 and 1 of unitList.
        loadUnitList();

        // Records the single-converter mode value, the same 100 passed to the fragments.
        preferenceStore.putInt(100, "conversion_mode");

        String fromUnitKey;
        String toUnitKey;

        // On a fresh start the units saved for this category are resolved; otherwise the first two
        // list units become the defaults and are saved.
        if (savedInstanceState == null) {
            fromUnitKey = String.valueOf(conversionCategory).concat("FromU");
            toUnitKey = String.valueOf(conversionCategory).concat("ToU");

            storedFromUnit = preferenceStore.getUnit(fromUnitKey);
            storedToUnit = preferenceStore.getUnit(toUnitKey);

            if (storedFromUnit != null) {
                this.fromUnit = this.unitRepository.resolveUnit(storedFromUnit);
            } else {
                this.fromUnit = (Unit) this.unitList.get(0);
                this.preferenceStore.putUnit(fromUnitKey, this.fromUnit);
            }

            if (storedToUnit != null) {
                this.toUnit = this.unitRepository.resolveUnit(storedToUnit);
            } else {
                this.toUnit = (Unit) this.unitList.get(1);
                this.preferenceStore.putUnit(toUnitKey, this.toUnit);
            }

            // A searched unit from the intent replaces only the from unit; a bookmark extra is
            // applied after it and so wins for both units.
            if (getIntent().getParcelableExtra("searchedUnit") != null) {
                Unit unit = getIntent().getParcelableExtra("searchedUnit");
                setFromUnit(unit);
            }

            if (getIntent().getParcelableExtra("Bookmark") != null) {
                Bookmark bookmark = getIntent().getParcelableExtra("Bookmark");
                applyBookmark(bookmark);
            }
        } else {
            onRestoreInstanceState(savedInstanceState);
        }

        // Labels are set again here because the restore path does not touch these views.
        fromUnitName.setText(fromUnit.getLongLabel());
        toUnitName.setText(toUnit.getLongLabel());
        fromUnitLabel = fromUnit.getLongLabel();
        toUnitLabel = toUnit.getLongLabel();
        fromUnitSymbol.setText(fromUnit.getShortLabel());
        toUnitSymbol.setText(toUnit.getShortLabel());

        // Formatting settings are read last; decimal_places is stored as a string and must parse
        // as an int.
        decimalPlaces = Integer.parseInt(((SharedPreferences) preferenceStore.getDelegate()).getString("decimal_places", "5"));
        hapticEnabled = ((SharedPreferences) preferenceStore.getDelegate()).getBoolean("haptic", true);
        groupSeparatorEnabled = ((SharedPreferences) preferenceStore.getDelegate()).getBoolean("group_separator", true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(2131689473, menu);

        // The batch converter is always offered here, and bookmark editing never is.
        menu.findItem(R.id.action_batch_converter).setVisible(true);
        menu.findItem(R.id.action_edit_bookmark).setVisible(false);

        if (this.premiumPurchased) {
            menu.findItem(R.id.action_premium).setVisible(false);
        } else {
            // consentHandler is set only when premium is not purchased, which is the case in this
            // branch.
            menu.findItem(R.id.action_ads_settings).setVisible(this.consentHandler.isPrivacyOptionsRequired());
        }

        this.refreshMenuItem = menu.findItem(R.id.action_refresh);
        this.bookmarksMenuItem = menu.findItem(R.id.action_bookmarks);

        // statusRefresh, set in onCreate or restored, decides whether the rates refresh item or
        // the bookmarks item shows.
        if (this.statusRefresh) {
            this.refreshMenuItem.setVisible(true);
            this.bookmarksMenuItem.setVisible(false);
        } else {
            this.refreshMenuItem.setVisible(false);
            this.bookmarksMenuItem.setVisible(true);
        }

        // The first-run task is posted to the main looper rather than run inline, and both flags
        // are cleared so it does not repeat. It is skipped for currency, where the flags stay set.
        if (this.firstRun && conversionCategory != 8) {
            new Handler().post(new TaskRunnable(18, this));

            this.firstRun = false;
            this.preferenceStore.putBoolean("is_first_run", false);
            this.preferenceStore.putBoolean("is_updated", false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Opening the batch converter passes the current category and finishes this screen; this
        // branch then falls through to the super call.
        if (itemId == R.id.action_batch_converter) {
            Intent intent = new Intent(this, BatchConverterActivity.class);
            intent.putExtra("currentConversionCategory", conversionCategory);
            startActivity(intent);
            finish();
        } else if (itemId == R.id.action_bookmarks) {
            BookmarkListFragment fragment = new BookmarkListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("currentCategory", conversionCategory);
            bundle.putInt("ConversionMode", 100);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "BookmarksFragment");
            return true;
        } else if (itemId == R.id.action_premium) {
            startActivity(new Intent(this, UpgradeActivity.class));
            return true;
        } else if (itemId == R.id.action_ads_settings) {
            SettingsHandler.showPrivacyOptionsForm(this, new ActivityConstantsHolder(1));
            return true;
        } else if (itemId == R.id.action_refresh) {
            // The dialog shows lastUpdateTime as a date; its positive button hands control to
            // RatesRefreshListener.
            DateFormat df = DateFormat.getDateInstance();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(lastUpdateTime);
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            dialogBuilder.setTitle(2131953011);
            dialogBuilder.setMessage(String.format(getResources().getString(2131953010), df.format(cal.getTime())));
            dialogBuilder.setPositiveButton(2131953237, new RatesRefreshListener(this, 0));
            dialogBuilder.setNegativeButton(2131952867, new DismissClickListener(0));
            dialogBuilder.create().show();
            return true;
        } else if (itemId == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // keypad and action buttons: compose wholePart/fractionPart, then updateResult()
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Deletes from the right: the last fraction digit, then the point, then whole digits; a
        // lone "0" is left unchanged. Example: "12.3" becomes "12.", then "12", then "1", then
        // empty, which resets below.
        if (id == R.id.action_del) {
            if (!this.fractionPart.isEmpty()) {
                this.fractionPart = this.fractionPart.substring(0, this.fractionPart.length() - 1);
            } else if (this.sawDecimal) {
                this.sawDecimal = false;
            } else if (!this.wholePart.equals("0")) {
                this.wholePart = this.wholePart.substring(0, this.wholePart.length() - 1);
            }

            // Emptying the whole part resets the input to a clean 0 and also drops the sign.
            if (!this.sawDecimal && this.wholePart.isEmpty()) {
                this.wholePart = "0";
                this.fractionPart = "";
                this.sawDecimal = false;
                this.negative = false;
            }

            updateResult();
        } else if (id == R.id.action_clr) {
            this.wholePart = "0";
            this.fractionPart = "";
            this.sawDecimal = false;
            this.negative = false;

            updateResult();
        } else if (id == R.id.action_add_note_up || id == R.id.action_add_note_down) {
            // Bookmarks are refused for currency, with a toast instead.
            if (conversionCategory != 8) {
                Bookmark bookmark = null;
                // With grouping on, the on-screen strings are already grouped and are stored as
                // they are; otherwise grouped versions are rebuilt for the bookmark.
                if (groupSeparatorEnabled) {
                    bookmark = new Bookmark(conversionCategory, upperText.getText().toString(),
                            resultText.getText().toString(),
                            fromUnitLabel, toUnitLabel, fromUnit, toUnit,
                            wholePart, fractionPart,
                            sawDecimal ? 1 : 0,
                            negative ? 1 : 0);

                } else {
                    String fromValue = formatInput(true, true);
                    String result = resultText.getText().toString();
                    BigDecimal parsedResult;
                    // A result containing the infinity sign cannot be parsed, so null is passed to
                    // formatDecimal.
                    if (result.contains("\u221e")) {
                        parsedResult = null;
                    } else {
                        // Undoes display formatting for parsing. Example: "−3,5" with ',' as the
                        // separator becomes "-3.5".
                        parsedResult = new BigDecimal(result.replace('\u2212', '-').replace(decimalSeparator, "."));
                    }
                    String toValue = new NumberFormatter(decimalPlaces).formatDecimal(parsedResult);
                    bookmark = new Bookmark(conversionCategory, fromValue, toValue,
                            fromUnitLabel, toUnitLabel, fromUnit, toUnit,
                            wholePart, fractionPart, sawDecimal ? 1 : 0, negative ? 1 : 0);
                }
                // The list may have deleted some since onResume, so the set is read from the store.
                this.bookmarks = new LinkedHashSet<>(this.preferenceStore.getBookmarks());
                // Without premium, adding is blocked once ten or more bookmarks are stored, and
                // the upgrade screen opens instead.
                if (!this.premiumPurchased && !this.bookmarks.isEmpty() && this.bookmarks.size() >= 10) {
                    startActivity(new Intent(this, UpgradeActivity.class));
                } else {
                    // The bookmark is saved and announced only when the set reports it as new; the
                    // Snackbar action receives the bookmark for undo.
                    if (this.bookmarks.add(bookmark)) {
                        ArrayList<Bookmark> newBookmarks = new ArrayList<>(this.bookmarks);
                        this.preferenceStore.saveBookmarks(newBookmarks);
                        Snackbar snackbar = Snackbar.make(upperText, 2131952066, Snackbar.LENGTH_LONG);
                        snackbar.setAction(R.string.bookmark_undo, new ClockItemClickListener(this, 4, bookmark));
                        snackbar.show();
                    }
                }
            } else {
                Toast.makeText(this, 2131952062, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_swap_up || id == R.id.action_swap_down) {
            // Swapping saves both units under their category keys before the labels and result are
            // refreshed.
            Unit swappedUnit = fromUnit;
            fromUnit = toUnit;
            toUnit = swappedUnit;

            String fromUnitKey = String.valueOf(conversionCategory).concat("FromU");
            String toUnitKey = String.valueOf(conversionCategory).concat("ToU");
            this.preferenceStore.putUnit(fromUnitKey, fromUnit);
            this.preferenceStore.putUnit(toUnitKey, toUnit);

            this.fromUnitName.setText(fromUnit.getLongLabel());
            this.toUnitName.setText(toUnit.getLongLabel());
            this.fromUnitSymbol.setText(fromUnit.getShortLabel());
            this.toUnitSymbol.setText(toUnit.getShortLabel());
            this.fromUnitLabel = fromUnit.getLongLabel();
            this.toUnitLabel = toUnit.getLongLabel();
            updateResult();
        } else if (id == R.id.action_copy_up || id == R.id.action_copy_down) {
            // copy "input fromUnit = result toUnit" to clipboard
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Example: upper "5" and result "10" give "5 A = 10 B", where A and B are the long
            // labels.
            ClipData clip = ClipData.newPlainText("Conversion", upperText.getText().toString() + " " + fromUnit.getLongLabel() + " = " + resultText.getText().toString() + " " + toUnit.getLongLabel());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            //Only show a toast for Android 12 and lower.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                Toast.makeText(this, 2131952205, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_calc_up || id == R.id.action_calc_down) {
            Intent intent = new Intent(this, CalculatorActivity.class);
            startActivity(intent);
        } else if (id == R.id.unit_picker_card_up || id == R.id.unit_picker_card_down) {
            // ChangeUnitType is 100 when the upper card was tapped and 200 otherwise; the picker
            // receives the whole unitList.
            UnitListFragment fragment = new UnitListFragment();
            Bundle bundle = new Bundle();
            if (v == fromUnitCard) {
                bundle.putInt("ChangeUnitType", 100);
            } else {
                bundle.putInt("ChangeUnitType", 200);
            }
            bundle.putInt("ConversionMode", 100);
            bundle.putInt("ConversionCategory", conversionCategory);
            bundle.putParcelableArrayList("UnitList", unitList);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "UnitsFullScreenFragment");
        } else if (id == R.id.key_02) {
            // The sign changes only in category 14 with unit 1407, or in category 4 with unit 501
            // or 502; other units leave it alone, but the display is still refreshed.
            if (conversionCategory == 14 && fromUnit.getUnitId() == 1407) {
                negative = !negative;
            } else if (conversionCategory == 4 && (fromUnit.getUnitId() == 501 || fromUnit.getUnitId() == 502)) {
                negative = !negative;
            }

            updateResult();
        } else if (id != R.id.key_01) {
            // digit input: at most 15 digits in total
            int digit = NumberLocalizer.digitForKey(v.getId());
            int length = this.wholePart.length();
            // The check happens before appending, so a 14-digit input takes one more digit and a
            // 15-digit input takes none. The leading "0" counts once the point is typed, so "0."
            // allows 14 fraction digits.
            if (this.fractionPart.length() + length < 15) {
                if (this.sawDecimal) {
                    this.fractionPart = this.fractionPart + digit;
                } else {
                    // A lone 0 is replaced rather than extended, so typing 7 gives "7", not "07".
                    if (this.wholePart.equals("0")) {
                        this.wholePart = "";
                        this.wholePart = this.wholePart + digit;
                    } else {
                        this.wholePart = this.wholePart + digit;
                    }
                }
            }

            updateResult();
        } else {
            // For the point key, a second press changes nothing, but the display still refreshes.
            if (!this.sawDecimal) {
                this.sawDecimal = true;
            }

            updateResult();
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        int id = v.getId();

        // A long press on backspace clears all input; returning true consumes the event so the
        // plain click does not also delete.
        if (id == R.id.action_del) {
            this.wholePart = "0";
            this.fractionPart = "";
            this.sawDecimal = false;
            this.negative = false;

            updateResult();
        }

        return true;
    }

    // haptic feedback on key press
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Feedback fires only on ACTION_DOWN, once per press.
        if (hapticEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }

        return false;
    }

    public final void initAds() {
        // getAndSet makes every later call return at once, even if the first call did not load a
        // banner.
        if (adInitStarted.getAndSet(true)) return;
        MobileAds.initialize(this, new InterstitialLoader(this, 1));
        // The banner loads here only if adSdkReady is already set; the SDK initialization itself
        // is handed an InterstitialLoader.
        if (adSdkReady.get()) {
            loadBannerAd();
        }
    }

    public final void loadBannerAd() {
        // Each call creates a new AdView and replaces whatever the container holds, sized by
        // getAdSize at that moment.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerAdView.setAdSize(getAdSize());

        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        bannerAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only without premium, more than five minutes after first open and
     * more than one minute after the last one, then records now as the shown time. Example: first
     * open at 0, last shown at 200000 and now at 400000 give 400000 > 300000 and 200000 > 60000,
     * so the ad shows.
     */
    public final boolean showInterstitialIfDue() {
        long now = System.currentTimeMillis();
        if (interstitialAd != null && now - appFirstOpenTime > 5 * 60 * 1000
                && now - adShownTime > 1 * 60 * 1000 && !premiumPurchased) {
            interstitialAd.show(this);
            preferenceStore.putLong("ad_shown_at_time", now);
            return true;
        }
        return false;
    }
}
