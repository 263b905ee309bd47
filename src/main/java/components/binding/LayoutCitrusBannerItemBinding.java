/*
 * Connects one inflated banner item to its binding. The public constructor has mapBindings collect
 * the root and four child views into a five-slot array. The private constructor casts those slots
 * to their widget types, passes them to the parent class, re-tags the root and requests a first
 * rebind. dirtyFlags is guarded by the instance lock: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it without writing to any view.
 */
package components.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.components.R;

/**
 * Binds layout_citrus_banner_item. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class LayoutCitrusBannerItemBinding extends CitrusBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot 0, the root, is found by its tag; the other slots by their ids.
        VIEW_IDS = new SparseIntArray();
        // Example: the view whose id is end_image fills slot 1 and is cast to ImageView in the
        // private constructor.
        VIEW_IDS.put(R.id.end_image, 1);
        VIEW_IDS.put(R.id.icon, 2);
        VIEW_IDS.put(R.id.subtitle_text, 3);
        VIEW_IDS.put(R.id.title_text, 4);
    }

    public LayoutCitrusBannerItemBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        5,
                        INCLUDES,
                        VIEW_IDS));
    }

    private LayoutCitrusBannerItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Each cast must agree with the slot numbers in VIEW_IDS, or construction fails with
        // ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        // rootLayout is the slot 0 view. Its lookup tag is cleared, then setRootTag stores this
        // binding on the root.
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
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The rebind is scheduled, not run here, so hasPendingBindings stays true until
        // executeBindings clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Returns true for every id and keeps nothing, because the switch has only a default
        // branch.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
