/*
 * Holds the views of the return-methods screen and decides whether the pick-up time and cash
 * notice are shown, driven by two nullable flags. Every setter marks the same dirty bit and asks
 * for a rebind. The later pass clears the bit, sets both visibilities from the flags and then
 * flushes the included error layout's pending bindings. The list, progress and order-info views
 * are only looked up here; executeBindings leaves them untouched.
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
 * Binds fragment_return_methods: the ways a product can go back (pick-up or store), the pick-up time, the return progress and the continue button.
 */
public class FragmentReturnMethodsBinding extends ViewDataBinding {

    @NonNull
    public final ComposeView orderInfoView;
    @NonNull
    public final ReturnProgressComposeView returnProgressView;
    @NonNull
    public final RecyclerView returnMethodsList;
    @NonNull
    public final TextView pickupTimeText;
    @NonNull
    public final TextView tvCashNotice;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final ImageView progressImage;
    @NonNull
    public final CustomErrorLayoutBinding errorLayout;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected ReturnRequestState mDataHolder;
    @Nullable
    protected Boolean mPickupEnabled;
    @Nullable
    protected Boolean mCashFlag;

    /**
     * Starts fully set, then invalidateAll in the constructor narrows it to bit 0x1. Zero means no
     * pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must be a LinearLayout or the cast throws. The error layout's binding is built from
     * the view with id error_layout.
     */
    public FragmentReturnMethodsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.orderInfoView = root.findViewById(R.id.order_info_view);
        this.returnProgressView = root.findViewById(R.id.return_progress_view);
        this.returnMethodsList = root.findViewById(R.id.return_methods_list);
        this.pickupTimeText = root.findViewById(R.id.pickup_time_text);
        this.tvCashNotice = root.findViewById(R.id.tv_cash_notice);
        this.continueButton = root.findViewById(R.id.continue_button);
        this.progressImage = root.findViewById(R.id.progress_image);
        this.errorLayout = CustomErrorLayoutBinding.bind(root.findViewById(R.id.error_layout));
        setRootTag(root);
        invalidateAll();
    }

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
     * A null value is allowed and is treated like false on the next pass.
     */
    public void setPickupEnabled(@Nullable Boolean pickupEnabled) {
        this.mPickupEnabled = pickupEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public Boolean getPickupEnabled() {
        return mPickupEnabled;
    }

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
     * Returns false for each id, so values reach this binding only through the typed setters.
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
        // Clearing the flags before reading lets a setter that runs mid-pass queue one more pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The pick-up time shows only when the flag is Boolean TRUE; null and false both give
        // GONE. The cash notice on the next line follows the same rule, so a screen that never
        // sets either flag hides both views.
        pickupTimeText.setVisibility(mPickupEnabled != null && mPickupEnabled ? View.VISIBLE : View.GONE);
        tvCashNotice.setVisibility(mCashFlag != null && mCashFlag ? View.VISIBLE : View.GONE);
        // Runs the included error layout's pending bindings now, so it updates in the same pass
        // instead of waiting for its own.
        errorLayout.executePendingBindings();
    }

    @NonNull
    public static FragmentReturnMethodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReturnMethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating against root without attaching keeps the parent's layout params but returns
        // this layout's root view. The view is added by hand only when attachToRoot is true and
        // root is not null.
        View view = inflater.inflate(R.layout.fragment_return_methods, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentReturnMethodsBinding bind(@NonNull View view) {
        return new FragmentReturnMethodsBinding(null, view);
    }
}
