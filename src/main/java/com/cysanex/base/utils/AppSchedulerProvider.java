/*
 * Implements SchedulerProvider with RxJava schedulers. io returns the shared Schedulers.io pool,
 * and each method returns whatever its factory call yields.
 */
package com.cysanex.base.utils;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * computation uses DefaultScheduler, while newThread returns Schedulers.newThread.
 */
public class AppSchedulerProvider implements SchedulerProvider {
  @Override
  public io.reactivex.rxjava3.core.Scheduler computation() {
    return DefaultScheduler.get();
  }

  @Override
  public io.reactivex.rxjava3.core.Scheduler io() {
    return Schedulers.io();
  }

  @Override
  public io.reactivex.rxjava3.core.Scheduler newThread() {
    return Schedulers.newThread();
  }
}
