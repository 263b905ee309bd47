/*
 * Wraps the empty order-history view and exposes its LinearLayout root, the empty-state text and
 * the action button, all found once in the constructor. A dirty flag is kept: invalidateAll sets
 * bit 0x1, hasPendingBindings reports it and executeBindings clears it. No values are pushed into
 * the views, so callers fill the text and handle the button themselves.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds view_no_orders: what the order history shows when there are no orders, with a button to start shopping. It has no variables.
 */
public class ViewNoOrdersBinding extends ViewDataBinding {

    /**
     * Same view object as mboundView0, exposed under a public name.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Found by id at construction; null if the layout lacks tv_no_orders, despite the NonNull
     * mark.
     */
    @NonNull
    public final TextView tvNoOrders;
    @NonNull
    public final Button btnAction;
    @NonNull
    private final LinearLayout mboundView0;


    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x1 before any
     * bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewNoOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.rootLayout = (LinearLayout) root;
        this.tvNoOrders = root.findViewById(R.id.tv_no_orders);
        this.btnAction = root.findViewById(R.id.btn_action);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit outright under this object's lock, shared with
            // hasPendingBindings and executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or an invalidateAll until the next bind clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id: this layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; text and button are never set by the binding.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewNoOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNoOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params; the view is added below only if root is non-null and
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.view_no_orders, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewNoOrdersBinding bind(@NonNull View view) {
        return new ViewNoOrdersBinding(null, view);
    }
}
