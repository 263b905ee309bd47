/*
 * Builds the IUserProfileRepository that the profile use case factories consume. It passes three
 * service types, UserProfileService, UserProfileServiceV2 and UserProfileServiceV3, to
 * IdentityModule.provideUserProfileRepository. Each service comes from its own provider, and this
 * package has a factory for each of those types that turns a Retrofit into the service. get()
 * resolves all three on every call, so each repository request also requests three services.
 */
package app.identity.di;

import com.teldatec.identity.data.repository.profile.IUserProfileRepository;
import com.teldatec.identity.data.repository.profile.UserProfileService;
import com.teldatec.identity.data.repository.profile.UserProfileServiceV2;
import com.teldatec.identity.data.repository.profile.UserProfileServiceV3;

import javax.inject.Provider;

public final class UserProfileRepositoryFactory implements dagger.internal.Factory<IUserProfileRepository> {
  private final IdentityModule module;

  private final Provider<UserProfileService> serviceProvider;

  private final Provider<UserProfileServiceV2> serviceV2Provider;

  private final Provider<UserProfileServiceV3> serviceV3Provider;

  public UserProfileRepositoryFactory(IdentityModule module,
      Provider<UserProfileService> serviceProvider,
      Provider<UserProfileServiceV2> serviceV2Provider,
      Provider<UserProfileServiceV3> serviceV3Provider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.serviceV2Provider = serviceV2Provider;
    this.serviceV3Provider = serviceV3Provider;
  }

  public static UserProfileRepositoryFactory create(IdentityModule module,
      Provider<UserProfileService> serviceProvider,
      Provider<UserProfileServiceV2> serviceV2Provider,
      Provider<UserProfileServiceV3> serviceV3Provider) {
    return new UserProfileRepositoryFactory(module, serviceProvider, serviceV2Provider, serviceV3Provider);
  }

  public static IUserProfileRepository provideUserProfileRepository(IdentityModule instance,
      UserProfileService service, UserProfileServiceV2 v2, UserProfileServiceV3 v3) {
    // The services are passed by position. Because they are distinct types, the call only compiles
    // with service, v2 and v3 in this order. A null repository from the module raises
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserProfileRepository(service, v2, v3));
  }

  @Override
  public IUserProfileRepository get() {
    return provideUserProfileRepository(module, serviceProvider.get(), serviceV2Provider.get(), serviceV3Provider.get());
  }
}
