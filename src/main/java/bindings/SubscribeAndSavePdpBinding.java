/*
 * Holds the four views of a subscribe-and-save section, found by id in the constructor, and two
 * bindable values, a listener and a subscribed flag. Both setters go through markDirty, which sets
 * the shared dirty bit and requests a rebind. executeBindings then clears the bit and sets the
 * visibility of the message, discount text and subscribe view from the flag. It also gives the
 * view-subscription button a click handler chosen by that flag. Both inflate overloads end in
 * bind, which builds a new binding with no binding component.
 */
package bindings;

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
import subscribensave.SubscribeNSaveActions;

/**
 * Binds subscribe_and_save_pdp: the product page's subscribe-and-save section. Subscribed, it shows the
 * subscribed message and its button opens the subscription; otherwise it shows the discount and its
 * button goes on to subscribe.
 */
public class SubscribeAndSavePdpBinding extends ViewDataBinding {

    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView subscribedMessage;
    @NonNull
    public final TextView btnSubscribe;
    @NonNull
    public final Button btnViewSubscription;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected SubscribeNSaveActions mListener;
    @Nullable
    protected Boolean mSubscribed;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public SubscribeAndSavePdpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.discountText = root.findViewById(R.id.discount_text);
        this.subscribedMessage = root.findViewById(R.id.subscribed_message);
        this.btnSubscribe = root.findViewById(R.id.btn_subscribe);
        this.btnViewSubscription = root.findViewById(R.id.btn_view_subscription);
        setRootTag(root);
        invalidateAll();
    }

    public void setListener(@Nullable SubscribeNSaveActions listener) {
        this.mListener = listener;
        markDirty();
    }

    @Nullable
    public SubscribeNSaveActions getListener() {
        return mListener;
    }

    public void setSubscribed(@Nullable Boolean subscribed) {
        this.mSubscribed = subscribed;
        markDirty();
    }

    @Nullable
    public Boolean getSubscribed() {
        return mSubscribed;
    }

    /**
     * Both values share bit 0x1, so a change to either reapplies all visibility and the click
     * handler.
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
        // No variable id is handled; only setListener and setSubscribed set values.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views change, so a setter called during this pass requests
            // another one.
            mDirtyFlags = 0;
        }
        // Null counts as not subscribed.
        final boolean subscribed = mSubscribed != null && mSubscribed;
        final SubscribeNSaveActions listener = mListener;
        subscribedMessage.setVisibility(subscribed ? View.VISIBLE : View.GONE);
        // The discount text comes from what the view already shows, not from a bound value:
        // unsubscribed with text "10%" it is VISIBLE, while empty or null text hides it even when
        // not subscribed.
        CharSequence discount = discountText.getText();
        discountText.setVisibility(!subscribed && discount != null && discount.length() > 0 ? View.VISIBLE : View.GONE);
        btnSubscribe.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        // With no listener the button's click handler is removed, so an earlier one stops firing.
        if (listener == null) {
            btnViewSubscription.setOnClickListener(null);
        } else {
            // The handler keeps the subscribed value of this pass; a later setSubscribed changes
            // what a click does only after the next rebind installs a new handler.
            btnViewSubscription.setOnClickListener(v -> {
                if (subscribed) {
                    listener.onViewSubscriptionClicked();
                } else {
                    listener.onPaymentSelectionRequested();
                }
            });
        }
    }

    @NonNull
    public static SubscribeAndSavePdpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscribeAndSavePdpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated unattached so the layout root is bound; it is added to root only if asked and
        // root is not null.
        View view = inflater.inflate(R.layout.subscribe_and_save_pdp, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubscribeAndSavePdpBinding bind(@NonNull View view) {
        return new SubscribeAndSavePdpBinding(null, view);
    }
}
