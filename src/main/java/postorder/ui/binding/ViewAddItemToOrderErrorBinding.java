/*
 * Wraps the add-item-to-order error view, holding only its LinearLayout root. Both inflate
 * overloads reach the constructor through bind. The layout has no variables and no observed
 * fields, so invalidation, field change and binding all do nothing.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds view_add_item_to_order_error: the error shown when an item could not be added to an order. The mapper builds it; no screen reads its views, so it binds only its root and has no variables.
 */
public class ViewAddItemToOrderErrorBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout mboundView0;

    public ViewAddItemToOrderErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes zero observable fields; a root of any type other than LinearLayout fails the
        // cast.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Never reports pending bindings, because executeBindings sets no view.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected with false.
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
    public static ViewAddItemToOrderErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddItemToOrderErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the parent for correct layout params, then lets the check below decide
        // whether to add the view, so a null root is never touched.
        View view = inflater.inflate(R.layout.view_add_item_to_order_error, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAddItemToOrderErrorBinding bind(@NonNull View view) {
        // No custom binding component is supplied.
        return new ViewAddItemToOrderErrorBinding(null, view);
    }
}
