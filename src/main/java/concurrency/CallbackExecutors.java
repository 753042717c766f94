package concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    public static final Executor defaultExecutor = new Handler(Looper.getMainLooper())::post;
}
