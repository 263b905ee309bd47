/*
 * Holds the views of the returns list screen: the RecyclerView, a loader image and two included
 * layouts, each wrapped in its own binding. It has no variables and no dirty flag, so its binding
 * pass has nothing to do. The included bindings are created from their root views in the
 * constructor.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.postorder.R;
import landeria.binding.CustomErrorLayoutBinding;

/**
 * Binds fragment_returns_and_refunds: the list of the customer's returns, its loader, the error state
 * (custom_error_layout) and the empty state (view_no_return_orders).
 */
public class FragmentReturnsAndRefundsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView returnsList;
    @NonNull
    public final ImageView loaderView;
    @NonNull
    public final CustomErrorLayoutBinding errorLayout;
    @NonNull
    public final ViewNoReturnOrdersBinding viewNoReturns;
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * The root must be a FrameLayout or the cast throws ClassCastException. The error and
     * empty-state bindings are built from the views with ids error_layout_root and
     * view_no_returns.
     */
    public FragmentReturnsAndRefundsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.returnsList = root.findViewById(R.id.returns_list);
        this.loaderView = root.findViewById(R.id.loader_view);
        this.errorLayout = CustomErrorLayoutBinding.bind(root.findViewById(R.id.error_layout_root));
        this.viewNoReturns = ViewNoReturnOrdersBinding.bind(root.findViewById(R.id.view_no_returns));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There is no flag to reset, so this only asks the base class for a pass.
     */
    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Returns false in every case, since nothing in this binding is ever marked dirty.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * Empty because no view here takes its value from a variable.
     */
    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static FragmentReturnsAndRefundsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReturnsAndRefundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated against root but attached by hand, and only when attachToRoot is
        // true and root is not null.
        View view = inflater.inflate(R.layout.fragment_returns_and_refunds, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentReturnsAndRefundsBinding bind(@NonNull View view) {
        return new FragmentReturnsAndRefundsBinding(null, view);
    }
}
