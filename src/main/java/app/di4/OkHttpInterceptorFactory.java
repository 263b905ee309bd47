/*
 * Turns an injected RequestHeaderInterceptor into an OkHttpClient by way of
 * NetworkModule.createOkHttpClient, so the client also carries AppSession's network interceptor,
 * AppSession's authenticator and the 30/30/15-second timeouts.
 */
package app.di4;

import javax.inject.Provider;

import app.network5.RequestHeaderInterceptor;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the OkHttpClient client from createOkHttpClient: TLS setup, AppSession's interceptor and the
 * header interceptor, without the URL-decode interceptor that OkHttpClientFactory adds.
 */
public final class OkHttpInterceptorFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<RequestHeaderInterceptor> interceptorProvider;

  public OkHttpInterceptorFactory(NetworkModule module,
      Provider<RequestHeaderInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call resolves an interceptor and builds a fresh client, and each client has its own
    // connection pool and dispatcher.
    return provideOkHttpClient(module, interceptorProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      RequestHeaderInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(interceptor));
  }

  public static OkHttpInterceptorFactory create(NetworkModule module,
      Provider<RequestHeaderInterceptor> interceptorProvider) {
    return new OkHttpInterceptorFactory(module, interceptorProvider);
  }
}
