/*
 * Stand-in for the com.yolanda.nohttp library (not served by any registry): runs added requests
 * one at a time, in order, on its own background thread, and delivers each request's callbacks
 * on the main thread: onStart, then onSucceed or onFailed, then onFinish. A request canceled
 * (by sign or all) before its result is delivered gets no further callbacks. Once stopped, the
 * queue runs and delivers nothing more.
 */
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "NoHttp-RequestQueue");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** Requests added and not yet delivered (or dropped). */
    private final List<Request<?>> pending = new ArrayList<Request<?>>();
    private boolean stopped;

    RequestQueue() {
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        synchronized (pending) {
            if (stopped) {
                return;
            }
            pending.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    synchronized (pending) {
                        pending.remove(request);
                    }
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.isCanceled()) {
                            listener.onStart(what);
                        }
                    }
                });
                long started = SystemClock.elapsedRealtime();
                T result = null;
                Exception failure = null;
                try {
                    result = request.perform();
                } catch (Exception e) {
                    failure = e;
                }
                final long networkMillis = SystemClock.elapsedRealtime() - started;
                final T parsed = result;
                final Exception exception = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            pending.remove(request);
                        }
                        if (request.isCanceled()) {
                            return;
                        }
                        if (exception == null) {
                            listener.onSucceed(what, new Response<T>() {
                                @Override
                                public T get() {
                                    return parsed;
                                }
                            });
                        } else {
                            listener.onFailed(what, request.url(), null, exception, request.getResponseCode(), networkMillis);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /** Drops every pending request whose cancel sign equals the given one. */
    public void cancelBySign(Object sign) {
        synchronized (pending) {
            for (Request<?> request : pending) {
                Object own = request.getCancelSign();
                if (own != null && own.equals(sign)) {
                    request.cancel();
                }
            }
        }
    }

    /** Drops every pending request. */
    public void cancelAll() {
        synchronized (pending) {
            for (Request<?> request : pending) {
                request.cancel();
            }
        }
    }

    /** Stops the queue: nothing pending is run or delivered, and later adds are ignored. */
    public void stop() {
        synchronized (pending) {
            stopped = true;
            for (Request<?> request : pending) {
                request.cancel();
            }
            pending.clear();
        }
        executor.shutdownNow();
    }
}
