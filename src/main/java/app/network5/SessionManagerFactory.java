/*
 * Builds an ApiInterceptor directly from an Application, BaseSharedPreferences and a
 * CustomKeyLogger. Unlike the module-based factories, no module is involved and the result gets no
 * null check. Each get fetches the three values in field order and calls the constructor, so every
 * call yields a new ApiInterceptor.
 */
package app.network5;

import android.app.Application;

import app.analytics5.CustomKeyLogger;

import com.cysanex.base.utils.BaseSharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionManagerFactory implements Factory<ApiInterceptor> {
  private final Provider<Application> applicationProvider;

  private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

  private final Provider<CustomKeyLogger> customKeyLoggerProvider;

  public SessionManagerFactory(Provider<Application> applicationProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<CustomKeyLogger> customKeyLoggerProvider) {
    this.applicationProvider = applicationProvider;
    this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    this.customKeyLoggerProvider = customKeyLoggerProvider;
  }

  public static SessionManagerFactory create(Provider<Application> applicationProvider,
      Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
      Provider<CustomKeyLogger> customKeyLoggerProvider) {
    return new SessionManagerFactory(applicationProvider, baseSharedPreferencesProvider, customKeyLoggerProvider);
  }

  public static ApiInterceptor newInstance(Application application,
      BaseSharedPreferences baseSharedPreferences, CustomKeyLogger customKeyLogger) {
    // A constructor call never returns null, so no null check is applied. The arguments keep the
    // order application, preferences, logger.
    return new ApiInterceptor(application, baseSharedPreferences, customKeyLogger);
  }

  @Override
  public ApiInterceptor get() {
    // If a provider throws, no interceptor is constructed.
    return newInstance(applicationProvider.get(), baseSharedPreferencesProvider.get(), customKeyLoggerProvider.get());
  }
}
