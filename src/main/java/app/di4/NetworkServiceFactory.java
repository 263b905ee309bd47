/*
 * Supplies a CustomKeyLogger by calling AppModule2.provideNetworkConfig, which builds a new
 * FirebaseCrashlyticsLogger on every get(). A null return would make Dagger's precondition check
 * throw a NullPointerException.
 */
package app.di4;

import app.analytics5.CustomKeyLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceFactory implements Factory<CustomKeyLogger> {
  private final AppModule2 module;

  public NetworkServiceFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public CustomKeyLogger get() {
    return provideNetworkService(module);
  }

  public static NetworkServiceFactory create(AppModule2 module) {
    return new NetworkServiceFactory(module);
  }

  public static CustomKeyLogger provideNetworkService(AppModule2 instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConfig());
  }
}
