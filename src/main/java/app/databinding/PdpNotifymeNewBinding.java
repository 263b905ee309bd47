/*
 * Holds typed references to the four views of the notify-me block for a layout that binds no
 * values. The public constructor has mapBindings collect the root and the three ids in VIEW_IDS
 * into one array, and the private constructor casts each slot to its field. The only mutable state
 * is dirtyFlags: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout pdp_notifyme_new: the notify-me block of the product page (NotifyMeView): the request button and the confirmation message
 */
@SuppressWarnings("unchecked")
public class PdpNotifymeNewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 belongs to the
        // root, so these ids take slots 1 to 3.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.notifyMeParent, 1);
        VIEW_IDS.put(R.id.btnNotifyMe, 2);
        VIEW_IDS.put(R.id.notify_me_msg_parent, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout notifyMeParent;
    @NonNull
    public final MaterialButton btnNotifyMe;
    @NonNull
    public final LinearLayout notifyMeMsgParent;

    public PdpNotifymeNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root and the three mapped ids, so btnNotifyMe, for example,
        // arrives in slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private PdpNotifymeNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notifyMeParent = (LinearLayout) bindings[1];
        this.btnNotifyMe = (MaterialButton) bindings[2];
        this.notifyMeMsgParent = (LinearLayout) bindings[3];
        // Stores this binding on the root, so a later bind on the same view returns this instance.
        setRootTag(root);
        // Replaces the -1 from the field initializer with 1 and schedules the first rebind.
        invalidateAll();
    }

    @NonNull
    public static PdpNotifymeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and picks the binding class by its layout id;
        // attachToParent is passed through unchanged.
        return DataBindingUtil.<PdpNotifymeNewBinding>inflate(inflater, R.layout.pdp_notifyme_new, parent, attachToParent);
    }

    @NonNull
    public static PdpNotifymeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdpNotifymeNewBinding bind(@NonNull View view) {
        return (PdpNotifymeNewBinding) DataBindingUtil.bind(view);
    }

    /** Bit 1 marks a full rebind; each variable has the next bit. */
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
        // The layout has no variables, so no id is accepted and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to push to the views, zeroing the flags is what makes
            // hasPendingBindings return false afterwards.
            this.dirtyFlags = 0;
        }
    }
}
