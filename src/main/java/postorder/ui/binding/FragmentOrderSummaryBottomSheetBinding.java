/*
 * Binds the order summary bottom sheet: a LinearLayout root with a close icon and six texts.
 * setOrder marks the one dirty bit and requests a rebind. executeBindings then formats the order
 * code and date into string resources and asks the order for its status message. With no order
 * set, it clears those three texts. The shipment count, payment method and total views are exposed
 * for the caller.
 */
package postorder.ui.binding;

import android.content.Context;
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
import com.teldatec.features.postorder.data.models.orderhistory.Order;

/**
 * Binds fragment_order_summary_bottom_sheet: the summary of one order of the history.
 */
public class FragmentOrderSummaryBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvOrderCode;
    @NonNull
    public final TextView tvOrderDate;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvShipmentsCount;
    @NonNull
    public final TextView tvPaymentMethod;
    @NonNull
    public final TextView tvOrderTotal;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Order mOrder;

    /**
     * Starts as all ones; the constructor's invalidateAll narrows it to 0x1, the same bit setOrder
     * sets.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOrderSummaryBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.ivClose = root.findViewById(R.id.iv_close);
        this.tvOrderCode = root.findViewById(R.id.tv_order_code);
        this.tvOrderDate = root.findViewById(R.id.tv_order_date);
        this.tvOrderStatus = root.findViewById(R.id.tv_order_status);
        this.tvShipmentsCount = root.findViewById(R.id.tv_shipments_count);
        this.tvPaymentMethod = root.findViewById(R.id.tv_payment_method);
        this.tvOrderTotal = root.findViewById(R.id.tv_order_total);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the order, marks the dirty bit under the lock and requests a rebind, so the texts
     * change on the next pass.
     */
    public void setOrder(@Nullable Order order) {
        this.mOrder = order;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Order getOrder() {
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
        return false;
    }

    /**
     * No observables are registered, so changes inside the order show only after setOrder is
     * called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a setOrder during the pass sets the bit again and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        // The root's context supplies both the string resources and the status message.
        Context context = getRoot().getContext();
        // With no order, the three bound texts are cleared and the method returns early, leaving
        // the other texts as they were.
        if (mOrder == null) {
            tvOrderCode.setText(null);
            tvOrderDate.setText(null);
            tvOrderStatus.setText(null);
            return;
        }
        // A null code is passed as "", so the label renders with an empty number rather than the
        // word null.
        tvOrderCode.setText(context.getString(R.string.order_summary_number, mOrder.getCode() != null ? mOrder.getCode() : ""));
        String date = mOrder.getLocalizedOrderDate();
        // Unlike the code, a missing date clears the line instead of formatting an empty value.
        tvOrderDate.setText(date != null ? context.getString(R.string.order_summary_placed_on, date) : null);
        tvOrderStatus.setText(mOrder.getOrderStatusMessage(context));
    }

    @NonNull
    public static FragmentOrderSummaryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderSummaryBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_order_summary_bottom_sheet, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentOrderSummaryBottomSheetBinding bind(@NonNull View view) {
        return new FragmentOrderSummaryBottomSheetBinding(null, view);
    }
}
