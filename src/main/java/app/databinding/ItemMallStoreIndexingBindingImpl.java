/*
 * Fills the index heading's single text view from title. setTitle stores the string, sets dirty
 * bit 1 and requests a rebind. executeBindings later takes and clears the bits under the lock. It
 * copies mTitle into tvIndexTitle when bit 1 or the full-rebind bit 2 is set, and a null title
 * sets null text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_mall_store_indexing (the base ItemMallStoreIndexingBinding): the letter heading a group of shops in the mall's grouped list (variable title).
 */
@SuppressWarnings("unchecked")
public class ItemMallStoreIndexingBindingImpl extends app.databinding.ItemMallStoreIndexingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot 1 of the mapped array; the root is slot 0, which is why the constructor passes a
        // size of 2.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_store_index_title, 1);
    }

    public ItemMallStoreIndexingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private ItemMallStoreIndexingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules a first pass so the text reflects mTitle even if setTitle is never called.
        invalidateAll();
    }

    /** One bit per variable (title), and bit 2 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending title bit, but bit 2 alone still makes
            // executeBindings rewrite the text.
            this.dirtyFlags = 2L;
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
        // Returns false for every id, so only setTitle updates the title.
        return false;
    }

    public void setTitle(@Nullable String title) {
        // The value is stored before the dirty bit, so any pass that sees the bit reads the new
        // title.
        this.mTitle = title;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a setTitle arriving during the
            // update marks a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // For example, flags 2 after invalidateAll give 2 & 3 = 2, so the text is written; flags 0
        // skip the update.
        if ((dirtyFlags & 3L) != 0) {
            final String value = this.mTitle;
            this.tvIndexTitle.setText(value);
        }
    }
}
