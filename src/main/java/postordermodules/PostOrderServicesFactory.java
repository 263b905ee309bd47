/*
 * Dagger factory for PostOrderServices: each get() takes a Retrofit from its provider and lets the
 * stored PostOrderModule's provideOrderApi build the services on it, through the static
 * providePostOrderServices. A null from the module is turned into a NullPointerException by
 * checkNotNullFromProvides. create only stores the module and the provider.
 */
package postordermodules;

import app.postorder.api.PostOrderServices;
import app.rewards.modules.PostOrderModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies the order history and order details services, created on the Retrofit it is given.
 */
public final class PostOrderServicesFactory implements Factory<PostOrderServices> {
  private final PostOrderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PostOrderServicesFactory(PostOrderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostOrderServices get() {
    return providePostOrderServices(module, retrofitProvider.get());
  }

  public static PostOrderServices providePostOrderServices(PostOrderModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrderApi(retrofit));
  }

  public static PostOrderServicesFactory create(PostOrderModule module, Provider<Retrofit> retrofitProvider) {
    return new PostOrderServicesFactory(module, retrofitProvider);
  }
}
