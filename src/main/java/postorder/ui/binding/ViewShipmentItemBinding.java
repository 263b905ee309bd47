/*
 * Holds the views of one shipment row and a set of nullable values that callers fill through typed
 * setters. Each setter stores its value, raises the one dirty bit and asks for a rebind; on the
 * next pass executeBindings clears the bit and rewrites every bound view from all the stored
 * values together. The delivery window is built from two raw date strings reformatted in the app's
 * locale, and the status icon comes from an image string unless a resource id overrides it. The
 * included order header has its own binding, which this class flushes at the end of each pass.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cysanex.base.utils.DateMillisUtils;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.orderhistory.PickupInfo;
import language.LanguageProvider;
import postorder.ui.RecyclerBindingsKt;

/**
 * Binds view_shipment_item: one shipment of an order in the history; its header, status, seller, delivery window, the live-tracking, details, cancel and buy-again actions.
 */
public class ViewShipmentItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivStatusIcon;
    @NonNull
    public final TextView tvStatusMessage;
    @NonNull
    public final TextView tvTimeStamp;
    @NonNull
    public final TextView tvSoldBy;
    @NonNull
    public final TextView tvDeliveryWindow;
    @NonNull
    public final ComposeView fbcView;
    @NonNull
    public final ComposeView invalidIconsView;
    @NonNull
    public final TextView tvProductCount;
    @NonNull
    public final TextView tvShipmentDetails;
    @NonNull
    public final TextView tvTrackingLink;
    @NonNull
    public final TextView tvBottomLeft;
    @NonNull
    public final LinearLayout clPostorderContainer;
    @NonNull
    public final TextView tvBuyAgain;
    /**
     * Nested binding for the included header layout; it is created in the constructor and flushed
     * at the end of every executeBindings pass.
     */
    @NonNull
    public final ViewOrderItemHeaderBinding layoutOrderItemHeader;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Decides whether tvBottomLeft is shown; only TRUE shows it, while null and FALSE both hide
     * it.
     */
    @Nullable
    protected Boolean mCanbePostOrder;
    /**
     * Decides whether clPostorderContainer is shown, with the same rule: only TRUE shows it.
     */
    @Nullable
    protected Boolean mCanBuyAgain;
    @Nullable
    protected String mBuyAgainLabel;
    @Nullable
    protected Boolean mAddToCartSupported;
    @Nullable
    protected Boolean mCanAmendToCart;
    @Nullable
    protected String mConsignmentTimeStamp;
    @Nullable
    protected String mConsignmentType;
    @Nullable
    protected String mStatusCode;
    @Nullable
    protected String mStatusMessage;
    @Nullable
    protected String mStatusProgress;
    @Nullable
    protected PickupInfo mPickupInfo;
    @Nullable
    protected String mSoldBy;
    /**
     * Raw start of the delivery window, read with the pattern yyyy-MM-dd'T'HH:mm when the view is
     * rebound.
     */
    @Nullable
    protected String mStartTime;
    @Nullable
    protected String mEndTime;
    /**
     * Image string handed to RecyclerBindingsKt.loadImage for the status icon on each rebind.
     */
    @Nullable
    protected String mStausIcon;
    @Nullable
    protected Boolean mIsMPExpress;
    @Nullable
    protected String mSellerId;
    /**
     * Drawable resource id; when it is non-null it is set on the status icon after loadImage runs.
     */
    @Nullable
    protected Integer mDeliveryPromiseIcon;
    @Nullable
    protected Boolean mShowLiveTracking;

    /**
     * The single bit 0x1 stands for every view, so any setter marks the whole row for rewriting;
     * the initial all-ones value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewShipmentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a LinearLayout, otherwise this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.ivStatusIcon = root.findViewById(R.id.iv_status_icon);
        this.tvStatusMessage = root.findViewById(R.id.tv_status_message);
        this.tvTimeStamp = root.findViewById(R.id.tv_time_stamp);
        this.tvSoldBy = root.findViewById(R.id.tv_sold_by);
        this.tvDeliveryWindow = root.findViewById(R.id.tv_delivery_window);
        this.fbcView = root.findViewById(R.id.fbc_view);
        this.invalidIconsView = root.findViewById(R.id.invalid_icons_view);
        this.tvProductCount = root.findViewById(R.id.tv_product_count);
        this.tvShipmentDetails = root.findViewById(R.id.tv_shipment_details);
        this.tvTrackingLink = root.findViewById(R.id.tv_tracking_link);
        this.tvBottomLeft = root.findViewById(R.id.tv_bottom_left);
        this.clPostorderContainer = root.findViewById(R.id.cl_postorder_container);
        this.tvBuyAgain = root.findViewById(R.id.tv_buy_again);
        // The included layout must carry the id layout_order_item_header, because its view is
        // handed straight to the nested binding's bind.
        this.layoutOrderItemHeader = ViewOrderItemHeaderBinding.bind(root.findViewById(R.id.layout_order_item_header));
        setRootTag(root);
        // Marks the row dirty so the first rebind writes every view from the still-null fields,
        // which hides the optional parts and empties the texts.
        invalidateAll();
    }

    /**
     * Each setter repeats these steps: store the value, OR in bit 0x1 under the lock, then request
     * a rebind. For example, calling setSoldBy and then setStatusMessage before the next pass
     * leaves the flags at 1, and a single executeBindings writes both texts.
     */
    public void setCanbePostOrder(@Nullable Boolean canbePostOrder) {
        this.mCanbePostOrder = canbePostOrder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getCanbePostOrder() {
        return mCanbePostOrder;
    }

    public void setCanBuyAgain(@Nullable Boolean canBuyAgain) {
        this.mCanBuyAgain = canBuyAgain;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getCanBuyAgain() {
        return mCanBuyAgain;
    }

    public void setBuyAgainLabel(@Nullable String buyAgainLabel) {
        this.mBuyAgainLabel = buyAgainLabel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getBuyAgainLabel() {
        return mBuyAgainLabel;
    }

    public void setAddToCartSupported(@Nullable Boolean addToCartSupported) {
        this.mAddToCartSupported = addToCartSupported;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getAddToCartSupported() {
        return mAddToCartSupported;
    }

    public void setCanAmendToCart(@Nullable Boolean canAmendToCart) {
        this.mCanAmendToCart = canAmendToCart;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getCanAmendToCart() {
        return mCanAmendToCart;
    }

    /**
     * The time stamp is shown exactly as given; unlike the delivery window it is not reformatted.
     */
    public void setConsignmentTimeStamp(@Nullable String consignmentTimeStamp) {
        this.mConsignmentTimeStamp = consignmentTimeStamp;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getConsignmentTimeStamp() {
        return mConsignmentTimeStamp;
    }

    public void setConsignmentType(@Nullable String consignmentType) {
        this.mConsignmentType = consignmentType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getConsignmentType() {
        return mConsignmentType;
    }

    public void setStatusCode(@Nullable String statusCode) {
        this.mStatusCode = statusCode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getStatusCode() {
        return mStatusCode;
    }

    public void setStatusMessage(@Nullable String statusMessage) {
        this.mStatusMessage = statusMessage;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setStatusProgress(@Nullable String statusProgress) {
        this.mStatusProgress = statusProgress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getStatusProgress() {
        return mStatusProgress;
    }

    public void setPickupInfo(@Nullable PickupInfo pickupInfo) {
        this.mPickupInfo = pickupInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public PickupInfo getPickupInfo() {
        return mPickupInfo;
    }

    public void setSoldBy(@Nullable String soldBy) {
        this.mSoldBy = soldBy;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getSoldBy() {
        return mSoldBy;
    }

    /**
     * Only the raw string is stored here; if it yields no formatted value at rebind time, the
     * window falls back to the end time alone.
     */
    public void setStartTime(@Nullable String startTime) {
        this.mStartTime = startTime;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getStartTime() {
        return mStartTime;
    }

    public void setEndTime(@Nullable String endTime) {
        this.mEndTime = endTime;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getEndTime() {
        return mEndTime;
    }

    public void setStausIcon(@Nullable String stausIcon) {
        this.mStausIcon = stausIcon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getStausIcon() {
        return mStausIcon;
    }

    public void setIsMPExpress(@Nullable Boolean isMPExpress) {
        this.mIsMPExpress = isMPExpress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getIsMPExpress() {
        return mIsMPExpress;
    }

    public void setSellerId(@Nullable String sellerId) {
        this.mSellerId = sellerId;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getSellerId() {
        return mSellerId;
    }

    /**
     * Passing null keeps the icon loaded from mStausIcon, and any non-null id replaces it.
     */
    public void setDeliveryPromiseIcon(@Nullable Integer deliveryPromiseIcon) {
        this.mDeliveryPromiseIcon = deliveryPromiseIcon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Integer getDeliveryPromiseIcon() {
        return mDeliveryPromiseIcon;
    }

    public void setShowLiveTracking(@Nullable Boolean showLiveTracking) {
        this.mShowLiveTracking = showLiveTracking;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getShowLiveTracking() {
        return mShowLiveTracking;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the bit rather than ORing it in, since that one bit already covers every
            // view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings clears the bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id, so values can only be given through the typed setters above.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the views are written, so a setter that runs during the
            // updates below raises it again and gets its own later pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Only TRUE shows the view; null and FALSE both hide it with GONE, so it also gives up its
        // space in the layout.
        tvBottomLeft.setVisibility(mCanbePostOrder != null && mCanbePostOrder ? View.VISIBLE : View.GONE);
        clPostorderContainer.setVisibility(mCanBuyAgain != null && mCanBuyAgain ? View.VISIBLE : View.GONE);
        // A null label leaves the TextView empty.
        tvBuyAgain.setText(mBuyAgainLabel);
        tvTimeStamp.setText(mConsignmentTimeStamp);
        tvStatusMessage.setText(mStatusMessage);
        tvSoldBy.setText(mSoldBy);
        // Rewrites the start from the yyyy-MM-dd'T'HH:mm form into a full date with 12-hour time,
        // using the locale from LanguageProvider.
        String startTime = DateMillisUtils.formatDate(mStartTime, "yyyy-MM-dd'T'HH:mm", "dd MMM yyyy, hh:mm a", LanguageProvider.getLocale());
        // When the start was formatted, the end keeps only its time, so the window reads as the
        // full start, a dash, then the end time; with no start, the end gets the full date so it
        // can stand alone.
        String endTime = DateMillisUtils.formatDate(mEndTime, "yyyy-MM-dd'T'HH:mm", startTime != null ? "hh:mm a" : "dd MMM yyyy, hh:mm a", LanguageProvider.getLocale());
        // If both formatted values exist the text is "start - end"; with only the end, the end is
        // shown alone; with only the start, endTime is null and the view is left empty.
        tvDeliveryWindow.setText(startTime != null && endTime != null ? startTime + " - " + endTime : endTime);
        RecyclerBindingsKt.loadImage(ivStatusIcon, mStausIcon);
        // Runs after loadImage, so when a promise icon id is present it is the last image set on
        // the view in this pass.
        if (mDeliveryPromiseIcon != null) ivStatusIcon.setImageResource(mDeliveryPromiseIcon);
        // The tracking link follows the same rule: only TRUE shows it, and null hides it.
        tvTrackingLink.setVisibility(mShowLiveTracking != null && mShowLiveTracking ? View.VISIBLE : View.GONE);
        // Makes the included header apply its pending values now, inside this pass, instead of
        // waiting for its own rebind.
        layoutOrderItemHeader.executePendingBindings();
    }

    @NonNull
    public static ViewShipmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewShipmentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Root is passed for layout params only; attachToRoot is false so inflate returns the new
        // row, and adding it to the parent is done by hand below.
        View view = inflater.inflate(R.layout.view_shipment_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewShipmentItemBinding bind(@NonNull View view) {
        // The binding is built with no DataBindingComponent, so no custom binding adapters are
        // supplied to it.
        return new ViewShipmentItemBinding(null, view);
    }
}
