package app.di4;

import javax.inject.Provider;

import app.network5.RequestHeaderInterceptor;
import np0.r_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the r_2 client from createOkHttpClient: TLS setup, AppSession's interceptor and the
 * header interceptor, without the URL-decode interceptor that OkHttpClientFactory adds.
 */
public final class OkHttpInterceptorFactory implements Factory<r_2> {
  private final NetworkModule module;

  private final Provider<RequestHeaderInterceptor> interceptorProvider;

  public OkHttpInterceptorFactory(NetworkModule module,
      Provider<RequestHeaderInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public r_2 get() {
    return provideOkHttpClient(module, interceptorProvider.get());
  }

  public static r_2 provideOkHttpClient(NetworkModule instance,
      RequestHeaderInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(interceptor));
  }

  public static OkHttpInterceptorFactory create(NetworkModule module,
      Provider<RequestHeaderInterceptor> interceptorProvider) {
    return new OkHttpInterceptorFactory(module, interceptorProvider);
  }
}
