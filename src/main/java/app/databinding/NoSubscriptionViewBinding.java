/*
 * Binds the empty state of the subscriptions list and builds its message from a currency code and
 * an amount. Unlike the other bindings it finds its two views with findViewById rather than
 * mapBindings, and its static bind always makes a new binding. Both setters store their value and
 * set bit 1, so the next pass rewrites the whole message. The button is only exposed as a field.
 */
package app.databinding;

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

/**
 * Binds no_subscription_view: the empty state of the subscriptions list, the amount a subscription needs for free delivery, and the button to start shopping.
 */
public class NoSubscriptionViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button button;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mCurrencyCode;
    @Nullable
    protected String mSubscriptionAmount;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public NoSubscriptionViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The component may be null, as bind passes null; the root itself must be a LinearLayout
        // for the cast below.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.messageText = root.findViewById(R.id.sns_no_subscription_message);
        this.button = root.findViewById(R.id.sns_no_subscription_button);
        setRootTag(root);
        invalidateAll();
    }

    public void setCurrencyCode(@Nullable String currencyCode) {
        this.mCurrencyCode = currencyCode;
        markDirty();
    }

    @Nullable
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setSubscriptionAmount(@Nullable String subscriptionAmount) {
        this.mSubscriptionAmount = subscriptionAmount;
        markDirty();
    }

    @Nullable
    public String getSubscriptionAmount() {
        return mSubscriptionAmount;
    }

    private void markDirty() {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones initial value with bit 1, the only bit the class uses.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null or empty amount picks the plain message and ignores the currency; any other
        // amount picks the free-delivery message.
        if (mSubscriptionAmount == null || mSubscriptionAmount.isEmpty()) {
            messageText.setText(R.string.sns_no_subscription);
        } else {
            // Worked case: currency AED and amount 100 give the format arguments AED and 100; a
            // null currency is passed as an empty string.
            messageText.setText(messageText.getResources().getString(R.string.sns_no_subscription_free_delivery, mCurrencyCode == null ? "" : mCurrencyCode, mSubscriptionAmount));
        }
    }

    @NonNull
    public static NoSubscriptionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoSubscriptionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.no_subscription_view, root, false);
        // The view is attached only when attachToRoot is true and a root is given; otherwise it is
        // returned detached.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NoSubscriptionViewBinding bind(@NonNull View view) {
        return new NoSubscriptionViewBinding(null, view);
    }
}
