/*
 * Holds the views of a shipment summary card and five nullable values that decide its texts and
 * which action buttons show. Every setter raises one shared dirty bit and asks for a rebind;
 * executeBindings then clears the bit and rewrites the address, the buy-again title and the
 * visibility of four buttons from the stored values. The cancel and track buttons are driven by
 * asking the stored Consignment, so a null consignment hides both.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.orderhistory.Consignment;

/**
 * Binds view_shipment_summery: a shipment's summary; status icon, order header and seller, item count, delivery address, the cancel note and the track, details, return, cancel and buy-again actions.
 */
public class ViewShipmentSummeryBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivStatusIcon;
    @NonNull
    public final ComposeView composeOrderHeader;
    @NonNull
    public final ComposeView composeSellerInfo;
    @NonNull
    public final TextView tvItemCount;
    @NonNull
    public final TextView tvDeliveryAddress;
    @NonNull
    public final TextView viewCancelStatusMessage;
    @NonNull
    public final Button btnTrackShipment;
    @NonNull
    public final Button btnOrderDetails;
    @NonNull
    public final Button btnReturn;
    @NonNull
    public final Button btnCancelShipment;
    @NonNull
    public final Button btnBuyAgain;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Boolean mShowReturnButton;
    @Nullable
    protected String mDeliveryAddress;
    @Nullable
    protected String mBuyAgainTitle;
    @Nullable
    protected Boolean mCanShowBuyAgain;
    /**
     * Only the reference is watched: changes made inside this object after it is set are not
     * picked up until setConsignment or invalidateAll is called again, since onFieldChange ignores
     * every field and the constructor registers no observable fields.
     */
    @Nullable
    protected Consignment mConsignment;

    /**
     * The single bit 0x1 covers every bound view; the all-ones start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewShipmentSummeryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.ivStatusIcon = root.findViewById(R.id.iv_status_icon);
        this.composeOrderHeader = root.findViewById(R.id.compose_order_header);
        this.composeSellerInfo = root.findViewById(R.id.compose_seller_info);
        this.tvItemCount = root.findViewById(R.id.tv_item_count);
        this.tvDeliveryAddress = root.findViewById(R.id.tv_delivery_address);
        this.viewCancelStatusMessage = root.findViewById(R.id.view_cancel_status_message);
        this.btnTrackShipment = root.findViewById(R.id.btn_track_shipment);
        this.btnOrderDetails = root.findViewById(R.id.btn_order_details);
        this.btnReturn = root.findViewById(R.id.btn_return);
        this.btnCancelShipment = root.findViewById(R.id.btn_cancel_shipment);
        this.btnBuyAgain = root.findViewById(R.id.btn_buy_again);
        setRootTag(root);
        // Makes the first rebind apply the still-null values, so every optional button starts
        // hidden and the address starts empty.
        invalidateAll();
    }

    /**
     * Like the other setters below, this stores the value, ORs in bit 0x1 under the lock and
     * requests a rebind, so several calls before the next pass are all applied by one
     * executeBindings.
     */
    public void setShowReturnButton(@Nullable Boolean showReturnButton) {
        this.mShowReturnButton = showReturnButton;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getShowReturnButton() {
        return mShowReturnButton;
    }

    public void setDeliveryAddress(@Nullable String deliveryAddress) {
        this.mDeliveryAddress = deliveryAddress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getDeliveryAddress() {
        return mDeliveryAddress;
    }

    public void setBuyAgainTitle(@Nullable String buyAgainTitle) {
        this.mBuyAgainTitle = buyAgainTitle;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getBuyAgainTitle() {
        return mBuyAgainTitle;
    }

    public void setCanShowBuyAgain(@Nullable Boolean canShowBuyAgain) {
        this.mCanShowBuyAgain = canShowBuyAgain;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getCanShowBuyAgain() {
        return mCanShowBuyAgain;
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
        // No id is accepted, so values must come through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a setter that runs during the updates below
            // raises the flag again instead of being lost.
            mDirtyFlags = 0;
        }
        // Only TRUE shows the return button; null and FALSE both hide it with GONE.
        btnReturn.setVisibility(mShowReturnButton != null && mShowReturnButton ? View.VISIBLE : View.GONE);
        tvDeliveryAddress.setText(mDeliveryAddress);
        // The title is written even while the button is hidden, so it is already correct when the
        // button is shown later.
        btnBuyAgain.setText(mBuyAgainTitle);
        btnBuyAgain.setVisibility(mCanShowBuyAgain != null && mCanShowBuyAgain ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats a null result from isCancellable as not cancellable, so the
        // button shows only on an explicit TRUE.
        btnCancelShipment.setVisibility(mConsignment != null && Boolean.TRUE.equals(mConsignment.isCancellable()) ? View.VISIBLE : View.GONE);
        // The tracking button needs both a consignment and a true answer from canShowLiveTracking;
        // with no consignment, it stays hidden.
        btnTrackShipment.setVisibility(mConsignment != null && mConsignment.canShowLiveTracking() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static ViewShipmentSummeryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewShipmentSummeryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Root is passed for layout params only; attachToRoot is false so inflate returns the new
        // card, and adding it to the parent is done by hand below.
        View view = inflater.inflate(R.layout.view_shipment_summery, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewShipmentSummeryBinding bind(@NonNull View view) {
        return new ViewShipmentSummeryBinding(null, view);
    }
}
