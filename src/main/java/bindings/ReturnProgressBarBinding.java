/*
 * Holds a return-progress layout's progress bar and five text views, found by id in the
 * constructor, and five nullable strings: four step labels and a status. Each setter stores its
 * string and calls markDirty, which sets the shared dirty bit and requests a rebind.
 * executeBindings clears the bit and writes all five strings into their text views. Both inflate
 * overloads end in bind, which builds a new binding with no binding component.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.landeria.progressbar.ShipmentStatusProgressBar;
import com.teldatec.features.postorder.R;

/**
 * Binds component_return_progress_bar: a return's progress: the bar, its four step labels (stepOne to stepFour) and the status text (status).
 */
public class ReturnProgressBarBinding extends ViewDataBinding {

    @NonNull
    public final ShipmentStatusProgressBar progressBar;
    @NonNull
    public final TextView stepOneText;
    @NonNull
    public final TextView stepTwoText;
    @NonNull
    public final TextView stepThreeText;
    @NonNull
    public final TextView stepFourText;
    @NonNull
    public final TextView statusText;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mStepOne;
    @Nullable
    protected String mStepTwo;
    @Nullable
    protected String mStepThree;
    @Nullable
    protected String mStatus;
    @Nullable
    protected String mStepFour;

    /**
     * All bits set until the constructor's invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReturnProgressBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast requires the root to be a LinearLayout.
        this.mboundView0 = (LinearLayout) root;
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.stepOneText = root.findViewById(R.id.step_one_text);
        this.stepTwoText = root.findViewById(R.id.step_two_text);
        this.stepThreeText = root.findViewById(R.id.step_three_text);
        this.stepFourText = root.findViewById(R.id.step_four_text);
        this.statusText = root.findViewById(R.id.status_text);
        setRootTag(root);
        invalidateAll();
    }

    public void setStepOne(@Nullable String stepOne) {
        this.mStepOne = stepOne;
        markDirty();
    }

    @Nullable
    public String getStepOne() {
        return mStepOne;
    }

    public void setStepTwo(@Nullable String stepTwo) {
        this.mStepTwo = stepTwo;
        markDirty();
    }

    @Nullable
    public String getStepTwo() {
        return mStepTwo;
    }

    public void setStepThree(@Nullable String stepThree) {
        this.mStepThree = stepThree;
        markDirty();
    }

    @Nullable
    public String getStepThree() {
        return mStepThree;
    }

    public void setStatus(@Nullable String status) {
        this.mStatus = status;
        markDirty();
    }

    @Nullable
    public String getStatus() {
        return mStatus;
    }

    public void setStepFour(@Nullable String stepFour) {
        this.mStepFour = stepFour;
        markDirty();
    }

    @Nullable
    public String getStepFour() {
        return mStepFour;
    }

    /**
     * One bit, 0x1, stands for all five strings, so setting any one rewrites every text view on
     * the next pass.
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
            // Overwrites rather than ORs, since bit 0x1 already means everything is rebound.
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
        // Returns false for every id: the strings are set only through their setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the texts are written, so a setter running during this pass schedules
            // another one.
            mDirtyFlags = 0;
        }
        // A null string shows as empty text, so an unset step label clears its view.
        stepOneText.setText(mStepOne);
        stepTwoText.setText(mStepTwo);
        stepThreeText.setText(mStepThree);
        stepFourText.setText(mStepFour);
        statusText.setText(mStatus);
    }

    @NonNull
    public static ReturnProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReturnProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated unattached so the layout root is what gets bound; it is added to root only if
        // asked and root is not null.
        View view = inflater.inflate(R.layout.component_return_progress_bar, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReturnProgressBarBinding bind(@NonNull View view) {
        // A new binding every call, with a null binding component.
        return new ReturnProgressBarBinding(null, view);
    }
}
