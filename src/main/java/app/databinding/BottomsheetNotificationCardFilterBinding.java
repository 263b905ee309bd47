/*
 * Extends a base binding of the same simple name in package databinding and passes it the filter
 * list found by id. mapBindings fills a two-slot array, with the root at slot 0 and
 * recy_filter_list at slot 1. The constructor then clears the root's tag, registers the binding on
 * the root and requests a first rebind. Without variables or expressions, each rebind only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds bottomsheet_notification_card_filter (the base BottomsheetNotificationCardFilterBinding): the notification centre's filter sheet, its list of filters.
 */
@SuppressWarnings("unchecked")
public class BottomsheetNotificationCardFilterBinding extends databinding.BottomsheetNotificationCardFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot 1 is the list, and slot 0 stays reserved for the root.
        VIEW_IDS.put(com.jalladex.carrefouruae.R.id.recy_filter_list, 1);
    }

    public BottomsheetNotificationCardFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus the list, one more than the highest mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private BottomsheetNotificationCardFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the list found by id.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared first, and then this call attaches the binding to the root
        // view.
        setRootTag(root);
        invalidateAll();
    }

    /** No variables: bit 1 is a full rebind. */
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
            // True from construction until executeBindings clears the flag, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call returns false.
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
