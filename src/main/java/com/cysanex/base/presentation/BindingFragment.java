/*
 * Base fragment whose onCreateView inflates getLayout() through data binding, keeps the binding
 * returned by FragmentValueHolder and returns its root. onViewCreated then calls initiView.
 * onCreate names the analytics interaction after the concrete class. Subscriptions added to
 * disposable are disposed when onDestroy clears it. The progress helpers show or hide an overlay
 * view passed in by the caller.
 */
package com.cysanex.base.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.analytics7.NewRelicTracker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cysanex.base.utils.ImageUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import lifecycle.FragmentValueHolder;

/**
 * Base fragment that inflates its layout using data binding.

 * @param <B> - The BindingType
 */
public abstract class BindingFragment<B extends ViewDataBinding> extends BaseFragment2 {

    public abstract int getLayout ();
    public abstract void initiView ();
    protected B binding;
    private RotateAnimation rotateInnerImage, rotateOuterImage;
    protected CompositeDisposable disposable = new CompositeDisposable();


    private RotateAnimation setRotateAnimation() {
        RotateAnimation rotateAnimationImage = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimationImage.setRepeatCount(Animation.INFINITE);
        rotateAnimationImage.setDuration(3000);
        rotateAnimationImage.setInterpolator(new LinearInterpolator());
        return rotateAnimationImage;
    }
    /**
     * Returns the root of the binding created in onCreateView, so calling it before that point
     * fails on a null binding.
     */
    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        return binding.getRoot();
    }



    protected void hideProgressBar(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewRelicTracker.Companion.setInteractionName(getClass().getSimpleName());    }

    @Override
    public void onDestroy() {
        // clear() disposes the held subscriptions but leaves the container usable, so a
        // subscription added afterwards is accepted and not disposed by this call.
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        B binding = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        FragmentValueHolder<B> bindingWrapper = new FragmentValueHolder(this, binding);
        this.binding = bindingWrapper.getValue();
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view hierarchy and this.binding are in place for the subclass.
        initiView();
    }

    protected void showProgressBar(ImageView mProgress, View view) {
        view.setVisibility(View.VISIBLE);
        ImageUtils.loadMafLoader(getContext(), mProgress);
        view.bringToFront();
    }
}
