/*
 * Builds a GetProfileUseCase for Dagger from an IUserProfileRepository and a
 * BaseSharedPreferences, leaving construction to IdentityModule.provideGetProfileUseCase. get()
 * resolves both providers and passes them through the static method, which rejects a null module
 * result. Nothing is cached here, so any sharing of the use case must come from whatever wraps
 * this factory.
 */
package app.identity.di;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.profile.IUserProfileRepository;
import com.teldatec.identity.domain.profile.GetProfileUseCase;

import javax.inject.Provider;

public final class GetProfileUseCaseFactory implements dagger.internal.Factory<GetProfileUseCase> {
  private final IdentityModule module;

  private final Provider<IUserProfileRepository> repositoryProvider;

  /**
   * Supplies the second argument of provideGetProfileUseCase.
   */
  private final Provider<BaseSharedPreferences> contextProvider;

  public GetProfileUseCaseFactory(IdentityModule module,
      Provider<IUserProfileRepository> repositoryProvider,
      Provider<BaseSharedPreferences> contextProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static GetProfileUseCaseFactory create(IdentityModule module,
      Provider<IUserProfileRepository> repositoryProvider,
      Provider<BaseSharedPreferences> contextProvider) {
    return new GetProfileUseCaseFactory(module, repositoryProvider, contextProvider);
  }

  public static GetProfileUseCase provideGetProfileUseCase(IdentityModule instance,
      IUserProfileRepository repository, BaseSharedPreferences context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGetProfileUseCase(repository, context));
  }

  @Override
  public GetProfileUseCase get() {
    // Both providers are asked again on every call, repository first, so each get() receives
    // whatever those providers hand out at that moment.
    return provideGetProfileUseCase(module, repositoryProvider.get(), contextProvider.get());
  }
}
