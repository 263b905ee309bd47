/*
 * Stores six nullable values set through typed setters and fills the subscription price summary
 * from them. Each setter sets bit 1 and requests a rebind. executeBindings then clears the flags
 * and rewrites the item count, sub-total row, delivery fee and grand total in one pass. The
 * constructor finds the five views by id under a LinearLayout root and schedules the first pass,
 * and the inflate and bind factories all end in it with a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds subscription_footer_view: the subscription's price summary, items and sub-total (unless hidden), delivery fee and grand total.
 */
public class SubscriptionFooterViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView itemCountText;
    @NonNull
    public final LinearLayout subTotalLayout;
    @NonNull
    public final TextView subTotalText;
    @NonNull
    public final TextView deliveryFeeText;
    @NonNull
    public final TextView grandTotalText;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Integer mItemCount;
    @Nullable
    protected String mCurrencyName;
    @Nullable
    protected String mSubTotal;
    @Nullable
    protected Boolean mHideSubTotal;
    @Nullable
    protected String mDeliveryFee;
    @Nullable
    protected String mGrandTotal;

    /**
     * All bits are set until the constructor's invalidateAll narrows the field to bit 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SubscriptionFooterViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast fails unless the layout's root is a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.itemCountText = root.findViewById(R.id.sns_footer_items);
        this.subTotalLayout = root.findViewById(R.id.sns_footer_subtotal_row);
        this.subTotalText = root.findViewById(R.id.sns_footer_subtotal);
        this.deliveryFeeText = root.findViewById(R.id.sns_footer_delivery_fee);
        this.grandTotalText = root.findViewById(R.id.sns_footer_grand_total);
        setRootTag(root);
        invalidateAll();
    }

    public void setItemCount(@Nullable Integer itemCount) {
        this.mItemCount = itemCount;
        markDirty();
    }

    @Nullable
    public Integer getItemCount() {
        return mItemCount;
    }

    public void setCurrencyName(@Nullable String currencyName) {
        this.mCurrencyName = currencyName;
        markDirty();
    }

    @Nullable
    public String getCurrencyName() {
        return mCurrencyName;
    }

    public void setSubTotal(@Nullable String subTotal) {
        this.mSubTotal = subTotal;
        markDirty();
    }

    @Nullable
    public String getSubTotal() {
        return mSubTotal;
    }

    public void setHideSubTotal(@Nullable Boolean hideSubTotal) {
        this.mHideSubTotal = hideSubTotal;
        markDirty();
    }

    @Nullable
    public Boolean getHideSubTotal() {
        return mHideSubTotal;
    }

    public void setDeliveryFee(@Nullable String deliveryFee) {
        this.mDeliveryFee = deliveryFee;
        markDirty();
    }

    @Nullable
    public String getDeliveryFee() {
        return mDeliveryFee;
    }

    public void setGrandTotal(@Nullable String grandTotal) {
        this.mGrandTotal = grandTotal;
        markDirty();
    }

    @Nullable
    public String getGrandTotal() {
        return mGrandTotal;
    }

    private void markDirty() {
        synchronized (this) {
            // Every setter sets the same bit, so any one change rewrites all five views.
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
        // setVariable handles no id, which leaves the typed setters as the only input.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing first means a setter called while the views are being written triggers
            // another pass.
            mDirtyFlags = 0;
        }
        // Null is counted as 0. getQuantityString chooses the plural form for count and inserts
        // count, so 1 yields the singular form with 1.
        int count = mItemCount == null ? 0 : mItemCount;
        itemCountText.setText(itemCountText.getResources().getQuantityString(R.plurals.sns_basket_items, count, count));
        // Only an explicit TRUE hides the row. Null leaves it visible.
        subTotalLayout.setVisibility(Boolean.TRUE.equals(mHideSubTotal) ? View.GONE : View.VISIBLE);
        subTotalText.setText(mSubTotal);
        // A null fee shows the sns_free string. An empty string is shown as it is, not as free.
        deliveryFeeText.setText(mDeliveryFee == null ? deliveryFeeText.getResources().getString(R.string.sns_free) : mDeliveryFee);
        // A null grand total clears the text.
        grandTotalText.setText(mGrandTotal);
    }

    @NonNull
    public static SubscriptionFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionFooterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params only. The view joins root only when attachToRoot is true and
        // root exists.
        View view = inflater.inflate(R.layout.subscription_footer_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubscriptionFooterViewBinding bind(@NonNull View view) {
        // A null component is passed, so no DataBindingComponent reaches the base class.
        return new SubscriptionFooterViewBinding(null, view);
    }
}
