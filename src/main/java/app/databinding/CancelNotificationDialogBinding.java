/*
 * Holds typed references to a dialog layout's views, found once by mapBindings at construction and
 * kept in final fields. Unlike the card bindings, its inflate and bind methods hand the work to
 * DataBindingUtil, which inflates or reads the layout and builds the binding through the library.
 * The binding sets no values on its views, so it only tracks a dirty flag that invalidateAll
 * raises and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;

/**
 * Binds layout cancel_notification_dialog: the cancel back-in-stock request dialog (CancelNotificationDialogFragment): the registered email, close, cancel and confirm
 */
@SuppressWarnings("unchecked")
public class CancelNotificationDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // btn_close is slot 1, read back as btnClose through bindings[1]; slot 0 is the
        // LinearLayout root.
        VIEW_IDS.put(R.id.btn_close, 1);
        VIEW_IDS.put(R.id.tv_registered_email, 2);
        VIEW_IDS.put(R.id.btn_cancel, 3);
        VIEW_IDS.put(R.id.btn_confirm, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView tvRegisteredEmail;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;

    public CancelNotificationDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private CancelNotificationDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag mapBindings matched the root by; setRootTag below then attaches
        // this binding to the root.
        this.mboundView0.setTag(null);
        this.btnClose = (ImageView) bindings[1];
        this.tvRegisteredEmail = (TextView) bindings[2];
        this.btnCancel = (Button) bindings[3];
        this.btnConfirm = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CancelNotificationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil inflates the layout and builds the binding for it; parent and
        // attachToParent keep their usual LayoutInflater meaning.
        return DataBindingUtil.<CancelNotificationDialogBinding>inflate(inflater, R.layout.cancel_notification_dialog, parent, attachToParent);
    }

    @NonNull
    public static CancelNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is not attached, so the caller
        // must add it to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CancelNotificationDialogBinding bind(@NonNull View view) {
        // DataBindingUtil.bind returns the binding already attached to the view if there is one,
        // otherwise it creates one for the view's layout.
        return (CancelNotificationDialogBinding) DataBindingUtil.bind(view);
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
        // Returns false for any id, since the layout declares no variable to set.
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
