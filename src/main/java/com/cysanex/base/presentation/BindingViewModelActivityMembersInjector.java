package com.cysanex.base.presentation;

import androidx.databinding.ViewDataBinding;

import com.cysanex.base.viewmodel.RemoteDataViewModel;

import dagger.android.DispatchingAndroidInjector;

import injectors.FieldsInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BindingViewModelActivityMembersInjector<B extends ViewDataBinding, VM extends RemoteDataViewModel> implements
    FieldsInjector<BindingViewModelActivity<B, VM>> {

  // Writes the package-private injector field directly. VM plays no part here and only matches the
  // activity's type parameters.
  public static <B extends ViewDataBinding, VM extends RemoteDataViewModel> void injectDispatchingInjector(
      BindingViewModelActivity<B, VM> instance, DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.injector = dispatchingInjector;
  }
}
