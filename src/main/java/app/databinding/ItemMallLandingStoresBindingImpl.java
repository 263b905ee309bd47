/*
 * Ties a mall shop row to one boolean, comingSoon. The constructor maps the views by id through
 * VIEW_IDS. setComingSoon stores the value, sets a dirty bit and asks for a rebind.
 * executeBindings then reads and clears the bits under the lock. If the variable bit or the
 * full-rebind bit is set, it shows or hides the coming-soon label and dims the whole row. Setters
 * and invalidateAll only change bits, and the views are touched only in executeBindings.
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
 * Binds item_mall_landing_stores (the base ItemMallLandingStoresBinding): a shop of the mall: its logo and name, greyed with a "coming soon" label while it is not open yet (variable comingSoon).
 */
@SuppressWarnings("unchecked")
public class ItemMallLandingStoresBindingImpl extends app.databinding.ItemMallLandingStoresBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so the
        // ids take slots 1 to 3.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_store_coming_soon, 1);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_store_logo, 2);
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.mall_store_name, 3);
    }

    public ItemMallLandingStoresBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count: the root plus the three ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ItemMallLandingStoresBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Tags the root so a later bind on the same view finds this binding, then schedules a
        // first pass so the views reflect comingSoon before any setter runs.
        setRootTag(root);
        invalidateAll();
    }

    /** One bit per variable (comingSoon), and bit 2 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the full-rebind bit remains, and the mask 3 in
            // executeBindings still matches it.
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
        // No variable is accepted by id, so callers must use setComingSoon; false tells the
        // generic path the id is unknown here.
        return false;
    }

    public void setComingSoon(boolean comingSoon) {
        // Stored before the bit is set, so a pass started by the bit already sees the new value.
        this.mComingSoon = comingSoon;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter called during the view updates sets a
            // fresh bit and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 3 covers bit 1 (comingSoon set) and bit 2 (invalidateAll). For example, after
        // setComingSoon(true) the flags are 1 and 1 & 3 = 1, so the label turns VISIBLE and the
        // root alpha becomes 0.5.
        if ((dirtyFlags & 3L) != 0) {
            final boolean value = this.mComingSoon;
            this.comingSoonLabel.setVisibility(value ? View.VISIBLE : View.GONE); getRoot().setAlpha(value ? 0.5f : 1f);
        }
    }
}
