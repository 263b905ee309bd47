/*
 * Shows one return reason. setReasonName supplies the text of reasonLabel and setReasonCode
 * supplies its view tag, so the code travels with the label and can be read back with getTag().
 * Both setters mark the same bit 0x1, and executeBindings writes the tag and text together each
 * time it runs.
 */
package postorder.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teldatec.features.postorder.R;

/**
 * Binds layout_return_reason_item: one return reason of the reasons sheet; reasonLabel shows its name.
 */
public class LayoutReturnReasonItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView reasonLabel;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mReasonCode;
    @Nullable
    protected String mReasonName;

    /**
     * Bit 0x1 stands for both variables. Every bit is set at first, and the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutReturnReasonItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // bind throws ClassCastException if the inflated root is not a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.reasonLabel = root.findViewById(R.id.reason_label);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The code changes only the label's tag, never its visible text, and it takes effect at the
     * next executeBindings.
     */
    public void setReasonCode(@Nullable String reasonCode) {
        this.mReasonCode = reasonCode;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getReasonCode() {
        return mReasonCode;
    }

    public void setReasonName(@Nullable String reasonName) {
        this.mReasonName = reasonName;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getReasonName() {
        return mReasonName;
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
        // The tag is set before the text. A null code clears any earlier tag, and a null name
        // leaves the label with empty text.
        reasonLabel.setTag(mReasonCode);
        reasonLabel.setText(mReasonName);
    }

    @NonNull
    public static LayoutReturnReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReturnReasonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.layout_return_reason_item, root, false);
        // Attached by hand only when attachToRoot is true and root exists.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutReturnReasonItemBinding bind(@NonNull View view) {
        return new LayoutReturnReasonItemBinding(null, view);
    }
}
