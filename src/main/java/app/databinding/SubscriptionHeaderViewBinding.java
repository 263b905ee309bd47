/*
 * Holds the views of the subscription header and five nullable values, and copies those values
 * into the views when a rebind runs. Each setter stores its value, sets bit 1 of the dirty flags
 * and asks the base class for a rebind. executeBindings then clears the flags and rewrites the
 * views from all five fields, whatever changed. The static inflate and bind methods build the
 * binding over a root that must be a LinearLayout. The constructor marks the binding dirty so the
 * first rebind runs even if no setter is ever called.
 */
package app.databinding;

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
import com.jalladex.carrefouruae.R;

/**
 * Binds subscription_header_view: the subscription's card (brand icon and masked number), delivery address, its title text and the edit button (for an existing subscription).
 */
public class SubscriptionHeaderViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView subscriptionTextView;
    @NonNull
    public final ImageView cardTypeImage;
    @NonNull
    public final TextView maskedCardNumberText;
    @NonNull
    public final TextView deliveryAddressText;
    @NonNull
    public final TextView editButton;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Integer mCardTypeDrawableRes;
    @Nullable
    protected String mDeliveryAddress;
    @Nullable
    protected Boolean mExistingSubscription;
    @Nullable
    protected String mMaskedCardNumber;
    @Nullable
    protected String mSubscriptionText;

    /**
     * Starts with all bits set and is narrowed to 1 by the constructor's invalidateAll. Any
     * non-zero value means a rebind is pending, and only bit 1 is set after that.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SubscriptionHeaderViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast throws ClassCastException if the root of the given view is not a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.subscriptionTextView = root.findViewById(R.id.sns_header_title);
        this.cardTypeImage = root.findViewById(R.id.sns_header_card_type);
        this.maskedCardNumberText = root.findViewById(R.id.sns_header_card_number);
        this.deliveryAddressText = root.findViewById(R.id.sns_header_address);
        this.editButton = root.findViewById(R.id.sns_header_edit);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Like every setter here, stores the value (null included) and schedules a rebind through
     * markDirty. The view only changes when executeBindings runs.
     */
    public void setCardTypeDrawableRes(@Nullable Integer cardTypeDrawableRes) {
        this.mCardTypeDrawableRes = cardTypeDrawableRes;
        markDirty();
    }

    @Nullable
    public Integer getCardTypeDrawableRes() {
        return mCardTypeDrawableRes;
    }

    public void setDeliveryAddress(@Nullable String deliveryAddress) {
        this.mDeliveryAddress = deliveryAddress;
        markDirty();
    }

    @Nullable
    public String getDeliveryAddress() {
        return mDeliveryAddress;
    }

    public void setExistingSubscription(@Nullable Boolean existingSubscription) {
        this.mExistingSubscription = existingSubscription;
        markDirty();
    }

    @Nullable
    public Boolean getExistingSubscription() {
        return mExistingSubscription;
    }

    public void setMaskedCardNumber(@Nullable String maskedCardNumber) {
        this.mMaskedCardNumber = maskedCardNumber;
        markDirty();
    }

    @Nullable
    public String getMaskedCardNumber() {
        return mMaskedCardNumber;
    }

    public void setSubscriptionText(@Nullable String subscriptionText) {
        this.mSubscriptionText = subscriptionText;
        markDirty();
    }

    @Nullable
    public String getSubscriptionText() {
        return mSubscriptionText;
    }

    private void markDirty() {
        synchronized (this) {
            // OR keeps a flag that is already set. The lock is the same one executeBindings takes
            // to clear the flags, so a mark is not lost halfway through that reset.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 is enough because one bit stands for all five fields.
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
        // Returns false for every id, so setting a value by variable id has no effect. Values only
        // arrive through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // TextView shows a null text as empty, so an unset title clears the label.
        subscriptionTextView.setText(mSubscriptionText);
        // A null or zero resource id skips setImageResource and leaves the image as it was. For
        // example, 0 does not remove a brand icon set earlier.
        if (mCardTypeDrawableRes != null && mCardTypeDrawableRes != 0) {
            cardTypeImage.setImageResource(mCardTypeDrawableRes);
        }
        maskedCardNumberText.setText(mMaskedCardNumber);
        deliveryAddressText.setText(mDeliveryAddress);
        // Boolean.TRUE.equals treats null like false: true shows sns_edit, while false or null
        // shows sns_change.
        editButton.setText(Boolean.TRUE.equals(mExistingSubscription) ? R.string.sns_edit : R.string.sns_change);
    }

    @NonNull
    public static SubscriptionHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with false takes the layout parameters from root without attaching the
        // view. Adding to root is then decided only by the check below.
        View view = inflater.inflate(R.layout.subscription_header_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubscriptionHeaderViewBinding bind(@NonNull View view) {
        // Builds the binding directly with no DataBindingComponent, looking the child views up by
        // id on the given view.
        return new SubscriptionHeaderViewBinding(null, view);
    }
}
