/*
 * Concrete binding for the subcategory row, whose root is a FrameLayout wrapping the
 * SubCategoriesItemView. Construction walks the tree once with two slots, the root and the filter
 * view, then tags the root and marks everything dirty. setFilter and invalidateAll only raise bits
 * in dirtyFlags and request a rebind. executeBindings clears those bits and touches no view, so
 * hasPendingBindings reports true only between a change and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.product.filters.redesign.SubCategoryFilter;
import com.jalladex.carrefouruae.feature.product.filters.redesign.customView.SubCategoriesItemView;

/**
 * Binds layout item_filter_subcategory; the variables are held for the row that reads them back. No view takes a value from a binding expression.
 */
@SuppressWarnings("unchecked")
public class ItemFilterSubcategoryBindingImpl extends ItemFilterSubcategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot 0, the root, is found by its tag; the other slots by their ids.
        VIEW_IDS = new SparseIntArray();
        // Maps the child's id to slot 1; mapBindings puts the view with that id there.
        VIEW_IDS.put(R.id.filter_view, 1);
    }

    /**
     * Slot 0, the FrameLayout root, kept so the constructor can clear its tag.
     */
    @NonNull
    private final FrameLayout rootLayout;

    public ItemFilterSubcategoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: 0 for the root and 1 for R.id.filter_view, so bindings has length 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private ItemFilterSubcategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // filterView is taken from slot 1, a child view, unlike the single-select row, where it is
        // the root.
        super(bindingComponent, root, 0,
                (SubCategoriesItemView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the inflater's layout tag from the root; setRootTag then stores this binding there
        // instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ensures a first pass even if setFilter is never called.
        invalidateAll();
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 3L is the full-rebind bit 1 plus the filter bit 2.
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
        // Returns false for every id, so a variable set by id is ignored; use setFilter.
        return false;
    }

    @Override
    public void setFilter(@Nullable SubCategoryFilter Filter) {
        this.mFilter = Filter;
        synchronized (this) {
            // Raises only the filter bit; while bit 1 is still set from construction, the value is
            // 3 until the next pass.
            this.dirtyFlags |= 2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, as the local field count of 0 shows.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets all bits; mFilter is not pushed to any view.
            this.dirtyFlags = 0;
        }
    }
}
