/*
 * Binds the return confirmation layout: a LinearLayout root with heading and label texts, return
 * id, product name and refund amount texts, and a done button. The return state, the create-return
 * response, the returned item and a wallet flag arrive through typed setters that share one dirty
 * bit and request a rebind. Each pass copies the response code and the product name into their
 * texts. It also formats the response's total refund with the currency code of the state's order.
 * The caller handles the headings, labels and button.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.checkout.pricing.PriceFormatter;
import app.postorder.state.ReturnRequestState;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.data.models.returncreation.CreateReturnResponse;
import com.teldatec.features.postorder.data.models.returncreation.ReturnItem;

/**
 * Binds fragment_return_confirmed: the created return, its RMA number, what it refunds, and the done button.
 */
public class FragmentReturnConfirmedBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView returnIdLabel;
    @NonNull
    public final TextView requestSummaryHeading;
    @NonNull
    public final TextView shipmentLabel;
    @NonNull
    public final TextView tvReturnId;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvRefundAmount;
    @NonNull
    public final Button doneButton;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected ReturnRequestState mDataHolder;
    @Nullable
    protected CreateReturnResponse mResponse;
    @Nullable
    protected ReturnItem mReturnItem;
    @Nullable
    protected Boolean mWalletSupported;

    /**
     * Starts as all ones; invalidateAll in the constructor narrows it to 0x1, the single bit every
     * setter ORs in, so any change redoes all three texts.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentReturnConfirmedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.returnIdLabel = root.findViewById(R.id.return_id_label);
        this.requestSummaryHeading = root.findViewById(R.id.request_summary_heading);
        this.shipmentLabel = root.findViewById(R.id.shipment_label);
        this.tvReturnId = root.findViewById(R.id.tv_return_id);
        this.tvProductName = root.findViewById(R.id.tv_product_name);
        this.tvRefundAmount = root.findViewById(R.id.tv_refund_amount);
        this.doneButton = root.findViewById(R.id.done_button);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The pass reads the state only for its order's currency code, yet setting it still reformats
     * the refund amount.
     */
    public void setDataHolder(@Nullable ReturnRequestState dataHolder) {
        this.mDataHolder = dataHolder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public ReturnRequestState getDataHolder() {
        return mDataHolder;
    }

    /**
     * The id and the refund amount both come from the response, so both stay cleared while it is
     * null.
     */
    public void setResponse(@Nullable CreateReturnResponse response) {
        this.mResponse = response;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public CreateReturnResponse getResponse() {
        return mResponse;
    }

    public void setReturnItem(@Nullable ReturnItem returnItem) {
        this.mReturnItem = returnItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public ReturnItem getReturnItem() {
        return mReturnItem;
    }

    public void setWalletSupported(@Nullable Boolean walletSupported) {
        this.mWalletSupported = walletSupported;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getWalletSupported() {
        return mWalletSupported;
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

    /**
     * Refuses every id; values must come through the four typed setters.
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
        synchronized (this) {
            // Cleared before reading, so a setter called during the pass sets the bit again and
            // schedules another one.
            mDirtyFlags = 0;
        }
        // A null response clears the id. The refund amount below needs both a response and a
        // total, and when the state or its order is missing, PriceFormatter receives a null
        // currency code.
        tvReturnId.setText(mResponse != null ? mResponse.getCode() : null);
        // A null returned item clears the product name.
        tvProductName.setText(mReturnItem != null ? mReturnItem.getProductName() : null);
        // In the order's currency, as the return's review shows its refund.
        tvRefundAmount.setText(mResponse != null && mResponse.getTotalRefundAmount() != null ? PriceFormatter.formatPrice(getRoot().getContext(), mResponse.getTotalRefundAmount(), mDataHolder != null && mDataHolder.getOrder() != null ? mDataHolder.getOrder().getCurrencyCode() : null) : null);
    }

    @NonNull
    public static FragmentReturnConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReturnConfirmedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates detached so the parent only lends layout params; the view is added by hand when
        // asked and a parent exists.
        View view = inflater.inflate(R.layout.fragment_return_confirmed, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentReturnConfirmedBinding bind(@NonNull View view) {
        return new FragmentReturnConfirmedBinding(null, view);
    }
}
