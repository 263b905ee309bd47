package com.cysanex.base.utils;

import scheduling.DefaultScheduler;
import schedulers.WorkerSchedulers;

/**
 * computation uses DefaultScheduler, while newThread returns WorkerSchedulers.computation.
 */
public class AppSchedulerProvider implements SchedulerProvider {
  @Override
  public io.reactivex.rxjava3.core.e0_2 computation() {
    return DefaultScheduler.get();
  }

  @Override
  public io.reactivex.rxjava3.core.e0_2 io() {
    return WorkerSchedulers.io();
  }

  @Override
  public io.reactivex.rxjava3.core.e0_2 newThread() {
    return WorkerSchedulers.computation();
  }
}
