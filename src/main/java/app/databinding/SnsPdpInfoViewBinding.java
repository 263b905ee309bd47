/*
 * Ties the root of sns_pdp_info_view to a binding. mapBindings collects one slot, and the
 * constructor stores it, clears its tag and marks the root as bound, then invalidateAll schedules
 * a pass. That pass only resets dirtyFlags, since setVariable and onFieldChange accept nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout sns_pdp_info_view, the sns pdp info view view: its root only.
 * It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class SnsPdpInfoViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    @NonNull
    private final LinearLayout mboundView0;

    public SnsPdpInfoViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // INCLUDES and VIEW_IDS are both null, so mapBindings fills its single slot from the
        // tagged root alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }

    private SnsPdpInfoViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root; the layout has no other bound view.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the view is held, the plain tag that mapBindings read is no longer needed.
        // setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Bit 1 marks a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings clears the flag, and
            // again after any later invalidateAll.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
