/*
 * Holds the views of the sheet that asks for a missing address or card, and pushes two strings
 * into them. Callers set the info text and the button text through the setters. Each setter marks
 * the binding dirty and asks the base class for a rebind. executeBindings later copies both
 * strings onto the info text view and the add button. This class looks up the steps text and the
 * close button but never writes to them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds fragment_sns_no_address_no_payment: the subscribe & save sheet asking for the missing address and/or card (info text, the steps, the add button with its label, the close button).
 */
public class FragmentSnsNoAddressNoPaymentBinding extends ViewDataBinding {

    @NonNull
    public final TextView infoTextView;
    @NonNull
    public final TextView stepsText;
    @NonNull
    public final Button addButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mButtonText;
    @Nullable
    protected String mInfoText;

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * calls invalidateAll, which narrows the flags to bit 1. executeBindings clears them to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSnsNoAddressNoPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Registers zero observable fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // The root must itself be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) root;
        this.infoTextView = root.findViewById(R.id.info_text);
        this.stepsText = root.findViewById(R.id.steps_text);
        this.addButton = root.findViewById(R.id.add_button);
        this.closeButton = root.findViewById(R.id.close_button);
        setRootTag(root);
        // Queues the first binding pass, so the initial (possibly null) strings reach the views
        // even if no setter is ever called.
        invalidateAll();
    }

    public void setButtonText(@Nullable String buttonText) {
        this.mButtonText = buttonText;
        markDirty();
    }

    @Nullable
    public String getButtonText() {
        return mButtonText;
    }

    public void setInfoText(@Nullable String infoText) {
        this.mInfoText = infoText;
        markDirty();
    }

    @Nullable
    public String getInfoText() {
        return mInfoText;
    }

    /**
     * Both setters share bit 1, so changing either string rebinds both views. The flag is written
     * under the same monitor that hasPendingBindings and executeBindings use.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the views are written, so a setter that runs during the copy
        // sets the bit again and requests another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        infoTextView.setText(mInfoText);
        addButton.setText(mButtonText);
    }

    @NonNull
    public static FragmentSnsNoAddressNoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSnsNoAddressNoPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates unattached so that the parent only supplies layout params. The view is then
        // added by hand, and only when a parent was actually given.
        View view = inflater.inflate(R.layout.fragment_sns_no_address_no_payment, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSnsNoAddressNoPaymentBinding bind(@NonNull View view) {
        return new FragmentSnsNoAddressNoPaymentBinding(null, view);
    }
}
