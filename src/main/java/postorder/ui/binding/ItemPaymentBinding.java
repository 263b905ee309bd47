/*
 * Wraps a payment row so callers can set the logo image and the name and amount texts through
 * three public view fields. Both inflate methods create instances through bind, and each call
 * creates a new binding for the given view. The class keeps no variables or dirty state:
 * hasPendingBindings reports false, setVariable refuses every id, and a scheduled rebind runs an
 * empty executeBindings.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds item_payment: one payment of an order, the payment method's logo and name and the amount paid.
 */
public class ItemPaymentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPaymentLogo;
    @NonNull
    public final TextView tvPaymentName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * setRootTag stores this binding on the root view so the data binding library can find it
     * again from that view. It runs after the view lookups, so the stored binding already has its
     * fields set.
     */
    public ItemPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.ivPaymentLogo = root.findViewById(R.id.iv_payment_logo);
        this.tvPaymentName = root.findViewById(R.id.tv_payment_name);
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

    /**
     * Same as inflate(inflater, null, false). With no parent, the layout parameters of the
     * layout's root are not applied by a parent, and the returned view is detached.
     */
    @NonNull
    public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.item_payment, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPaymentBinding bind(@NonNull View view) {
        return new ItemPaymentBinding(null, view);
    }
}
