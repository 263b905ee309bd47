/*
 * Binds password_login_layout's password field both ways to the password of
 * viewModel.getLoginSharePasswordViewModel(), and exposes the progress text, continue button and
 * forgot-password link as fields. setViewModel stores the model, sets bit 1 and requests a rebind.
 * executeBindings then writes the model's password into the field's EditText and installs a text
 * watcher that sends each edit back through onPasswordChanged. setVariable accepts no id, so the
 * model arrives only through setViewModel.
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
 * Binds password_login_layout (PasswordFragment): the password field, the progress text, the continue button and the forgot-password link.
 */
@SuppressWarnings("unchecked")
public class PasswordLoginLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.password_edit_text, 1);
        VIEW_IDS.put(R.id.progress_text, 2);
        VIEW_IDS.put(R.id.login_continue_button, 3);
        VIEW_IDS.put(R.id.forget_password_label, 4);
    }

    @NonNull
    public final PasswordEdittext passwordEditText;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final Button loginContinueButton;
    @NonNull
    public final TextView forgetPasswordLabel;

    public PasswordLoginLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private PasswordLoginLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.passwordEditText = (PasswordEdittext) bindings[1];
        this.progressText = (TextView) bindings[2];
        this.loginContinueButton = (Button) bindings[3];
        this.forgetPasswordLabel = (TextView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** The layout's viewModel variable: the password field is bound both ways to its loginSharePasswordViewModel.password. */
    @Nullable
    private LoginViewModel viewModel;

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The field is declared below, but a setter can only run after the constructor's
            // invalidateAll has replaced the initial -1 with 1.
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** The inverse binding of the password: what the user types goes to the view model. */
    private void onPasswordChanged() {
        LoginViewModel model = viewModel;
        // With no model set, typed text is stored nowhere; the watcher only exists after the first
        // pass.
        if (model != null) {
            // Called through the watcher on each text change, so the model's password follows the
            // field as the user types.
            model.getLoginSharePasswordViewModel().setPassword(passwordEditText.getText());
        }
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Bit 1 marks a full rebind (the password's inverse binding).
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
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirty & 1L) != 0) {
            LoginViewModel model = viewModel;
            // A null model writes null, leaving the field empty. TextViewBindingAdapter.setText
            // skips the write when the text is unchanged, so the watcher's own updates do not
            // reset what the user sees.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(passwordEditText.getEditText(),
                    model != null ? model.getLoginSharePasswordViewModel().getPassword() : null);
            // Each pass swaps the previous watcher for a fresh one bound to onPasswordChanged, so
            // only one is active on the EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(
                    passwordEditText.getEditText(), null, null, null, this::onPasswordChanged);
        }
    }
}
