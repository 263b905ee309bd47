/*
 * Activity base like BindingActivity, also parameterised by a RemoteDataViewModel type. onCreate
 * stores the class name, inflates getLayoutId() through data binding and calls setupViews, with no
 * analytics naming or navigation bar tint. The injector field backs androidInjector and is set by
 * BindingViewModelActivityMembersInjector.
 */
package com.cysanex.base.presentation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cysanex.base.utils.ImageUtils;
import com.cysanex.base.viewmodel.RemoteDataViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

/**
 * Base activity that sets its content view using data binding.

 * @param <B> - The BindingType
 * @param <VM> - The ViewModelType
 */
public abstract class BindingViewModelActivity<B extends ViewDataBinding, VM extends RemoteDataViewModel>
    extends BaseActivity implements HasAndroidInjector {
  protected B binding;
  public String simpleName;

  @Inject
  DispatchingAndroidInjector<Object> injector;

  protected abstract void setupViews();

  @Override
  protected boolean isCustomToolbarEnabled() {
    return true;
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    return injector;
  }

  protected void hideProgressBar(View view) {
    view.setVisibility(View.GONE);
  }

  /**
   * Makes the overlay visible, loads the loader image into imageView and raises the overlay above
   * its siblings.
   */
  protected void showProgress(ImageView imageView, View view) {
    view.setVisibility(View.VISIBLE);
    ImageUtils.loadMafLoader(this, imageView);
    view.bringToFront();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    simpleName = getClass().getSimpleName();
    // Assigned before setupViews runs, so that method can reach the views.
    binding = DataBindingUtil.setContentView(this, getLayoutId());
    setupViews();
  }
}
