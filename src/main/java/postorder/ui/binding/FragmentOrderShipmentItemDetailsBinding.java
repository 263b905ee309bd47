package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.orderhistory.Consignment;
import com.teldatec.features.postorder.data.models.orderhistory.Item;
import com.teldatec.features.postorder.data.models.orderhistory.Order;

/**
 * Binds fragment_order_shipment_item_details: one item of a shipment, with its order and consignment.
 */
public class FragmentOrderShipmentItemDetailsBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeOrderHeader;
    @NonNull
    public final ImageView ivItemImage;
    @NonNull
    public final TextView tvItemName;
    @NonNull
    public final TextView tvItemQuantity;
    @NonNull
    public final TextView tvItemPrice;
    @NonNull
    public final TextView tvItemStatus;
    @NonNull
    public final ComposeView composeReturnInfo;
    @NonNull
    public final Button btnReturn;
    @NonNull
    public final Button btnBuyAgain;
    @NonNull
    public final ImageView progressBar;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Item mItem;
    @Nullable
    protected Order mOrder;
    @Nullable
    protected Consignment mConsignment;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOrderShipmentItemDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.composeOrderHeader = root.findViewById(R.id.compose_order_header);
        this.ivItemImage = root.findViewById(R.id.iv_item_image);
        this.tvItemName = root.findViewById(R.id.tv_item_name);
        this.tvItemQuantity = root.findViewById(R.id.tv_item_quantity);
        this.tvItemPrice = root.findViewById(R.id.tv_item_price);
        this.tvItemStatus = root.findViewById(R.id.tv_item_status);
        this.composeReturnInfo = root.findViewById(R.id.compose_return_info);
        this.btnReturn = root.findViewById(R.id.btn_return);
        this.btnBuyAgain = root.findViewById(R.id.btn_buy_again);
        this.progressBar = root.findViewById(R.id.progress_bar);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable Item item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Item getItem() {
        return mItem;
    }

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

    public void setConsignment(@Nullable Consignment consignment) {
        this.mConsignment = consignment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Consignment getConsignment() {
        return mConsignment;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The product name, else the item's plain name; the state as the order service reports it.
        String name = mItem == null ? null : (mItem.getProductName() != null ? mItem.getProductName() : mItem.getName());
        tvItemName.setText(name);
        String status = mItem == null ? null : mItem.getItemStatus();
        tvItemStatus.setText(status);
        tvItemStatus.setVisibility(status != null && !status.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static FragmentOrderShipmentItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderShipmentItemDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_order_shipment_item_details, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentOrderShipmentItemDetailsBinding bind(@NonNull View view) {
        return new FragmentOrderShipmentItemDetailsBinding(null, view);
    }
}
