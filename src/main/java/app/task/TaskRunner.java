/*
 * Packs many small deferred actions into one Runnable. Each instance holds a kind and two untyped
 * slots, and run casts the slots to the types that kind's branch expects before performing the
 * action. The branches cover stream emission, state transforms with callback posting, network type
 * detection, wake lock release, player and analytics updates, App Check token loading and saving,
 * task cleanup, audio routing and capability updates, completing Tasks, and clearing a local
 * cache. Some branches create further runners: kind 4 starts a thread running kind 5, and kind 25
 * posts kind 26 to a handler.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import androidx.lifecycle.LifecycleEventObserver;

import activity.BackDispatcher;
import activity.BaseActivity;

import analytics.AnalyticsCollector;
import analytics.EventDispatch;
import analytics.EventTime;
import analytics.MetricsReporter;

import appcheck.AppCheckToken;
import appcheck.TokenManager;
import appcheck.TokenStorage;

import bridge.IntentHandler;
import bridge.RoutingListener;
import bridge.ValueTask;

import checks.Initialization;
import checks.StateChecks;

import com.google.android.gms.internal.firebase_auth_api.wa_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.g0;
import com.google.firebase.storage.z_2;

import db.DatabaseException;

import dispatch.EventCallback;

import engine.CountersEvent;
import engine.FormatDetails;
import engine.PlaybackInfo;
import engine.PlaybackUpdate;
import engine.PlayerCore;
import engine.PlayerHandle;
import engine.PlaylistTimeline;
import engine.RendererCounters;
import engine.StateTransform;
import engine.VideoSizeEvent;

import enums.Ordinals;

import errors.ArgumentErrors;

import event.StreamEvent;

import failures.Failures;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import local.LocalCache;

import media.HandlerWrapper;
import media.NetworkTypeObserver;
import media.StateHolder;
import media.StateNotifier;
import media.TelephonyHelper;
import media.WakeLockController;

import messaging.BackgroundChannel;

import model.Timeline;
import model.TimelineWindow;
import model.TrackFormat;
import model.VideoSize;

import org.json.JSONException;
import org.json.JSONObject;

import player.PlayerEventRelay;
import player.RendererHost;

import provider.Lazy;

import registry.TaskRegistry;

import routing.SinkReference;

import shared.AudioOutput;
import shared.Capabilities;
import shared.CapabilitiesReceiver;
import shared.RoutingState;

import source.PeriodId;

import stream.EventEmitter;

import system.NetworkReceiver;
import system.WakeLockManager;

import ui.AppActivity;

/**
 * Runs one of several deferred actions; {@code kind} selects the action and
 * {@code payload} and {@code argument} carry its inputs.
 */
public final class TaskRunner implements Runnable {
    public final Object payload;
    /**
     * Fixed at construction, and run dispatches on it; a payload or argument of the wrong type
     * fails with ClassCastException only when run executes.
     */
    public final int kind;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((EventEmitter) this.payload).emit((StreamEvent) this.argument);
                return;
            case 1: {
                StateHolder holder = (StateHolder) this.payload;
                // The transformed state is stored before any notification, so the holder keeps the
                // new state even when none is sent.
                Object newState = holder.state = ((StateTransform) this.argument).apply(holder.state);
                StateNotifier ev = new StateNotifier(holder, newState, 1);
                HandlerWrapper wrapper = holder.callbackHandler;
                // The notifier is posted only while the callback looper's thread is alive; after
                // that thread ends the state still changes, but no StateNotifier is delivered.
                if (wrapper.handler.getLooper().getThread().isAlive()) {
                    wrapper.post(ev);
                }
                return;
            }
            case 2: {
                NetworkTypeObserver listener = (NetworkTypeObserver) this.payload;
                Context context = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Once registered, the receiver gets every CONNECTIVITY_ACTION broadcast sent to
                // this context.
                context.registerReceiver(new NetworkReceiver(listener, 1), intentFilter);
                return;
            }
            case 3: {
                NetworkReceiver receiver = (NetworkReceiver) this.payload;
                Context context = (Context) this.argument;
                NetworkTypeObserver observer = (NetworkTypeObserver) receiver.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // 0 stays when the network type can't be determined
                int type = 0;
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = null;
                    boolean readable = true;
                    // A SecurityException here is swallowed and leaves type at 0, the same result
                    // as a missing ConnectivityManager.
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException unused) {
                        readable = false;
                    }
                    if (readable) {
                        // A missing or disconnected active network gives 1 whatever its type.
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            type = 1;
                        } else {
                            int networkType = networkInfo.getType();
                            // Connections of type 0, 4 or 5 are refined by subtype; otherwise type
                            // 1 gives 2, 6 gives 5, 9 gives 7 and any other type gives 8.
                            if (networkType == 0 || networkType == 4 || networkType == 5) {
                                switch (networkInfo.getSubtype()) {
                                    // Subtype 20 gives 9 only from SDK 29; below that the break
                                    // leaves type at 0. Subtypes not listed below give 6.
                                    case 20:
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            type = 9;
                                            break;
                                        }
                                        break;
                                    case 13:
                                        type = 5;
                                        break;

                                    case 1:
                                    case 2:
                                        type = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        type = 4;
                                        break;

                                    case 18:
                                        type = 2;
                                        break;
                                    default:
                                        type = 6;
                                        break;
                                }
                            } else if (networkType == 1) {
                                type = 2;
                            } else if (networkType == 6) {
                                type = 5;
                            } else if (networkType == 9) {
                                type = 7;
                            } else {
                                type = 8;
                            }
                        }
                    }
                }

                // On SDK 31 and above a result of 5 is not reported directly, and the observer
                // goes to TelephonyHelper instead. For example, a connected type 0 network with
                // subtype 13 yields 5 and takes this path, while subtype 18 yields 2 and is
                // reported at once.
                if (Build.VERSION.SDK_INT >= 31 && type == 5) {
                    TelephonyHelper.registerCallback(context, observer);
                } else {
                    observer.updateNetworkType(type);
                }
                return;
            }
            case 4: {
                WakeLockController controller = (WakeLockController) this.payload;
                AtomicBoolean enabled = (AtomicBoolean) this.argument;
                WakeLockManager wakeLockManager = (WakeLockManager) controller.manager;
                // getClass forces a NullPointerException here if the controller has no manager.
                wakeLockManager.getClass();
                // Nothing happens while the flag is false; otherwise the release runs as kind 5 on
                // a new named thread that shares the same manager and flag.
                if (enabled.get()) {
                    TaskRunner releaseRunner = new TaskRunner(5, wakeLockManager, enabled);
                    new Thread(releaseRunner, "ExoPlayer:WakeLockManager").start();
                }
                return;
            }
            case 5: {
                WakeLockManager managerToRelease = (WakeLockManager) this.payload;
                AtomicBoolean booleanToReleaseFor = (AtomicBoolean) this.argument;

                // The flag is read again while holding the manager's lock, so a flag cleared
                // before this thread gets the lock skips the release; a null wake lock is skipped
                // too.
                synchronized (managerToRelease) {
                    if (booleanToReleaseFor.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) managerToRelease.wakeLock;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
            case 6: {
                wa_2 holder = (wa_2) this.payload;
                // The new size goes straight to the renderer host's size listener, on whatever
                // thread runs this runner.
                VideoSize videoSize = (VideoSize) this.argument;
                ((RendererHost) holder.c).sizeListener.onSizeChanged(videoSize);
                return;
            }
            case 7: {
                PlayerEventRelay relay = (PlayerEventRelay) this.payload;
                CountersEvent event = (CountersEvent) this.argument;
                PlayerHandle handle = relay.player;
                // Kinds 7 and 23 differ only in the collection passed with the event: this one
                // uses the core's pendingUpdates, and kind 23 uses queuedUpdates.
                wa_2.c(handle.core.pendingUpdates, event);
                return;
            }
            case 8: {
                PlayerEventRelay relay = (PlayerEventRelay) this.payload;
                VideoSize videoSize = (VideoSize) this.argument;
                PlayerHandle handle = relay.player;
                PlayerCore core = handle.core;
                // The size is stored on the core before listeners get event 25, so a listener that
                // reads the core sees the new value.
                core.videoSize = videoSize;
                core.listeners.sendEvent(25, new VideoSizeEvent(videoSize));
                return;
            }
            case 9: {
                PlayerEventRelay relay = (PlayerEventRelay) this.payload;
                TrackFormat format = (TrackFormat) this.argument;
                PlayerHandle handle = relay.player;
                PlayerCore core = handle.core;
                // The format follows the same order: it is stored first, then reported through
                // analytics as event 1017 with the current event time.
                core.format = format;
                AnalyticsCollector collector = core.analytics;
                collector.send(collector.currentEventTime(), 1017, new EventDispatch(21));
                return;
            }
            case 10: {
                PlayerEventRelay relay = (PlayerEventRelay) this.payload;
                RendererCounters counters = (RendererCounters) this.argument;
                // acquires the counters' lock so their latest values are visible
                synchronized (counters) {
                }
                PlayerHandle handle = relay.player;
                PlayerCore core = handle.core;
                AnalyticsCollector collector = core.analytics;
                // The event time belongs to the period the analytics queue marks as playing, and
                // the counters go out with event 1020; only after that is the stored format
                // cleared.
                EventTime eventTime = collector.eventTimeFor(collector.periodQueue.playingPeriod);
                collector.send(eventTime, 1020, new EventCallback(eventTime, counters, 17));
                core.format = null;
                return;
            }
            case 11: {
                TokenManager manager = (TokenManager) this.payload;
                TaskCompletionSource completion = (TaskCompletionSource) this.argument;
                TokenStorage storage = manager.storage;
                String tag = TokenStorage.LOG.tag;
                Lazy preferences = storage.preferences;
                String storedType = ((SharedPreferences) preferences.get()).getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String storedToken = ((SharedPreferences) preferences.get()).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                AppCheckToken token = null;
                // A token is restored only when both keys are present; if either is missing
                // nothing is decoded, and the completion still gets a null result.
                if (storedType != null && storedToken != null) {
                    try {
                        // 1 = default token, 2 = unknown token
                        int tokenType = 2;
                        // DEFAULT_APP_CHECK_TOKEN maps to 1 and UNKNOWN_APP_CHECK_TOKEN keeps 2;
                        // any other string is passed to ArgumentErrors.raise.
                        if (storedType != null) {
                            if (storedType.equals("DEFAULT_APP_CHECK_TOKEN")) {
                                tokenType = 1;
                            } else if (!storedType.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                                ArgumentErrors.raise("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.".concat(storedType));
                                tokenType = 0;
                            }
                        } else {
                            Failures.raiseNull("Name is null");
                            tokenType = 0;
                        }
                        // The ordinal of the type picks the decoder: 0 parses the stored string as
                        // serialized form, 1 takes it as raw, and any other value only logs and
                        // leaves no token.
                        int ordinal = Ordinals.ordinal(tokenType);
                        if (ordinal == 0) {
                            token = AppCheckToken.parseSerialized(storedToken);
                        } else if (ordinal == 1) {
                            token = AppCheckToken.fromRaw(storedToken);
                        } else {
                            Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                        }
                    } catch (IllegalArgumentException e) {
                        // Any IllegalArgumentException from reading the type or building the token
                        // lands here; after logging, both stored keys are removed so a later load
                        // finds nothing to read.
                        Log.e(tag, "Failed to parse TokenType of stored token  with type [" + storedType
                                + "] with exception: " + e.getMessage(), null);
                        ((SharedPreferences) preferences.get()).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                    }
                }

                // A failed or skipped load leaves cachedToken as it was, and the completion is set
                // whether or not a token was found.
                if (token != null) {
                    manager.cachedToken = token;
                }
                completion.setResult(null);
                return;
            }
            case 12: {
                TokenManager manager = (TokenManager) this.payload;
                AppCheckToken token = (AppCheckToken) this.argument;
                Lazy preferences = manager.storage.preferences;
                if (token != null) {
                    String serialized = null;
                    // The token is written as JSON holding token, receivedAt and expiresIn; if
                    // building it throws JSONException, serialized stays null and that null is
                    // stored under the default type.
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.get()).edit();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", token.token);
                        jsonObject.put("receivedAt", token.receivedAt);
                        jsonObject.put("expiresIn", token.expiresIn);
                        serialized = jsonObject.toString();
                    } catch (JSONException e) {
                        Log.e("c7.b", "Could not serialize token: " + e.getMessage());
                    }
                    editor.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", serialized).putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN").apply();
                } else {
                    // Without a token there is no string to keep: writing null removes the stored one.
                    ((SharedPreferences) preferences.get()).edit().putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null).putString("com.google.firebase.appcheck.TOKEN_TYPE", "UNKNOWN_APP_CHECK_TOKEN").apply();
                }
                return;
            }
            case 13: {
                g0 taskManager = (g0) this.payload;
                Object task = this.argument;
                // The three removals happen under one lock reached through e's a field, so code
                // that synchronizes on the same object never sees the task removed from only some
                // of them.
                Validate.notNull(task);
                synchronized (((z_2) taskManager.e).a) {
                    ((HashMap) taskManager.d).remove(task);
                    taskManager.c.remove(task);
                    TaskRegistry.INSTANCE.remove(task);
                }
                return;
            }
            case 14: {
                BaseActivity activity = (AppActivity) this.payload;
                BackDispatcher dispatcher = (BackDispatcher) this.argument;
                // The observer passes each lifecycle event, along with the dispatcher and this
                // activity, to BaseActivity.handleLifecycleEvent.
                activity.lifecycle.addObserver((LifecycleEventObserver) (source, event) -> BaseActivity.handleLifecycleEvent(dispatcher, activity, source, event));
                return;
            }
            case 15: {
                Intent intent = (Intent) this.payload;
                CountDownLatch latch = (CountDownLatch) this.argument;
                FlutterFirebaseMessagingBackgroundService.z.D(intent, latch);
                return;
            }
            case 16: {
                TaskCompletionSource completion = (TaskCompletionSource) this.payload;
                BackgroundChannel channel = (BackgroundChannel) this.argument;
                // Initialization.ensure runs first, so the task completes and the channel is
                // completed only after it returns.
                Initialization.ensure();
                completion.setResult(null);
                channel.complete();
                return;
            }
            case 17: {
                PlayerCore player = (PlayerCore) this.payload;
                PlaybackUpdate update = (PlaybackUpdate) this.argument;

                // pendingAcks drops by this update's acks, and the new state applies only when it
                // reaches zero. For example, 3 pending with an update carrying 2 leaves 1 and
                // applies nothing; a later update carrying 1 brings it to 0 and applies that later
                // update.
                int remainingAcks = player.pendingAcks -= update.operationAcks;
                // Discontinuity details are recorded even while acks remain, so one reported by an
                // earlier update survives until an update is finally applied; the last reason seen
                // wins.
                if (update.hasDiscontinuity) {
                    player.discontinuityReason = update.discontinuityReason;
                    player.hasPendingDiscontinuity = true;
                }

                if (remainingAcks == 0) {
                    Timeline newTimeline = update.playbackInfo.timeline;
                    boolean wasEmpty = player.playbackInfo.timeline.isEmpty();
                    int windowIndex = -1;
                    // A change from a non-empty to an empty timeline resets the masking window to
                    // -1 and the masking position to 0.
                    if (!wasEmpty && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }

                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // A non-empty timeline must be a PlaylistTimeline with exactly one child
                        // per holder; StateChecks.check enforces the count before each holder
                        // takes the child at its own index.
                        StateChecks.check(timelines.size() == player.holders.size());

                        for (int index = 0; index < timelines.size(); index++) {
                            player.holders.get(index).timeline = (Timeline) timelines.get(index);
                        }
                    }
                    boolean changed = true;
                    // This value stays when no discontinuity is pending or when it is dropped
                    // below.
                    long positionMs = -9223372036854775807L;
                    if (player.hasPendingDiscontinuity) {
                        boolean bothEmpty = update.playbackInfo.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty();
                        boolean samePeriod = update.playbackInfo.periodId.equals(player.playbackInfo.periodId);
                        boolean samePosition = update.playbackInfo.contentPosition == player.playbackInfo.position;
                        // The discontinuity is dropped when both timelines are empty, or when the
                        // period is unchanged and the new content position equals the current
                        // position.
                        if (bothEmpty || samePeriod && samePosition) {
                            changed = false;
                        }
                        if (changed) {
                            // Called before updatePlaybackInfo runs, so the index comes from the
                            // player's state before this update.
                            windowIndex = player.currentWindowIndex();
                            // For a non-ad period in a non-empty timeline, the window is filled
                            // for the period's uid and its offset is added: a content position of
                            // 5000 with an offset of 2000 gives 7000. Ads and empty timelines use
                            // the content position unchanged.
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                PlaybackInfo newInfo = update.playbackInfo;
                                PeriodId periodId = newInfo.periodId;
                                long contentPosition = newInfo.contentPosition;
                                Object uid = periodId.uid;
                                TimelineWindow window = player.window;
                                newTimeline.fill(uid, window);
                                positionMs = contentPosition + window.offset;
                            } else {
                                positionMs = update.playbackInfo.contentPosition;
                            }
                        }
                    } else {
                        changed = false;
                        windowIndex = -1;
                    }

                    // The flag is cleared before applying, so the next batch of updates starts
                    // with no pending discontinuity.
                    player.hasPendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, changed, player.discontinuityReason, positionMs, windowIndex);
                }
                return;
            }
            // Kinds 18 to 22 each pass one playback metrics event type to the matching
            // MetricsReporter method.
            case 18:
                MetricsReporter.reportTrackChange((MetricsReporter) this.payload, (TrackChangeEvent) this.argument);
                return;
            case 19:
                MetricsReporter.reportNetwork((MetricsReporter) this.payload, (NetworkEvent) this.argument);
                return;
            case 20:
                MetricsReporter.reportError((MetricsReporter) this.payload, (PlaybackErrorEvent) this.argument);
                return;
            case 21:
                MetricsReporter.reportMetrics((MetricsReporter) this.payload, (PlaybackMetrics) this.argument);
                return;
            case 22:
                MetricsReporter.reportState((MetricsReporter) this.payload, (PlaybackStateEvent) this.argument);
                return;
            case 23: {
                PlayerEventRelay relay = (PlayerEventRelay) this.payload;
                CountersEvent event = (CountersEvent) this.argument;
                PlayerHandle handle = relay.player;
                wa_2.c(handle.core.queuedUpdates, event);
                return;
            }
            case 24: {
                PlayerEventRelay relay = (PlayerEventRelay) this.payload;
                // acquires the counters' lock so their latest values are visible
                synchronized ((RendererCounters) this.argument) {
                }
                PlayerHandle handle = relay.player;
                AnalyticsCollector collector = handle.core.analytics;
                // Unlike kind 10, this sends event 1013 with a new dispatch object and leaves the
                // core's format unchanged.
                collector.send(collector.eventTimeFor(collector.periodQueue.playingPeriod), 1013, new EventDispatch(19));
                return;
            }
            case 25: {
                RoutingListener listener = (RoutingListener) this.payload;
                // A null routed device is ignored; otherwise the comparison and update are posted
                // as kind 26 to the listener's handler rather than done on this thread.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) listener.handler).post(new TaskRunner(26, listener, routedDevice));
                }
                return;
            }
            case 26: {
                RoutingListener listener = (RoutingListener) this.payload;
                AudioDeviceInfo device = (AudioDeviceInfo) this.argument;
                // Nothing changes while routing is null, when no capabilities receiver exists, or
                // when the device equals the last one seen, so a repeated route does not rebuild
                // capabilities. A new device is stored first, and capabilities are then rebuilt
                // from it.
                if ((RoutingState) listener.routing != null) {
                    CapabilitiesReceiver capabilitiesReceiver = ((AudioOutput) ((SinkReference) listener.owner).sink).capabilities;
                    if (capabilitiesReceiver != null && !device.equals(capabilitiesReceiver.routedDevice)) {
                        capabilitiesReceiver.routedDevice = device;
                        capabilitiesReceiver.onCapabilitiesChanged(Capabilities.fromDevice(capabilitiesReceiver.context, capabilitiesReceiver.attributes, device));
                    }
                }
                return;
            }
            case 27:
                ((IntentHandler) this.payload).handle((Intent) this.argument);
                return;
            case 28: {
                ValueTask valueTask = (ValueTask) this.payload;
                TaskCompletionSource completion = (TaskCompletionSource) this.argument;
                // Any Exception from compute completes the task with that exception instead of
                // escaping run.
                try {
                    completion.setResult(valueTask.compute());
                } catch (Exception e) {
                    completion.setException(e);
                }
                return;
            }
            default: {
                // Every kind not matched above, negative values included, clears the local cache
                // for this instance's context, database id and persistence key; a
                // DatabaseException fails the task rather than escaping.
                FirebaseFirestore firestore = (FirebaseFirestore) this.payload;
                TaskCompletionSource completion = (TaskCompletionSource) this.argument;
                try {
                    LocalCache.clear(firestore.context, firestore.databaseId, firestore.persistenceKey);
                    completion.setResult(null);
                } catch (DatabaseException e) {
                    completion.setException(e);
                }
                return;
            }
        }
    }

    /**
     * The runner stores the action selected by kind, with its payload and argument.
     */
    public TaskRunner(int kind, Object payload, Object argument) {
        // The kind is not checked here: a value outside 0 to 28 runs the default branch, and
        // payload and argument are cast only when run executes.
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
    }

    public TaskRunner(PlayerEventRelay relay, TrackFormat format, FormatDetails details) {
        // Always builds a kind 9 runner from the relay and format, so running it stores the format
        // on the player core and reports it through analytics.
        kind = 9;
        payload = relay;
        argument = format;
    }

}
