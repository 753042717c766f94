/*
 * Connects an event stream to a document query listener. The metadata mode and listen source are
 * fixed at construction. listen builds ListenOptions from them, registers a ListenerAdapter built
 * around the emitter on the executor, and keeps the returned handle. unregister removes that
 * handle.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import db.DocumentQuery;
import db.ErrorReporter;
import db.ListenerHandle;

import guard.Guard;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import shared.ListenOptions;

import stream.EventEmitter;
import stream.EventStreamHandler;

import support.Arguments;

public final class QueryListener implements EventStreamHandler {
    // 2 when metadata changes are included, 1 otherwise
    public final int metadataMode;
    public final DocumentQuery firestore;
    public final ErrorReporter errorSink;
    public final Executor executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final int listenSource;
    /**
     * Null until listen registers and again after unregister; unregister removes the listener
     * through this handle.
     */
    public ListenerHandle registration;

    public QueryListener(DocumentQuery firestore, Boolean includeQuerySnapshotMetadata, ErrorReporter errorReportingCallback, int listenSource, ExecutorService executor) {
        this.firestore = firestore;
        // Unboxing means a null includeQuerySnapshotMetadata throws NullPointerException here.
        this.metadataMode = includeQuerySnapshotMetadata ? 2 : 1;
        this.errorSink = errorReportingCallback;
        this.listenSource = listenSource;
        this.executor = executor;
    }

    @Override
    public void unregister(Object arguments) {
        if (registration != null) {
            // The handle is cleared after removal, so a repeated unregister does nothing.
            registration.remove();
            registration = null;
        }
    }

    @Override
    public void listen(Object arguments, EventEmitter events) {
        Guard.notNull(metadataMode, "metadataChanges must not be null.");
        Guard.notNull(listenSource, "listen source must not be null.");
        Arguments.checkNotNull(executor, "executor must not be null.");

        ListenerAdapter listener = new ListenerAdapter(1, this, events);

        DocumentQuery firestore = this.firestore;
        // getClass is called only for its side effect: a null firestore throws
        // NullPointerException here, before any options are built.
        firestore.getClass();

        ListenOptions options = new ListenOptions(1);
        // Both metadata flags follow the same mode, so mode 2 turns them on together and mode 1
        // turns both off; the listener never waits for sync.
        options.includeMetadata = metadataMode == 2;
        options.includeQueryMetadata = metadataMode == 2;
        options.waitForSync = false;
        options.source = listenSource;

        this.registration = firestore.addListener(executor, options, listener);
    }
}
