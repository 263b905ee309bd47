/*
 * Wraps the scroll-to-top layout, whose only mapped view is its FrameLayout root. The constructor
 * maps that root into a one-slot array, clears its plain tag, stores this binding on it and
 * schedules a first rebind. The root field is private, so callers reach the view through getRoot.
 * No variable is declared, so a rebind only resets the dirty flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout layout_pdp_scroll_to_top: the product page's scroll-to-top button
 */
@SuppressWarnings("unchecked")
public class LayoutPdpScrollToTopBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // No view ids are mapped, so mapBindings fills only slot 0 with the root, which matches
        // the count of 1 below.
        VIEW_IDS = null;
    }

    @NonNull
    private final FrameLayout mboundView0;

    public LayoutPdpScrollToTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }

    private LayoutPdpScrollToTopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The plain tag is cleared after mapping, and setRootTag below stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field is set. It replaces the initial -1 with 1 and schedules
        // executeBindings.
        invalidateAll();
    }

    @NonNull
    public static LayoutPdpScrollToTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<LayoutPdpScrollToTopBinding>inflate(inflater, R.layout.layout_pdp_scroll_to_top, parent, attachToParent);
    }

    @NonNull
    public static LayoutPdpScrollToTopBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached root that has no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPdpScrollToTopBinding bind(@NonNull View view) {
        // Only this layout's root gives this binding type; any other view makes the cast throw.
        return (LayoutPdpScrollToTopBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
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
        // Returns false for any id, because no variables exist.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags to 0; the root view is not changed.
            this.dirtyFlags = 0;
        }
    }
}
