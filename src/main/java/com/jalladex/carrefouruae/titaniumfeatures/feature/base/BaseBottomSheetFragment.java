package com.jalladex.carrefouruae.titaniumfeatures.feature.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The bottom-sheet form of BaseFragment: injected before its own onCreate body runs, showing the
 * view bindView returns, with the presenter (if any) attached while that view exists.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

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
        return detached(bindView(inflater, container));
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
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * A binding layout's getView may hand back the root it already holds; the fragment container
     * needs a view without a parent.
     */
    static View detached(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
