/*
 * Creates a UserProfileService for Dagger by giving a Retrofit to
 * IdentityModule.provideUserProfileService. It mirrors the V2 and V3 factories and differs only in
 * the module method and the result type. get() fetches Retrofit and calls the module anew each
 * time.
 */
package app.identity.di;

import com.teldatec.identity.data.repository.profile.UserProfileService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserProfileServiceFactory implements dagger.internal.Factory<UserProfileService> {
  private final IdentityModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserProfileServiceFactory(IdentityModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserProfileServiceFactory create(IdentityModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserProfileServiceFactory(module, retrofitProvider);
  }

  public static UserProfileService provideUserProfileService(IdentityModule instance,
      Retrofit retrofit) {
    // A null from the module is turned into a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserProfileService(retrofit));
  }

  @Override
  public UserProfileService get() {
    return provideUserProfileService(module, retrofitProvider.get());
  }
}
