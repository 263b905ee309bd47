/*
 * Dagger members injector for BindingViewModelActivity. Each injectMembers call fetches a
 * DispatchingAndroidInjector from the provider and assigns it to the activity's injector field,
 * which androidInjector then returns. The raw-type and unchecked warnings are suppressed across
 * the class.
 */
package com.cysanex.base.presentation;

import androidx.databinding.ViewDataBinding;

import com.cysanex.base.viewmodel.RemoteDataViewModel;

import dagger.android.DispatchingAndroidInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BindingViewModelActivityMembersInjector<B extends ViewDataBinding, VM extends RemoteDataViewModel> implements
    MembersInjector<BindingViewModelActivity<B, VM>> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  public BindingViewModelActivityMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  @Override
  public void injectMembers(BindingViewModelActivity<B, VM> instance) {
    injectDispatchingInjector(instance, injectorProvider.get());
  }

  // Writes the package-private field directly, so this class must share BindingViewModelActivity's
  // package.
  public static <B extends ViewDataBinding, VM extends RemoteDataViewModel> void injectDispatchingInjector(
      BindingViewModelActivity<B, VM> instance, DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.injector = dispatchingInjector;
  }
}
