/*
 * Assembles the UserProfileViewModel that Dagger injects from three profile use cases and
 * BaseSharedPreferences by calling IdentityModule.provideProfileViewModelFactory. The constructor
 * and create() only keep the module and the four providers. Only get() resolves them, in the order
 * get-profile, update-profile, update-phone, preferences, and hands them to the static
 * provideProfileFacade. That static method can also be called directly with instances already
 * built. On either path, a null return from the module raises NullPointerException.
 */
package app.identity.di;

import app.userprofile.UserProfileViewModel;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.domain.profile.GetProfileUseCase;
import com.teldatec.identity.domain.profile.UpdateProfileUseCase;
import com.teldatec.identity.domain.profile.UpdateUserPhoneNumberUseCase;

import javax.inject.Provider;

public final class ProfileFacadeFactory implements dagger.internal.Factory<UserProfileViewModel> {
  private final IdentityModule module;

  private final Provider<GetProfileUseCase> getProfileUseCaseProvider;

  private final Provider<UpdateProfileUseCase> updateProfileUseCaseProvider;

  private final Provider<UpdateUserPhoneNumberUseCase> updatePhoneNumberUseCaseProvider;

  private final Provider<BaseSharedPreferences> contextProvider;

  public ProfileFacadeFactory(IdentityModule module,
      Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<UpdateUserPhoneNumberUseCase> updatePhoneNumberUseCaseProvider,
      Provider<BaseSharedPreferences> contextProvider) {
    this.module = module;
    this.getProfileUseCaseProvider = getProfileUseCaseProvider;
    this.updateProfileUseCaseProvider = updateProfileUseCaseProvider;
    this.updatePhoneNumberUseCaseProvider = updatePhoneNumberUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  public static ProfileFacadeFactory create(IdentityModule module,
      Provider<GetProfileUseCase> getProfileUseCaseProvider,
      Provider<UpdateProfileUseCase> updateProfileUseCaseProvider,
      Provider<UpdateUserPhoneNumberUseCase> updatePhoneNumberUseCaseProvider,
      Provider<BaseSharedPreferences> contextProvider) {
    return new ProfileFacadeFactory(module, getProfileUseCaseProvider, updateProfileUseCaseProvider, updatePhoneNumberUseCaseProvider, contextProvider);
  }

  /**
   * The order must match the module method. The three use case types differ, so swapping two of
   * them fails to compile instead of miswiring.
   */
  public static UserProfileViewModel provideProfileFacade(IdentityModule instance,
      GetProfileUseCase getProfileUseCase, UpdateProfileUseCase updateProfileUseCase,
      UpdateUserPhoneNumberUseCase updateUserPhoneNumberUseCase, BaseSharedPreferences context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileViewModelFactory(getProfileUseCase, updateProfileUseCase, updateUserPhoneNumberUseCase, context));
  }

  @Override
  public UserProfileViewModel get() {
    // All four providers are resolved afresh on each call. Whether the use cases are shared
    // depends on how those providers were built, because this factory keeps no instance.
    return provideProfileFacade(module, getProfileUseCaseProvider.get(), updateProfileUseCaseProvider.get(), updatePhoneNumberUseCaseProvider.get(), contextProvider.get());
  }
}
