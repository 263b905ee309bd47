/*
 * Exposes the express orders list as a typed field; the layout's root is the RecyclerView itself,
 * so no lookup by id is needed. inflate builds the tree and passes the root to bind, and both
 * constructors end in the one that casts and tags the root. There are no variables, so nothing is
 * ever pending and executeBindings has no work.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teldatec.features.postorder.R;

/**
 * Binds express_orders_widget: the list of the customer's active express orders (its root). It has no variables.
 */
public class DralaRixWidgetBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvExpressOrders;

    // the mapper hands the layout's root views over as an array; this layout has one root
    public DralaRixWidgetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots[0]);
    }

    /**
     * root must be a RecyclerView or the cast throws ClassCastException; setRootTag stores this
     * binding on it so it can be found from the view.
     */
    public DralaRixWidgetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.rvExpressOrders = (RecyclerView) root;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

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

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static DralaRixWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
        // attachToParent is forced to false here so inflate returns the widget's root, not parent;
        // a null parent with attachToParent true simply leaves the view detached.
        View root = inflater.inflate(R.layout.express_orders_widget, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DralaRixWidgetBinding bind(@NonNull View rootView) {
        return new DralaRixWidgetBinding(null, rootView);
    }
}
