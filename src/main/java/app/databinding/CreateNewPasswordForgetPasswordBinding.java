/*
 * Connects a password field and a save button to a login view model, with the field's text bound
 * both ways to the model's restore-password value. The constructor maps three slots and marks a
 * full rebind, and setViewModel stores the model and sets the same bit. executeBindings copies the
 * lock-guarded flags and clears them. When bit 1 was set, it writes the model's password into the
 * field and installs a watcher whose callback, onPasswordChanged, writes the field's text back to
 * the model. With no model, the field is emptied and typing changes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.jalladex.carrefouruae.landeria.edittext.PasswordEdittext;

/**
 * Binds create_new_password_forget_password (ForgetPasswordFragment): the new password after a reset code.
 */
@SuppressWarnings("unchecked")
public class CreateNewPasswordForgetPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.forget_new_password_edit_text, 1);
        VIEW_IDS.put(R.id.forget_password_save_button, 2);
    }

    @NonNull
    public final PasswordEdittext newPasswordEditText;
    @NonNull
    public final Button saveButton;

    public CreateNewPasswordForgetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 is the field with id forget_new_password_edit_text and 2
        // is the button with id forget_password_save_button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private CreateNewPasswordForgetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.newPasswordEditText = (PasswordEdittext) bindings[1];
        this.saveButton = (Button) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** The layout's viewModel variable: the new password field is bound both ways to its restorePasswordViewModel.password. */
    @Nullable
    private LoginViewModel viewModel;

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // Stored before the flag is set, so the rebind scheduled below reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 1 instead of assigning, so flags that are already set are kept; e.g. 0
            // becomes 1.
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** The inverse binding of the new password: what the user types goes to the view model. */
    private void onPasswordChanged() {
        // With no model set yet, the typed text is dropped.
        LoginViewModel model = viewModel;
        if (model != null) {
            // Writes the field's current text into the nested restore-password model each time the
            // watcher fires.
            model.getRestorePasswordViewModel().setPassword(newPasswordEditText.getText());
        }
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Bit 1 marks a full rebind (the password, bound both ways).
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
        // Returns false for every id, so the model can reach this binding only through
        // setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and clearing under the lock means a setViewModel arriving during the rebind
            // sets a fresh bit and triggers another pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1 is set by both invalidateAll and setViewModel, so either one refreshes the field;
        // e.g. after the constructor, dirty is 1 and 1 & 1 is nonzero.
        if ((dirty & 1L) != 0) {
            LoginViewModel model = viewModel;
            // The adapter skips text that has not changed, so writing back the value the watcher
            // just sent does not restart the cycle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(newPasswordEditText.getEditText(),
                    model != null ? model.getRestorePasswordViewModel().getPassword() : null);
            // Only the after-change listener is given, so each edit calls onPasswordChanged; the
            // adapter swaps out the watcher it set before rather than adding a second one.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(
                    newPasswordEditText.getEditText(), null, null, null, this::onPasswordChanged);
        }
    }
}
