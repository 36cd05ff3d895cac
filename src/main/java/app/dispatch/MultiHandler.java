/*
 * Routes callbacks from menus, bottom sheets, swipe dismissal, JSON reading, Gson-style object
 * construction, consent loading, app set ID lookups and ad extras to a single object whose
 * behaviour depends on an integer kind and an untyped target. Each constructor fixes the kind and,
 * in most cases, builds or stores the target. Each interface method casts the target to the type
 * that call site expects, so a method must only be called on an instance built with a matching
 * kind. Several methods switch on kind to choose between two or three behaviours, while the others
 * assume a single target type.
 */
package app.dispatch;

import core.UnitViewHolder;
import core.ViewCompat;
import core.ExtrasSetter;

import accessibility.Marker;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import http.MediaType;
import http.SourceReader;
import http.ResponseBody;
import http.ResponseListener;

import api.ApiException;

import app.ui.BookmarkListFragment;
import bookmarks.BookmarkViewHolder;
import app.ui.DelegatingResultListener;
import app.ui.WorldClockAdapter;

import callbacks.SheetCallback;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.AppSetIdLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.TypeAdapter;
import com.ralteza.unitconverter.model.Bookmark;

import common.BundleHolder;
import common.PopupMenuHost;

import consent.ConsentExecutor;
import consent.ConsentFormLoader;
import consent.ConsentHolder;
import consent.CalculatorHistoryFragment;
import consent.ConsentListener;
import consent.ConsentMain;
import consent.ConsentHelper;
import consent.ConsentManager;
import consent.ConsentSession;
import consent.ConsentSnapshot;

import home.ConverterList;

import host.ActionItem;
import host.SheetHost;

import j$.util.Objects;
import j$.util.Optional;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import json.JsonReader;

import converter.JsonConverter;

import listeners.ResultListener;

import menu.CascadingMenuInfo;
import menu.CascadingMenuPopup;
import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuHost;
import menu.MenuItemImpl;
import menu.SubMenu;

import pool.TimedTask;

import popup.Callback;

import recycler.AdapterObservable;

import reflect.ReflectionHelper;

import runnables.OpenSubMenuRunnable;

import sheet.EdgeToEdgeCallback;
import sheet.SheetDialog;

import source.DataSource;

import swipe.DismissListener;

import tasks.Task;

import text.EditTextHelper;
import text.TextViewHelper;

import widget.MenuViewHost;
import widget.OnMenuItemClickListener;
import widget.OverflowPresenter;
import widget.ToolbarHost;

/** Callback shared by many unrelated call sites; {@link #kind} selects the behaviour. */
public class MultiHandler
        implements
                tasks.Continuation,
                com.google.gson.internal.ObjectConstructor,
                consent.ConsentListener,
                listeners.ListenerHolder,
                listeners.ListenerHost,
                consent.CalculatorHistoryFragment,
                converter.JsonConverter,
                widget.BookmarkStore,
                core.ExtrasSetter,
                menu.MenuCallback,
                menu.MenuHost,
                widget.Dispatcher,
                accessibility.Marker {

    /**
     * Chosen once at construction. Methods that switch on it use the listed cases and send every
     * other value to their default branch, so an unexpected kind silently takes the default path
     * rather than failing.
     */
    public final int kind;

    /**
     * Holds the object each method works on, cast on every use. A kind mismatch shows up as a
     * ClassCastException at the cast. The int-only constructor with kind 10 leaves it null.
     */
    public Object target;

    public MultiHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onMenuBuilderChanged(MenuBuilder menu) {}

    /**
     * Kind 6 builds a snapshot from the parent of the target manager. Kind 9 wraps the target
     * handler together with the shared consent executor. Any other kind reads the value out of a
     * consent holder.
     */
    @Override
    public Object create() {
        switch (kind) {
            case 6:
                return new ConsentSnapshot((ConsentManager) ((ConsentManager) this.target).parent);
            case 9:
                ConsentExecutor executor = ConsentMain.executor;
                // The shared executor must be set before kind 9 is used, so this check stops a
                // session from being built around a null executor.
                ConsentHelper.checkNotNull(executor);
                return new ConsentSession((MultiHandler) this.target, executor);
            default:
                ConsentHolder consentHolder = (ConsentHolder) this.target;
                // A null holder is reported as an IllegalStateException, not as a
                // NullPointerException from the get call below.
                if (consentHolder == null) {
                    throw new IllegalStateException();
                } else {
                    return consentHolder.get();
                }
        }
    }

    /**
     * Closing a submenu also closes its whole root menu, and only then is the close forwarded to
     * the overflow presenter's callback. The callback can therefore assume the entire menu chain
     * is gone.
     */
    @Override
    public void onMenuClosed(MenuBuilder menu, boolean allowMenuClosing) {
        if (menu instanceof SubMenu) {
            ((SubMenu) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback menuPresenter = ((OverflowPresenter) this.target).callback;
        if (menuPresenter != null) {
            menuPresenter.onMenuClosed(menu, allowMenuClosing);
        }
    }

    @Override
    public void onScrollStateChanged(int i) {}

    @Override
    public void setResult(ConsentFormLoader consentFormLoader) {
        ((AtomicReference) this.target).set(consentFormLoader);
    }

    /**
     * Returns false, leaving the view untouched, when the behaviour refuses to dismiss it.
     * Otherwise the view is moved off-screen and made transparent at once, with no animation, and
     * only then is the listener told.
     */
    @Override
    public boolean dismissView(View child) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        boolean canDismiss = swipeDismissBehavior.canSwipeDismissView(child);
        boolean rtl = false;
        if (canDismiss) {
            WeakHashMap weakHashMap = ViewCompat.viewMap;
            if (child.getLayoutDirection() == 1) {
                rtl = true;
            }
            // Direction 0 in a right-to-left layout, or direction 1 in a left-to-right layout,
            // moves the view left by its width; every other case moves it right. For example, a
            // 300-pixel view with direction 0 in a left-to-right layout is offset by +300.
            int direction = swipeDismissBehavior.swipeDirection;
            // Slide the view out towards the side it would be swiped to
            child.offsetLeftAndRight(
                    direction == 0 && rtl || direction == 1 && !rtl ? -child.getWidth() : child.getWidth());
            child.setAlpha(0.0F);
            DismissListener listener = swipeDismissBehavior.listener;
            if (listener != null) {
                listener.onDismiss(child);
            }
            return true;
        }
        return false;
    }

    /**
     * Passing a null token clears every pending open on the handler, so at most one delayed
     * submenu open is queued at a time. The runnable is posted with the menu as its token, which
     * lets removeMenu cancel exactly this entry.
     */
    @Override
    public void scheduleOpen(
            MenuBuilder menu, MenuItemImpl currentMenuInfo) {
        CascadingMenuPopup cascadingMenuPopup = (CascadingMenuPopup) this.target;
        Handler handler = cascadingMenuPopup.handler;
        CascadingMenuInfo nextInfo = null;
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = cascadingMenuPopup.showingMenus;
        int size = arrayList.size();
        int index = 0;
        // Linear search for the menu among the menus on screen, leaving index at -1 when it is
        // absent. Nothing is scheduled for a menu that is not showing.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((CascadingMenuInfo) arrayList.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        // The menu after the found one, if there is one, is handed to the runnable. With three
        // menus showing and a match at index 1, nextInfo is the entry at index 2. A match at index
        // 2 leaves nextInfo null.
        int nextIndex = index + 1;
        if (nextIndex < arrayList.size()) {
            nextInfo = (CascadingMenuInfo) arrayList.get(nextIndex);
        }
        OpenSubMenuRunnable runnable =
                new OpenSubMenuRunnable(this, nextInfo, currentMenuInfo, menu, 10, false);
        // The open runs 200 ms after now on the uptime clock, giving a later hover time to cancel
        // it first.
        long uptimeMillis = SystemClock.uptimeMillis() + 200L;
        cascadingMenuPopup.handler.postAtTime(runnable, menu, uptimeMillis);
    }

    @Override
    public UnitViewHolder onApplyWindowInsets(View view, UnitViewHolder insets) {
        // Both branches return the insets unchanged. They differ only in the side effects applied
        // to the target.
        switch (kind) {
            case 22:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                appBarLayout.getClass();
                WeakHashMap weakHashMap = ViewCompat.viewMap;
                // The bar keeps the insets only while it fits system windows and stores null
                // otherwise. Redraw and relayout below run only when this stored value actually
                // changes.
                UnitViewHolder unitViewHolder = appBarLayout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(appBarLayout.lastInsets, unitViewHolder)) {
                    appBarLayout.lastInsets = unitViewHolder;
                    // Drawing stays enabled only if a status bar foreground exists and the top
                    // inset is positive. A zero top inset lets the view skip drawing.
                    appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            default:
                SheetDialog dialog = (SheetDialog) this.target;
                // Each new set of insets replaces the earlier edge-to-edge callback instead of
                // stacking another one. The old callback is removed from the behaviour first, then
                // a new one is built from the current insets and bound to the dialog window.
                EdgeToEdgeCallback oldCallback = dialog.edgeToEdgeCallback;
                if (oldCallback != null) {
                    dialog.behavior.callbacks.remove(oldCallback);
                }
                EdgeToEdgeCallback newCallback = new EdgeToEdgeCallback(dialog.bottomSheet, insets);
                dialog.edgeToEdgeCallback = newCallback;
                newCallback.setWindow(dialog.getWindow());
                BottomSheetBehavior behavior = dialog.behavior;
                EdgeToEdgeCallback callback = dialog.edgeToEdgeCallback;
                ArrayList callbacks = behavior.callbacks;
                // The contains check guards against adding the same callback twice when it is
                // already registered.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
                return insets;
        }
    }

    @Override
    public Object fromJson(Object value) {
        // Kind 18 delegates to the wrapped converter and wraps the result in an Optional, so a
        // null result becomes an empty Optional. Every other kind reads the body with the target
        // type adapter.
        switch (kind) {
            case 18:
                ResponseBody responseBody = (ResponseBody) value;
                return Optional.ofNullable(
                        ((JsonConverter) this.target).fromJson(responseBody));
            default:
                ResponseBody body = (ResponseBody) value;
                // The character reader is cached on the body, so a later call reuses it and its
                // charset rather than decoding the bytes again.
                SourceReader charReader = body.reader;
                if (charReader == null) {
                    DataSource source = body.source();
                    MediaType contentType = body.contentType();
                    // UTF-8 applies when there is no content type, when the content type names no
                    // charset, or when the named charset is rejected by Charset.forName.
                    Charset charset = StandardCharsets.UTF_8;
                    if (contentType != null) {
                        try {
                            String charsetName = contentType.charset;
                            if (charsetName != null) {
                                charset = Charset.forName(charsetName);
                            }
                        } catch (IllegalArgumentException ignored) {
                            // unsupported charset: keep UTF-8
                        }
                    }
                    charReader = new SourceReader(source, charset);
                    body.reader = charReader;
                }
                JsonReader jsonReader = new JsonReader(charReader);
                // Strict parsing, so input the adapter would only accept in lenient mode makes the
                // read fail.
                jsonReader.lenient = false;
                Object obj;
                try {
                    obj = ((TypeAdapter) this.target).read(jsonReader);
                    // Any peek value other than 10 after the adapter returns is treated as input
                    // left over, as the exception message says. A valid value followed by extra
                    // text therefore fails.
                    if (jsonReader.peek() != 10) {
                        throw new JsonIOException(
                                "JSON document was not fully consumed.");
                    }
                } finally {
                    // The body is closed even when reading or the leftover check throws, so a
                    // failed parse does not leave the source open.
                    body.close();
                }
                return obj;
        }
    }

    /**
     * Returns false without recording anything for the presenter's own root menu. For a submenu it
     * saves the submenu's item id in openSubMenuId before forwarding, and returns false when no
     * callback is set.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        OverflowPresenter overflowMenuButton = (OverflowPresenter) this.target;
        if (menu == overflowMenuButton.menu) {
            return false;
        }
        overflowMenuButton.openSubMenuId = ((SubMenu) menu).item.itemId;
        MenuCallback presenterCallback = overflowMenuButton.callback;
        return presenterCallback != null ? presenterCallback.onOpenSubMenu(menu) : false;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Kind 24 serves an action menu view that belongs to a toolbar. Every other kind serves a
        // bookmark's popup menu.
        switch (kind) {
            case 24:
                MenuViewHost menuHost = ((ActionMenuView) this.target).mOnMenuItemClickListener;
                if (menuHost != null) {
                    Toolbar toolbar = ((ToolbarHost) menuHost).toolbar;
                    // Registered providers are tried first, and the first one that reports
                    // handling ends the search. The toolbar's own click listener is consulted only
                    // when no provider handled the item. Iterating a CopyOnWriteArrayList walks a
                    // snapshot, so providers added or removed during the loop do not disturb it.
                    Iterator it = ((CopyOnWriteArrayList) toolbar.mMenuHostHelper.menuProviders).iterator();
                    boolean providerHandled = false;
                    while (true) {
                        if (it.hasNext()) {
                            if (((ActionItem) it.next()).provider.handlesItem()) {
                                providerHandled = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    boolean handled;
                    if (providerHandled) {
                        handled = true;
                    } else {
                        OnMenuItemClickListener menuItemClickListener = toolbar.mOnMenuItemClickListener;
                        handled = menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
                    }
                    return handled;
                }
                return false;
            default:
                // Once a callback is present, the method returns true for any item id, including
                // ids that match none of the three branches. It returns false only when the popup
                // has no listener.
                boolean onContextItemSelected = false;
                Callback callback = (Callback) ((PopupMenuHost) this.target).listener;
                if (callback != null) {
                    BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) callback.target;
                    bookmarkViewHolder.getClass();
                    BookmarkListFragment bookmarkListFragment = bookmarkViewHolder.fragment;
                    int id = item.getItemId();
                    if (id == 2131361917) {
                        // copy the bookmark to the clipboard
                        int adapterPosition = bookmarkViewHolder.getAdapterPosition();
                        Bookmark bookmark = (Bookmark) bookmarkListFragment.bookmarks.get(adapterPosition);
                        try {
                            ClipboardManager clipboard = (ClipboardManager) bookmarkListFragment.requireActivity().getSystemService("clipboard");
                            // With grouping turned off, the locale's grouping separator is removed
                            // from both values. For example, "1,000" m and "1" km with a comma
                            // separator give "1000 m = 1 km". With grouping on, the stored strings
                            // are used as they are.
                            String groupingSeparator = String.valueOf(bookmarkListFragment.decimalFormat.getDecimalFormatSymbols().getGroupingSeparator());
                            String clipboardText =
                                    (bookmarkListFragment.groupingEnabled ? bookmark.getFromValue() : bookmark.getFromValue().replace(groupingSeparator, ""))
                                            + " " + bookmark.getFromUnit() + " = "
                                            + (bookmarkListFragment.groupingEnabled ? bookmark.getToValue() : bookmark.getToValue().replace(groupingSeparator, ""))
                                            + " " + bookmark.getToUnit();

                            ClipData clip = ClipData.newPlainText("Bookmark", clipboardText);
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                            }

                            // The confirmation toast is shown only on API 32 and below, since
                            // Android 13 (API 33) and later show their own clipboard confirmation.
                            if (Build.VERSION.SDK_INT <= 32) {
                                Toast.makeText(bookmarkListFragment.requireContext(), 2131952206, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exc) {
                            Toast.makeText(bookmarkListFragment.requireContext(), 2131952405, Toast.LENGTH_SHORT).show();
                        }
                    } else if (id == 2131361921) {
                        // share the bookmark as plain text
                        int adapterPosition = bookmarkViewHolder.getAdapterPosition();
                        Bookmark bookmark = (Bookmark) bookmarkListFragment.bookmarks.get(adapterPosition);
                        try {
                            String groupingSeparator = String.valueOf(bookmarkListFragment.decimalFormat.getDecimalFormatSymbols().getGroupingSeparator());
                            // Builds the same text as the copy branch, with the same grouping
                            // rule, and hands it to a plain-text SEND chooser.
                            String shareText =
                                    (bookmarkListFragment.groupingEnabled ? bookmark.getFromValue() : bookmark.getFromValue().replace(groupingSeparator, ""))
                                            + " " + bookmark.getFromUnit() + " = "
                                            + (bookmarkListFragment.groupingEnabled ? bookmark.getToValue() : bookmark.getToValue().replace(groupingSeparator, ""))
                                            + " " + bookmark.getToUnit();

                            Intent shareIntent = new Intent();
                            shareIntent.setAction("android.intent.action.SEND");
                            shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                            shareIntent.setType("text/plain");
                            bookmarkListFragment.startActivity(Intent.createChooser(shareIntent, null));
                        } catch (Exception exc) {
                            Toast.makeText(bookmarkListFragment.requireContext(), 2131952405, Toast.LENGTH_SHORT).show();
                        }
                    } else if (id == 2131361918) {
                        // delete the bookmark
                        int adapterPosition = bookmarkViewHolder.getAdapterPosition();
                        Bookmark bookmark = (Bookmark) bookmarkListFragment.bookmarks.get(adapterPosition);
                        // The bookmark is removed from the saved collection first, and a copy of
                        // the remainder is persisted. After that the adapter list is updated, so
                        // storage changes even if the notifications below fail.
                        bookmarkListFragment.savedBookmarks.remove(bookmark);

                        ArrayList sortedBookmarks = new ArrayList(bookmarkListFragment.savedBookmarks);
                        bookmarkListFragment.repository.saveAll(sortedBookmarks);

                        // The position is read again from the holder, then the item is removed
                        // from the adapter's own list. A range change followed by a range removal,
                        // both of length 1, is published for that position.
                        int viewHolderPosition = bookmarkViewHolder.getAdapterPosition();
                        WorldClockAdapter worldClockAdapter = bookmarkViewHolder.adapter;
                        worldClockAdapter.items.remove(viewHolderPosition);
                        AdapterObservable observable = worldClockAdapter.observable;
                        observable.notifyItemRangeChanged(viewHolderPosition, null, 1);
                        observable.notifyItemRangeRemoved(viewHolderPosition, 1);

                        BookmarkListFragment listFragment = bookmarkViewHolder.listFragment;
                        // When no bookmarks remain, the list is hidden (8 is View.GONE) and the
                        // empty view is shown (0 is View.VISIBLE). The header and footer are
                        // hidden too, but only when they are not already gone.
                        if (listFragment.bookmarks.isEmpty()) {
                            listFragment.recyclerView.setVisibility(8);
                            listFragment.emptyView.setVisibility(0);
                            if (listFragment.headerView.getVisibility() != 8) {
                                listFragment.headerView.setVisibility(8);
                            }
                            if (listFragment.footerView.getVisibility() != 8) {
                                listFragment.footerView.setVisibility(8);
                            }
                        }
                    }
                    onContextItemSelected = true;
                }
                return onContextItemSelected;
        }
    }

    @Override
    public void onStateChanged(int newState) {}

    /**
     * A successful or canceled task is returned as it is. A failure carrying an ApiException whose
     * status is 43001, 43002, 43003 or 17 is retried through the loader's client. A status of
     * 43000 or 15 is replaced by a new failed task with a readable message. Any other status, or
     * any non-API exception, returns the original failed task.
     */
    @Override
    public Object handleAppSetIdResult(Task appSetIdInfoTask) {
        AppSetIdLoader loader = (AppSetIdLoader) this.target;
        if (appSetIdInfoTask.isSuccessful() || appSetIdInfoTask.canceled) {
            return appSetIdInfoTask;
        }
        Exception exception = appSetIdInfoTask.getException();
        if (exception instanceof ApiException) {
            int statusCode = ((ApiException) exception).status.statusCode;
            if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                if (statusCode == 43000) {
                    Exception exc =
                            new Exception(
                                    "Failed to get app set ID due to an internal error. Please"
                                            + " try again later.");
                    Task task2 = new Task();
                    task2.setException(exc);
                    return task2;
                } else if (statusCode == 15) {
                    Exception exc =
                            new Exception(
                                    "The operation to get app set ID timed out. Please try"
                                            + " again later.");
                    Task task = new Task();
                    task.setException(exc);
                    return task;
                }
            } else {
                // fall back to the local client for these status codes
                return ((AppSetIdClient) loader.client).getAppSetIdInfo();
            }
        }
        return appSetIdInfoTask;
    }

    @Override
    public Object construct() {
        // Kind 4 allocates an instance of the target class without running any constructor. Every
        // other kind calls the stored no-argument constructor.
        switch (kind) {
            case 4:
                Class type = (Class) this.target;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type);
                } catch (Exception e) {
                    throw new RuntimeException(
                            "Unable to create instance of " + type
                                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
            default:
                Constructor constructor = (Constructor) this.target;
                try {
                    // A null argument array calls the constructor with no arguments.
                    return constructor.newInstance(null);
                } catch (InstantiationException e10) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e10);
                } catch (InvocationTargetException e11) {
                    // An exception thrown inside the constructor is unwrapped, so the
                    // RuntimeException carries the real cause and not the reflection wrapper.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e11.getCause());
                } catch (IllegalAccessException e12) {
                    android.support.v4.media.session.ReflectionLogger logger = ReflectionHelper.logger;
                    throw new RuntimeException(
                                    "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain"
                                        + " ReflectionAccessFilter features require Java >= 9 to work"
                                        + " correctly. If you are not using ReflectionAccessFilter,"
                                        + " report this to the Gson maintainers.",
                                    e12);
                }
        }
    }

    /**
     * Cancels only the pending open posted by scheduleOpen with this menu as its token. Opens
     * queued for other menus stay queued.
     */
    @Override
    public void removeMenu(MenuBuilder menu, MenuItemImpl currentMenuInfo) {
        ((CascadingMenuPopup) this.target)
                .handler
                .removeCallbacksAndMessages(menu);
    }

    @Override
    public void onScrolled(int i, float f) {}

    @Override
    public void addListener(ResultListener listener) {
        ((DelegatingResultListener) this.target).register(listener);
    }

    @Override
    public void onCloseSubMenu(MenuBuilder menu) {
        // Only kind 24 forwards the close to the action menu view's builder callback, and only
        // when one is set. Every other kind ignores it.
        switch (kind) {
            case 24:
                MenuHost menuPresenter = ((ActionMenuView) this.target).mMenuBuilderCallback;
                if (menuPresenter != null) {
                    menuPresenter.onCloseSubMenu(menu);
                }
                return;
            default:
                return;
        }
    }

    /**
     * The bundle is stored under the adapter's class name in the network extras, replacing any
     * earlier bundle for that key. When the bundle's "_emulatorLiveAds" flag is true, the test
     * device entry added by the kind 28 constructor is removed.
     */
    public void setAdExtras(Bundle bundle) {
        BundleHolder extras = (BundleHolder) this.target;
        extras.getClass();
        String extraListKey = AdMobAdapter.class.getName();
        extras.networkExtras.putBundle(extraListKey, bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            extras.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Synchronizing on this instance serialises removals from the set that the kind 11 constructor
     * creates.
     */
    public synchronized void removeListener(ResponseListener responseListener) {
        ((LinkedHashSet) this.target).remove(responseListener);
    }

    public void dispose() {
        ((SheetHost) this.target).manager.executePending();
    }

    /**
     * Disables the sheet callback while the sheet is hidden. onSheetShown turns it back on.
     */
    public void onSheetHidden(SheetCallback sheetCallback) {
        sheetCallback.setEnabled(false);
        ConverterList mainFragment = (ConverterList) this.target;
        mainFragment.getClass();
        mainFragment.getClass();
    }

    /**
     * Enables the callback again and then refreshes the converter list, so the list is current
     * whenever the sheet appears.
     */
    public void onSheetShown(SheetCallback sheetCallback) {
        sheetCallback.setEnabled(true);
        ConverterList mainFragment = (ConverterList) this.target;
        mainFragment.getClass();
        mainFragment.refresh();
    }

    /** Constructor for TypeAdapter */
    public MultiHandler(Gson gson, TypeAdapter typeAdapter) {
        // Kind 19 takes the default fromJson branch, which reads responses with this adapter. The
        // Gson argument is not stored.
        kind = 19;
        this.target = typeAdapter;
    }

    public MultiHandler(int kindI) {
        this.kind = kindI;
        // Kind 10 leaves the target null. Kind 11 creates the listener set used by removeListener.
        // Kind 28 creates an extras holder seeded with one test device. Every other kind gets a
        // task timed in minutes.
        switch (kind) {
            case 10:
                return;
            case 11:
                this.target = new LinkedHashSet();
                return;
            case 28:
                BundleHolder builder = new BundleHolder();
                this.target = builder;
                builder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            default:
                TimeUnit timeUnitMinutes = TimeUnit.MINUTES;
                this.target = new TimedTask(timeUnitMinutes);
                return;
        }
    }

    /**
     * Kind 13 wraps the view in a text helper created here, so callers never hand over a helper of
     * their own.
     */
    public MultiHandler(TextView view) {
        kind = 13;
        this.target = new TextViewHelper(view);
    }

    /**
     * Kind 12 does the same for an EditText, building its editing helper on the spot.
     */
    public MultiHandler(EditText text) {
        kind = 12;
        this.target = new EditTextHelper(text);
    }
}
