/*
 * Connects the manage-subscription layout to thirteen nullable values. Each setter stores its
 * value, sets bit 1 of a shared dirty mask and asks for a rebind; executeBindings later clears the
 * mask and pushes the current fields into the views in one pass. The constructor finds every view
 * by id once, wraps the included progress layout in its own binding, and calls invalidateAll so
 * the first frame is bound as well. Setter order does not matter, because each pass sets the bound
 * views from whatever the fields hold at that moment. Instances come from inflate or bind, which
 * both pass a null binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.SubscribedBasketView;
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.SubscriptionFooterView;

/**
 * Binds fragment_manage_subscription: one subscription (frequency, delivery day, next delivery, card, address, basket, discount, free delivery note, price summary), its cancel button and the loader (progress).
 */
public class FragmentManageSubscriptionBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView deliveryDayText;
    @NonNull
    public final TextView nextDeliveryText;
    @NonNull
    public final ImageView cardIconImage;
    @NonNull
    public final TextView cardDetailsText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final SubscribedBasketView subscribedBasketView;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView freeDeliveryMessageText;
    @NonNull
    public final SubscriptionFooterView subscriptionFooter;
    @NonNull
    public final Button cancelSubscriptionButton;
    @NonNull
    public final LayoutSnsProgressBinding progress;
    @NonNull
    private final FrameLayout mboundView0;

    @Nullable
    protected Boolean mIsLoading;
    @Nullable
    protected Boolean mIsMonthly;
    @Nullable
    protected String mCurrency;
    @Nullable
    protected Integer mItemCount;
    @Nullable
    protected String mSubTotal;
    @Nullable
    protected String mDeliveryDay;
    @Nullable
    protected String mNextDelivery;
    @Nullable
    protected String mCardDetails;
    @Nullable
    protected String mAddress;
    @Nullable
    protected String mDiscount;
    @Nullable
    protected Boolean mHasDiscount;
    @Nullable
    protected CharSequence mFreeDeliveryMessage;
    @Nullable
    protected Integer mCardIcon;

    /**
     * Bit 1 is the only flag that setters and invalidateAll use, and any non-zero value means a
     * pass is pending. The all-ones start value is replaced by 1 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must be the layout's FrameLayout, or the cast throws ClassCastException. Each
     * findViewById searches the whole tree under root.
     */
    public FragmentManageSubscriptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) root;
        this.contentLayout = root.findViewById(R.id.sns_manage_content);
        this.titleText = root.findViewById(R.id.sns_manage_title);
        this.deliveryDayText = root.findViewById(R.id.sns_manage_delivery_day);
        this.nextDeliveryText = root.findViewById(R.id.sns_manage_next_delivery);
        this.cardIconImage = root.findViewById(R.id.sns_manage_card_icon);
        this.cardDetailsText = root.findViewById(R.id.sns_manage_card_details);
        this.addressText = root.findViewById(R.id.sns_manage_address);
        this.subscribedBasketView = root.findViewById(R.id.sns_manage_basket);
        this.discountText = root.findViewById(R.id.sns_manage_discount);
        this.freeDeliveryMessageText = root.findViewById(R.id.sns_manage_free_delivery);
        this.subscriptionFooter = root.findViewById(R.id.sns_manage_footer);
        this.cancelSubscriptionButton = root.findViewById(R.id.sns_manage_cancel);
        // The included progress layout gets a binding object of its own, built from the view whose
        // id is sns_progress_root.
        this.progress = LayoutSnsProgressBinding.bind(root.findViewById(R.id.sns_progress_root));
        setRootTag(root);
        // Marks everything dirty so that the first frame reflects the fields, which are all null
        // here. With null fields, content is visible and the weekly title is shown.
        invalidateAll();
    }

    public void setIsLoading(@Nullable Boolean isLoading) {
        this.mIsLoading = isLoading;
        markDirty();
    }

    @Nullable
    public Boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsMonthly(@Nullable Boolean isMonthly) {
        this.mIsMonthly = isMonthly;
        markDirty();
    }

    @Nullable
    public Boolean getIsMonthly() {
        return mIsMonthly;
    }

    public void setCurrency(@Nullable String currency) {
        this.mCurrency = currency;
        markDirty();
    }

    @Nullable
    public String getCurrency() {
        return mCurrency;
    }

    public void setItemCount(@Nullable Integer itemCount) {
        this.mItemCount = itemCount;
        markDirty();
    }

    @Nullable
    public Integer getItemCount() {
        return mItemCount;
    }

    public void setSubTotal(@Nullable String subTotal) {
        this.mSubTotal = subTotal;
        markDirty();
    }

    @Nullable
    public String getSubTotal() {
        return mSubTotal;
    }

    public void setDeliveryDay(@Nullable String deliveryDay) {
        this.mDeliveryDay = deliveryDay;
        markDirty();
    }

    @Nullable
    public String getDeliveryDay() {
        return mDeliveryDay;
    }

    public void setNextDelivery(@Nullable String nextDelivery) {
        this.mNextDelivery = nextDelivery;
        markDirty();
    }

    @Nullable
    public String getNextDelivery() {
        return mNextDelivery;
    }

    public void setCardDetails(@Nullable String cardDetails) {
        this.mCardDetails = cardDetails;
        markDirty();
    }

    @Nullable
    public String getCardDetails() {
        return mCardDetails;
    }

    public void setAddress(@Nullable String address) {
        this.mAddress = address;
        markDirty();
    }

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    public void setDiscount(@Nullable String discount) {
        this.mDiscount = discount;
        markDirty();
    }

    @Nullable
    public String getDiscount() {
        return mDiscount;
    }

    public void setHasDiscount(@Nullable Boolean hasDiscount) {
        this.mHasDiscount = hasDiscount;
        markDirty();
    }

    @Nullable
    public Boolean getHasDiscount() {
        return mHasDiscount;
    }

    public void setFreeDeliveryMessage(@Nullable CharSequence freeDeliveryMessage) {
        this.mFreeDeliveryMessage = freeDeliveryMessage;
        markDirty();
    }

    @Nullable
    public CharSequence getFreeDeliveryMessage() {
        return mFreeDeliveryMessage;
    }

    public void setCardIcon(@Nullable Integer cardIcon) {
        this.mCardIcon = cardIcon;
        markDirty();
    }

    @Nullable
    public Integer getCardIcon() {
        return mCardIcon;
    }

    /**
     * Every setter goes through here. Bit 1 is ORed in under the lock, and the rebind is requested
     * outside it, so several setter calls before the next frame are served by one executeBindings
     * pass.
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
            // Assigning instead of ORing is enough, because bit 1 is the only flag in use.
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
        // Values are set only through the typed setters, so a generic setVariable call accepts no
        // id and reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable is registered and no change
        // callback can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The mask is cleared before the views are written, so a setter called after this
            // point sets the bit again and schedules another pass.
            mDirtyFlags = 0;
        }
        // INVISIBLE rather than GONE keeps the content's space in the layout while loading. Only
        // Boolean.TRUE hides it, so null shows the content.
        contentLayout.setVisibility(Boolean.TRUE.equals(mIsLoading) ? View.INVISIBLE : View.VISIBLE);
        // A null or false value selects the weekly title.
        titleText.setText(Boolean.TRUE.equals(mIsMonthly) ? R.string.manage_monthly_subscription : R.string.manage_weekly_subscription);
        deliveryDayText.setText(mDeliveryDay);
        nextDeliveryText.setText(mNextDelivery);
        // A null or 0 icon leaves whatever image is already shown. Null is checked before 0
        // because comparing with 0 unboxes the Integer.
        if (mCardIcon != null && mCardIcon != 0) {
            cardIconImage.setImageResource(mCardIcon);
        }
        cardDetailsText.setText(mCardDetails);
        addressText.setText(mAddress);
        // The discount is formatted into R.string.sns_manage_discount; for example, "10%" is
        // passed as the format argument of that string. A null discount clears the text.
        discountText.setText(mDiscount == null ? null : discountText.getResources().getString(R.string.sns_manage_discount, mDiscount));
        // Text and visibility are independent. A discount string with hasDiscount null or false
        // stays hidden, and hasDiscount true with a null discount shows an empty view.
        discountText.setVisibility(Boolean.TRUE.equals(mHasDiscount) ? View.VISIBLE : View.GONE);
        freeDeliveryMessageText.setText(mFreeDeliveryMessage);
        // The view is hidden for null or zero-length text, so null and an empty string look the
        // same.
        freeDeliveryMessageText.setVisibility(mFreeDeliveryMessage == null || mFreeDeliveryMessage.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the inflated root receives no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attach false and then adding the view by hand lets root supply layout
        // params while bind still receives the layout's own root. If attachToRoot is true but root
        // is null, the view is returned unattached.
        View view = inflater.inflate(R.layout.fragment_manage_subscription, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentManageSubscriptionBinding bind(@NonNull View view) {
        // Passes a null binding component. The view must be the root FrameLayout of this layout.
        return new FragmentManageSubscriptionBinding(null, view);
    }
}
