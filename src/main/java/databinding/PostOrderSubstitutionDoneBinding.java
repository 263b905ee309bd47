/*
 * Shows one string, the message, in messageText on the post_order_substitution_done layout and
 * exposes the done button. setMessage and invalidateAll both set bit 0x1 of mDirtyFlags and
 * request a rebind. executeBindings then zeroes the flags and copies the message into the view,
 * and hasPendingBindings reports whether that has yet to happen.
 */
package databinding;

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
import com.teldatec.features.postorder.R;

/**
 * Binds post_order_substitution_done: the substitution confirmation: its message (message) and the done button.
 */
public class PostOrderSubstitutionDoneBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button substitutionDoneButton;
    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected String mMessage;

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1 before any
     * bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PostOrderSubstitutionDoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) root;
        // A missing message_text id leaves messageText null, and executeBindings then throws
        // NullPointerException.
        this.messageText = root.findViewById(R.id.message_text);
        this.substitutionDoneButton = root.findViewById(R.id.substitution_done_button);
        setRootTag(root);
        invalidateAll();
    }

    public void setMessage(@Nullable String message) {
        this.mMessage = message;
        synchronized (this) {
            // With only one variable, its bit is the same 0x1 as the full-rebind bit, and the OR
            // keeps any bit already set.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public String getMessage() {
        return mMessage;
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
            // Read under the same lock the writers use.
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
        // A null message clears the text.
        messageText.setText(mMessage);
    }

    @NonNull
    public static PostOrderSubstitutionDoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostOrderSubstitutionDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching and then added by hand, so view is always the layout root. A
        // null root skips the add.
        View view = inflater.inflate(R.layout.post_order_substitution_done, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PostOrderSubstitutionDoneBinding bind(@NonNull View view) {
        return new PostOrderSubstitutionDoneBinding(null, view);
    }
}
