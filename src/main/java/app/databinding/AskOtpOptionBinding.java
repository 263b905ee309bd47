/*
 * Finds the dialog's four text views once, through mapBindings and a five-slot array, and exposes
 * them as public fields. The binding declares no variables and binds no expressions, so its rebind
 * cycle only sets and clears a dirty flag. invalidateAll marks the flag and calls requestRebind,
 * which schedules executeBindings. executeBindings then clears the flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds ask_otp_option_dialog: the choice of how the code is sent (three options) for the phone number shown
 */
@SuppressWarnings("unchecked")
public class AskOtpOptionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 to 4.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.option_one_view, 1);
        VIEW_IDS.put(R.id.option_two_view, 2);
        VIEW_IDS.put(R.id.option_three_view, 3);
        VIEW_IDS.put(R.id.phone_number_text, 4);
    }

    @NonNull
    public final TextView optionOneView;

    @NonNull
    public final TextView optionTwoView;

    @NonNull
    public final TextView optionThreeView;

    @NonNull
    public final TextView phoneNumberText;

    public AskOtpOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id-mapped views, one more than the highest slot
        // number, 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private AskOtpOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Each id in VIEW_IDS must name a TextView in the layout, or this cast throws
        // ClassCastException.
        this.optionOneView = (TextView) bindings[1];
        this.optionTwoView = (TextView) bindings[2];
        this.optionThreeView = (TextView) bindings[3];
        this.phoneNumberText = (TextView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        // After the root's tag is cleared, this ties the binding to the root view, so the binding
        // can later be found from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, which has nothing to bind.
        invalidateAll();
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending until executeBindings runs. That includes the
            // initial -1 and the 1 set by invalidateAll.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag only. With no expression to evaluate, no view changes.
            this.dirtyFlags = 0;
        }
    }
}
