/*
 * Fragment base that inflates getLayout() through data binding in onCreateView, stores the binding
 * returned by FragmentValueHolder and returns its root. onViewCreated then calls the
 * onPostViewCreated hook, followed by initiView. Unlike BindingFragment, it keeps no disposable
 * and sets no analytics name.
 */
package com.cysanex.base.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cysanex.base.utils.ImageUtils;

import lifecycle.FragmentValueHolder;

/**
 * Base fragment that inflates its layout using data binding.
 *
 * @param <B> - The BindingType
 */
public abstract class LayoutBindingFragment<B extends ViewDataBinding> extends BaseFragment2 {

  protected B binding;

  public abstract int getLayout();

  public abstract void initiView();

  @Override
  protected View bindView(LayoutInflater inflater, ViewGroup container) {
    return binding.getRoot();
  }

  /**
   * Empty by default; an override runs after super.onViewCreated and before initiView.
   */
  protected void onPostViewCreated() {
  }

  protected void hideProgressBar(View view) {
    view.setVisibility(View.GONE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // attachToRoot is false because the framework attaches the returned root to the container.
    B binding = DataBindingUtil
        .inflate(inflater, getLayout(), container, false);
    FragmentValueHolder<B> bindingWrapper = new FragmentValueHolder<>(this,
        binding);
    this.binding = bindingWrapper.getValue();
    return this.binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onPostViewCreated();
    initiView();
  }

  protected void showProgressBar(ImageView mProgress, View view) {
    view.setVisibility(View.VISIBLE);
    // A null image skips only the loader image; the overlay is still shown and raised.
    if (mProgress != null) {
      ImageUtils.loadMafLoader(getContext(), mProgress);
    }
    view.bringToFront();
  }

}
