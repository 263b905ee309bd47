/*
 * Wraps the module's discover-service method for Dagger. create stores the module and a Retrofit
 * provider. get resolves a Retrofit from that provider and passes it to the static provide, which
 * can also be called directly with a ready Retrofit.
 */
package discover;

import app.velvevia.discovery.TeltaTixModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fendemex.remote.DiscoverApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the discover API through TeltaTixModule.provideDiscoverService; each get() builds a new one.
 */
public final class DiscoverApiFactory implements Factory<DiscoverApi> {
  private final TeltaTixModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DiscoverApiFactory(TeltaTixModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DiscoverApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static DiscoverApiFactory create(TeltaTixModule module, Provider<Retrofit> retrofitProvider) {
    return new DiscoverApiFactory(module, retrofitProvider);
  }

  public static DiscoverApi provide(TeltaTixModule instance, Retrofit retrofit) {
    // A null return from the module throws NullPointerException here and never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDiscoverService(retrofit));
  }
}
