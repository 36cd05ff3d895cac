// Library internals moved out of TaskRunnable.kt unchanged: kinds 0 to 17 and the else branch are
// posted actions of androidx (fragment, activity recreation, emoji2, preference), Material (text
// field end icons, side sheet, carousel) and RevenueCat's Amazon billing. Nothing in the app posts them.
// This file stays out of the build (pom.xml <exclude>).

package app.ui.tasks

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Trace
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.P_2

import com.google.android.gms.internal.ads.Gv
import com.google.android.gms.internal.ads.bd
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.revenuecat.purchases.amazon.AmazonBilling
import com.ralteza.unitconverter.ConverterActivity

import fragment.TraceHelper
import fragment.FragmentHost

import java.util.ArrayList

import app.ui.UnitListFragment
import app.callbacks.DropDownController
import app.callbacks.AutoCompleteController
import app.callbacks.CallbackAdapter
import backevent.MenuInvalidator
import backevent.DeferredRunnableHolder
import backevent.FragmentHelper
import billing.BillingAction
import sheet.SheetTask
import showcase.ShowcaseTarget
import emoji.FontLoader
import emoji.PostedAction
import timing.TimedTask
import recreation.RecreateReflection
import recreation.LifecycleCallbacks
import services.SystemServices
import tooltip.AnchorPoint
import typefaces.TypefaceLoader
import preferences.PreferenceController
import executor.MainThreadExecutor
import fonts.FontResult
import files.FontFileReader
import support.ConverterList

/**
 * One Runnable covers many posted actions. kind selects the branch, and target must have the type
 * that branch casts to, or run throws ClassCastException. Any kind other than 0 to 19 takes the
 * CarouselLayoutManager branch.
 */
internal class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {
    /**
     * run keeps no state between calls beyond kind and target, so one instance can be posted again
     * and takes the same branch each time. Only kinds 1 and 13 can return before their branch's
     * last statement, and a failed cast throws ClassCastException out of run.
     */
    @Suppress("NestedBlockDepth")
    override fun run() {
        // Values 0 to 17 each have their own branch. Every other value, including 18, 19 and
        // negatives, reaches the else branch at the end.
        when (kind) {
            0 -> {
                val input = target as View
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT. The boolean result of showSoftInput
                // is discarded, so a refused request is neither retried nor reported.
                SystemServices.getSystemService(input.context, InputMethodManager::class.java)
                    .showSoftInput(input, 1)
            }

            1 -> {
                val activity = target as Activity
                // isFinishing is read when the task runs, not when it was posted, so an activity
                // that began finishing in between is left alone and no recreate starts.
                if (activity.isFinishing) return
                val sdkInt = Build.VERSION.SDK_INT
                // From API 28, recreate is called directly. Lower levels first try the reflective
                // relaunch below.
                if (sdkInt >= 28) {
                    activity.recreate()
                } else {
                    // On API 26 and 27 the relaunch goes through relaunchMethod, so that method
                    // must have been found. On every other level only a stop method is required.
                    val isOreo = sdkInt == 26 || sdkInt == 27
                    val sTransactMethod = RecreateReflection.relaunchMethod
                    if ((!isOreo || sTransactMethod != null) &&
                        (RecreateReflection.stopMethod != null ||
                            RecreateReflection.legacyStopMethod != null)
                    ) {
                        try {
                            // If either the thread or the token field reads null, the code falls
                            // through to the plain recreate.
                            val thread = RecreateReflection.threadField.get(activity)
                            val token =
                                if (thread == null) null else RecreateReflection.tokenField.get(activity)
                            if (thread != null && token != null) {
                                // The callbacks object is registered on the application before the
                                // relaunch starts, and each of the two posts below carries it.
                                // Both go to the same main handler, so they run later in the order
                                // they were posted.
                                val callbacks =
                                    LifecycleCallbacks(
                                        activity,
                                    )
                                // The application is kept in a local because the post in the
                                // finally block needs it after the relaunch call.
                                val application = activity.application
                                application.registerActivityLifecycleCallbacks(
                                    callbacks,
                                )
                                val handler: Handler = RecreateReflection.mainHandler
                                handler.post(Gv(callbacks, 3, thread))
                                try {
                                    if (isOreo) {
                                        // Arguments are passed by position, so their count and
                                        // order must match the reflected method's signature.
                                        sTransactMethod!!.invoke(
                                            token,
                                            thread,
                                            null,
                                            null,
                                            0,
                                            false,
                                            null,
                                            null,
                                            false,
                                            false,
                                        )
                                    } else {
                                        // Below API 26 the reflective setup and both posts still
                                        // happen, but the relaunch itself is the ordinary
                                        // recreate.
                                        activity.recreate()
                                    }
                                } finally {
                                    // This post sits in finally, so it is queued even when the
                                    // relaunch call throws.
                                    handler.post(Gv(application, 4, callbacks))
                                }
                                // Returning skips the plain recreate below. Any Throwable from the
                                // reflective path is swallowed and ends in that recreate instead.
                                return
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                    // Plain recreate when the reflective path is unavailable or failed.
                    activity.recreate()
                }
            }

            2 -> {
                // posted is cleared before the cast below, so a target whose behavior is not a
                // SideSheetBehavior throws ClassCastException with the flag already false.
                val sheetTask = target as SheetTask
                // posted is cleared on every run, whichever branch follows.
                sheetTask.posted = false
                val sheetBehavior = sheetTask.behavior as SideSheetBehavior<*>
                val dragHelper = sheetBehavior.i
                // When continueSettling returns true, settleTo is called again with the same
                // targetState. Otherwise x is called only when h equals 2, and any other value
                // ends the run with no further call.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sheetTask.settleTo(sheetTask.targetState)
                } else if (sheetBehavior.h == 2) {
                    sheetBehavior.x(sheetTask.targetState)
                }
            }

            3 -> {
                val adapter = target as DropDownController
                // The value true is set on every run, whatever the checked state was before.
                adapter.setChecked(true)
            }

            4 -> {
                val autoCompleteController = target as AutoCompleteController
                // The popup state is read once so that the checked state and the stored flag
                // agree.
                val popupShowing = autoCompleteController.autoCompleteView.isPopupShowing
                autoCompleteController.setChecked(popupShowing)
                autoCompleteController.popupShowing = popupShowing
            }

            5 -> {
                val inputLayout = target as TextInputLayout
                val editText = inputLayout.k
                // requestLayout only schedules a new measure and layout pass; it changes no text,
                // padding or focus.
                editText.requestLayout()
            }

            6 -> {
                // All the fields are read when the posted task executes, so the events dispatched
                // depend on their values at that moment, not at posting time.
                val viewModel = target as P_2
                val resumedCount = viewModel.i
                val registry = viewModel.m
                // ON_PAUSE is dispatched only when i is 0. ON_STOP also needs h to be 0 and j_2
                // set, here or on an earlier run.
                if (resumedCount == 0) {
                    viewModel.j_2 = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (viewModel.h == 0 &&
                    viewModel.j_2
                ) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    viewModel.k = true
                }
            }

            7 -> {
                val editText = target as EditText
                editText.requestFocus()
                // The keyboard request (kind 0) is posted rather than run inline, so it executes
                // after requestFocus has taken effect.
                editText.post(TaskRunnable(0, editText))
            }

            8 -> {
                val billing = target as BillingAction
                // Kinds 8 and 9 hand their target to static methods of AmazonBilling, so that work
                // runs on whichever thread runs this task.
                AmazonBilling.b(billing)
            }

            9 -> {
                val amazonBilling = target as AmazonBilling
                AmazonBilling.a(
                    amazonBilling,
                )
            }

            10 -> {
                val menuInvalidator = target as MenuInvalidator
                // The menu rebuild is requested from inside this posted task, so it happens on a
                // later pass of the queue rather than inside the code that posted it.
                menuInvalidator.invalidateOptionsMenu()
            }

            11 -> {
                val holder = target as DeferredRunnableHolder
                // The runnable is read once into a local. Anything stored in pendingRunnable while
                // it runs is overwritten by the null assignment afterwards.
                val runnable = holder.pendingRunnable

                // pendingRunnable is cleared only after run returns. If run throws, it stays set.
                if (runnable != null) {
                    runnable.run()
                    holder.pendingRunnable = null
                }
            }

            12 -> {
                val scheduler = target as FragmentHelper
                FragmentHelper.runPending(scheduler)
            }

            13 -> {
                // The lock is held only while callback is read, never during the fetch or the
                // load, so a callback set or cleared meanwhile is seen at the next read.
                val selfTarget = target as FontLoader
                // With no callback registered, the task returns without fetching anything.
                synchronized(selfTarget.lock) {
                    if (selfTarget.callback == null) return
                }

                // Everything from the fetch to the callback sits inside this try, so any
                // exception, including the RuntimeExceptions thrown below, ends in onFailed
                // followed by cleanUp.
                try {
                    val result: FontResult = selfTarget.fetchFont()
                    val resultCode = result.resultCode
                    if (resultCode == 2) {
                        // Only acquires and releases the lock.
                        synchronized(selfTarget.lock) {
                        }
                    }

                    // Any non-zero code, including 2, ends in onFailed through the catch below.
                    if (resultCode != 0) {
                        throw RuntimeException(
                            "fetchFonts result is not OK. ($resultCode)",
                        )
                    }

                    val emojiCompat =
                        try {
                            // The sections nest. The inner endSection closes the metadata section
                            // and the outer one closes this section, so begin and end stay paired
                            // even when an exception is thrown.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            // createFromFonts gets a one-element array holding this result and
                            // style 0.
                            val typeface = TypefaceLoader.impl
                                .createFromFonts(selfTarget.context, arrayOf(result), 0)
                            val buffer = FontFileReader
                                .mapFile(
                                    selfTarget.context,
                                    result.uri,
                                )

                            // A null buffer or a null typeface throws here. Only the outer trace
                            // section is open at this point, and its finally closes it before the
                            // catch reports the failure.
                            if (buffer == null || typeface == null) {
                                throw RuntimeException("Unable to open file.")
                            }

                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                bd(
                                    typeface,
                                    a_2.q0(buffer),
                                )
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }

                    // The callback is read again under the lock. If it became null during the
                    // load, the result is dropped.
                    synchronized(selfTarget.lock) {
                        val metadataRepoLoaderCallback =
                            selfTarget.callback
                        metadataRepoLoaderCallback?.onLoaded(emojiCompat)
                    }

                    // If cleanUp throws here, the catch reports onFailed and calls cleanUp a
                    // second time.
                    selfTarget.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(selfTarget.lock) {
                        val metadataRepoLoaderCallback =
                            selfTarget.callback
                        metadataRepoLoaderCallback?.onFailed(
                            throwable,
                        )
                    }
                    selfTarget.cleanUp()
                }
            }

            14 -> {
                // The monitor of task is held only during the wait, so advance itself runs without
                // that lock.
                val task = target as TimedTask
                // Runs due work and sleeps for the returned delay; -1 ends the loop.
                while (true) {
                    // The delay is in nanoseconds.
                    val delay = task.advance(System.nanoTime())
                    if (delay != -1L) {
                        // A zero or negative delay means work is already due, so advance is called
                        // again without waiting.
                        if (delay <= 0) {
                            continue
                        }
                        // Object.wait takes milliseconds plus leftover nanoseconds. For example,
                        // 2500000 ns becomes 2 ms and 500000 ns.
                        val millis =
                            delay / 1000000L
                        // For a positive delay, millis and nanos are never both 0, so wait never
                        // receives the pair 0, 0, which would mean waiting with no timeout. nanos
                        // always stays within 0 to 999999.
                        val nanos =
                            delay - millis * 1000000L
                        // wait requires holding task's monitor. A notify on task can end the wait
                        // early. Interrupts are ignored, so the loop only ends when advance
                        // returns -1.
                        synchronized(task) {
                            try {
                                (task as java.lang.Object).wait(
                                    millis,
                                    nanos.toInt(),
                                )
                            } catch (ignored: InterruptedException) {
                            }
                        }
                    } else {
                        break
                    }
                }
            }

            15 -> {
                // The star-projected cast checks only that target is an ArrayList, not what its
                // elements are.
                val finishRemoval = target as ArrayList<*>
                TraceHelper.setVisibility(4, finishRemoval)
            }

            16 -> {
                val fragmentHost = target as FragmentHost
                fragmentHost.stateRegistry.controller.performRestore(
                    fragmentHost.savedState,
                )
                // savedState is restored once and then cleared, so a later run passes null.
                fragmentHost.savedState = null
            }

            17 -> {
                val preferenceController = target as PreferenceController
                // The executor must be a MainThreadExecutor or the cast throws. The adapter built
                // with kind 7 is enqueued, not run here, so its work happens when that executor
                // reaches it.
                val callbackAdapter =
                    CallbackAdapter(7, preferenceController)
                (preferenceController.executor as MainThreadExecutor).enqueue(
                    callbackAdapter,
                )
            }

            else -> {
                // Kinds 18, 19 and every other unmatched value land here, so their target must be
                // a CarouselLayoutManager or the cast throws.
                val layoutManager = target as CarouselLayoutManager
                layoutManager.r0()
            }
        }
    }
}
