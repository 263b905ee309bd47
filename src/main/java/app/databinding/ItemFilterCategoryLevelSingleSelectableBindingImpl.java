/*
 * Binds item_filter_category_level_single_selectable, whose root is itself the
 * LinearSelectableFilterItemView. mapBindings therefore returns a single slot and no ids are
 * mapped. setFilter keeps the LinearSelectableFilter in mFilter and raises a dirty bit;
 * executeBindings clears the bits without touching the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.filters.redesign.LinearSelectableFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.LinearSelectableFilterItemView;

/**
 * Binds layout item_filter_category_level_single_selectable; the variables are held for the row that reads them back. No view takes a value from a binding expression.
 */
@SuppressWarnings("unchecked")
public class ItemFilterCategoryLevelSingleSelectableBindingImpl extends ItemFilterCategoryLevelSingleSelectableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot 0, the root (the filter row's own view), is found by its tag.
        VIEW_IDS = null;
    }


    public ItemFilterCategoryLevelSingleSelectableBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 1: only slot 0, the root, is bound.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }

    private ItemFilterCategoryLevelSingleSelectableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearSelectableFilterItemView) bindings[0]);
        // filterView is the root here, so this clears the root's layout tag before setRootTag ties
        // the binding to it.
        this.filterView.setTag(null);
        setRootTag(root);
        // Replaces the initializer's -1 with 3, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 3 sets the full-rebind bit and the filter bit together.
            this.dirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is handled; a filter can only be set through setFilter.
        return false;
    }

    @Override
    public void setFilter(@Nullable LinearSelectableFilter Filter) {
        // No null check is made; null is stored like any other value.
        this.mFilter = Filter;
        synchronized (this) {
            // With nothing pending this yields 2; a pending 3 stays 3.
            this.dirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, there is nothing whose change could be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags only; the filter is not applied to filterView here.
            this.dirtyFlags = 0;
        }
    }
}
