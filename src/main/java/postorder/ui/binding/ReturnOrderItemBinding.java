/*
 * Fills one return row from a single ReturnOrder: a formatted return number, the creation date,
 * the status text and the products view. setOrder stores the order and schedules a pass. The pass
 * reads every value afresh, blanks the texts when the order or its status is null, and always
 * hands the order to the products view, even when it is null.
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
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder;
import com.teldatec.features.postorder.returnorder.components.ReturnProductsView;

/**
 * Binds return_order_item: one return of the returns list (its number, date and status) with its products
 * and the more-details button (moreDetailsButton, a ReturnProductsView).
 */
public class ReturnOrderItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView returnIdText;
    @NonNull
    public final TextView returnDateText;
    @NonNull
    public final TextView returnStatusText;
    @NonNull
    public final ReturnProductsView moreDetailsButton;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected ReturnOrder mOrder;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReturnOrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (LinearLayout) root;
        this.returnIdText = root.findViewById(R.id.return_id_text);
        this.returnDateText = root.findViewById(R.id.return_date_text);
        this.returnStatusText = root.findViewById(R.id.return_status_text);
        // The field is filled from the return_products_view id.
        this.moreDetailsButton = root.findViewById(R.id.return_products_view);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the same object again still schedules a pass, which rereads its getters.
     */
    public void setOrder(@Nullable ReturnOrder order) {
        this.mOrder = order;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public ReturnOrder getOrder() {
        return mOrder;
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
        // Every id is refused; the order is set only through setOrder.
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
        // The order is read once, so every view in this pass is filled from the same object.
        ReturnOrder order = mOrder;
        // The return id is passed as the format argument of the return_number string, which is
        // read from this view's resources; a null order blanks the text.
        returnIdText.setText(order == null ? null : returnIdText.getResources().getString(R.string.return_number, order.getReturnID()));
        returnDateText.setText(order == null ? null : order.getCreationDate());
        // The status is checked for null before getStatusState is called, so an order without a
        // status blanks the text instead of throwing.
        returnStatusText.setText(order == null || order.getStatus() == null ? null : order.getStatus().getStatusState());
        // This is called on every pass even when the order is null, so the products view has to
        // handle null itself.
        moreDetailsButton.setData(order);
    }

    @NonNull
    public static ReturnOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds an unattached view with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReturnOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached; the view is added only when a parent is given and attachToRoot is
        // true.
        View view = inflater.inflate(R.layout.return_order_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReturnOrderItemBinding bind(@NonNull View view) {
        return new ReturnOrderItemBinding(null, view);
    }
}
