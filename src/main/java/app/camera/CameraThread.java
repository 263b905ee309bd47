/*
 * Runs camera work on one shared background HandlerThread that is reference counted. open raises
 * the count and posts a task, post starts the thread on first use and queues a Runnable on its
 * Looper, and close lowers the count and quits the thread when the count reaches zero. All three
 * take the same lock, and Java locks are reentrant, so open can call post while already holding
 * it.
 */
package app.camera;

import android.os.Handler;
import android.os.HandlerThread;

class CameraThread {
    private static CameraThread instance;
    private Handler handler;
    private HandlerThread handlerThread;
    private int openCount = 0;
    private final Object lock = new Object();

    private CameraThread() {
    }

    private void ensureThread() {
        synchronized (this.lock) {
            if (this.handler == null) {
                // A post before any open throws here, so the thread is started only while some
                // caller holds it open.
                if (this.openCount <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }

                this.handlerThread = new HandlerThread("CameraThread");
                this.handlerThread.start();
                this.handler = new Handler(this.handlerThread.getLooper());
            }

        }
    }

    public static CameraThread getInstance() {
        if (instance == null) {
            instance = new CameraThread();
        }

        return instance;
    }

    private void stopThread() {
        synchronized (this.lock) {
            this.handlerThread.quit();
            this.handlerThread = null;
            this.handler = null;
        }
    }

    protected void close() {
        synchronized (this.lock) {
            --this.openCount;
            if (this.openCount == 0) {
                this.stopThread();
            }

        }
    }

    protected void post(Runnable r) {
        synchronized (this.lock) {
            this.ensureThread();
            this.handler.post(r);
        }
    }

    protected void open(Runnable runnable) {
        synchronized (this.lock) {
            ++this.openCount;
            this.post(runnable);
        }
    }
}
