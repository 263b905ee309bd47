/*
 * Base for the feature module's plain fragments, sharing its lifecycle steps with
 * BaseBottomSheetFragment: subclasses supply the injection, the view and the presenter, and this
 * class calls them in a fixed order across onCreate, onCreateView, onViewCreated and
 * onDestroyView.
 */
package com.jalladex.carrefouruae.titaniumfeatures.feature.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Injects the fragment before its own onCreate body runs, shows the view bindView returns, and
 * attaches the presenter (if any) to the fragment while its view exists.
 */
public abstract class BaseFragment extends Fragment {

    private BasePresenter presenter;

    protected abstract View bindView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    protected abstract BasePresenter createPresenter(Context context);

    protected abstract void injectDependencies();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
        presenter = createPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the bottom sheet's detached helper, so a view that bindView returns still inside
        // a binding layout is removed from that parent before the fragment container adds it.
        return BaseBottomSheetFragment.detached(bindView(inflater, container));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null && this instanceof BaseMvpView) {
            presenter.attachView((BaseMvpView) this);
        }
    }

    @Override
    public void onDestroyView() {
        // Detached before super.onDestroyView, so the presenter lets go of the view while it still
        // exists.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
