/*
 * Binds the refund mode layout: a LinearLayout root with a Compose header, a return progress view,
 * a title, the refund mode list, a notice, a continue button, a loader and an included error
 * layout. The return state and a cash flag arrive through typed setters that share one dirty bit
 * and request a rebind. executeBindings sets only the notice's visibility from the flag and
 * flushes the error binding. The caller fills the list, header and progress view.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import app.postorder.state.ReturnRequestState;
import com.teldatec.features.postorder.R;
import com.teldatec.features.postorder.myorders.view.ReturnProgressComposeView;
import landeria.binding.CustomErrorLayoutBinding;

/**
 * Binds fragment_payment_refund_mode: the refund modes a return can be paid back through, with the order header, the return progress, a cash notice and the continue button.
 */
public class FragmentPaymentRefundModeBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView composeOrderHeader;
    @NonNull
    public final ReturnProgressComposeView returnProgressView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RecyclerView paymentRefundList;
    @NonNull
    public final TextView tvNotice;
    @NonNull
    public final Button btnContinue;
    @NonNull
    public final ImageView loaderView;
    @NonNull
    public final CustomErrorLayoutBinding errorLayout;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected ReturnRequestState mDataHolder;
    @Nullable
    protected Boolean mCashFlag;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the bit both
     * setters OR in.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPaymentRefundModeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.composeOrderHeader = root.findViewById(R.id.compose_order_header);
        this.returnProgressView = root.findViewById(R.id.return_progress_view);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.paymentRefundList = root.findViewById(R.id.payment_refund_list);
        this.tvNotice = root.findViewById(R.id.tv_notice);
        this.btnContinue = root.findViewById(R.id.btn_continue);
        this.loaderView = root.findViewById(R.id.loader_view);
        // Wraps the included error layout in its own binding right away, so executeBindings can
        // flush it.
        this.errorLayout = CustomErrorLayoutBinding.bind(root.findViewById(R.id.error_layout));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the state, marks the shared bit under the lock and requests a rebind.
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
     * On the next pass, null and false both hide the notice; only true shows it.
     */
    public void setCashFlag(@Nullable Boolean cashFlag) {
        this.mCashFlag = cashFlag;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getCashFlag() {
        return mCashFlag;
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
     * Refuses every id, so values must come through setDataHolder and setCashFlag.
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
            // Cleared before the views are touched, so a setter that runs mid-pass sets the bit
            // again and gets another pass.
            mDirtyFlags = 0;
        }
        tvNotice.setVisibility(mCashFlag != null && mCashFlag ? View.VISIBLE : View.GONE);
        // Runs the error binding's pending work in this same pass.
        errorLayout.executePendingBindings();
    }

    @NonNull
    public static FragmentPaymentRefundModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentRefundModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates detached so only layout params come from the parent; the view is added by hand
        // when asked and a parent exists.
        View view = inflater.inflate(R.layout.fragment_payment_refund_mode, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPaymentRefundModeBinding bind(@NonNull View view) {
        return new FragmentPaymentRefundModeBinding(null, view);
    }
}
