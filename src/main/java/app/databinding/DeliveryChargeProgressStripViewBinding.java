/*
 * Holds three values, progress, message and a reached flag, and writes them to a progress bar and
 * a text view in one pass. Each setter stores its value, sets bit 1 and asks the base class to
 * schedule executeBindings, so several setters called together lead to one pass that applies all
 * three current values. The views are found by id once in the constructor, and both inflate
 * methods and bind end in that constructor with no binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds delivery_charge_progress_strip_view: how far the subscription is from free delivery (progress 0-100) with its message; the bar is hidden once free delivery is reached.
 */
public class DeliveryChargeProgressStripViewBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Integer mProgress;
    @Nullable
    protected String mFreeDeliveryMessage;
    @Nullable
    protected Boolean mFreeDeliveryReached;

    /**
     * Starting all-ones makes the binding count as pending even before invalidateAll narrows the
     * flags to bit 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DeliveryChargeProgressStripViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast requires the layout's root to be a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.messageText = root.findViewById(R.id.sns_free_delivery_message);
        this.progressBar = root.findViewById(R.id.sns_free_delivery_progress);
        setRootTag(root);
        invalidateAll();
    }

    public void setProgress(@Nullable Integer progress) {
        this.mProgress = progress;
        markDirty();
    }

    @Nullable
    public Integer getProgress() {
        return mProgress;
    }

    public void setFreeDeliveryMessage(@Nullable String freeDeliveryMessage) {
        this.mFreeDeliveryMessage = freeDeliveryMessage;
        markDirty();
    }

    @Nullable
    public String getFreeDeliveryMessage() {
        return mFreeDeliveryMessage;
    }

    public void setFreeDeliveryReached(@Nullable Boolean freeDeliveryReached) {
        this.mFreeDeliveryReached = freeDeliveryReached;
        markDirty();
    }

    @Nullable
    public Boolean getFreeDeliveryReached() {
        return mFreeDeliveryReached;
    }

    private void markDirty() {
        synchronized (this) {
            // ORing keeps any other pending bits; all three setters share this one bit, so every
            // pass rewrites all three views.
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
            // Reading under the same lock as the setters and executeBindings gives a consistent
            // answer across threads.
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
            // Flags are cleared before the views are written, so a setter called meanwhile marks
            // the binding dirty again and its value is applied by another pass.
            mDirtyFlags = 0;
        }
        // A null progress draws as 0; for example, setProgress(null) shows an empty bar.
        progressBar.setProgress(mProgress == null ? 0 : mProgress);
        // Only an explicit TRUE hides the bar; null, which is the value before any setter runs, or
        // FALSE keeps it visible.
        progressBar.setVisibility(Boolean.TRUE.equals(mFreeDeliveryReached) ? View.GONE : View.VISIBLE);
        messageText.setText(mFreeDeliveryMessage);
    }

    @NonNull
    public static DeliveryChargeProgressStripViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeliveryChargeProgressStripViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.delivery_charge_progress_strip_view, root, false);
        // When root is null the view is returned detached even if attachToRoot is true.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DeliveryChargeProgressStripViewBinding bind(@NonNull View view) {
        // bind always passes a null component; the constructor accepts null.
        return new DeliveryChargeProgressStripViewBinding(null, view);
    }
}
