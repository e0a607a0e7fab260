// Stand-in for a Google Play services pending result (GoogleApiClient is not rebuilt here): the
// work runs off the main thread and its result is handed to the callback on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class PendingResult<R extends Result> {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private final Callable<R> work;

    public PendingResult(Callable<R> work) {
        this.work = work;
    }

    /**
     * Runs the work on the calling thread, even the main one, which the SDK's await refuses.
     */
    public R await() {
        try {
            return work.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        WORKER.execute(() -> {
            R result = await();
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        });
    }
}
