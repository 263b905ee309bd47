/*
 * Produces an UpdateProfileUseCase for Dagger by passing an IUserProfileRepository and a
 * BaseSharedPreferences to IdentityModule.provideUpdateProfileUseCase. It has the same shape as
 * the get-profile and update-phone factories: two providers kept at construction and resolved only
 * inside get(). The static provide method applies Dagger's null check to the module result, so a
 * module that returns null fails with NullPointerException at injection time.
 */
package app.identity.di;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.profile.IUserProfileRepository;
import com.teldatec.identity.domain.profile.UpdateProfileUseCase;

import javax.inject.Provider;

public final class UpdateProfileUseCaseFactory implements dagger.internal.Factory<UpdateProfileUseCase> {
  private final IdentityModule module;

  private final Provider<IUserProfileRepository> repositoryProvider;

  private final Provider<BaseSharedPreferences> contextProvider;

  public UpdateProfileUseCaseFactory(IdentityModule module,
      Provider<IUserProfileRepository> repositoryProvider,
      Provider<BaseSharedPreferences> contextProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static UpdateProfileUseCaseFactory create(IdentityModule module,
      Provider<IUserProfileRepository> repositoryProvider,
      Provider<BaseSharedPreferences> contextProvider) {
    return new UpdateProfileUseCaseFactory(module, repositoryProvider, contextProvider);
  }

  public static UpdateProfileUseCase provideUpdateProfileUseCase(IdentityModule instance,
      IUserProfileRepository repository, BaseSharedPreferences context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUpdateProfileUseCase(repository, context));
  }

  @Override
  public UpdateProfileUseCase get() {
    // No caching here: every call asks both providers again and calls the module once more.
    return provideUpdateProfileUseCase(module, repositoryProvider.get(), contextProvider.get());
  }
}
