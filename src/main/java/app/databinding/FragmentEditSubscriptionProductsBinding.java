/*
 * Finds its views directly with findViewById instead of through a slot array, gives the product
 * list a LinearLayoutManager and wraps the progress section in its own binding. Three values
 * arrive through typed setters. Each setter sets one shared dirty bit and requests a rebind.
 * executeBindings then rewrites the description, the next-delivery text and the free-delivery
 * message together, whichever value changed. Nothing can be set through setVariable, so callers
 * must use the setters. The inflate methods always inflate detached and attach the view
 * themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_edit_subscription_products: a subscription's products, its cadence (monthly), the
 * next delivery date and the free-delivery note.
 */
public class FragmentEditSubscriptionProductsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvEditDescription;
    @NonNull
    public final TextView tvNextDeliveryDate;
    @NonNull
    public final TextView tvFreeDeliveryMessage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LayoutEditSubscriptionProgressBinding progressSection;
    @NonNull
    private final FrameLayout mboundView0;

    @Nullable
    protected Boolean mMonthly;
    @Nullable
    protected String mNextDeliveryDate;
    @Nullable
    protected String mFreeDeliveryMessage;

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows this to bit 1, the only
     * bit any method here uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEditSubscriptionProductsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.tvEditDescription = root.findViewById(R.id.tv_edit_description);
        this.tvNextDeliveryDate = root.findViewById(R.id.tv_next_delivery_date);
        this.tvFreeDeliveryMessage = root.findViewById(R.id.tv_free_delivery_message);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        // A LinearLayoutManager is vertical by default, so any adapter attached later lists the
        // products in a single column.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        this.progressSection = LayoutEditSubscriptionProgressBinding.bind(root.findViewById(R.id.progress_section));
        setRootTag(root);
        invalidateAll();
    }

    public void setMonthly(@Nullable Boolean monthly) {
        this.mMonthly = monthly;
        markDirty();
    }

    @Nullable
    public Boolean getMonthly() {
        return mMonthly;
    }

    public void setNextDeliveryDate(@Nullable String nextDeliveryDate) {
        this.mNextDeliveryDate = nextDeliveryDate;
        markDirty();
    }

    @Nullable
    public String getNextDeliveryDate() {
        return mNextDeliveryDate;
    }

    public void setFreeDeliveryMessage(@Nullable String freeDeliveryMessage) {
        this.mFreeDeliveryMessage = freeDeliveryMessage;
        markDirty();
    }

    @Nullable
    public String getFreeDeliveryMessage() {
        return mFreeDeliveryMessage;
    }

    /**
     * All three setters share bit 1, so changing any one value triggers a rewrite of all the bound
     * views.
     */
    private void markDirty() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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

    /**
     * Every view is written on each pass, whatever the flags held, so the flags are only cleared
     * and not tested.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null or false mMonthly selects the weekly description; only Boolean true selects the
        // monthly one.
        tvEditDescription.setText(mMonthly != null && mMonthly
                ? R.string.sns_basket_description_monthly : R.string.sns_basket_description_weekly);
        // A null date clears the text. Otherwise the date is passed as the format argument of
        // sns_next_delivery_from.
        tvNextDeliveryDate.setText(mNextDeliveryDate == null ? null
                : getRoot().getContext().getString(R.string.sns_next_delivery_from, mNextDeliveryDate));
        tvFreeDeliveryMessage.setText(mFreeDeliveryMessage);
        // Null and empty messages both hide the view with GONE, so it takes no space; any other
        // text makes it visible.
        tvFreeDeliveryMessage.setVisibility(mFreeDeliveryMessage != null && !mFreeDeliveryMessage.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static FragmentEditSubscriptionProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditSubscriptionProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing false keeps the inflater from attaching the view, while root still supplies its
        // layout params. The view is added by hand only when attachToRoot is true and root is
        // non-null.
        View view = inflater.inflate(R.layout.fragment_edit_subscription_products, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentEditSubscriptionProductsBinding bind(@NonNull View view) {
        // Uses no binding component and does no check beyond the lookups and casts in the
        // constructor.
        return new FragmentEditSubscriptionProductsBinding(null, view);
    }
}
