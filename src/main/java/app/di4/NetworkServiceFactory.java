package app.di4;

import app.analytics5.CustomKeyLogger;
import tk0.d_2;
import tk0.g_2;

/**
 * Supplies CustomKeyLogger via AppModule2.provideNetworkConfig, which creates a new
 * FirebaseCrashlyticsLogger on every call.
 */
public final class NetworkServiceFactory implements d_2<CustomKeyLogger> {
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
    return g_2.f(instance.provideNetworkConfig());
  }
}
