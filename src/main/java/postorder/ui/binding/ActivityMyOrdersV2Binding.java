/*
 * Inflates activity_my_orders_v2 and keeps typed references to its root LinearLayout, toolbar and
 * navigation host. The view lookup walks the layout once and fills three slots: the root in slot 0
 * and the two id'd views in slots 1 and 2. A single dirty bit tracks whether a rebind is pending,
 * and clearing it is all that executeBindings does.
 */
package postorder.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.teldatec.features.postorder.R;

/**
 * Binds activity_my_orders_v2: the orders screen's toolbar and the host of its navigation graph.
 * It has no variables.
 */
public class ActivityMyOrdersV2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id is mapped to its slot index in the bindings array. The slot numbers must
        // match the indexes read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nav_fragment_my_orders, 2);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FragmentContainerView navFragmentMyOrders;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMyOrdersV2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityMyOrdersV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last argument, 0, means no observable fields are watched, so onFieldChange is never
        // needed.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag is cleared from the root once it has been matched.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.navFragmentMyOrders = (FragmentContainerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is set. hasPendingBindings reports true until executeBindings clears
            // it.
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
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMyOrdersV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyOrdersV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The view is always inflated unattached and added to the root by hand only when
        // attachToRoot is true and a root is given.
        View view = inflater.inflate(R.layout.activity_my_orders_v2, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMyOrdersV2Binding bind(@NonNull View view) {
        return new ActivityMyOrdersV2Binding(null, view);
    }
}
