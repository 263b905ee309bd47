/*
 * Binds the country and language selector fragment's layout. It declares no variables, so it only
 * gives typed access to seven views: the country label, the current country cell with flag, name
 * and change link, the language list and the confirm button. The public constructor gathers the
 * views into an eight-slot array by id. The private one casts each slot, clears the root's tag and
 * requests a first, empty rebind.
 */
package com.teldatec.identity.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
 * Binds fragment_country_and_language_selector: the chosen country (flag, name, change link), the language list and the confirm button.
 */
@SuppressWarnings("unchecked")
public class FragmentCountryAndLanguageSelectorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each id gets a slot from 1 to 7 in layout order; slot 0 is reserved for the root.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.lbl_country, 1);
        VIEW_IDS.put(R.id.current_country_cell, 2);
        VIEW_IDS.put(R.id.iv_country_flag, 3);
        VIEW_IDS.put(R.id.tv_country_name, 4);
        VIEW_IDS.put(R.id.tv_change_country, 5);
        VIEW_IDS.put(R.id.rv_language, 6);
        VIEW_IDS.put(R.id.btn_confirm, 7);
    }

    @NonNull
    public final TextView lblCountry;
    @NonNull
    public final LinearLayout currentCountryCell;
    @NonNull
    public final ImageView ivCountryFlag;
    @NonNull
    public final TextView tvCountryName;
    @NonNull
    public final TextView tvChangeCountry;
    @NonNull
    public final RecyclerView rvLanguage;
    @NonNull
    public final Button btnConfirm;

    @NonNull
    public static FragmentCountryAndLanguageSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that inflate returns it rather than the parent; it is
        // then added only when attachToParent is true and a parent is given.
        View root = inflater.inflate(R.layout.fragment_country_and_language_selector, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Bindings inflated this way use the default component set on DataBindingUtil, which may
        // be null.
        return new FragmentCountryAndLanguageSelectorBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static FragmentCountryAndLanguageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public FragmentCountryAndLanguageSelectorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 8 is the root plus the seven mapped ids; a smaller count would leave
        // no room for the highest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private FragmentCountryAndLanguageSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.lblCountry = (TextView) bindings[1];
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException.
        this.currentCountryCell = (LinearLayout) bindings[2];
        this.ivCountryFlag = (ImageView) bindings[3];
        this.tvCountryName = (TextView) bindings[4];
        this.tvChangeCountry = (TextView) bindings[5];
        this.rvLanguage = (RecyclerView) bindings[6];
        this.btnConfirm = (Button) bindings[7];
        ((LinearLayout) bindings[0]).setTag(null);
        // Records this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because the layout has no bound fields to track separately.
            this.dirtyFlags = 1L;
        }
        // Asks the base class to schedule executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared, since the layout has no expressions to evaluate.
            this.dirtyFlags = 0;
        }
    }
}
