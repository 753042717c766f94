/*
 * Runs one of about thirty small actions on a single target object, chosen by a fixed kind code
 * and dispatched in run(). Each action casts the target to the type that action needs, so a kind
 * paired with a target of the wrong type fails with a ClassCastException when it runs. The kind
 * and the target are set once by a constructor and never change. Three actions schedule fresh
 * instances of this class to repeat: the serial runner (16), the index backfill (28) and the
 * garbage collection that the default branch runs. Two longer actions live in their own methods:
 * the emoji font load (24) and the countdown of pending flushes (26).
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import media.ListenerGroup;
import media.NetworkCallbackRef;

import engine.Scheduler;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.z_2;

import base.LoaderCallback;
import base.MetadataReader;
import base.StorageEngine;
import base.TextCase;

import common.FontFiles;
import common.Logger;
import common.TraceNames;

import playback.AudioPlayer;
import playback.PlaybackCore;
import playback.StateHolder;
import playback.TargetMessage;

import render.FrameTracker;
import render.RenderState;

import shared.EmojiMetadata;

import java.nio.MappedByteBuffer;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import flow.CollectorPolicy;

import store.LocalStore;
import store.TransactionInput;

import bandwidth.PercentileWindow;

/**
 * Runnable that performs one of several small tasks, selected by {@link #kind}, on {@link #target}.
 */
public final class EmojiFontTask implements Runnable {
    /**
     * Selects the branch of run(); any value other than 0 to 28, including 29, reaches the default
     * garbage-collection branch.
     */
    public final int kind;
    /**
     * Typed only as Object; each branch casts it to the class that branch needs.
     */
    public final Object target;

    /**
     * The kind argument is not stored: this constructor always selects case 11, which sends
     * analytics event 1034 through the core's dispatcher.
     */
    public EmojiFontTask(PlaybackCore target, int kind) {
        this.kind = 11;
        this.target = target;
    }

    /**
     * Loads the emoji font and hands the resulting metadata, or the failure, to the loader's callback.
     */
    private final void loadEmojiFont() {
        // If the callback is already null on entry, the method returns without fetching anything
        // and without calling cleanUp().
        emoji.FontMetadataLoader loader = (emoji.FontMetadataLoader) this.target;
        synchronized ((loader.lock)) {
            if ((loader.callback) == null)
                return;
        }
        Throwable failure;
        l1: {
            Throwable error;
            l2: {
                fonts.FontInfo fontInfo;
                Context context;
                fonts.FontInfo[] fontInfos;
                try {
                    // Failures up to the result-code check reach the outer catch directly, because
                    // no trace section is open yet and none needs to be closed.
                    fontInfo = loader.fetchFontInfo();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        Object lock = loader.lock;
                        synchronized ((lock)) {
                        }
                    }
                    // Any result code other than 0 counts as a failure; for example, code 1 throws
                    // "fetchFonts result is not OK. (1)", and the loader's callback receives that
                    // through onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. ("
                                + resultCode + ")");
                    }
                    try {
                        // Two trace sections are open from here, buildTypeface and
                        // createFromFontInfo. The createFromFontInfo section closes right after
                        // the typeface call, and buildTypeface closes either at the success path
                        // or in the error block below.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        provider.FontProviderHelper config = loader.fontHelper;
                        context = loader.context;
                        config.getClass();
                        fontInfos = new fonts.FontInfo[] { fontInfo };
                        Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"));
                    } catch (Throwable e3) {
                        error = e3;
                        break l2;
                    }
                    Typeface typeface;
                    try {
                        // A failure here closes only the inner createFromFontInfo section and then
                        // breaks to l2, whose block closes the outer buildTypeface section.
                        typeface = fontcompat.Typefaces.factory.createFromFontInfo(context, fontInfos, 0);
                    } catch (Throwable e3) {
                        try {
                            Trace.endSection();
                            throw e3;
                        } catch (Throwable e4) {
                            error = e4;
                            break l2;
                        }
                    }
                    EmojiMetadata metadata;
                    try {
                        Trace.endSection();
                        // A null buffer or a null typeface is turned into an exception so that it
                        // takes the same l2 route as the other errors and still closes
                        // buildTypeface.
                        MappedByteBuffer buffer = FontFiles.map(loader.context, fontInfo.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, MetadataReader.read(buffer));
                        } catch (Throwable e3) {
                            // Closes the MetadataRepo section before rethrowing, so that the catch
                            // below only has to close buildTypeface.
                            Trace.endSection();
                            throw e3;
                        }
                        Trace.endSection();
                    } catch (Throwable e3) {
                        error = e3;
                        break l2;
                    }
                    try {
                        // Closes buildTypeface on the success path. The callback is read again
                        // under the lock because it may have been cleared while the font was
                        // loading.
                        Trace.endSection();
                        synchronized ((loader.lock)) {
                            LoaderCallback callback = loader.callback;
                            if (callback == null)
                                ;
                            else
                                callback.onLoaded(metadata);
                        }
                        // cleanUp() runs after the callback on both the success path and the
                        // failure path.
                        loader.cleanUp();
                        return;
                    } catch (Throwable e3) {
                        failure = e3;
                        break l1;
                    }
                } catch (Throwable e3) {
                    failure = e3;
                    break l1;
                }
            }
            // Close the open buildTypeface section before reporting the failure.
            try {
                Trace.endSection();
                throw error;
            } catch (Throwable e3) {
                failure = e3;
            }
        }
        // Errors from every stage arrive here as failure and go to onFailed, but only if a
        // callback is still registered at that moment.
        synchronized ((loader.lock)) {
            LoaderCallback callback = loader.callback;
            if (callback == null)
                ;
            else
                callback.onFailed(failure);
        }
        loader.cleanUp();
    }

    /**
     * Counts down the pending flushes and flushes once none remain.
     */
    private final void finishPending() {
        // Does nothing once shut down. Otherwise it decrements the count under the lock and
        // flushes only when the count reaches exactly zero.
        codec.CodecCallback pending = (codec.CodecCallback) this.target;
        synchronized ((pending.lock)) {
            if (!pending.shutDown) {
                long remaining = pending.pendingFlushCount -= 1L;
                // Example: a count of 1 becomes 0 and triggers flushInternal(). A count of 0
                // becomes -1, so an IllegalStateException is stored as internalException and no
                // flush happens.
                if (remaining <= 0L) {
                    if (remaining < 0L) {
                        IllegalStateException error = new IllegalStateException();
                        synchronized ((pending.lock)) {
                            pending.internalException = error;
                        }
                        return;
                    }
                    pending.flushInternal();
                    return;
                }
            }
        }
    }

    /**
     * The only constructor that stores the given kind as is.
     */
    public EmojiFontTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((callbacks.ResultCallback) this.target).complete(null);
                return;
            }
            case 1: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                LifecycleRegistry registry = owner.registry;
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP is dispatched only once pauseSent is set, and the branch above sets it,
                // so when both counters are zero the stop follows the pause in this same run.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            }
            case 2: {
                // If the listener reference no longer yields an object, the network change is
                // ignored.
                NetworkCallbackRef owner = (NetworkCallbackRef) this.target;
                bandwidth.MeterListener holder = owner.listenerRef.get();
                if (holder != null) {
                    int state = owner.observer.getNetworkType();
                    bandwidth.BandwidthMeter monitor = holder.meter;
                    synchronized ((monitor)) {
                        int lastState = monitor.networkType;
                        // Acts only when no type has been recorded yet (0) or the meter resets on
                        // every type change. Even then it acts only when the type actually changed
                        // or no country is cached yet.
                        if ((lastState == 0) || monitor.resetOnNetworkTypeChange) {
                            if ((lastState != state) || (monitor.lastCountry == null)) {
                                monitor.networkType = state;
                                // Types 0, 1 and 8 are recorded but leave the estimate and the
                                // samples untouched.
                                if ((state == 1) || (state == 0) || (state == 8))
                                    ;
                                else {
                                    if (monitor.lastCountry == null) {
                                        Context context = monitor.context;
                                        String country;
                                        TelephonyManager telephony;
                                        String networkCountryIso;
                                        // The country is resolved once and then cached: the
                                        // telephony network ISO code is used when it is available
                                        // and non-empty, and the default locale's country is used
                                        // otherwise, both in upper case.
                                        if ((context == null) || ((telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) == null) || TextUtils.isEmpty((networkCountryIso = telephony.getNetworkCountryIso())))
                                            country = TextCase.toUpperCase(Locale.getDefault().getCountry());
                                        else {
                                            country = TextCase.toUpperCase(networkCountryIso);
                                        }
                                        monitor.lastCountry = country;
                                    }
                                    monitor.bitrateEstimate = monitor.initialBitrateEstimate(state);
                                    monitor.clock.getClass();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // Flushes the partly filled sample before the reset. For
                                    // example, with a start time of 10,000 ms, a current time of
                                    // 12,500 ms and one open stream, it reports 2,500 ms. With no
                                    // open streams it reports 0 ms.
                                    monitor.notifyBandwidthSample((monitor.streamCount > 0) ? (int) (elapsedRealtime - monitor
                                            .sampleStartTimeMs)
                                            : 0,
                                            monitor.sampleBytesTransferred,
                                            monitor.bitrateEstimate);
                                    // Starts a fresh sample window and zeroes the running totals,
                                    // so that estimates for the new network type are not mixed
                                    // with the old ones.
                                    monitor.sampleStartTimeMs = elapsedRealtime;
                                    monitor.sampleBytesTransferred = 0L;
                                    monitor.totalBytesTransferred = 0L;
                                    monitor.totalElapsedTimeMs = 0L;
                                    // Clears the percentile window's samples and resets its sort
                                    // order, index and weight together, so that its internal state
                                    // stays consistent.
                                    PercentileWindow queue = monitor.percentiles;
                                    queue.samples.clear();
                                    queue.sortOrder = -1;
                                    queue.nextSampleIndex = 0;
                                    queue.totalWeight = 0;
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                ((engine.Coordinator) this.target).delegate.refresh();
                return;
            }
            case 4: {
                ((engine.UsageTracker) this.target).pendingCount--;
                return;
            }
            case 5: {
                Scheduler.process((Scheduler) this.target);
                return;
            }
            case 6: {
                sync.RefreshTask owner = (sync.RefreshTask) this.target;
                sync.SyncClient holder = owner.client;
                // Fetches first and then runs the continuation on the client's executor. A failure
                // anywhere in the chain goes to the refresh task's own executor.
                holder.source.fetch().onSuccessTask(holder.executor, new steps.SyncContinuation(holder, 6))
                        .addOnFailureListener(owner.executor, new sync.FailureHandler(owner, 0));
                return;
            }
            case 7: {
                z_2 owner = (z_2) this.target;
                try {
                    owner.k();
                } finally {
                    owner.a();
                }
                return;
            }
            case 8: {
                ui.PendingAction owner = (ui.PendingAction) this.target;
                Runnable pendingTask = owner.action;
                // The action is cleared only after it returns, so if it throws, it stays set and
                // runs again on the next call.
                if (pendingTask != null) {
                    pendingTask.run();
                    owner.action = null;
                    return;
                }
                return;
            }
            case 9: {
                ui.UiCallbacks.dispatch((ui.UiCallbacks) this.target);
                return;
            }
            case 10: {
                AudioPlayer owner = (AudioPlayer) this.target;
                media.ValueHolder holder = owner.sessionHolder;
                Context context = owner.context;
                int generateAudioSessionId = audio.AudioServices.audioManager(context).generateAudioSessionId();
                // AudioManager returns -1 (ERROR) when it cannot generate an ID; that case is
                // stored as 0, and the stored value is what gets posted.
                Integer sessionId = (Integer) (holder.value = (generateAudioSessionId == -1) ? 0
                        : generateAudioSessionId);
                media.HolderAction message = new media.HolderAction(holder, sessionId, 0);
                media.HandlerWrapper handler = (media.HandlerWrapper) holder.target;
                // If the handler's looper thread has died, the value is still stored but no
                // message is posted.
                if (!handler.handler.getLooper().getThread().isAlive())
                    return;
                handler.post(message);
                return;
            }
            case 11: {
                analytics.AnalyticsDispatcher dispatcher = ((PlaybackCore) this.target).analytics;
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1034, new analytics.ListenerAction(4));
                return;
            }
            case 12: {
                TargetMessage owner = (TargetMessage) this.target;
                try {
                    synchronized ((owner)) {

                    }
                    try {
                        // markProcessed(true) runs in the finally block so that the message is
                        // marked even when delivery throws. Only PlaybackError is logged and
                        // reported here; other exceptions propagate.
                        owner.target.handleMessage(owner.type, owner.payload);
                    } finally {
                        owner.markProcessed(true);
                    }
                } catch (playback.PlaybackError error) {
                    media.MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    errors.Failures.report(error);
                }
                return;
            }
            case 13: {
                analytics.AnalyticsDispatcher owner = (analytics.AnalyticsDispatcher) this.target;
                // The event is sent before the listeners are released, so they still receive it.
                owner.sendEvent(owner.currentEventTime(), 1028, new analytics.ListenerAction(12));
                owner.listeners.release();
                return;
            }
            case 14: {
                ((ListenerGroup) this.target).send(-1, new analytics.ListenerEvent(17));
                return;
            }
            case 15: {
                FrameTracker owner = (FrameTracker) this.target;
                // Once at least 300,000 ms (five minutes) have accumulated, it requests a render
                // reset and restarts the count from zero.
                if ((owner.elapsedMs >= 300000L)) {
                    ((RenderState) owner.host.target).resetRequested = true;
                    owner.elapsedMs = 0L;
                }
                return;
            }
            case 16: {
                // Runs one queued task at a time and reschedules itself while tasks remain.
                work.SerialRunner owner = (work.SerialRunner) this.target;
                Executor executor = owner.executor;
                ConcurrentLinkedQueue queue = owner.tasks;
                AtomicBoolean running = owner.running;
                // compareAndSet lets only one run proceed at a time; a concurrent run returns at
                // once. Each run executes at most one queued task.
                if (running.compareAndSet(false, true))
                    try {
                        Runnable runnable = (Runnable) queue.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    } finally {
                        // The flag is cleared and the runner is rescheduled in the finally block,
                        // so that a task that throws does not stall the rest of the queue.
                        running.set(false);
                        if (!queue.isEmpty()) {
                            executor.execute(new EmojiFontTask(owner, 16));
                        }
                    }
                return;
            }
            case 17: {
                ((io.flutter.plugin.platform.t_2) this.target).e(false);
                return;
            }
            case 18: {
                sync.PreferenceQueue owner = (sync.PreferenceQueue) this.target;
                // Holds the items' lock while joining them, so that the stored string reflects one
                // consistent snapshot. Every item is followed by the separator; for example, items
                // a and b with "," give "a,b,".
                synchronized (owner.items) {
                    SharedPreferences.Editor editor = owner.preferences.edit();
                    String key = owner.queueName;
                    StringBuilder builder = new StringBuilder();
                    for (String item : owner.items) {
                        builder.append(item);
                        builder.append(owner.separator);
                    }
                    // apply() queues the write to disk asynchronously instead of blocking this
                    // thread.
                    editor.putString(key, builder.toString()).apply();
                }
                return;
            }
            case 19: {
                shared.ServiceRequest owner = (shared.ServiceRequest) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: "
                        + owner.intent.getAction()
                        + " finishing.");
                // trySetResult does nothing if the task has already completed, so a late timeout
                // cannot override an earlier result.
                owner.completion.trySetResult(null);
                return;
            }
            case 20: {
                flow.StartGate owner = (flow.StartGate) this.target;
                // Both flags are updated before start() is called, so the start happens at most
                // once, and only after it has been requested.
                if ((!owner.started) && (owner.pending)) {
                    owner.pending = false;
                    owner.started = true;
                    owner.start();
                }
                return;
            }
            case 21: {
                ((bridge.EngineLink) this.target).engine.flutterJNI.prefetchDefaultFontManager();
                return;
            }
            case 22: {
                ((events.EventPump) this.target).pump();
                return;
            }
            case 23: {
                // Only the key of the map entry is used; its value is not read.
                shared.SharedState holder = ((shared.Registration) ((Map.Entry) this.target).getKey()).state;
                if (holder.isReady())
                    ((FirebaseMessaging) holder.target).n();
                return;
            }
            case 24: {
                loadEmojiFont();
                return;
            }
            case 25: {
                media.ValueHolder owner = (media.ValueHolder) this.target;
                StateHolder holder = (StateHolder) owner.target;
                holder.getClass();
                // The input is built from the holder's current state. The completion listener runs
                // on the work queue's executor and receives this same input object.
                TransactionInput input = new TransactionInput(holder.state);
                ((Task) ((functions.Mapper) owner.function).apply(input)).addOnCompleteListener(((async.WorkQueue) owner
                        .queue).executor, new CompletionTask(7, owner, input));
                return;
            }
            case 26: {
                finishPending();
                return;
            }
            case 27: {
                // Polls the job on the main thread every 200 ms until it finishes, giving up after 3000 tries.
                jobs.JobRunner owner = (jobs.JobRunner) this.target;
                try {
                    // The single-element array lets the posted main-thread action (kind 15) clear
                    // the running flag. With 3,000 tries at 200 ms each, the wait is bounded at
                    // roughly 600 seconds.
                    boolean[] running = { true };
                    int remainingTries = 3000;
                    while (running[0]) {
                        new Handler(Looper.getMainLooper()).post(new mainthread.MainThreadAction(15, owner,
                                running));
                        remainingTries--;
                        if (remainingTries <= 0)
                            throw new Exception("Timeout waiting for the job to finish");
                        // Skips the sleep when the main-thread action has already cleared the
                        // flag, so the loop ends without extra delay.
                        if (running[0])
                            Thread.sleep(200L);
                    }
                } catch (Exception error) {
                    // Both a timeout and an InterruptedException from the sleep are handed to the
                    // main thread as kind 16.
                    new Handler(Looper.getMainLooper()).post(new mainthread.MainThreadAction(16, owner,
                            error));
                }
                // Cleared on every path, whether the job finished, timed out or was interrupted.
                owner.currentJob = null;
                return;
            }
            case 28: {
                Object[] results = new Object[1];
                indexing.BackfillScheduler owner = (indexing.BackfillScheduler) this.target;
                com.google.firebase.storage.g0 holder = owner.backfiller;
                (results[0] = (Integer) ((StorageEngine) holder.d).runTransaction("Backfill Indexes",
                        new backfill.BackfillStep(holder, 7)))
                        .getClass();
                Logger.log(1, "IndexBackfiller", "Documents written: %s", results);
                // Reschedules the same backfill 60,000 ms later, which makes this a repeating
                // cycle for as long as the queue accepts tasks.
                owner.task = owner.queue.schedule(async.TimerKind.INDEX_BACKFILL, 60000L,
                        new EmojiFontTask(owner, 28));
                return;
            }
            default: {
                shared.SharedState owner = (shared.SharedState) this.target;
                LocalStore holder = owner.store;
                // The default branch also serves kind 29, which is the kind it schedules for
                // itself below.
                CollectorPolicy collection = (CollectorPolicy) owner.target;
                gc.CollectionResult result = (gc.CollectionResult) holder.engine.runTransaction("Collect garbage",
                        new SupplierTask(13, holder, collection));
                // Marks the collector as started before scheduling the next run, 300,000 ms (five
                // minutes) later.
                owner.started = true;
                owner.task = owner.queue.schedule(async.TimerKind.GARBAGE_COLLECTION, 300000L,
                        new EmojiFontTask(owner, 29));
                return;
            }
        }
    }

    /**
     * Only the message is kept as the target; the owner argument is not stored, and the task
     * always runs case 12.
     */
    public EmojiFontTask(PlaybackCore owner, TargetMessage target) {
        this.kind = 12;
        this.target = target;
    }

    /**
     * Keeps the map entry as the target and always selects case 23; the callback argument is not
     * stored.
     */
    public EmojiFontTask(Map.Entry entry, components.Registrar callback) {
        this.kind = 23;
        this.target = entry;
    }
}
