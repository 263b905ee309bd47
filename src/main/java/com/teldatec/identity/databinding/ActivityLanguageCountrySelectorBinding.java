/*
 * Binds the selector activity's layout, which declares no variables or expressions; its use is to
 * give typed access to the toolbar, the fragment container and the included loader. The public
 * constructor collects views by id into a four-slot array and passes it on. The private one casts
 * each slot, wraps the loader, clears the root's tag and marks the binding dirty. executeBindings
 * only resets the dirty flag, since nothing is bound.
 */
package com.teldatec.identity.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.cysanex.base.toolbar.CarrefourToolbar;
import com.teldatec.identity.R;

/**
 * Binds activity_language_country_selector: the toolbar, the host of the two selector screens and the loader.
 */
@SuppressWarnings("unchecked")
public class ActivityLanguageCountrySelectorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view's resource id to its slot index from 1 to 3; mapBindings fills slot 0
        // with the root.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.country_selector_toolbar, 1);
        VIEW_IDS.put(R.id.country_selector_nav_fragment, 2);
        VIEW_IDS.put(R.id.country_selector_progress_bar, 3);
    }

    @NonNull
    public final CarrefourToolbar countrySelectorToolbar;
    @NonNull
    public final FragmentContainerView countrySelectorNavFragment;
    @NonNull
    public final CountrySelectorLoaderBinding countrySelectorProgressBar;

    @NonNull
    public static ActivityLanguageCountrySelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout root instead of the
        // parent, so the binding wraps the right view; the root is added to the parent afterwards
        // only when asked and a parent exists.
        View root = inflater.inflate(R.layout.activity_language_country_selector, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityLanguageCountrySelectorBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    @NonNull
    public static ActivityLanguageCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public ActivityLanguageCountrySelectorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 4 is the root plus the three ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ActivityLanguageCountrySelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.countrySelectorToolbar = (CarrefourToolbar) bindings[1];
        this.countrySelectorNavFragment = (FragmentContainerView) bindings[2];
        // Slot 3 holds the root of the included loader layout; bind throws if the loader image is
        // not inside it.
        this.countrySelectorProgressBar = CountrySelectorLoaderBinding.bind((View) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks a full rebind as pending; there are no per-field bits to track.
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction, where invalidateAll sets the flag, until the first
            // executeBindings.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flag is the whole rebind.
            this.dirtyFlags = 0;
        }
    }
}
