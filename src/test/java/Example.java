/*
 * Streams a two-document query through a QueryListener whose background work runs on a
 * single-thread executor, collecting each event the emitter receives.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.task.QueryListener;

import db.DocumentQuery;

import event.StreamEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's part: a query over two documents streamed to an emitter that prints each event. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        DocumentQuery query = new DocumentQuery(List.of(Map.of("id", "a", "title", "first"), Map.of("id", "b", "title", "second")));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        List<StreamEvent> arrived = new ArrayList<>();
        QueryListener listener = new QueryListener(query, false, null, 0, executor);
        listener.listen(null, event -> {
            System.out.println("event: " + event.snapshot);
            arrived.add(event);
        });
        // Shutting down and awaiting termination lets the submitted work finish, and idling the
        // main looper then runs anything that work posted there before the count is printed.
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("arrived: " + arrived.size() + " event(s)");
        // Unregistering stops the listener once the events have been counted.
        listener.unregister(null);
    }
}
