/*
 * Base for bottom-sheet dialog fragments. Each subclass supplies its content view through
 * bindView. The base fixes the theme and builds a BottomSheetDialog with that theme. On creation
 * it labels the tracking interaction with the runtime class's simple name, then runs the
 * initDialog hook.
 */
package com.jalladex.carrefouruae.app.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysanex.base.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.analytics7.NewRelicTracker;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Called from onCreateView, with the saved state left unused; the returned view becomes the
     * sheet's content.
     */
    protected abstract View bindView(LayoutInflater inflater, ViewGroup container);

    protected void initDialog() {
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewRelicTracker.Companion.setInteractionName(this.getClass().getSimpleName());
        initDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindView(inflater, container);
    }
}
