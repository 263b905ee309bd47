/*
 * Gives code that fills a charge row typed access to its name and price text views, with no data
 * binding variables behind them. inflate(inflater) delegates to the three-argument inflate with no
 * parent. That overload inflates the layout, adds it to the parent if asked and hands the view to
 * bind. bind wraps the view in a new instance whose constructor resolves the views by id and
 * registers itself as the root's tag.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds item_misc_charge: one charge of an order's price summary, its name and its price (struck through when reduced).
 */
public class ItemMiscChargeBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The root itself must be the LinearLayout of the layout, and tv_name and tv_price are looked
     * up under it. The closing invalidateAll only schedules a rebind, which changes nothing here
     * because executeBindings is empty.
     */
    public ItemMiscChargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.tvName = root.findViewById(R.id.tv_name);
        this.tvPrice = root.findViewById(R.id.tv_price);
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
    public static ItemMiscChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMiscChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is never attached during inflation itself. With attachToRoot true and a
        // non-null root it is appended as the root's last child.
        View view = inflater.inflate(R.layout.item_misc_charge, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemMiscChargeBinding bind(@NonNull View view) {
        return new ItemMiscChargeBinding(null, view);
    }
}
