/*
 * Holds the views of an inflated return-details layout and fills the status, refund, air waybill
 * and product views from a ReturnOrder and a region string. Both setters store their value, set
 * the one shared dirty bit and ask the base class for a rebind. The later pass clears that bit and
 * rewrites every bound view from the current fields, so the setters can be called in any order.
 * Instances come from inflate or bind, and both of them end in the constructor.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder;
import com.teldatec.features.postorder.returnorder.components.ReturnProductsView;
import landeria.binding.CustomErrorLayoutBinding;

/**
 * Binds fragment_return_details: one return's details (status, refund, air waybill number and products in
 * contentFrame), the contact-us, view-order and copy buttons, the loader and the error state. region is the
 * language the status message is shown in.
 */
public class FragmentReturnDetailsBinding extends ViewDataBinding {

    @NonNull
    public final View contentFrame;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView statusMessageText;
    @NonNull
    public final TextView refundText;
    @NonNull
    public final TextView awbText;
    @NonNull
    public final ReturnProductsView productsView;
    @NonNull
    public final Button contactUsButton;
    @NonNull
    public final Button orderButton;
    @NonNull
    public final Button copyAwbButton;
    @NonNull
    public final ImageView progressImage;
    @NonNull
    public final CustomErrorLayoutBinding errorLayout;
    @NonNull
    private final FrameLayout mboundView0;

    @Nullable
    protected String mRegion;
    @Nullable
    protected ReturnOrder mOrder;

    /**
     * All bits start set, so the binding counts as dirty until the constructor's invalidateAll
     * narrows the flags to the single bit that every variable shares. A value of zero means no
     * pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must itself be a FrameLayout or the cast throws ClassCastException. The included
     * error layout gets its own binding built from its root view id. The closing invalidateAll
     * queues a first pass, so the views are filled even if no setter is ever called.
     */
    public FragmentReturnDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.contentFrame = root.findViewById(R.id.content_frame);
        this.statusText = root.findViewById(R.id.status_text);
        this.statusMessageText = root.findViewById(R.id.status_message_text);
        this.refundText = root.findViewById(R.id.refund_text);
        this.awbText = root.findViewById(R.id.awb_text);
        this.productsView = root.findViewById(R.id.return_products_view);
        this.contactUsButton = root.findViewById(R.id.contact_us_button);
        this.orderButton = root.findViewById(R.id.order_button);
        this.copyAwbButton = root.findViewById(R.id.copy_awb_button);
        this.progressImage = root.findViewById(R.id.progress_image);
        this.errorLayout = CustomErrorLayoutBinding.bind(root.findViewById(R.id.error_layout_root));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The region is not checked here. It is passed unchanged to the status message's getString on
     * the next pass. It shares bit 0x1 with the order, so changing either one rebinds all the
     * views.
     */
    public void setRegion(@Nullable String region) {
        this.mRegion = region;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getRegion() {
        return mRegion;
    }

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

    /**
     * Sets the flags to exactly bit 0x1 rather than OR-ing, because that single bit already drives
     * the whole pass.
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

    /**
     * Returns false for each id, so variables can only be set through the typed setters.
     */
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
        // The bit is cleared before the fields are read. A setter that runs during the pass sets
        // it again and queues another pass, so that change is not lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ReturnOrder order = mOrder;
        // A null order or a null status blanks both status texts instead of throwing.
        ReturnOrder.Status status = order == null ? null : order.getStatus();
        statusText.setText(status == null ? null : status.getStatusState());
        statusMessageText.setText(status == null || status.getStatusMessage() == null ? null : status.getStatusMessage().getString(mRegion));
        // The refund line appears only when a total is present. A null currency becomes an empty
        // string so the format still gets two arguments: currency null and total 50 pass ("", 50)
        // to return_refund_of.
        refundText.setText(order == null || order.getTotalRefundAmount() == null ? null
                : refundText.getResources().getString(R.string.return_refund_of, order.getCurrency() == null ? "" : order.getCurrency(), order.getTotalRefundAmount()));
        String awb = order == null ? null : order.getAirWayBillNumber();
        awbText.setText(awb);
        // Both null and empty numbers hide the copy button. Null gives an empty text and GONE, ""
        // also gives GONE, and any non-empty number makes the button VISIBLE.
        copyAwbButton.setVisibility(awb == null || awb.isEmpty() ? View.GONE : View.VISIBLE);
        // This runs even when the order is null, so the products view is also handed null.
        productsView.setData(order);
    }

    @NonNull
    public static FragmentReturnDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReturnDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with attachToRoot false lets the parent supply layout params while inflate
        // returns the layout's own root, which bind needs. The view is added to the parent by hand
        // only when attachToRoot is true and a root is given.
        View view = inflater.inflate(R.layout.fragment_return_details, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentReturnDetailsBinding bind(@NonNull View view) {
        return new FragmentReturnDetailsBinding(null, view);
    }
}
