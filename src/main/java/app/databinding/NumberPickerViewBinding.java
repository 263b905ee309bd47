/*
 * Binds number_picker_view's minus, quantity and plus controls to two nullable flags, loading and
 * atMaximum, which can only be set through setLoading and setAtMaximum. Each setter stores its
 * value, sets bit 1 and requests a rebind. executeBindings then clears the flags and recomputes
 * every view from both flags together, so the order of the two setter calls does not matter. Null
 * counts as false for both flags.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds number_picker_view: minus, quantity and plus; the plus button is off at the maximum, both while loading.
 */
public class NumberPickerViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView minusButton;
    @NonNull
    public final TextView quantityText;
    @NonNull
    public final ImageView plusButton;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Boolean mLoading;
    @Nullable
    protected Boolean mAtMaximum;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 1, and any
     * nonzero value means a pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NumberPickerViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        this.minusButton = root.findViewById(R.id.sns_picker_minus);
        this.quantityText = root.findViewById(R.id.sns_picker_quantity);
        this.plusButton = root.findViewById(R.id.sns_picker_plus);
        this.progress = root.findViewById(R.id.sns_picker_progress);
        setRootTag(root);
        invalidateAll();
    }

    public void setLoading(@Nullable Boolean loading) {
        this.mLoading = loading;
        markDirty();
    }

    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }

    public void setAtMaximum(@Nullable Boolean atMaximum) {
        this.mAtMaximum = atMaximum;
        markDirty();
    }

    @Nullable
    public Boolean getAtMaximum() {
        return mAtMaximum;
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
        // Accepts no variable id, so a generic setVariable call gets false. The flags reach the
        // views only through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the views read the values. A setter that runs during
            // this pass sets its bit again and queues one more pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        boolean loading = Boolean.TRUE.equals(mLoading);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        quantityText.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        minusButton.setEnabled(!loading);
        // Example: loading false and atMaximum true leave minus enabled and plus disabled. Loading
        // true disables both, whatever atMaximum holds.
        plusButton.setEnabled(!loading && !Boolean.TRUE.equals(mAtMaximum));
        plusButton.setAlpha(plusButton.isEnabled() ? 1f : 0.4f);
    }

    @NonNull
    public static NumberPickerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberPickerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates without attaching, then adds the view by hand only when attachToRoot is true
        // and a root is given. A null root with attachToRoot true yields a detached view.
        View view = inflater.inflate(R.layout.number_picker_view, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NumberPickerViewBinding bind(@NonNull View view) {
        return new NumberPickerViewBinding(null, view);
    }
}
