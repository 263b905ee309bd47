/*
 * Fills the dispatchingAndroidInjector field of any BaseLoginActivity subclass, whatever its
 * binding and view-model types, from a provider. The activity returns that field from
 * androidInjector, so this injection has to run before anything asks the activity for its
 * injector, or the caller receives null.
 */
package app.login.injection;

import androidx.databinding.ViewDataBinding;

import app.passwordcheck.PasswordPolicyViewModel;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector<B extends ViewDataBinding, VM extends PasswordPolicyViewModel>
    implements MembersInjector<BaseLoginActivity<B, VM>> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public BaseActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static <B extends ViewDataBinding, VM extends PasswordPolicyViewModel> MembersInjector<BaseLoginActivity<B, VM>> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new BaseActivityMembersInjector<B, VM>(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(BaseLoginActivity<B, VM> instance) {
    // One provider call per injection; nothing is reused between activities.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static <B extends ViewDataBinding, VM extends PasswordPolicyViewModel> void injectDispatchingAndroidInjector(
      BaseLoginActivity<B, VM> instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // Stored without a check; a null from the provider makes androidInjector return null.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
