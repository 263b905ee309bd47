/*
 * Supplies UserProfileServiceV3 by passing the Retrofit from its provider to
 * IdentityModule.provideUserProfileServiceV3. It keeps no instance between calls. The repository
 * factory takes this type as its third service, after the base and V2 services.
 */
package app.identity.di;

import com.teldatec.identity.data.repository.profile.UserProfileServiceV3;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserProfileServiceV3Factory implements dagger.internal.Factory<UserProfileServiceV3> {
  private final IdentityModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserProfileServiceV3Factory(IdentityModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserProfileServiceV3Factory create(IdentityModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserProfileServiceV3Factory(module, retrofitProvider);
  }

  public static UserProfileServiceV3 provideUserProfileServiceV3(IdentityModule instance,
      Retrofit retrofit) {
    // If the module returns null, this throws NullPointerException rather than returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserProfileServiceV3(retrofit));
  }

  @Override
  public UserProfileServiceV3 get() {
    return provideUserProfileServiceV3(module, retrofitProvider.get());
  }
}
