/*
 * Lets Dagger obtain PageComponentService through ServiceModule.providePageComponentService. The
 * constructor only stores the module and the Retrofit provider, and get() resolves Retrofit each
 * time before delegating. A new service can come back on every call.
 */
package app.service.di;

import javax.inject.Provider;

import app.service.PageComponentService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies PageComponentService from ServiceModule.providePageComponentService, on the Retrofit instance of the provider.
 */
public final class PageComponentServiceFactory implements Factory<PageComponentService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PageComponentServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PageComponentService get() {
    return providePageComponentService(module, retrofitProvider.get());
  }

  public static PageComponentServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new PageComponentServiceFactory(module, retrofitProvider);
  }

  /**
   * The module's result passes a non-null check, which throws NullPointerException when the module
   * returns null.
   */
  public static PageComponentService providePageComponentService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePageComponentService(retrofit));
  }
}
