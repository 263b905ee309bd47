package com.cysanex.base.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * The RxJava schedulers the app runs its streams on; injected, so that a test can run them all
 * on one thread.
 */
public interface SchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler newThread();

    /**
     * The main (UI) thread.
     */
    default Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * The main (UI) thread, as {@link #ui()}.
     */
    default Scheduler mainThread() {
        return ui();
    }

    /**
     * The main (UI) thread, as {@link #ui()}.
     */
    default Scheduler main() {
        return ui();
    }
}
