/*
 * Supplies an UpdateUserPhoneNumberUseCase to Dagger. The module method it calls is named
 * provideUpdatePhoneUseCase, which differs from this class's static
 * provideUpdateUserPhoneNumberUseCase, so a search by one name will not find the other. It takes
 * the same repository and BaseSharedPreferences providers as the other profile use case factories
 * and resolves them only inside get().
 */
package app.identity.di;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.profile.IUserProfileRepository;
import com.teldatec.identity.domain.profile.UpdateUserPhoneNumberUseCase;

import javax.inject.Provider;

public final class UpdateUserPhoneNumberUseCaseFactory implements dagger.internal.Factory<UpdateUserPhoneNumberUseCase> {
  private final IdentityModule module;

  private final Provider<IUserProfileRepository> repositoryProvider;

  private final Provider<BaseSharedPreferences> contextProvider;

  public UpdateUserPhoneNumberUseCaseFactory(IdentityModule module,
      Provider<IUserProfileRepository> repositoryProvider,
      Provider<BaseSharedPreferences> contextProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static UpdateUserPhoneNumberUseCaseFactory create(IdentityModule module,
      Provider<IUserProfileRepository> repositoryProvider,
      Provider<BaseSharedPreferences> contextProvider) {
    return new UpdateUserPhoneNumberUseCaseFactory(module, repositoryProvider, contextProvider);
  }

  public static UpdateUserPhoneNumberUseCase provideUpdateUserPhoneNumberUseCase(
      IdentityModule instance, IUserProfileRepository repository, BaseSharedPreferences context) {
    // A null from provideUpdatePhoneUseCase becomes a NullPointerException here instead of an
    // injected null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUpdatePhoneUseCase(repository, context));
  }

  @Override
  public UpdateUserPhoneNumberUseCase get() {
    // Resolves the repository, then the preferences, on every call and retains no instance.
    return provideUpdateUserPhoneNumberUseCase(module, repositoryProvider.get(), contextProvider.get());
  }
}
