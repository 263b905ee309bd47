/*
 * Supplies UserProfileServiceV2 by passing the Retrofit from its provider to
 * IdentityModule.provideUserProfileServiceV2. Nothing is cached, so each get() asks for Retrofit
 * and calls the module again. The repository factory takes this type as its second service.
 */
package app.identity.di;

import com.teldatec.identity.data.repository.profile.UserProfileServiceV2;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserProfileServiceV2Factory implements dagger.internal.Factory<UserProfileServiceV2> {
  private final IdentityModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserProfileServiceV2Factory(IdentityModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserProfileServiceV2Factory create(IdentityModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserProfileServiceV2Factory(module, retrofitProvider);
  }

  public static UserProfileServiceV2 provideUserProfileServiceV2(IdentityModule instance,
      Retrofit retrofit) {
    // Dagger's check fails with NullPointerException if the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserProfileServiceV2(retrofit));
  }

  @Override
  public UserProfileServiceV2 get() {
    return provideUserProfileServiceV2(module, retrofitProvider.get());
  }
}
