package com.jalladex.carrefouruae.titaniumfeatures.feature.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A view built around one inflated binding: the binding's root is its only child.
 */
public abstract class BaseBindingLayout<B extends ViewBinding> extends FrameLayout {

    protected final B binding;
    protected final View rootView;

    public BaseBindingLayout(Context context, B binding) {
        super(context);
        this.binding = binding;
        this.rootView = binding.getRoot();
        addView(rootView);
    }

    /**
     * The view a screen shows for this layout.
     */
    protected abstract View getView();
}
