/*
 * Holds the views of the dialog shown when a mobile number is already in use: message, number,
 * confirm, cancel and close. mapBindings fills a six-slot array, root then five id-matched views,
 * and the constructor casts them into the public fields. There are no variables or observed
 * fields, so a rebind pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds mobile_number_already_used_dialog: the number already in use: its message, the number, confirm, cancel and close
 */
@SuppressWarnings("unchecked")
public class MobileNumberBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.message_text, 1);
        VIEW_IDS.put(R.id.phone_number_text, 2);
        VIEW_IDS.put(R.id.confirm_button, 3);
        VIEW_IDS.put(R.id.cancel_button, 4);
        VIEW_IDS.put(R.id.close_button, 5);
    }

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView phoneNumberText;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final ImageView closeButton;

    public MobileNumberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 and the ids at 1 to 5; a slot whose id is not found in the tree
        // stays null in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private MobileNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.messageText = (TextView) bindings[1];
        this.phoneNumberText = (TextView) bindings[2];
        this.confirmButton = (TextView) bindings[3];
        this.cancelButton = (TextView) bindings[4];
        this.closeButton = (ImageView) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        // The root's layout tag is cleared first, then this binding is stored on it so later
        // lookups by view return it.
        setRootTag(root);
        // Sets bit 1 and requests a pass, so hasPendingBindings is true right after construction.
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
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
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
            // Nothing is bound, so clearing the flag is the whole pass.
            this.dirtyFlags = 0;
        }
    }
}
