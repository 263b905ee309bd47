package com.cysanex.base.utils;

import scheduling.DefaultScheduler;
import schedulers.WorkerSchedulers;

/**
 * computation uses DefaultScheduler, while newThread returns WorkerSchedulers.computation.
 */
public class AppSchedulerProvider implements SchedulerProvider {
  @Override
  public io.reactivex.rxjava3.core.Scheduler computation() {
    return DefaultScheduler.get();
  }

  @Override
  public io.reactivex.rxjava3.core.Scheduler io() {
    return WorkerSchedulers.io();
  }

  @Override
  public io.reactivex.rxjava3.core.Scheduler newThread() {
    return WorkerSchedulers.computation();
  }
}
