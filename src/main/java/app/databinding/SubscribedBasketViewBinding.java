/*
 * Renders a subscription basket summary from eight nullable values. Each setter stores its value
 * and ORs bit 1 into mDirtyFlags before requesting a rebind, so any change reapplies every view.
 * executeBindings clears the flags under the lock and then derives text, visibility and background
 * from the stored values, treating a null Boolean as false. The constructor looks up the seven
 * views by id under a LinearLayout root and schedules the first pass, and inflate and bind all end
 * there with a null component.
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
import androidx.recyclerview.widget.RecyclerView;
import com.jalladex.carrefouruae.R;

/**
 * Binds subscribed_basket_view: the products already in the subscription (count, list, total and discount), the edit button in edit mode, a border and the weekly/monthly description.
 */
public class SubscribedBasketViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView productCountText;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final RecyclerView productsRecycler;
    @NonNull
    public final LinearLayout subTotalLayout;
    @NonNull
    public final TextView totalAmountText;
    @NonNull
    public final TextView discountAmountText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Integer mProductCount;
    @Nullable
    protected String mDiscountAmount;
    @Nullable
    protected String mTotalAmount;
    @Nullable
    protected Boolean mEditMode;
    @Nullable
    protected Boolean mHideSubTotal;
    @Nullable
    protected Boolean mWithBorder;
    @Nullable
    protected Boolean mMonthlySubscription;
    @Nullable
    protected Boolean mShowDescription1;

    /**
     * The field starts as all ones. The constructor's invalidateAll resets it to bit 1, the only
     * bit any setter uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SubscribedBasketViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.productCountText = root.findViewById(R.id.sns_basket_count);
        this.editButton = root.findViewById(R.id.sns_basket_edit);
        this.productsRecycler = root.findViewById(R.id.sns_basket_products);
        this.subTotalLayout = root.findViewById(R.id.sns_basket_subtotal);
        this.totalAmountText = root.findViewById(R.id.sns_basket_total);
        this.discountAmountText = root.findViewById(R.id.sns_basket_discount);
        this.descriptionText = root.findViewById(R.id.sns_basket_description);
        setRootTag(root);
        // Schedules the first pass so the views reflect the null defaults, such as a zero count
        // and a hidden edit button, before any setter is called.
        invalidateAll();
    }

    public void setProductCount(@Nullable Integer productCount) {
        this.mProductCount = productCount;
        markDirty();
    }

    @Nullable
    public Integer getProductCount() {
        return mProductCount;
    }

    public void setDiscountAmount(@Nullable String discountAmount) {
        this.mDiscountAmount = discountAmount;
        markDirty();
    }

    @Nullable
    public String getDiscountAmount() {
        return mDiscountAmount;
    }

    public void setTotalAmount(@Nullable String totalAmount) {
        this.mTotalAmount = totalAmount;
        markDirty();
    }

    @Nullable
    public String getTotalAmount() {
        return mTotalAmount;
    }

    public void setEditMode(@Nullable Boolean editMode) {
        this.mEditMode = editMode;
        markDirty();
    }

    @Nullable
    public Boolean getEditMode() {
        return mEditMode;
    }

    public void setHideSubTotal(@Nullable Boolean hideSubTotal) {
        this.mHideSubTotal = hideSubTotal;
        markDirty();
    }

    @Nullable
    public Boolean getHideSubTotal() {
        return mHideSubTotal;
    }

    public void setWithBorder(@Nullable Boolean withBorder) {
        this.mWithBorder = withBorder;
        markDirty();
    }

    @Nullable
    public Boolean getWithBorder() {
        return mWithBorder;
    }

    public void setMonthlySubscription(@Nullable Boolean monthlySubscription) {
        this.mMonthlySubscription = monthlySubscription;
        markDirty();
    }

    @Nullable
    public Boolean getMonthlySubscription() {
        return mMonthlySubscription;
    }

    public void setShowDescription1(@Nullable Boolean showDescription1) {
        this.mShowDescription1 = showDescription1;
        markDirty();
    }

    @Nullable
    public Boolean getShowDescription1() {
        return mShowDescription1;
    }

    private void markDirty() {
        synchronized (this) {
            // There is one shared bit: setting only the total still rewrites the count,
            // visibilities and description.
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
        // No variable id is handled, so the typed setters are the only way in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the fields are read. A setter racing with this pass
            // therefore flags a further pass rather than being dropped.
            mDirtyFlags = 0;
        }
        // A null count is shown as 0. getQuantityString picks the plural form from count and
        // formats the same count into it, so 3 gives the form for three with 3 inserted.
        int count = mProductCount == null ? 0 : mProductCount;
        productCountText.setText(productCountText.getResources().getQuantityString(R.plurals.sns_basket_items, count, count));
        // Boolean.TRUE.equals avoids unboxing null: edit mode that is null or false hides the
        // button either way.
        editButton.setVisibility(Boolean.TRUE.equals(mEditMode) ? View.VISIBLE : View.GONE);
        // The sense is reversed here: the sub-total shows unless hideSubTotal is exactly TRUE, so
        // null keeps it visible.
        subTotalLayout.setVisibility(Boolean.TRUE.equals(mHideSubTotal) ? View.GONE : View.VISIBLE);
        totalAmountText.setText(mTotalAmount);
        discountAmountText.setText(mDiscountAmount);
        // An empty discount string is treated like null and hides the line, even though its text
        // was still set.
        discountAmountText.setVisibility(mDiscountAmount == null || mDiscountAmount.isEmpty() ? View.GONE : View.VISIBLE);
        // Resource 0 removes the background, so turning withBorder off drops a border set earlier.
        mboundView0.setBackgroundResource(Boolean.TRUE.equals(mWithBorder) ? R.drawable.bg_amendable_order_item : 0);
        // Anything but TRUE, including null, selects the weekly description.
        descriptionText.setText(Boolean.TRUE.equals(mMonthlySubscription) ? R.string.sns_basket_description_monthly : R.string.sns_basket_description_weekly);
        // Visibility is decided separately from the choice of text, so the description text is set
        // even while it is hidden.
        descriptionText.setVisibility(Boolean.TRUE.equals(mShowDescription1) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static SubscribedBasketViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscribedBasketViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The view is inflated unattached with root for layout params. It is then added only when
        // attachToRoot is true and root is non-null.
        View view = inflater.inflate(R.layout.subscribed_basket_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubscribedBasketViewBinding bind(@NonNull View view) {
        return new SubscribedBasketViewBinding(null, view);
    }
}
