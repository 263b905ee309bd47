/*
 * Holds the views of the login form and wires the sign-up text to a LoginViewModel. The public
 * constructor has mapBindings fill a ten-slot array, root plus nine id-matched views, which the
 * private constructor casts into the public fields before marking the binding dirty. setViewModel
 * stores the model, sets bit 1 and asks for a rebind. On the next pass executeBindings reads and
 * clears the flags under the lock and, if bit 1 was set, installs or removes the click listener.
 * The other views are only exposed as fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.facebook.login.widget.LoginButton;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation;

/**
 * Binds login_form (LoginFragment): the e-mail or phone field, continue and forgot-password, the Facebook button (hidden, pressed by the app's own Facebook row) and the snackbar container.
 */
@SuppressWarnings("unchecked")
public class LoginFormBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.back_image, 1);
        VIEW_IDS.put(R.id.login_edit_text, 2);
        VIEW_IDS.put(R.id.login_button, 3);
        VIEW_IDS.put(R.id.forgot_password_text, 4);
        VIEW_IDS.put(R.id.facebook_login_view, 5);
        VIEW_IDS.put(R.id.facebook_login_button, 6);
        VIEW_IDS.put(R.id.login_activity_button, 7);
        VIEW_IDS.put(R.id.snackbar_container, 8);
        VIEW_IDS.put(R.id.sign_up_text, 9);
    }

    @NonNull
    public final ImageView backImage;
    @NonNull
    public final EdittextValidation loginEditText;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextView forgotPasswordText;
    @NonNull
    public final TextView facebookLoginView;
    @NonNull
    public final LoginButton facebookLoginButton;
    @NonNull
    public final TextView loginActivityButton;
    @NonNull
    public final CoordinatorLayout snackbarContainer;
    @NonNull
    public final TextView signUpText;

    public LoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one past the highest slot, 9, so every id in VIEW_IDS has room beside the root in
        // slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.backImage = (ImageView) bindings[1];
        this.loginEditText = (EdittextValidation) bindings[2];
        this.loginButton = (Button) bindings[3];
        this.forgotPasswordText = (TextView) bindings[4];
        this.facebookLoginView = (TextView) bindings[5];
        this.facebookLoginButton = (LoginButton) bindings[6];
        this.loginActivityButton = (TextView) bindings[7];
        this.snackbarContainer = (CoordinatorLayout) bindings[8];
        this.signUpText = (TextView) bindings[9];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets bit 1 so the first pass runs the listener step, which, with no view model set yet,
        // leaves sign-up without a listener.
        invalidateAll();
    }

    /** The layout's viewModel variable: sign up's click calls its openSignUp. */
    @Nullable
    private LoginViewModel viewModel;

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps any bit already pending, and the rebind is only requested, so several
            // setter calls before the next pass lead to a single pass.
            this.dirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Bit 1 marks a full rebind (the view model changed).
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
            // The flags are copied and cleared inside the lock and used outside it, so a
            // setViewModel that lands during the pass sets bit 1 again and gets its own pass
            // rather than being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirty & 1L) != 0) {
            // Copied to a local so the lambda keeps the model seen in this pass; a later
            // setViewModel takes effect only after the next pass replaces the listener. A null
            // model removes the listener, so after setViewModel(null) and a pass, tapping sign-up
            // does nothing.
            LoginViewModel model = viewModel;
            signUpText.setOnClickListener(model == null ? null : view -> model.openSignUp());
        }
    }
}
