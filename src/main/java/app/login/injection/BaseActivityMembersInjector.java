package app.login.injection;

import androidx.databinding.ViewDataBinding;

import app.passwordcheck.PasswordPolicyViewModel;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

/**
 * Generic, so one injector serves every BaseLoginActivity subtype. It shares the package to reach
 * the package-private field.
 */
public final class BaseActivityMembersInjector<B extends ViewDataBinding, VM extends PasswordPolicyViewModel>
    implements MembersInjector<BaseLoginActivity<B, VM>> {



  public static <B extends ViewDataBinding, VM extends PasswordPolicyViewModel> void injectDispatchingAndroidInjector(
      BaseLoginActivity<B, VM> instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
