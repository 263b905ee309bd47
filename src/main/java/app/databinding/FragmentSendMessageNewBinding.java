/*
 * Holds the two Compose hosts of the send message layout and provides the inflate and bind entry
 * points that build it. The public constructor maps the root's views into a three-slot array by
 * id, the private one picks the two hosts from their slots, tags the root and schedules a first
 * pass. The layout declares no variables, so a pass only clears the dirty flags and never writes
 * to either host.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_send_message_new: the contact-us sheet: the category form and, in its place once sent, the success or error screen.
 */
@SuppressWarnings("unchecked")
public class FragmentSendMessageNewBinding extends ViewDataBinding {

    /**
     * Compose host taken from slot 1, the view with id send_msg_parent.
     */
    @NonNull
    public final ComposeView sendMsgParent;
    /**
     * Compose host taken from slot 2, the view with id success_error_parent.
     */
    @NonNull
    public final ComposeView successErrorParent;


    /**
     * Null because no included layouts are mapped through the base class.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids start at 1.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.send_msg_parent, 1);
        VIEW_IDS.put(R.id.success_error_parent, 2);
    }

    public FragmentSendMessageNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids in VIEW_IDS, so this count has to match VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private FragmentSendMessageNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // A view of another type under that id makes this cast throw ClassCastException.
        this.sendMsgParent = (ComposeView) bindings[1];
        this.successErrorParent = (ComposeView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the binding can be found from that view later.
        setRootTag(root);
        // Replaces the all-ones starting flags with bit 1 and schedules the first pass.
        invalidateAll();
    }

    /** One bit per variable, and bit 1 for a full rebind. */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 1 alone already means rebind everything.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flags, because no expression writes to these views.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentSendMessageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Builds the binding with the default component; when attachToRoot is false the parent
        // only supplies layout params.
        return ViewDataBinding.<FragmentSendMessageNewBinding>inflateInternal(inflater, R.layout.fragment_send_message_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSendMessageNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the view is created detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentSendMessageNewBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_send_message_new; the cast assumes that view
        // came from this layout.
        return (FragmentSendMessageNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_send_message_new);
    }
}
