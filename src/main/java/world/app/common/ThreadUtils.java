/*
 * Runs Task objects on a shared cached thread pool and hands the outcome back through a Handler on
 * the main looper. Each execute call leads to exactly one of onSuccess or onFail, always on the
 * main thread, after doInBackground returns or throws.
 */
package world.app.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task's doInBackground on a worker thread and its onSuccess or onFail on the main thread.
 */
public class ThreadUtils {

    /**
     * A cached pool makes a new thread when none is idle and reuses idle ones, so tasks never wait
     * in a queue behind one another.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Task<T> {
        T doInBackground() throws Throwable;

        void onSuccess(T result);

        void onFail(Throwable error);
    }

    public static <T> void execute(final Task<T> task) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Throwable, Errors included, goes to onFail. An exception thrown by
                    // onSuccess is not caught here, because onSuccess runs later on the main
                    // thread.
                    final T result = task.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final Throwable error) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onFail(error);
                        }
                    });
                }
            }
        });
    }
}
