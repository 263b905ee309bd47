/*
 * Binds the root FrameLayout of a no-results layout beneath NoResultsBinding, keeping one dirty
 * flag and no variables or observed fields. Construction maps the view tree, clears the root's
 * tag, stores this binding as the root tag and marks everything dirty. executeBindings has nothing
 * to write and only resets the flag, so after one rebind hasPendingBindings stays false until
 * invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout_search_no_results. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class LayoutSearchNoResultsBinding extends NoResultsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    public LayoutSearchNoResultsBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        1,
                        INCLUDES,
                        VIEW_IDS));
    }

    private LayoutSearchNoResultsBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slot 0 is the root; the layout has no other bound view.
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the marker tag that placed the root in slot 0, leaving the view's tag free for
        // other use.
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
        // The switch holds only an empty default, so every variable id falls through to false,
        // meaning the id was not handled.
        switch (variableId) {
            default:
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (0 was passed up as the count), so every change reported here
        // is ignored and triggers no rebind.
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
