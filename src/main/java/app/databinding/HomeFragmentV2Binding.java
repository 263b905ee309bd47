/*
 * Binds the home page layout to the views declared in HomeFragmentBinding: the strips'
 * LinearLayout, the pull-to-refresh layout, its RecyclerView, the widgets' FrameLayout and the
 * CoordinatorLayout root. The public constructor has mapBindings fill five slots, and the private
 * constructor reorders them into the parent constructor's arguments. The dirty flag is the only
 * state: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalladex.carrefouruae.R;

/**
 * Binds the home page layout. It declares no variables and never pushes values to its views.
 */
@SuppressWarnings("unchecked")
public class HomeFragmentV2Binding extends HomeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Slot 0, the root, is found by its tag. Slots 1 to 4 must match the bindings indexes
        // passed to the base constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.zenre_rio_container, 1);
        VIEW_IDS.put(R.id.swipe_refresh_layout, 2);
        VIEW_IDS.put(R.id.recycler_view, 3);
        VIEW_IDS.put(R.id.widget_container, 4);
    }

    public HomeFragmentV2Binding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Five slots: the root at 0 plus the four ids mapped above.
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

    /**
     * For example, bindings[3], the recycler_view slot, becomes the first view argument
     * recyclerView, and bindings[1], zenre_rio_container, becomes the last.
     */
    private HomeFragmentV2Binding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(
                bindingComponent,
                root,
                0,
                (RecyclerView) bindings[3],
                (CoordinatorLayout) bindings[0],
                (SwipeRefreshLayout) bindings[2],
                (FrameLayout) bindings[4],
                (LinearLayout) bindings[1]);
        // rootLayout holds bindings[0], the root, so this clears the root's tag before setRootTag
        // stores the binding there.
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
            // Any nonzero value, including the initial -1, counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no case, every id falls to the empty default and false is returned.
        switch (variableId) {
            default:
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slot exists, so field changes never trigger a rebind.
        switch (localFieldId) {
            default:
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all executeBindings does.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
