/*
 * Wraps an inflated sns_cancel_subscription_view without the mapBindings step: the constructor
 * finds the three views by id, tags the root and schedules a first bind. setConfirmText and
 * setMessage each store their value and flag bit 1 dirty, and executeBindings later clears the
 * flags and writes both texts. The inflate overloads and bind all end in the constructor with a
 * null component.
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
 * Binds sns_cancel_subscription_view: the question before a subscription is cancelled (message), the confirm button with its label (confirmText) and the keep button.
 */
public class SnsCancelSubscriptionViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button dismissButton;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mConfirmText;
    @Nullable
    protected String mMessage;

    /**
     * The field starts with every bit set, and the constructor's invalidateAll narrows it to bit 1
     * before any bind runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SnsCancelSubscriptionViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast requires the layout's root to be a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.messageText = root.findViewById(R.id.sns_cancel_message);
        this.confirmButton = root.findViewById(R.id.sns_cancel_confirm);
        this.dismissButton = root.findViewById(R.id.sns_cancel_dismiss);
        setRootTag(root);
        invalidateAll();
    }

    public void setConfirmText(@Nullable String confirmText) {
        this.mConfirmText = confirmText;
        markDirty();
    }

    @Nullable
    public String getConfirmText() {
        return mConfirmText;
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        markDirty();
    }

    @Nullable
    public String getMessage() {
        return mMessage;
    }

    private void markDirty() {
        synchronized (this) {
            // Both setters share bit 1, so changing either value rewrites both views on the next
            // pass.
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
        // No variable id is accepted, so values arrive only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the views are written. A setter that runs during the write
        // therefore marks the binding dirty again and gets another pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        messageText.setText(mMessage);
        // A null label leaves the button's current text in place. The message behaves differently:
        // a null message clears its text.
        if (mConfirmText != null) {
            confirmButton.setText(mConfirmText);
        }
    }

    @NonNull
    public static SnsCancelSubscriptionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnsCancelSubscriptionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root is passed only for its layout params. The view is attached by hand below, and only
        // when a root exists.
        View view = inflater.inflate(R.layout.sns_cancel_subscription_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SnsCancelSubscriptionViewBinding bind(@NonNull View view) {
        return new SnsCancelSubscriptionViewBinding(null, view);
    }
}
