/*
 * Dagger members injector for BindingActivity. Each injectMembers call asks the provider for a
 * DispatchingAndroidInjector and stores it in the activity's injector field.
 */
package com.cysanex.base.presentation;

import androidx.databinding.ViewDataBinding;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BindingActivityMembersInjector<B extends ViewDataBinding> implements
  MembersInjector<BindingActivity<B>> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  public BindingActivityMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  @Override
  public void injectMembers(BindingActivity<B> instance) {
    injectDispatchingInjector(instance, injectorProvider.get());
  }

  // Assigns the package-private field directly, so this class has to stay in the same package as
  // BindingActivity.
  public static <B extends ViewDataBinding> void injectDispatchingInjector(
      BindingActivity<B> instance, DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.injector = dispatchingInjector;
  }
}
