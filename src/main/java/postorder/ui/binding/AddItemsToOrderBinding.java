/*
 * Wraps the inflated add-items sheet so callers get its order list, cart check box and proceed
 * button as fields instead of repeated lookups. The static inflate methods build the view tree and
 * pass its root to bind, which runs the constructor. The constructor finds each view by id and
 * registers this binding on the root. With no variables or expressions, the rebind hooks below
 * have nothing to compute.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.teldatec.features.postorder.R;

/**
 * Binds layout_add_items_to_order: the sheet that asks where new items go (an amendable order or the cart), the list of choices, the keep-as-default check box and the proceed button.
 */
public class AddItemsToOrderBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvOrderList;
    @NonNull
    public final CheckBox cbCartCheckbox;
    @NonNull
    public final Button btnProceed;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Expects root to be the layout's LinearLayout root, as the cast requires; bindingComponent is
     * null when reached through bind.
     */
    public AddItemsToOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.rvOrderList = root.findViewById(R.id.rv_order_list);
        this.cbCartCheckbox = root.findViewById(R.id.cb_cart_checkbox);
        this.btnProceed = root.findViewById(R.id.btn_proceed);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There are no dirty flags to reset, so invalidating only schedules a rebind.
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
    public static AddItemsToOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddItemsToOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false so the call returns the layout's own root rather than
        // the parent, while the parent still supplies layout params; attaching is done by hand,
        // and only when asked and a parent exists.
        View view = inflater.inflate(R.layout.layout_add_items_to_order, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AddItemsToOrderBinding bind(@NonNull View view) {
        return new AddItemsToOrderBinding(null, view);
    }
}
