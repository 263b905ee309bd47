/*
 * Binds the subscription preview layout by hand. The constructor looks up each view under the root
 * by id, binds the included progress layout, tags the root and schedules a first pass. Six setters
 * store nullable values and call markDirty, which sets the single dirty bit and requests a rebind.
 * Each pass ignores which value changed and rewrites the item total, the delivery line, the button
 * label, the cadence radio group and the basket's monthly mode together. The static inflate
 * methods create the view detached, add it to the parent when asked, and wrap it with bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.DeliveryChargeProgressStripView;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.SubscribedBasketView;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.SubscriptionFooterView;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.SubscriptionHeaderView;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.SubscriptionItemView;

/**
 * Binds fragment_subscribe: the preview of a subscription before it is created. The variables carry
 * what the views can't hold themselves: the item's total, the first delivery date, the cadence, the
 * button's label and whether a basket already exists.
 */
public class FragmentSubscribeBinding extends ViewDataBinding {

    /**
     * The root view itself, so the layout's root must be a FrameLayout.
     */
    @NonNull
    public final FrameLayout parentContainer;
    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final TextView headerTextView;
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final SubscriptionHeaderView subscriptionHeaderView;
    @NonNull
    public final RadioGroup weeklyMonthlyRadioGroup;
    @NonNull
    public final TextView subscriptionFromTextView;
    @NonNull
    public final SubscriptionItemView subscriptionItemView;
    @NonNull
    public final TextView itemTotalPriceTextView;
    @NonNull
    public final SubscribedBasketView basketView;
    @NonNull
    public final SubscriptionFooterView priceSummaryView;
    @NonNull
    public final DeliveryChargeProgressStripView deliveryChargeProgressStripView;
    @NonNull
    public final Button subscriptionButton;
    /**
     * Binding for the included progress layout, built from the view with id progress_layout.
     */
    @NonNull
    public final LayoutSubscribeProgressBinding progressLayout;

    @Nullable
    protected String mCurrency;
    @Nullable
    protected String mItemTotalPrice;
    /**
     * Raw date text inserted into a formatted string; null clears the delivery line.
     */
    @Nullable
    protected String mNextDeliveryDate;
    /**
     * When null, the radio group keeps its current choice and the basket is told it is not
     * monthly.
     */
    @Nullable
    protected Boolean mIsMonthly;
    @Nullable
    protected String mButtonText;
    @Nullable
    protected Boolean mHasBasketProducts;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows this to bit 1, and only
     * bit 1 is used after that.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSubscribeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root is cast directly rather than looked up, so it needs no id.
        this.parentContainer = (FrameLayout) root;
        // findViewById searches the whole tree under the root and returns null for an id the
        // layout lacks.
        this.llHeader = root.findViewById(R.id.ll_header);
        this.headerTextView = root.findViewById(R.id.header_text_view);
        this.contentContainer = root.findViewById(R.id.content_container);
        this.subscriptionHeaderView = root.findViewById(R.id.subscription_header_view);
        this.weeklyMonthlyRadioGroup = root.findViewById(R.id.weekly_monthly_radio_group);
        this.subscriptionFromTextView = root.findViewById(R.id.subscription_from_text_view);
        this.subscriptionItemView = root.findViewById(R.id.subscription_item_view);
        this.itemTotalPriceTextView = root.findViewById(R.id.item_total_price_text_view);
        this.basketView = root.findViewById(R.id.basket_view);
        this.priceSummaryView = root.findViewById(R.id.price_summary_view);
        this.deliveryChargeProgressStripView = root.findViewById(R.id.delivery_charge_progress_strip_view);
        this.subscriptionButton = root.findViewById(R.id.subscription_button);
        // The include's root is found by its id and handed to that layout's own bind.
        this.progressLayout = LayoutSubscribeProgressBinding.bind(root.findViewById(R.id.progress_layout));
        setRootTag(root);
        // Schedules the first pass, which writes the still-null values to the views.
        invalidateAll();
    }

    public void setCurrency(@Nullable String currency) {
        this.mCurrency = currency;
        // Every setter goes through markDirty, so any single change rewrites all bound views on
        // the next pass.
        markDirty();
    }

    @Nullable
    public String getCurrency() {
        return mCurrency;
    }

    public void setItemTotalPrice(@Nullable String itemTotalPrice) {
        this.mItemTotalPrice = itemTotalPrice;
        markDirty();
    }

    @Nullable
    public String getItemTotalPrice() {
        return mItemTotalPrice;
    }

    public void setNextDeliveryDate(@Nullable String nextDeliveryDate) {
        this.mNextDeliveryDate = nextDeliveryDate;
        markDirty();
    }

    @Nullable
    public String getNextDeliveryDate() {
        return mNextDeliveryDate;
    }

    public void setIsMonthly(@Nullable Boolean isMonthly) {
        this.mIsMonthly = isMonthly;
        markDirty();
    }

    @Nullable
    public Boolean getIsMonthly() {
        return mIsMonthly;
    }

    public void setButtonText(@Nullable String buttonText) {
        this.mButtonText = buttonText;
        markDirty();
    }

    @Nullable
    public String getButtonText() {
        return mButtonText;
    }

    public void setHasBasketProducts(@Nullable Boolean hasBasketProducts) {
        this.mHasBasketProducts = hasBasketProducts;
        markDirty();
    }

    @Nullable
    public Boolean getHasBasketProducts() {
        return mHasBasketProducts;
    }

    private void markDirty() {
        synchronized (this) {
            // One bit covers all six values, and ORing leaves it set if a pass is already pending.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set rather than ORed; with a single bit both forms have the same effect.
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
        // Every id is refused, so values arrive only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change triggers a rebind this way.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a setter that runs while they are written
            // leaves the bit set for another pass.
            mDirtyFlags = 0;
        }
        // No flag is checked: each pass rewrites every view from the stored values, and null text
        // leaves the view empty.
        itemTotalPriceTextView.setText(mItemTotalPrice);
        // Example: with date text D, the line reads the sns_next_delivery_from string formatted
        // with D; with null, the line is cleared.
        subscriptionFromTextView.setText(mNextDeliveryDate == null ? null
                : getRoot().getContext().getString(R.string.sns_next_delivery_from, mNextDeliveryDate));
        subscriptionButton.setText(mButtonText);
        // The radio group follows the cadence of the latest preview without firing its listener twice.
        int checked = mIsMonthly != null && mIsMonthly ? R.id.monthly_radio_button : R.id.weekly_radio_button;
        // With a null cadence the group keeps whatever button is selected, even though checked
        // holds the weekly id.
        if (mIsMonthly != null && weeklyMonthlyRadioGroup.getCheckedRadioButtonId() != checked) {
            weeklyMonthlyRadioGroup.check(checked);
        }
        // Null counts as not monthly here, while the radio group above is left unchanged.
        basketView.setMonthlySubscription(mIsMonthly != null && mIsMonthly);
    }

    @NonNull
    public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached, with the parent used only for layout params, then added by hand, so
        // bind always receives the layout's own root rather than the parent.
        View view = inflater.inflate(R.layout.fragment_subscribe, root, false);
        // If attachToRoot is set but there is no parent, nothing is added and the view stays
        // detached.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSubscribeBinding bind(@NonNull View view) {
        // Each call creates a new binding with no component; the constructor tags the root and
        // schedules a pass.
        return new FragmentSubscribeBinding(null, view);
    }
}
