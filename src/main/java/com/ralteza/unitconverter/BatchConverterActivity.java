/*
 * Drives a screen where the user types one number on an on-screen keypad and sees it converted
 * into every unit of the selected category at once. Keypad clicks edit the wholePart,
 * fractionPart, sawDecimal and negative fields. Each edit calls updateResult, which redraws the
 * input text from buildInputText and runs a BatchLoadRunnable on a fresh single-thread executor;
 * convertAll maps the amount over unitList into formatted strings, index for index. onCreate must
 * run initActivity first, build unitMapper before loadUnitList, and set the number fields before
 * the From unit is chosen. Category, precision, grouping and haptic settings live in static fields
 * that the static formatValue reads, and ad, consent and currency-rate state is loaded alongside.
 */
package com.ralteza.unitconverter;

import app.callbacks.ActionClickListener;
import app.callbacks.CallbackAdapter;

import app.util.ViewUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.ump.ConsentInformation;
import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.CurrencyRates;
import com.ralteza.unitconverter.model.Unit;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import retrofit2.Call;

import app.ui.ActivityConstantsHolder;
import app.ui.ActivityConstantsRunner;
import app.ui.BatchLoadRunnable;
import app.ui.BooleanConversionFunction;
import app.ui.BookmarkListFragment;
import app.ui.CalculatorLinkFragment;
import app.ui.ConversionResultFragment;
import app.ui.CurrencyRatesApi;
import app.ui.DismissClickListener;
import app.ui.InterstitialLoader;
import app.ui.LayoutReadyListener;
import app.ui.NumberFormatter;
import app.ui.NumberLocalizer;
import app.ui.RatesRefreshListener;
import app.ui.SettingsHandler;
import app.ui.UnitConversionFunction;
import app.ui.UnitFilterPredicate;
import app.ui.UnitIdCollector;
import app.ui.UnitListAdapter;
import app.ui.UnitListFragment;

/**
 * Registers itself in onCreate as the click, long-click and touch listener for the keypad, so
 * onClick, onLongClick and onTouch dispatch on the view id. Several lifecycle overrides delegate
 * to helpers (initActivity, restoreState, saveState, resumeAdView, releaseAdView) that call the
 * matching super method themselves. Each helper must therefore be reached only from the one
 * override that uses it, or the framework method runs twice.
 */
public class BatchConverterActivity extends AppCompatActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    public Toolbar toolbar;
    public TextView upperText, fromUnitSymbol, fromUnitName;
    public MaterialButton backspaceButton, clearAllButton, decimalPointButton, signToggleButton;
    public MaterialButton digitButton0, digitButton1, digitButton2, digitButton3, digitButton4,
            digitButton5, digitButton6, digitButton7, digitButton8, digitButton9;
    public View resultPanel, unitsFullScreenButton;
    public MaterialButton moreOptionsButton;
    public MaterialCardView updateCard;
    public UnitListAdapter unitAdapter;
    public RecyclerView unitRecyclerView;
    public Unit fromUnit;
    public SettingsHandler settings;
    /**
     * Number of decimal places formatValue uses; it is 5 until onCreate reads the decimal_places
     * preference. It is static, so it is shared by every instance and by the static formatValue.
     */
    public static int decimalPlaces = 5;
    /**
     * statusRefresh is true only for category 8 and makes onCreateOptionsMenu show the refresh
     * item instead of bookmarks. hapticEnabled gates onTouch, and groupSeparatorEnabled is read by
     * formatValue and updateResult. All three are static and are reloaded in onCreate.
     */
    public static boolean statusRefresh, hapticEnabled, groupSeparatorEnabled;
    /**
     * Selected category. Values 1 to 27 have their own branch in convertAll and updateTitle; any
     * other value gives an empty result list and the fallback title. It is saved under Category
     * for restoreState.
     */
    public static int conversionCategory;
    public MenuItem refreshMenuItem, bookmarksMenuItem;
    public SettingsHandler unitMapper;
    /**
     * The typed number is kept as text. negative holds the sign, sawDecimal is set once the point
     * key was pressed, and wholePart and fractionPart hold plain digits with no separators.
     * firstRun is decided in initActivity and consumed in onCreateOptionsMenu.
     */
    public boolean negative, sawDecimal, firstRun = false;
    /**
     * wholePart is "0" when nothing is typed and is never left empty by a keypad edit.
     * decimalSeparator holds the default locale's separator and only labels the point key.
     */
    public String wholePart, fractionPart, decimalSeparator;
    public String fromUnitLabel;
    public ViewGroup containerView;
    // Rate API state
    public Call<CurrencyRates> rateRequest;
    /**
     * lastUpdateTime is formatted as milliseconds in the refresh dialog, while nextUpdateTime is
     * compared against the clock in seconds in onCreate. nextUpdateTime starts at 0, so with
     * nothing stored the rates are fetched.
     */
    public static long lastUpdateTime, nextUpdateTime;

    // Ad state
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public FrameLayout adContainer;
    /**
     * Set by the first initAds call; getAndSet makes every later call return at once.
     */
    public final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    /**
     * Checked by initAds to decide whether the banner can be loaded straight away.
     */
    public final AtomicBoolean adSdkReady = new AtomicBoolean(false);
    public boolean adPending;
    public boolean removeAdsPurchased;
    public SettingsHandler consentHandler;
    public boolean premiumPurchased;
    /**
     * Both are wall-clock milliseconds read from settings in initActivity and compared with the
     * current time in showInterstitialIfDue.
     */
    public long adShownTime;
    public long appFirstOpenTime;

    /**
     * Units of the current category in display order. loadUnitList replaces this reference rather
     * than only refilling the list.
     */
    public ArrayList<Unit> unitList = new ArrayList<>();
    /**
     * Cached currency rates, used for category 8. onCreate replaces it with the stored map when
     * that map is non-empty.
     */
    public HashMap currencyRates = new HashMap<>();
    /**
     * Rebuilt in onResume from settings; the set drops equal duplicates and keeps load order.
     */
    public LinkedHashSet<Bookmark> bookmarks = new LinkedHashSet<>();

    // Units and values currently shown in the result list
    public ArrayList<Unit> unitsSnapshot = new ArrayList<>();
    /**
     * Both snapshots are pointed at unitList and convertedValues at the end of onCreate, and
     * showMoreOptions reads the same index from each.
     */
    public List<String> valuesSnapshot = new ArrayList<>();

    // List of conversion results shared with the adapter
    public final ArrayList<String> convertedValues = new ArrayList<>();

    /**
     * Compute the results for each unit based on the current number and selected unit
     *
     * @return list of formatted converted values
     */
    public final List<String> convertAll(String inputText) {
        // The text must be in the plain form buildInputText gives without grouping. BigDecimal
        // accepts '-' but not U+2212 or group separators, so "−12.5" becomes "-12.5", a trailing
        // point as in "12." is accepted, and "1,234" would throw NumberFormatException.
        BigDecimal amount = new BigDecimal(inputText.replace('\u2212', '-')); // Convert unicode minus to standard minus

        // Every branch streams unitList in order through the same two mapping stages, so result
        // entry i belongs to unitList.get(i) and the list has the same size. Branches differ only
        // in the int given to each stage; for example, category 3 passes 2 and then 23.
        List<String> values;
        // Each category passes the UnitConversionFunction kind of the converter ConverterActivity
        // uses for it (category 2 Area is kind 14, category 7 Luminance kind 22); only the
        // formatting kind 1 (currency) changes the format.
        switch (conversionCategory) {
            case 1:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 0))
                        .map(new BooleanConversionFunction(this, 4))
                        .collect(Collectors.toList());
                break;

            case 2:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 14))
                        .map(new BooleanConversionFunction(this, 15))
                        .collect(Collectors.toList());
                break;
            case 3:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 2))
                        .map(new BooleanConversionFunction(this, 23))
                        .collect(Collectors.toList());
                break;
            case 4:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 23))
                        .map(new BooleanConversionFunction(this, 25))
                        .collect(Collectors.toList());
                break;
            case 5:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 24))
                        .map(new BooleanConversionFunction(this, 24))
                        .collect(Collectors.toList());
                break;
            case 6:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 4))
                        .map(new BooleanConversionFunction(this, 26))
                        .collect(Collectors.toList());
                break;
            case 7:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 22))
                        .map(new BooleanConversionFunction(this, 0))
                        .collect(Collectors.toList());
                break;
            case 8:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 1))
                        .map(new BooleanConversionFunction(this, 1))
                        .collect(Collectors.toList());
                break;
            case 9:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 20))
                        .map(new BooleanConversionFunction(this, 3))
                        .collect(Collectors.toList());
                break;
            case 10:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 19))
                        .map(new BooleanConversionFunction(this, 5))
                        .collect(Collectors.toList());
                break;
            case 11:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 16))
                        .map(new BooleanConversionFunction(this, 8))
                        .collect(Collectors.toList());
                break;
            case 12:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 18))
                        .map(new BooleanConversionFunction(this, 6))
                        .collect(Collectors.toList());
                break;
            case 13:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 21))
                        .map(new BooleanConversionFunction(this, 2))
                        .collect(Collectors.toList());
                break;
            case 14:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 17))
                        .map(new BooleanConversionFunction(this, 7))
                        .collect(Collectors.toList());
                break;
            case 15:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 15))
                        .map(new BooleanConversionFunction(this, 9))
                        .collect(Collectors.toList());
                break;
            case 16:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 13))
                        .map(new BooleanConversionFunction(this, 10))
                        .collect(Collectors.toList());
                break;
            case 17:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 12))
                        .map(new BooleanConversionFunction(this, 11))
                        .collect(Collectors.toList());
                break;
            case 18:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 11))
                        .map(new BooleanConversionFunction(this, 12))
                        .collect(Collectors.toList());
                break;
            case 19:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 10))
                        .map(new BooleanConversionFunction(this, 13))
                        .collect(Collectors.toList());
                break;
            case 20:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 8))
                        .map(new BooleanConversionFunction(this, 16))
                        .collect(Collectors.toList());
                break;
            case 21:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 9))
                        .map(new BooleanConversionFunction(this, 14))
                        .collect(Collectors.toList());
                break;
            case 22:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 7))
                        .map(new BooleanConversionFunction(this, 17))
                        .collect(Collectors.toList());
                break;
            case 23:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 6))
                        .map(new BooleanConversionFunction(this, 18))
                        .collect(Collectors.toList());
                break;
            case 24:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 5))
                        .map(new BooleanConversionFunction(this, 19))
                        .collect(Collectors.toList());
                break;
            case 25:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 3))
                        .map(new BooleanConversionFunction(this, 20))
                        .collect(Collectors.toList());
                break;
            case 26:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 26))
                        .map(new BooleanConversionFunction(this, 21))
                        .collect(Collectors.toList());
                break;
            case 27:
                values = unitList.stream()
                        .map(new UnitConversionFunction(this, amount, 25))
                        .map(new BooleanConversionFunction(this, 22))
                        .collect(Collectors.toList());
                break;
            // An empty list comes back for a category outside 1 to 27 even when unitList has
            // entries, so callers that index by unit position must check the size.
            default:
                // return an empty list if the category is invalid
                values = new ArrayList<>();
                break;
        }
        return values;
    }

    /**
     * Formats a converted value with either the static decimalPlaces or 2 places, then strips
     * grouping when groupSeparatorEnabled is off. Only formatter.groupingSeparator is replaced, so
     * a formatted "1,234.5" becomes "1234.5" and the decimal separator is left alone.
     */
    public static String formatValue(BigDecimal value, Boolean twoDecimalPlaces) {
        // With twoDecimalPlaces the result always uses 2 decimal places, whatever the user chose.
        // twoDecimalPlaces must not be null, because unboxing a null Boolean throws.
        int decimalPlacesOverride = twoDecimalPlaces ? 2 : decimalPlaces;
        NumberFormatter formatter = new NumberFormatter(decimalPlacesOverride);
        if (groupSeparatorEnabled) {
            // Use grouping separator
            return formatter.formatDecimal(value);
        } else {
            // Remove grouping separator if disabled
            return formatter.formatDecimal(value).replace(String.valueOf(formatter.groupingSeparator), "");
        }
    }
    // Compute the optimal banner size for the current device
    public final AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float adWidth = adContainer.getWidth();
        // Before the first layout the container reports a width of 0, so the full screen width in
        // pixels is used instead.
        if (adWidth == 0) adWidth = metrics.widthPixels;
        // Dividing by density converts pixels to dp: 1080 px at density 2.75 gives 392.7, and the
        // int cast truncates it to 392.
        adWidth /= density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)adWidth);
    }

    // Build the number string shown in the upper text view
    public final String buildInputText(boolean groupSeparator, boolean localize) {
        String numberString;
        if (groupSeparator) {
            // Grouping is applied to wholePart only, so the fraction digits are never grouped.
            numberString = NumberLocalizer.addCommas(wholePart.length(), wholePart);
        } else {
            numberString = wholePart;
        }
        if (sawDecimal) {
            numberString = numberString + ".";
            numberString = numberString + fractionPart;
        }
        if (localize) {
            numberString = NumberLocalizer.localizeNumber(numberString);
        }
        if (negative) {
            numberString = "\u2212" + numberString;
        }
        return numberString;
    }

    /**
     * Fills unitList for the current category and keeps a per-category id list in settings under
     * ManageableUnitList followed by the category number, such as ManageableUnitList3. unitMapper
     * must already exist, because the stored branch resolves ids through it; onCreate builds it
     * before calling this.
     */
    public final void loadUnitList() {
        // If unitList already contains data, clear it to avoid duplicates
        if (!unitList.isEmpty()) {
            unitList.clear();
        }

        // conversionCategory is set in initActivity() before this method is called
        Resources res = getResources();
        // The flag key is per category, such as IsUnitPopulated3. Once the flag is set, the stored
        // id order is used instead of the resource order.
        boolean isUnitPopulated = ((SharedPreferences) settings.getDelegate()).getBoolean("IsUnitPopulated" + conversionCategory, false);
        ArrayList<Unit> allUnits = ViewUtils.getUnitsForCategory(res, conversionCategory);

        if (isUnitPopulated) {
            // Load from SharedPreferences, adding units that are missing from the stored list
            ArrayList<Integer> manageableUnitList = settings.getIntList("ManageableUnitList" + conversionCategory);
            // Only a stored list shorter than the resource list is extended and written back. A
            // stored list of equal or greater length is used as it is.
            if (manageableUnitList.size() < allUnits.size()) {
                allUnits.stream()
                        .filter(new UnitFilterPredicate(0, manageableUnitList))
                        .forEach(new UnitIdCollector(0, manageableUnitList));
                settings.putIntList("ManageableUnitList" + conversionCategory, manageableUnitList);
            }
            // The result is built from the mapped ids, so its order is the stored id order.
            unitList = unitMapper.getUnitsByIds(manageableUnitList);
        } else {
            // Populate from resources
            unitList = allUnits;
            // The ids are saved in resource order and the flag is set, so the next call takes the
            // stored branch.
            List<Integer> manageableUnitList = unitList.stream()
                    .map(Unit::getUnitId)
                    .collect(Collectors.toList());
            settings.putIntList("ManageableUnitList" + conversionCategory, manageableUnitList);
            settings.putBoolean("IsUnitPopulated" + conversionCategory, true);
        }
    }

    /** Initialize the ad SDK once, then load the banner if the SDK is already ready. */
    public final void initAds() {
        // Called from initActivity when consent already allows ads, and possibly again later; the
        // atomic flag lets only the first caller initialize.
        if (adInitStarted.getAndSet(true)) return;
        MobileAds.initialize(this, new InterstitialLoader(this, 2));
        // If the SDK is not ready yet, this call only starts initialization and loads no banner.
        if (adSdkReady.get()) loadBannerAd();
    }

    /** Create the banner view, put it into the container and load an ad. */
    public final void loadBannerAd() {
        // Each call builds a new AdView. computeAdSize reads adContainer's width, so the container
        // must already be assigned.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerAdView.setAdSize(computeAdSize());
        // The container is emptied first so that only one banner is ever attached.
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }



    /**
     * Loads a saved conversion: the From unit and the typed number. setFromUnit already recomputes
     * with the old number, so the updateResult after the fields are set is what shows the
     * bookmark's value. The sign and decimal flags are stored as ints, with 1 meaning true. A null
     * bookmark changes nothing, and a null From unit in it keeps the current unit but still
     * applies the number.
     */
    public final void applyBookmark(Bookmark appliedBookmark) {
        if (appliedBookmark != null) {
            setFromUnit(appliedBookmark.getFromUnitObj());
            wholePart = appliedBookmark.getWhole();
            fractionPart = appliedBookmark.getFraction();
            sawDecimal = appliedBookmark.getSawDecimal() == 1;
            negative = appliedBookmark.getNegative() == 1;
            updateResult();
        }
    }

    /**
     * First step of onCreate. It calls super.onCreate and sets the layout, which must happen
     * before any findViewById, then reads the category, settings, theme, ad state and first-run
     * state.
     */
    public final void initActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558429);

        // Tint the navigation bar with a theme color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Window window = getWindow();
            // Falls back to white when the theme defines no colorSurface.
            int bottomSheetBgColor = MaterialColors.getColor(this,
                    com.google.android.material.R.attr.colorSurface, Color.WHITE);
            window.setNavigationBarColor(bottomSheetBgColor);
        }

        updateCard = findViewById(R.id.updateCard);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set hamburger menu icon
        toolbar.setNavigationIcon(2131230884);
        toolbar.setNavigationContentDescription(2131952266);

        // Handle the navigation icon click
        toolbar.setNavigationOnClickListener(new ActionClickListener(ActionClickListener.BATCH_BACK, this));
        Intent intent = getIntent();

        // Category passed in by the caller
        conversionCategory = intent.getIntExtra("currentConversionCategory", 1);

        settings = new SettingsHandler(getApplicationContext(), 1);

        // Respect the user's saved dark/light preference on every launch.
        AppCompatDelegate.setDefaultNightMode(
            ((SharedPreferences) settings.getDelegate()).getInt("default_night_mode", AppCompatDelegate.getDefaultNightMode()));

        // Read the first launch time and the time the last interstitial was shown.
        appFirstOpenTime = settings.getLong("app_first_open_time");
        adShownTime      = settings.getLong("ad_shown_at_time");

        // Check if user has removed ads through In-App purchase
        premiumPurchased = ((SharedPreferences) settings.getDelegate()).getBoolean("premium_removeads_purchased", false);
        // Skip ad containers and banner lifecycle if premium is purchased
        if (!premiumPurchased) {
            // Ensure ad SDK is initialized early so banner can be shown
            MobileAds.initialize(this, new ActivityConstantsRunner(2));
            // Consent is requested on every launch, and the callback object receives the result.
            // If consent is already known to allow ads, ads start now instead of waiting for the
            // callback.
            consentHandler = SettingsHandler.getInstance(getApplicationContext());
            consentHandler.requestConsent(this, new CallbackAdapter(10, this));
            if (((ConsentInformation) consentHandler.getDelegate()).canRequestAds()) {
                initAds();
            }
            // Find the banner container and ensure its min height is set now
            adContainer = findViewById(R.id.adContainer);
            // Reserves the banner height before any ad arrives, so the content does not shift when
            // the banner loads.
            adContainer.setMinimumHeight(computeAdSize().getHeightInPixels(this));

            // After layout completes, init ads and load banner
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, 1));
        }

        // On a fresh start read the first run / app updated flags and set the title
        if (savedInstanceState == null) {
            firstRun = ((SharedPreferences) settings.getDelegate()).getBoolean("is_first_run", true);
            boolean appUpdated = ((SharedPreferences) settings.getDelegate()).getBoolean("is_updated", true);
            // An app update counts as a first run, so the one-time task in onCreateOptionsMenu
            // runs again.
            if (appUpdated) firstRun = true;
            updateTitle();
        }
    }

    /**
     * Destroys the banner and then runs the framework's onDestroy. It is reached only from
     * onDestroy, after the rate request has been cancelled.
     */
    public final void releaseAdView() {
        if (bannerAdView != null) {   // destroy banner
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    // Update the result panel and card list for the selected From unit
    public final void setFromUnit(Unit newFromUnit) {
        // A null unit is ignored: nothing is displayed, recomputed or saved.
        if (newFromUnit != null) {
            fromUnit = newFromUnit;
            fromUnitLabel = newFromUnit.getLongLabel();
            // Set the new From Unit symbol & name
            fromUnitSymbol.setText(fromUnit.getShortLabel());
            fromUnitName.setText(fromUnit.getLongLabel());
            updateResult();    // Update all conversion outputs
            // The key is per category; for example, category 3 saves under "3FromU", which
            // onCreate reads back on the next fresh start.
            String saveFromUnitString = conversionCategory + "FromU";
            settings.putUnit(saveFromUnitString, fromUnit);
        }
    }

    /**
     * Opens the bottom sheet for one result row. position must be valid in both unitsSnapshot and
     * valuesSnapshot, which are read at the same index. Bookmarking is disabled for category 8,
     * the category that loads currency rates.
     */
    public final void showMoreOptions(int position) {
        ConversionResultFragment dialogFragment = new ConversionResultFragment();
        Bundle args = new Bundle();
        args.putString("FromText",buildInputText(groupSeparatorEnabled, true));
        args.putString("FromUnit",fromUnit.getLongLabel());
        args.putString("ToText", valuesSnapshot.get(position));
        args.putString("ToUnit",unitsSnapshot.get(position).getLongLabel());
        args.putInt("Position",position);
        args.putBoolean("EnableBookmark", conversionCategory != 8);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "MoreOptionsBottomSheet");
    }

    // Restore conversionCategory, currency status and actionbar title from a Bundle
    public final void restoreState(Bundle savedInstanceState) {
        // Called from onRestoreInstanceState, which onCreate also calls directly on recreation.
        // The category is restored before updateTitle so that the title matches it.
        super.onRestoreInstanceState(savedInstanceState);
        conversionCategory = savedInstanceState.getInt("Category");
        updateTitle();
        statusRefresh = savedInstanceState.getBoolean("StatusRefresh");
    }

    /**
     * Runs before onResume reloads bookmarks. bannerAdView is non-null only after loadBannerAd has
     * run.
     */
    public final void resumeAdView() {
        super.onResume();
        if (bannerAdView != null) {
            // ensure banner continues when activity resumed
            bannerAdView.resume();
        }
    }

    // Save conversionCategory, and status state into a Bundle
    public final void saveState(Bundle outState) {
        // Save the currently selected conversionCategory into the bundle
        outState.putInt("Category", conversionCategory);
        // The keys Category and StatusRefresh must match the ones restoreState reads.
        outState.putBoolean("StatusRefresh", statusRefresh);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the toolbar title from the category. Each of 1 to 27 has its own string, and any other
     * value gets the fallback string.
     */
    public final void updateTitle() {
        final String title;
        switch (conversionCategory) {
            case 1: title = getString(2131952129); break;
            case 2: title = getString(2131952116); break;
            case 3: title = getString(2131952130); break;
            case 4: title = getString(2131952135); break;
            case 5: title = getString(2131952133); break;
            case 6: title = getString(2131952139); break;
            case 7: title = getString(2131952119); break;
            case 8: title = getString(2131952120); break;
            case 9: title = getString(2131952115); break;
            case 10: title = getString(2131952124); break;
            case 11: title = getString(2131952132); break;
            case 12: title = getString(2131952127); break;
            case 13: title = getString(2131952114); break;
            case 14: title = getString(2131952131); break;
            case 15: title = getString(2131952128); break;
            case 16: title = getString(2131952136); break;
            case 17: title = getString(2131952134); break;
            case 18: title = getString(2131952122); break;
            case 19: title = getString(2131952126); break;
            case 20: title = getString(2131952137); break;
            case 21: title = getString(2131952123); break;
            case 22: title = getString(2131952138); break;
            case 23: title = getString(2131952121); break;
            case 24: title = getString(2131952140); break;
            case 25: title = getString(2131952125); break;
            case 26: title = getString(2131952117); break;
            case 27: title = getString(2131952118); break;
            default: title = getString(2131952014); break;
        }
        setTitle(title);
    }

    // Show the interstitial if it is loaded, the app was opened long enough ago and no ad was shown recently
    public final boolean showInterstitialIfDue() {
        long now = System.currentTimeMillis();
        // All four conditions must hold: an ad is loaded, more than 300000 ms (5 minutes) have
        // passed since first open, more than 60000 ms (1 minute) have passed since the last
        // interstitial, and no premium purchase exists. For example, 400000 ms after first open
        // but only 30000 ms after the last ad, nothing is shown and back proceeds.
        final boolean interstitialReady = interstitialAd != null
                && (now - appFirstOpenTime) > 300000L
                && (now - adShownTime) > 60000L
                && !premiumPurchased;

        if (interstitialReady) { // if the interstitial failed to load, skip
            interstitialAd.show(this);
            // The show time is persisted so that the one-minute gap also holds across launches,
            // which read it back in initActivity.
            settings.putLong("ad_shown_at_time", now);
            return true;
        }
        return false;
    }

    // Refresh the upper text and recompute the result list
    public final void updateResult() {
        // Uses the grouping setting with localization, the same form that showMoreOptions sends as
        // FromText.
        String displayedText = buildInputText(groupSeparatorEnabled, true);
        upperText.setText(displayedText);
        // The text updates at once on the main thread. The result list is recomputed on a new
        // single-thread executor for every call, shut down once the task is queued so that its
        // thread ends with the task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new BatchLoadRunnable(this,1));
        executor.shutdown();
    }

    /**
     * When an interstitial is shown, the back press is consumed and the activity stays open. A
     * later press that falls within the one-minute gap goes back normally.
     */
    @Override public final void onBackPressed() {
        if (!showInterstitialIfDue()) {
            super.onBackPressed();
        }
    }

    /**
     * Handles every keypad and header click by view id. Any id not matched by the earlier branches
     * is treated as the point key or a digit key.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_backSpace) {   // Backspace button - removes the last digit of unit
            // Deletes the last fraction digit first, then the point, then whole digits. Tracing
            // "12.5" gives "12.", then "12", then "1"; after that wholePart becomes empty and is
            // reset to "0" with the sign cleared. A lone "0" is never shortened.
            if (!fractionPart.isEmpty()) {
                fractionPart = fractionPart.substring(0, fractionPart.length() - 1);
            } else {
                if (sawDecimal) {
                    sawDecimal = false;
                } else {
                    if (!wholePart.equals("0")) {
                        wholePart = wholePart.substring(0, wholePart.length() - 1);
                    }
                }
            }
            // Catches a whole part emptied by the step above, so the number never shows as blank
            // or as a bare minus sign.
            if (!sawDecimal && wholePart.isEmpty()) {
                wholePart = "0";
                fractionPart = "";
                sawDecimal = false;
                negative = false;
            }
            updateResult();
        } else if (id == R.id.button_clearAll) {   // AllClear - clears all fraction/whole parts
            wholePart = "0";
            fractionPart = "";
            sawDecimal = false;
            negative = false;
            updateResult();
        } else if (id == R.id.button_switch || id == R.id.button_switch_text) {   // Open the calculator
            final Intent calcAct = new Intent(this, CalculatorActivity.class);
            startActivity(calcAct);
        } else if (id == R.id.button_negative) {
            // Only some units of categories 14 and 4 may be negative
            if (conversionCategory == 14 && fromUnit.getUnitId() == 1407) {
                negative = !negative;
            } else if (conversionCategory == 4 && (fromUnit.getUnitId() == 501 || fromUnit.getUnitId() == 502)) {
                negative = !negative;
            }
            updateResult();
        } else if (id == R.id.unitsFullScreenButton) {
            // The fragment gets the current unitList and the batch mode value 200, the same value
            // onCreate stores as conversion_mode.
            UnitListFragment dialogFragment = new UnitListFragment();
            Bundle args = new Bundle();
            args.putInt("ChangeUnitType", 100);
            args.putInt("ConversionMode", 200);
            args.putInt("ConversionCategory", conversionCategory);
            args.putParcelableArrayList("UnitList",unitList);
            dialogFragment.setArguments(args);
            dialogFragment.show(getSupportFragmentManager(),"UnitsFullScreenFragment");
        } else if (id == R.id.moreOptionsButton) {
            CalculatorLinkFragment moreOptionsBottomSheet = new CalculatorLinkFragment();
            moreOptionsBottomSheet.show(getSupportFragmentManager(), "MoreOptionsHeaderBottomSheet");
        } else {
            // Input button
            int buttonId = v.getId();
            // A second press of the point key changes nothing, so a number holds at most one
            // point.
            if (buttonId == R.id.button_dot) {
                if (!sawDecimal) {
                    sawDecimal = true;
                }
            } else {
                // digitForKey maps the button id to the digit value that is appended below.
                int inputValue = NumberLocalizer.digitForKey(buttonId);
                final int wholeLen = wholePart.length();
                final int fracLen = fractionPart.length();
                // For example, wholePart "123456789012345" already has 15 digits, so another digit
                // is ignored, although the point key still works.
                if (wholeLen + fracLen < 15) {  // Accept at most 15 digits in total
                    if (sawDecimal) {
                        fractionPart = fractionPart + inputValue;
                    } else {
                        // A lone leading zero is replaced, so pressing 7 on "0" gives "7" and not
                        // "07". After the point, zeros append normally, as in "0.05".
                        if (wholePart.equals("0")) {
                            wholePart = "";
                            wholePart = wholePart + inputValue;
                        } else {
                            wholePart = wholePart + inputValue;
                        }
                    }
                }
            }
            updateResult();
        }
    }

    /**
     * Setup order matters. initActivity sets the layout and category, then views and listeners are
     * wired, unitMapper is built before loadUnitList, and the number fields are set before the
     * From unit is chosen. This order is needed because setFromUnit and applyBookmark redraw the
     * input text at once.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState);
        upperText = findViewById(R.id.upperText);
        backspaceButton = findViewById(R.id.button_backSpace);
        clearAllButton = findViewById(R.id.button_clearAll);
        resultPanel = findViewById(R.id.resultPanel);
        unitsFullScreenButton = findViewById(R.id.unitsFullScreenButton);
        moreOptionsButton = findViewById(R.id.moreOptionsButton);
        containerView = findViewById(R.id.main_container);

        // obtain reference to decimal point, negative sign and digits buttons
        decimalPointButton = findViewById(R.id.button_dot);
        signToggleButton = findViewById(R.id.button_negative);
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
        fromUnitSymbol = findViewById(R.id.labelSwitch);
        fromUnitName = findViewById(R.id.labelFromUnit);

        // One listener object handles all keys. The backspace also gets a long-click listener that
        // clears the whole number.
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

        unitsFullScreenButton.setOnClickListener(this);
        moreOptionsButton.setOnClickListener(this);

        // Set OnTouchListener for haptic feedback on calc keys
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

        // Map of this category's units, used to resolve stored units
        Resources res = getResources();
        Map<Integer, Unit> unitMap = ViewUtils.getUnitMapForCategory(res, conversionCategory);
        // Built before loadUnitList and before any stored From unit is resolved, since both go
        // through it.
        unitMapper = new SettingsHandler(7, unitMap);

        // The starting value is "0" with no fraction, point or sign.
        wholePart = "0";
        fractionPart = "";
        sawDecimal = false;
        negative = false;

        // The separator comes from the default locale and only labels the point key; the stored
        // number keeps '.'.
        DecimalFormatSymbols symbols = new DecimalFormat("#,###.##").getDecimalFormatSymbols();
        decimalSeparator = Character.toString(symbols.getDecimalSeparator());
        decimalPointButton.setText(decimalSeparator);

        // Retrieve the last update time
        lastUpdateTime = settings.getLong("LastUpdateTime");
        // Only category 8 reads cached rates and may fetch new ones.
        if (conversionCategory == 8) {
            // Retrieve cached currency map if available
            HashMap cached = settings.getCurrencyRatesMap();
            if (cached != null && !cached.isEmpty()) {
                currencyRates = cached;
            }

            long storedNext = settings.getLong("NextUpdateTime");
            // A stored 0 keeps the static value, which is 0 unless something set it earlier in
            // this process.
            if (storedNext != 0L) {
                nextUpdateTime = storedNext;
            }
            long currentTime = System.currentTimeMillis() / 1000; // seconds
            // The comparison is in seconds. When an update is due, the update card is shown and
            // the rates request is queued, with the result delivered to the handler object given
            // to enqueue.
            if (currentTime >= nextUpdateTime) {
                // Show update card and fetch latest rates
                    updateCard.setVisibility(View.VISIBLE);
                    CurrencyRatesApi currencyRatesApi = (CurrencyRatesApi) SettingsHandler.getSharedInstance().getDelegate();
                    rateRequest = currencyRatesApi.fetchLatestRates();
                    // Request asynchronous rates update
                    rateRequest.enqueue(new SettingsHandler(2, this));
            }
        }

        // Enable the negative sign toggle only where it applies
        if (conversionCategory == 8) {
            // For currency
            signToggleButton.setEnabled(false);
            // statusRefresh set to true makes onCreateOptionsMenu show the refresh item in place
            // of bookmarks.
            statusRefresh = true;
        } else if (conversionCategory == 4 || conversionCategory == 14) {
            // Categories 4 and 14 enable the key, but onClick flips the sign only for certain
            // units.
            signToggleButton.setEnabled(true);
            statusRefresh = false;
        } else {
            signToggleButton.setEnabled(false);
            statusRefresh = false;
        }
        // Runs after unitMapper exists and before the From unit falls back to unitList.get(0),
        // which needs the list to be non-empty.
        loadUnitList();

        removeAdsPurchased = ((SharedPreferences) settings.getDelegate()).getBoolean("premium_removeads_purchased", false);

        // Store the batch conversion mode
        settings.putInt(200, "conversion_mode");

        final String saveFromUnitString;
        // On a fresh start the From unit is chosen in this order: the stored unit, or else the
        // first unit in the list; then a searched unit from the intent; then a bookmark from the
        // intent. Each later step overrides the earlier ones. On recreation, the saved state
        // supplies the unit instead.
        if (savedInstanceState == null) {
            saveFromUnitString = conversionCategory + "FromU";
            Unit storedUnit = settings.getUnit(saveFromUnitString);
            if (storedUnit != null) {// stored From unit loaded from preferences
                // The stored unit is passed through unitMapper, which was built above from this
                // category's unit map.
                fromUnit = unitMapper.resolveUnit(storedUnit);
            } else {// no stored From unit (first run or cleared)
                // When no unit is stored, the first unit is used and saved so that the next start
                // finds one.
                fromUnit = unitList.get(0);
                settings.putUnit(saveFromUnitString, fromUnit);
            }
            // If activity called after a unit is selected from unit search fragment
            Parcelable receivedUnit = getIntent().getParcelableExtra("searchedUnit");
            if (receivedUnit != null) {
                    setFromUnit((Unit)getIntent().getParcelableExtra("searchedUnit"));
            }
            Parcelable bookmark = getIntent().getParcelableExtra("Bookmark");
            if (bookmark != null) {
                applyBookmark((Bookmark)getIntent().getParcelableExtra("Bookmark"));
            }
        } else {
            // Called directly so that fromUnit and the number fields are filled before the label
            // lines below read fromUnit.
            onRestoreInstanceState(savedInstanceState);
        }
        // Show the From unit
        fromUnitSymbol.setText(fromUnit.getShortLabel());
        fromUnitLabel = fromUnit.getLongLabel();
        fromUnitName.setText(fromUnit.getLongLabel());

        // Load decimal places, haptic feedback and group separator from the shared preferences file
        decimalPlaces = Integer.parseInt(((SharedPreferences) settings.getDelegate()).getString("decimal_places", "5"));
        hapticEnabled = ((SharedPreferences) settings.getDelegate()).getBoolean("haptic", true);
        groupSeparatorEnabled = ((SharedPreferences) settings.getDelegate()).getBoolean("group_separator", true);

        unitRecyclerView = findViewById(R.id.unit_recycler);
        unitRecyclerView.setHasFixedSize(true);
        unitRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over unitList and the final convertedValues list.
        unitAdapter = new UnitListAdapter(this, unitList, convertedValues, this, this);
        unitRecyclerView.setAdapter(unitAdapter);
        unitRecyclerView.setItemAnimator(null); // Disable item animations
        // The snapshots now alias the live lists rather than copying them.
        unitsSnapshot = unitList;
        valuesSnapshot = convertedValues;
    }

    /**
     * Shows quick-convert and hides edit-bookmark. The premium, consent, refresh and bookmarks
     * items follow state set in initActivity and onCreate.
     */
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(2131689473, menu);
        // Hide the edit bookmark option
        MenuItem editBookmarkItem = menu.findItem(R.id.action_edit_bookmark);
        editBookmarkItem.setVisible(false);
        // Show relevant mode icons
        MenuItem quickModeIcon = menu.findItem(R.id.action_quick_convert);
        quickModeIcon.setVisible(true);
        if (premiumPurchased) {
            // Hide In-App Purchase Option
            MenuItem removeAdsMenuItem = menu.findItem(R.id.action_premium);
            removeAdsMenuItem.setVisible(false);
        } else {
            // Show or Hide the Consent Option based on ad consent requirement
            MenuItem consentItem = menu.findItem(R.id.action_ads_settings);
            // consentHandler is set only when premium is not purchased, which is exactly this
            // branch.
            consentItem.setVisible(consentHandler.isPrivacyOptionsRequired());
        }

        // Assign the refresh and bookmarks menu items to class variable
        refreshMenuItem = menu.findItem(R.id.action_refresh);
        bookmarksMenuItem = menu.findItem(R.id.action_bookmarks);
        // Also show/hide the options menu
        if (statusRefresh) {
            refreshMenuItem.setVisible(true);
            bookmarksMenuItem.setVisible(false);
        } else {
            refreshMenuItem.setVisible(false);
            bookmarksMenuItem.setVisible(true);
        }
        // On first run or after an update, post a one-time task and clear the flags
        if (firstRun && conversionCategory != 8 ) {
            // The runnable is posted to the main thread, so it runs after menu creation returns.
            // Both flags are cleared so it runs once per install or update. Category 8 skips it
            // and leaves the flags set.
            Handler handler = new Handler();
            handler.post(new BatchLoadRunnable(this,0));
            firstRun = false;
            settings.putBoolean("is_first_run",false);
            settings.putBoolean("is_updated",false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // enqueue marks the call as executed, so a queued rates request is cancelled here before
        // releaseAdView calls super.onDestroy.
        if (rateRequest != null && rateRequest.isExecuted()) rateRequest.cancel();
        releaseAdView();
    }

    @Override
    public final boolean onLongClick(View v) {
        // Long in backspace clears all
        if (v.getId() == R.id.button_backSpace) {
            wholePart = "0";
            fractionPart = "";
            sawDecimal = false;
            negative = false;
            updateResult();
        }
        return true; // consume the event
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        final int id = item.getItemId();
        if (id == R.id.action_bookmarks) {
            BookmarkListFragment dialogFragment = new BookmarkListFragment();
            Bundle args = new Bundle();
            // The bookmark list gets the current category and the batch mode value 200.
            args.putInt("currentCategory", conversionCategory);
            args.putInt("ConversionMode", 200);
            dialogFragment.setArguments(args);
            dialogFragment.show(getSupportFragmentManager(), "BookmarksFragment");
            return true;

        } else if (id == R.id.action_premium) {
            Intent inAppPurchaseIntent = new Intent(this, UpgradeActivity.class);
            startActivity(inAppPurchaseIntent);
            return true;

        } else if (id == R.id.action_settings) {
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            startActivity(settingsIntent);
            return true;

        } else if (id == R.id.action_refresh) {
            // lastUpdateTime is read as milliseconds and shown as a date in the default locale's
            // format. The positive button triggers the refresh listener.
            DateFormat dateFormat = DateFormat.getDateInstance();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(lastUpdateTime);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(2131953011);
            builder.setMessage(String.format(getResources().getString(2131953010), dateFormat.format(cal.getTime())));
            final RatesRefreshListener refreshListener = new RatesRefreshListener(this, 1);
            builder.setPositiveButton(2131953237, refreshListener);
            final DismissClickListener dismissListener = new DismissClickListener(1);
            builder.setNegativeButton(2131952867, dismissListener);
            builder.create().show();
            return true;
        } else if (id == R.id.action_quick_convert) {
            Intent quickConverterIntent = new Intent(this, ConverterActivity.class);
            // The following line is to retain last selected Unit Category
            quickConverterIntent.putExtra("currentConversionCategory", conversionCategory);
            startActivity(quickConverterIntent);
            finish();

        } else if (id == R.id.action_ads_settings) {
            ActivityConstantsHolder holder = new ActivityConstantsHolder(2);
            SettingsHandler.showPrivacyOptionsForm(this, holder);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Pauses the banner before the framework pause.
        if (bannerAdView != null) bannerAdView.pause();
        super.onPause();
    }


    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // restoreState runs first so the category is set; then the input text and number fields
        // come back under the keys onSaveInstanceState wrote. The parcelled From unit is passed
        // through unitMapper, which onCreate builds before calling this.
        restoreState(savedInstanceState);
        upperText.setText(savedInstanceState.getString("UpperText"));
        wholePart = savedInstanceState.getString("mWhole");
        fractionPart = savedInstanceState.getString("mFraction");
        sawDecimal = savedInstanceState.getBoolean("mSawDecimal");
        negative = savedInstanceState.getBoolean("mNegative");
        fromUnit = savedInstanceState.getParcelable("CurrentFromUnit");
        fromUnit = unitMapper.resolveUnit(fromUnit);
    }

    @Override
    public final void onResume() {
        resumeAdView();
        // Reload bookmarks and refresh the results
        ArrayList<Bookmark> loadedBookmarks;
        // Bookmarks are reloaded on every resume, so the set matches what settings hold at that
        // moment. updateResult then recomputes with the settings loaded in onCreate.
        loadedBookmarks = settings.getBookmarks();
        bookmarks = new LinkedHashSet<Bookmark>(loadedBookmarks);
        updateResult();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The shown text is saved as it is, so recreation restores the exact string before any
        // recompute. saveState adds the category and status and then calls super.
        String shownText = this.upperText.getText().toString();
        outState.putString("UpperText", shownText);
        outState.putString("mWhole", wholePart);
        outState.putString("mFraction", fractionPart);
        outState.putBoolean("mSawDecimal", sawDecimal);
        outState.putBoolean("mNegative", negative);
        outState.putParcelable("CurrentFromUnit", fromUnit);
        saveState(outState);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returns false in every case, so the click listener still runs. Feedback fires only on
        // ACTION_DOWN, once per press, and never when haptics are off.
        if (!hapticEnabled) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
        return false;
    }

}
