/*
 * Wraps the empty returns list, keeping its LinearLayout root and exposing the button that leads
 * to the orders screen, found once by id. There are no variables or observed fields, so the rebind
 * hooks do nothing and no dirty flag is kept; both inflate overloads end in bind.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds view_no_return_orders: the returns list's empty state, with the button to the orders screen.
 */
public class ViewNoReturnOrdersBinding extends ViewDataBinding {

    /**
     * Null if the layout has no btn_your_orders, even though it is marked NonNull.
     */
    @NonNull
    public final Button btnYourOrders;
    @NonNull
    private final LinearLayout mboundView0;

    public ViewNoReturnOrdersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields; a root that is not a LinearLayout throws on the cast.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.btnYourOrders = root.findViewById(R.id.btn_your_orders);
        // Tags the root with this binding so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since executeBindings applies nothing.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ViewNoReturnOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNoReturnOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the parent gives the right layout params; the addView below attaches only when
        // root is non-null and attachToRoot is true.
        View view = inflater.inflate(R.layout.view_no_return_orders, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewNoReturnOrdersBinding bind(@NonNull View view) {
        return new ViewNoReturnOrdersBinding(null, view);
    }
}
