package com.cysanex.base.presentation;

import androidx.databinding.ViewDataBinding;

import dagger.android.DispatchingAndroidInjector;

import injectors.FieldsInjector;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class BindingActivityMembersInjector<B extends ViewDataBinding> implements
  FieldsInjector<BindingActivity<B>> {

  // Writes the package-private injector field directly, so this class must stay in the same
  // package.
  public static <B extends ViewDataBinding> void injectDispatchingInjector(
      BindingActivity<B> instance, DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.injector = dispatchingInjector;
  }
}
