/*
 * A Dagger-style factory for the request header interceptor. It keeps the network module and
 * providers for the application, the preferences and the crash-key logger. get() reads each
 * provider once, in that order, then goes through the static provide method, which calls the
 * module's createAuthInterceptor. create() is the static way to build the factory.
 */
package app.di4;

import android.app.Application;

import javax.inject.Provider;

import app.analytics5.CustomKeyLogger;
import app.network5.RequestHeaderInterceptor;
import com.cysanex.base.utils.BaseSharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the header interceptor from createAuthInterceptor: the session's headers and tokens on
 * every request, with the crash keys of failed calls.
 */
public final class RequestHeaderInterceptorFactory implements Factory<RequestHeaderInterceptor> {
  /**
   * The module instance whose createAuthInterceptor does the actual work.
   */
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<BaseSharedPreferences> preferencesProvider;

  private final Provider<CustomKeyLogger> loggerProvider;

  public RequestHeaderInterceptorFactory(NetworkModule module,
      Provider<Application> applicationProvider,
      Provider<BaseSharedPreferences> preferencesProvider,
      Provider<CustomKeyLogger> loggerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RequestHeaderInterceptor get() {
    // Every get() asks all three providers again and calls createAuthInterceptor again, so each
    // call returns a new interceptor.
    return provideRequestHeaderInterceptor(module, applicationProvider.get(), preferencesProvider.get(), loggerProvider.get());
  }

  public static RequestHeaderInterceptor provideRequestHeaderInterceptor(NetworkModule instance,
      Application application, BaseSharedPreferences preferences, CustomKeyLogger logger) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if createAuthInterceptor
    // returns null.
    return Preconditions.checkNotNullFromProvides(instance.createAuthInterceptor(application, preferences, logger));
  }

  public static RequestHeaderInterceptorFactory create(NetworkModule module,
      Provider<Application> applicationProvider,
      Provider<BaseSharedPreferences> preferencesProvider,
      Provider<CustomKeyLogger> loggerProvider) {
    // Matches the constructor; the static method exists so generated code can build the factory
    // without calling new itself.
    return new RequestHeaderInterceptorFactory(module, applicationProvider, preferencesProvider, loggerProvider);
  }
}
