/*
 * Binds the shipment details layout: a LinearLayout root with note texts, a close icon, a
 * refunded-amount view, a loader, a product list and two included layouts reached through their
 * own bindings. Each typed setter stores its value, marks the single dirty bit and requests a
 * rebind. executeBindings later copies the stored values into the views in one pass. It derives
 * the visibility of the return note, close icon and cancel note from those values, and it forwards
 * the consignment to the included summary binding before flushing both included bindings.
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
import com.teldatec.features.postorder.data.models.orderhistory.Consignment;
import com.teldatec.features.postorder.data.models.orderhistory.Order;
import com.teldatec.features.postorder.myorders.components.ConsignmentProductsList;
import com.teldatec.features.postorder.myorders.view.ItemCancelledAmountRefundedView;

/**
 * Binds fragment_order_shipment_details: one shipment of an order; its summary, cancel and return notes, the refunded amount, and the footer.
 */
public class FragmentOrderShipmentDetailsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCancelNote;
    @NonNull
    public final TextView tvReturnNote;
    @NonNull
    public final TextView tvRefundTime;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ItemCancelledAmountRefundedView cancelledAmountView;
    @NonNull
    public final ImageView progressBar;
    @NonNull
    public final ConsignmentProductsList orderSummaryView;
    @NonNull
    public final ViewShipmentSummeryBinding shipmentInfo;
    @NonNull
    public final ViewShipmentDetailsFooterBinding shipmentFooter;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Consignment mConsignment;
    @Nullable
    protected Order mOrder;
    @Nullable
    protected String mCancelNote;
    @Nullable
    protected String mReturnNote;
    @Nullable
    protected Boolean mShowCloseButton;
    @Nullable
    protected Boolean mShowCancelNote;
    @Nullable
    protected String mShipmentRefundTimeAsHtml;

    /**
     * Pending-work mask, read and written under the binding's own lock. It starts with every bit
     * set, and the constructor's invalidateAll narrows it to 0x1, the same bit each setter ORs in,
     * so any single change reruns the whole pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps the two included layouts with their own bind calls, so the nested bindings exist
     * before invalidateAll schedules the first pass.
     */
    public FragmentOrderShipmentDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.tvCancelNote = root.findViewById(R.id.tv_cancel_note);
        this.tvReturnNote = root.findViewById(R.id.tv_return_note);
        this.tvRefundTime = root.findViewById(R.id.tv_refund_time);
        this.btnClose = root.findViewById(R.id.btn_close);
        this.cancelledAmountView = root.findViewById(R.id.cancelled_amount_view);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.orderSummaryView = root.findViewById(R.id.order_summary_view);
        this.shipmentInfo = ViewShipmentSummeryBinding.bind(root.findViewById(R.id.shipment_info));
        this.shipmentFooter = ViewShipmentDetailsFooterBinding.bind(root.findViewById(R.id.shipment_footer));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every setter follows the same pattern: store the value, set the shared bit under the lock,
     * then request a rebind. The views change on the next pass, not here, and several setters in a
     * row are all applied by that one pass.
     */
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

    public void setCancelNote(@Nullable String cancelNote) {
        this.mCancelNote = cancelNote;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getCancelNote() {
        return mCancelNote;
    }

    public void setReturnNote(@Nullable String returnNote) {
        this.mReturnNote = returnNote;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getReturnNote() {
        return mReturnNote;
    }

    public void setShowCloseButton(@Nullable Boolean showCloseButton) {
        this.mShowCloseButton = showCloseButton;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getShowCloseButton() {
        return mShowCloseButton;
    }

    public void setShowCancelNote(@Nullable Boolean showCancelNote) {
        this.mShowCancelNote = showCancelNote;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getShowCancelNote() {
        return mShowCancelNote;
    }

    public void setShipmentRefundTimeAsHtml(@Nullable String shipmentRefundTimeAsHtml) {
        this.mShipmentRefundTimeAsHtml = shipmentRefundTimeAsHtml;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getShipmentRefundTimeAsHtml() {
        return mShipmentRefundTimeAsHtml;
    }

    /**
     * Resets the mask to the setters' single bit rather than all ones, which is enough for the
     * next pass to redo every view.
     */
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
     * No observable is registered, so edits inside a bound object show up only after its setter is
     * called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The mask is cleared before the fields are read, so a setter that runs mid-pass sets
            // the bit again and gets another pass.
            mDirtyFlags = 0;
        }
        tvCancelNote.setText(mCancelNote);
        // The return note shows only when it has text: null or "" gives GONE, while "x" gives
        // VISIBLE. The cancel note instead follows its own flag, whatever its text.
        tvReturnNote.setText(mReturnNote); tvReturnNote.setVisibility(mReturnNote != null && !mReturnNote.isEmpty() ? View.VISIBLE : View.GONE);
        // A null Boolean counts as false, so the close icon and cancel note stay GONE until their
        // flags are set to true.
        btnClose.setVisibility(mShowCloseButton != null && mShowCloseButton ? View.VISIBLE : View.GONE);
        tvCancelNote.setVisibility(mShowCancelNote != null && mShowCancelNote ? View.VISIBLE : View.GONE);
        // The refund time arrives as HTML and is parsed with HtmlCompat in legacy mode, so its
        // markup renders as styled text; null clears the view.
        tvRefundTime.setText(mShipmentRefundTimeAsHtml != null ? androidx.core.text.HtmlCompat.fromHtml(mShipmentRefundTimeAsHtml, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY) : null);
        // Pushes the consignment into the summary binding and flushes it at once, so the nested
        // views match this pass.
        shipmentInfo.setConsignment(mConsignment);
        shipmentInfo.executePendingBindings();
        // The footer receives no data from here; it is flushed only so that its own pending work
        // runs in the same pass.
        shipmentFooter.executePendingBindings();
    }

    @NonNull
    public static FragmentOrderShipmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderShipmentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_order_shipment_details, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentOrderShipmentDetailsBinding bind(@NonNull View view) {
        return new FragmentOrderShipmentDetailsBinding(null, view);
    }
}
