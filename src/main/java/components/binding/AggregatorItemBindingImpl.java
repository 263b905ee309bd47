/*
 * Concrete binding for aggregator_item_v2: the public constructor has ViewDataBinding.mapBindings
 * collect the root and two child views into a three-slot array, and the private constructor hands
 * those slots to the base class by index. It has no variables or observed fields, so its dirty
 * flag only records that a rebind was asked for, and executeBindings just clears it.
 */
package components.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * Binds aggregator_item_v2. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class AggregatorItemBindingImpl extends AggregatorItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot 0, the root, is found by its tag; the other slots by their ids.
        VIEW_IDS = new SparseIntArray();
        // An index changed here must also change in the casts of the private constructor, or the
        // wrong view is cast.
        VIEW_IDS.put(R.id.menu_image, 1);
        VIEW_IDS.put(R.id.menu_title, 2);
    }

    public AggregatorItemBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 3 is the array length: slot 0 for the root plus the two id slots.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        3,
                        INCLUDES,
                        VIEW_IDS));
    }

    private AggregatorItemBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (LinearLayout) bindings[0]);
        // Clears the root's layout tag that let mapBindings place it in slot 0; setRootTag then
        // stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind. The initial -1 is replaced by 1 in the constructor.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        // This monitor is shared with hasPendingBindings and executeBindings, so the flag is read
        // and cleared under one lock.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts, so a binding stays pending from construction until
            // executeBindings runs.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
        }
        // The empty switch stores nothing, yet true is returned for every variableId.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
        }
        // Nothing is observed (0 local fields), so this reports no change for any id.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so running the bindings only clears the flag.
            this.dirtyFlags = 0;
        }
    }
}
