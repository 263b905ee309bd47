/*
 * Dagger factory for the in-store client. get() takes an interceptor from its provider and passes
 * it to the module. The static provide lets generated code call the module without a factory
 * instance.
 */
package instorenetwork;

import app.analytics.di.AnalyticsModule;
import app.network5.ApiInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Supplies the in-store HTTP client through AnalyticsModule.provideInStoreHttpClient; each get() builds a new one.
 */
public final class InStoreHttpClientFactory implements Factory<OkHttpClient> {
  private final AnalyticsModule module;
  private final Provider<ApiInterceptor> interceptorProvider;

  public InStoreHttpClientFactory(AnalyticsModule module, Provider<ApiInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is queried on every get(), before the client is built.
    return provide(module, interceptorProvider.get());
  }

  public static InStoreHttpClientFactory create(AnalyticsModule module, Provider<ApiInterceptor> interceptorProvider) {
    return new InStoreHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient provide(AnalyticsModule instance, ApiInterceptor interceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module's method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideInStoreHttpClient(interceptor));
  }
}
