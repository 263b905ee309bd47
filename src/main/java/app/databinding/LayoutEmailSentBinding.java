/*
 * Finds the close button and message text of the e-mail sent layout in one pass over the tree and
 * keeps them as public fields. Slot 0 holds the root LinearLayout, whose tag is cleared, and slots
 * 1 and 2 hold the views matched by id. As the layout binds no expressions, each rebind only
 * clears the dirty flag.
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
 * Binds layout_email_sent (EmailSentFragment): the message that a reset e-mail went out and the close button.
 */
@SuppressWarnings("unchecked")
public class LayoutEmailSentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and these numbers must match the casts
        // in the constructor.
        VIEW_IDS.put(R.id.close_button, 1);
        VIEW_IDS.put(R.id.message_text, 2);
    }

    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView messageText;

    public LayoutEmailSentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 3: the root plus the two views matched by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private LayoutEmailSentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.closeButton = (ImageView) bindings[1];
        this.messageText = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
        // False for every id; there is nothing to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
