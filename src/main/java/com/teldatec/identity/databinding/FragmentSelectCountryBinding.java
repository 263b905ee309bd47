/*
 * Binds the country search fragment's layout: the search field, the country list and the not-found
 * message. There are no variables or expressions. The constructor collects the three views by id
 * into a four-slot array with the root in slot 0, clears the root's tag and marks a rebind as
 * pending. executeBindings only resets that mark.
 */
package com.teldatec.identity.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.identity.R;

/**
 * Binds fragment_select_country: the country search field, the country list and the not-found message.
 */
@SuppressWarnings("unchecked")
public class FragmentSelectCountryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Resource id to slot index, 1 to 3; the root takes slot 0.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.et_country_search, 1);
        VIEW_IDS.put(R.id.rv_countries, 2);
        VIEW_IDS.put(R.id.tv_error_country_not_found, 3);
    }

    @NonNull
    public final EditText etCountrySearch;
    @NonNull
    public final RecyclerView rvCountries;
    @NonNull
    public final TextView tvErrorCountryNotFound;

    @NonNull
    public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the root itself only when called unattached, so the parent is joined
        // afterwards and only when attachToParent is true and a parent exists.
        View root = inflater.inflate(R.layout.fragment_select_country, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FragmentSelectCountryBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public FragmentSelectCountryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 4 covers the root and the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private FragmentSelectCountryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Each slot is cast to the type the layout declares; a mismatch throws ClassCastException
        // during construction.
        this.etCountrySearch = (EditText) bindings[1];
        this.rvCountries = (RecyclerView) bindings[2];
        this.tvErrorCountryNotFound = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        // Keeps this binding on the root view so it can be retrieved from the view.
        setRootTag(root);
        // Leaves the binding dirty until the scheduled executeBindings runs.
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single full-rebind bit is set, since no fields are tracked.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while the flag is non-zero, that is from construction until the first
            // executeBindings.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are bound, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flag completes the rebind.
            this.dirtyFlags = 0;
        }
    }
}
