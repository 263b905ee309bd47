/*
 * Supplies the TrackingUrlHelper from AppModule2.provideLogger. Each get() builds a new
 * TrackingUrlHelperImpl from TrackingNetwork's current scope and client, and throws if the module
 * returns null.
 */
package app.di4;

import app.analytics3.TrackingUrlHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<TrackingUrlHelper> {
  private final AppModule2 module;

  public LoggerFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public TrackingUrlHelper get() {
    return provideLogger(module);
  }

  public static LoggerFactory create(AppModule2 module) {
    return new LoggerFactory(module);
  }

  public static TrackingUrlHelper provideLogger(AppModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogger());
  }
}
