package com.cysanex.base.utils;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler that background work runs on when nothing else is asked for: RxJava's
 * computation scheduler.
 */
public final class DefaultScheduler {

    public static Scheduler get() {
        return Schedulers.computation();
    }
}
