/*
 * Binds a subscription row by hand rather than through an id table. The constructor finds the four
 * views with findViewById, and each setter stores its value, sets dirty bit 1 and requests a
 * rebind. executeBindings clears the flag and rewrites every text from the stored fields on each
 * pass, whichever field changed. The frequency text comes from isMonthly and the day line from
 * deliveryDayText as given. The next-delivery line is a formatted string shown only when a date is
 * present.
 */
package app.databinding;

import android.content.Context;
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
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.api.model.sns.GetSubscriptionListItem;

/**
 * Binds item_my_subscription: one of the shopper's subscriptions, its cadence (isMonthly), delivery day
 * and next delivery date as the adapter formats them.
 */
public class ItemMySubscriptionBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvSubscriptionFrequency;
    @NonNull
    public final TextView tvSubscriptionDeliveryDay;
    @NonNull
    public final TextView tvSubscriptionNextDelivery;
    @NonNull
    public final Button cancelButton;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected GetSubscriptionListItem mSubscription;
    @Nullable
    protected Boolean mIsMonthly;
    @Nullable
    protected String mDeliveryDate;
    @Nullable
    protected String mDeliveryDayText;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass; only bit 1 is
     * set after that.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemMySubscriptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.tvSubscriptionFrequency = root.findViewById(R.id.tv_subscription_frequency);
        this.tvSubscriptionDeliveryDay = root.findViewById(R.id.tv_subscription_delivery_day);
        this.tvSubscriptionNextDelivery = root.findViewById(R.id.tv_subscription_next_delivery);
        this.cancelButton = root.findViewById(R.id.cancel_button);
        // setRootTag lets later lookups by view find this binding; invalidateAll schedules a first
        // pass so the row is filled even if no setter is called.
        setRootTag(root);
        invalidateAll();
    }

    public void setSubscription(@Nullable GetSubscriptionListItem subscription) {
        this.mSubscription = subscription;
        markDirty();
    }

    @Nullable
    public GetSubscriptionListItem getSubscription() {
        return mSubscription;
    }

    public void setIsMonthly(@Nullable Boolean isMonthly) {
        this.mIsMonthly = isMonthly;
        markDirty();
    }

    @Nullable
    public Boolean getIsMonthly() {
        return mIsMonthly;
    }

    public void setDeliveryDate(@Nullable String deliveryDate) {
        this.mDeliveryDate = deliveryDate;
        markDirty();
    }

    @Nullable
    public String getDeliveryDate() {
        return mDeliveryDate;
    }

    public void setDeliveryDayText(@Nullable String deliveryDayText) {
        this.mDeliveryDayText = deliveryDayText;
        markDirty();
    }

    @Nullable
    public String getDeliveryDayText() {
        return mDeliveryDayText;
    }

    /**
     * Shared by all four setters; one bit is enough because every pass rewrites all the views.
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
            // Uses the same single bit as the setters, since nothing is rebound selectively.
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
        // Every id is rejected; values arrive only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views change, so a setter called during this pass schedules
            // another one.
            mDirtyFlags = 0;
        }
        Context context = getRoot().getContext();
        // A null isMonthly counts as weekly; only a true value picks the monthly string.
        tvSubscriptionFrequency.setText(mIsMonthly != null && mIsMonthly
                ? R.string.sns_subscription_monthly : R.string.sns_subscription_weekly);
        // A null or empty deliveryDayText leaves the day view blank.
        tvSubscriptionDeliveryDay.setText(mDeliveryDayText);
        // An empty string counts the same as null: the next-delivery text is cleared and the view
        // is hidden, so it takes no space. Any other string is passed as the format argument, and
        // the view is made VISIBLE.
        boolean hasDate = mDeliveryDate != null && !mDeliveryDate.isEmpty();
        tvSubscriptionNextDelivery.setText(hasDate ? context.getString(R.string.sns_subscription_next_delivery, mDeliveryDate) : null);
        tvSubscriptionNextDelivery.setVisibility(hasDate ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static ItemMySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.item_my_subscription, root, false);
        // A null root with attachToRoot true is tolerated here and simply skips the add.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemMySubscriptionBinding bind(@NonNull View view) {
        // No component is passed, and each call builds a new binding for the view.
        return new ItemMySubscriptionBinding(null, view);
    }
}
