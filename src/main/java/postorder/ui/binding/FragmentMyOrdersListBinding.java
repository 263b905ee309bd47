/*
 * Binds the order list screen together with the three included layouts inside it, each wrapped in
 * its own child binding. The constructor finds the list views by id and wraps the loader, error
 * and empty-state views through their bindings' bind methods. executeBindings then forwards to
 * those children, so one flush of this binding also flushes them. A single dirty flag tracks
 * whether that flush is due.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.teldatec.features.postorder.R;

/**
 * Binds fragment_my_orders_list: the order history list under pull-to-refresh, with the loader, error and empty states and a place for snackbars. It has no variables.
 */
public class FragmentMyOrdersListBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView rvMyOrders;
    @NonNull
    public final CoordinatorLayout snackbarContainer;
    /**
     * Child binding over the view with id layout_loader; this binding flushes it during its own
     * executeBindings.
     */
    @NonNull
    public final LayoutLoadingOrdersV3Binding layoutLoader;
    @NonNull
    public final LayoutNowOrderErrorStateBinding layoutError;
    @NonNull
    public final ViewNoOrdersBinding layoutEmptyState;
    @NonNull
    private final FrameLayout mboundView0;


    /**
     * Starts with all bits set; the constructor's invalidateAll lowers it to 1, and
     * executeBindings lowers it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMyOrdersListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        this.rvMyOrders = root.findViewById(R.id.rv_my_orders);
        this.snackbarContainer = root.findViewById(R.id.snackbar_container);
        // Each include is bound from its own view found by id under this root, so the included
        // layouts must carry those ids.
        this.layoutLoader = LayoutLoadingOrdersV3Binding.bind(root.findViewById(R.id.layout_loader));
        this.layoutError = LayoutNowOrderErrorStateBinding.bind(root.findViewById(R.id.layout_error));
        this.layoutEmptyState = ViewNoOrdersBinding.bind(root.findViewById(R.id.layout_empty_state));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
            // Cleared before the children are flushed, so an invalidation raised while they run
            // starts a fresh pass.
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work within this same pass, in the order loader,
        // error state, empty state.
        layoutLoader.executePendingBindings();
        layoutError.executePendingBindings();
        layoutEmptyState.executePendingBindings();
    }

    @NonNull
    public static FragmentMyOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyOrdersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_my_orders_list, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentMyOrdersListBinding bind(@NonNull View view) {
        return new FragmentMyOrdersListBinding(null, view);
    }
}
