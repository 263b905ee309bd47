/*
 * Concrete tile binding: mapBindings puts the count, icon and title views into slots 1 to 3, which
 * the constructor casts and passes to the base class in that order. With no variables, setVariable
 * rejects every id and executeBindings only clears the dirty flags. The tile's content therefore
 * comes from direct writes to the exposed views.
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
 * Binds item_cc_tile (the base ItemCcTileBinding): a topic or service tile of the help center: icon, title and the number of articles.
 */
@SuppressWarnings("unchecked")
public class ItemCcTileBindingImpl extends app.databinding.ItemCcTileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.cc_tile_count, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.cc_tile_icon, 2);
        // mapBindings is given 4 slots: the root plus these three.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.cc_tile_title, 3);
    }

    public ItemCcTileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemCcTileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone is used, since the layout binds no variables.
            this.dirtyFlags = 1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed to super is 0), so no change
        // notification is expected here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are read and reset under the lock but never used, because no view depends
            // on a variable.
            this.dirtyFlags = 0;
        }
    }
}
