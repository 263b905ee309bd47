/*
 * Exposes the fields, error text and buttons of the new-password screen as typed views, together
 * with a slot holding a login view model. The constructor takes six slots from mapBindings and
 * stores them. It then clears the root's tag, tags the root with this binding and marks a full
 * rebind. The view model is only stored and returned: nothing reads it while binding, and
 * executeBindings just clears the lock-guarded dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.jalladex.carrefouruae.landeria.edittext.PasswordEdittext;

/**
 * Binds create_new_password_layout (NewPasswordFragment): the old and the new password, the error text, the save button and the link to sign in with a code instead.
 */
@SuppressWarnings("unchecked")
public class CreateNewPasswordLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.old_password_edit_text, 1);
        VIEW_IDS.put(R.id.new_password_edit_text, 2);
        VIEW_IDS.put(R.id.error_view, 3);
        VIEW_IDS.put(R.id.button_save_and_login, 4);
        VIEW_IDS.put(R.id.button_login_with_security_code, 5);
    }

    @NonNull
    public final PasswordEdittext oldPasswordEditText;
    @NonNull
    public final PasswordEdittext newPasswordEditText;
    @NonNull
    public final TextView errorView;
    @NonNull
    public final Button buttonSaveAndLogin;
    @NonNull
    public final TextView buttonLoginWithSecurityCode;

    public CreateNewPasswordLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root and 1 to 5 follow VIEW_IDS, e.g. error_view lands in slot 3 and
        // becomes errorView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private CreateNewPasswordLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        // Both password fields share the PasswordEdittext type; slot 1 is the old one and slot 2
        // the new one.
        this.oldPasswordEditText = (PasswordEdittext) bindings[1];
        this.newPasswordEditText = (PasswordEdittext) bindings[2];
        this.errorView = (TextView) bindings[3];
        this.buttonSaveAndLogin = (Button) bindings[4];
        this.buttonLoginWithSecurityCode = (TextView) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        // Marks the root with this binding so the binding can be retrieved from it.
        setRootTag(root);
        // Sets bit 1 and schedules a rebind.
        invalidateAll();
    }

    /** The layout's viewModel variable; the layout binds no expression to it. */
    @Nullable
    private LoginViewModel viewModel;

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // No dirty bit is set and no rebind is requested, since no expression reads the model;
        // replacing it changes no view.
        this.viewModel = viewModel;
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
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
            // Nonzero, including the initial -1, means a rebind is still due.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every id, so the model is set only through setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, a rebind only resets the flags; the model is never read here.
            this.dirtyFlags = 0;
        }
    }
}
