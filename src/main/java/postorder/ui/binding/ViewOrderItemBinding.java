/*
 * Binds one order row: five nullable inputs set through typed setters feed the code, date, item
 * count, price and status text views. Each setter stores its value, sets dirty bit 0x1 and
 * schedules a rebind. executeBindings clears the flag, writes all five texts, reformatting the
 * date on the way, and then flushes the nested shipment-summary binding built in the constructor.
 * The compose view and shipment list are only exposed; the binding sets nothing on them.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cysanex.base.utils.DateMillisUtils;
import com.jalladex.carrefouruae.landeria.scrollviews.NonScrollableList;
import com.teldatec.features.postorder.R;
import language.LanguageProvider;

/**
 * Binds view_order_item: one order of the order history with its code, date, item count, price, status, progress and its shipments.
 */
public class ViewOrderItemBinding extends ViewDataBinding {

    /**
     * Same view object as mboundView0, the LinearLayout root.
     */
    @NonNull
    public final LinearLayout layoutOrder;
    @NonNull
    public final TextView tvOrderCode;
    @NonNull
    public final TextView tvOrderDate;
    @NonNull
    public final TextView tvItemCount;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvStatus;
    /**
     * Exposed for callers; executeBindings sets no content on the compose view or on
     * lvShipmentItem.
     */
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final NonScrollableList lvShipmentItem;
    /**
     * Child binding created in the constructor from the shipment_info view; this binding flushes
     * it at the end of each bind.
     */
    @NonNull
    public final ViewShipmentSummeryBinding shipmentInfo;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * These five inputs share dirty bit 0x1, so changing any one of them rewrites all five text
     * views on the next bind.
     */
    @Nullable
    protected String mOrderCode;
    @Nullable
    protected String mOrderDate;
    /**
     * Boxed so that null can clear the count text.
     */
    @Nullable
    protected Integer mItemCount;
    @Nullable
    protected String mPrice;
    @Nullable
    protected String mStatus;

    /**
     * All bits set at first; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewOrderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.layoutOrder = (LinearLayout) root;
        this.tvOrderCode = root.findViewById(R.id.tv_order_code);
        this.tvOrderDate = root.findViewById(R.id.tv_order_date);
        this.tvItemCount = root.findViewById(R.id.tv_item_count);
        this.tvPrice = root.findViewById(R.id.tv_price);
        this.tvStatus = root.findViewById(R.id.tv_status);
        this.composeView = root.findViewById(R.id.compose_view);
        this.lvShipmentItem = root.findViewById(R.id.lv_shipment_item);
        // The child binding is built before invalidateAll schedules the first bind, so
        // executeBindings can flush it.
        this.shipmentInfo = ViewShipmentSummeryBinding.bind(root.findViewById(R.id.shipment_info));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the value and marks the shared bit; several setters called in a row are all applied
     * by the next executeBindings, which reads every field.
     */
    public void setOrderCode(@Nullable String orderCode) {
        this.mOrderCode = orderCode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getOrderCode() {
        return mOrderCode;
    }

    public void setOrderDate(@Nullable String orderDate) {
        this.mOrderDate = orderDate;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getOrderDate() {
        return mOrderDate;
    }

    /**
     * Setting null blanks the count text rather than showing zero.
     */
    public void setItemCount(@Nullable Integer itemCount) {
        this.mItemCount = itemCount;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Integer getItemCount() {
        return mItemCount;
    }

    public void setPrice(@Nullable String price) {
        this.mPrice = price;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getPrice() {
        return mPrice;
    }

    public void setStatus(@Nullable String status) {
        this.mStatus = status;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getStatus() {
        return mStatus;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag outright to its only bit, under the lock shared with
            // hasPendingBindings and executeBindings.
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
        // Returns false for every id, so these inputs can only be set through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a setter called during the bind marks fresh
            // work instead of being lost.
            mDirtyFlags = 0;
        }
        tvOrderCode.setText(mOrderCode);
        // Parses mOrderDate with the pattern yyyy-MM-dd'T'HH:mm and writes it back as dd MMM yyyy,
        // so the time part is dropped and the month name follows the locale LanguageProvider
        // returns.
        tvOrderDate.setText(DateMillisUtils.formatDate(mOrderDate, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy", LanguageProvider.getLocale()));
        // Example: 12 shows "12" and null clears the text. String.valueOf is needed because
        // setText with an int would be read as a string resource id.
        tvItemCount.setText(mItemCount != null ? String.valueOf(mItemCount) : null);
        tvPrice.setText(mPrice);
        tvStatus.setText(mStatus);
        // Flushes the nested summary at once, so both layouts reflect the same pass.
        shipmentInfo.executePendingBindings();
    }

    @NonNull
    public static ViewOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent gives layout params only; attaching is done below when root is non-null and
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.view_order_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewOrderItemBinding bind(@NonNull View view) {
        return new ViewOrderItemBinding(null, view);
    }
}
