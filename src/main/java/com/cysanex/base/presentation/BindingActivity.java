/*
 * Inflates a subclass layout through data binding in onCreate and exposes a Dagger-injected
 * dispatcher as the activity's AndroidInjector. onCreate records the class name and names the
 * analytics interaction after it. It then stores the binding, calls the subclass's setupViews and
 * tints the navigation bar. The progress helpers toggle an overlay view that the caller passes in.
 */
package com.cysanex.base.presentation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.analytics7.NewRelicTracker;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cysanex.base.R;
import com.cysanex.base.utils.ImageUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import systemui.NavigationBarHelper;

/**
 * Base activity that sets its content view using data binding.
 */
public abstract class BindingActivity<B extends ViewDataBinding> extends BaseActivity implements
  HasAndroidInjector {
  protected B binding;
  public String simpleName;

  /**
   * BindingActivityMembersInjector writes this package-private field directly. androidInjector
   * returns it, so it stays null until injection has run.
   */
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

  protected void showProgress(ImageView imageView, View view) {
    view.setVisibility(View.VISIBLE);
    ImageUtils.loadMafLoader(this, imageView);
    view.bringToFront();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    simpleName = getClass().getSimpleName();
    NewRelicTracker.Companion.setInteractionName(getClass().getSimpleName());
    // The binding is assigned before setupViews runs, so that method can already reach the
    // inflated views.
    binding = DataBindingUtil.setContentView(this, getLayoutId());
    setupViews();
    NavigationBarHelper.Companion.setColorNavigationBar(this, ContextCompat
      .getColor(this, R.color.colorF7F8F9));
  }
}
