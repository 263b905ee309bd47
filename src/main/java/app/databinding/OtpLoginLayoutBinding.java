/*
 * Binds otp_login_layout by locating its 22 views by id into public fields for the screen to
 * drive. It binds no expression, so executeBindings only clears the dirty flags. The static
 * VIEW_IDS table gives each view id a slot, mapBindings fills a 23-slot array from the root, and
 * the private constructor casts each slot to its field. setLoginViewModel only stores the model,
 * and setVariable accepts no id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel;
import com.jalladex.carrefouruae.landeria.counter.CounterView;
import com.jalladex.carrefouruae.landeria.otp.OTPView;

/**
 * Binds otp_login_layout (OtpFragment): the header and masked contact, the code cells with their error and countdown, the resend and the other ways to get a code (call, SMS, WhatsApp), and the success views.
 */
@SuppressWarnings("unchecked")
public class OtpLoginLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each slot from 1 to 22 must match the cast of the same index in the private constructor.
        // Adding a view means a new slot here, a cast there and a larger count in mapBindings.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.textview_header, 1);
        VIEW_IDS.put(R.id.hello_text, 2);
        VIEW_IDS.put(R.id.textview_masked_email, 3);
        VIEW_IDS.put(R.id.and_text, 4);
        VIEW_IDS.put(R.id.otp_masked_phone, 5);
        VIEW_IDS.put(R.id.verification_code_text, 6);
        VIEW_IDS.put(R.id.otp_input, 7);
        VIEW_IDS.put(R.id.otp_error_message, 8);
        VIEW_IDS.put(R.id.otp_attempt_text, 9);
        VIEW_IDS.put(R.id.otp_counter, 10);
        VIEW_IDS.put(R.id.button_resend_code, 11);
        VIEW_IDS.put(R.id.constraint_layout4, 12);
        VIEW_IDS.put(R.id.request_otp, 13);
        VIEW_IDS.put(R.id.call_icon, 14);
        VIEW_IDS.put(R.id.call_button_text, 15);
        VIEW_IDS.put(R.id.otp_call_request_send, 16);
        VIEW_IDS.put(R.id.try_another_method, 17);
        VIEW_IDS.put(R.id.send_otp_by_sms, 18);
        VIEW_IDS.put(R.id.send_otp_by_whats_app, 19);
        VIEW_IDS.put(R.id.constraint_phone_home_page, 20);
        VIEW_IDS.put(R.id.otp_success_text, 21);
        VIEW_IDS.put(R.id.button_start_shopping, 22);
    }

    @NonNull
    public final TextView textviewHeader;
    @NonNull
    public final TextView helloText;
    @NonNull
    public final TextView textviewMaskedEmail;
    @NonNull
    public final TextView andText;
    @NonNull
    public final TextView otpMaskedPhone;
    @NonNull
    public final TextView verificationCodeText;
    @NonNull
    public final OTPView otpInput;
    @NonNull
    public final TextView otpErrorMessage;
    @NonNull
    public final TextView otpAttemptText;
    @NonNull
    public final CounterView otpCounter;
    @NonNull
    public final TextView buttonResendCode;
    @NonNull
    public final ConstraintLayout constraintLayout4;
    @NonNull
    public final ConstraintLayout requestOtp;
    @NonNull
    public final ImageView callIcon;
    @NonNull
    public final TextView callButtonText;
    @NonNull
    public final TextView otpCallRequestSend;
    @NonNull
    public final TextView tryAnotherMethod;
    @NonNull
    public final TextView sendOtpBySms;
    @NonNull
    public final TextView sendOtpByWhatsApp;
    @NonNull
    public final ConstraintLayout constraintPhoneHomePage;
    @NonNull
    public final TextView otpSuccessText;
    @NonNull
    public final Button buttonStartShopping;

    /**
     * Resolves the views once and hands the array to the private constructor.
     */
    public OtpLoginLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one more than the highest slot, 22, so every mapped view fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, INCLUDES, VIEW_IDS));
    }

    private OtpLoginLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, then the views found by id.
        super(bindingComponent, root, 0);
        this.textviewHeader = (TextView) bindings[1];
        this.helloText = (TextView) bindings[2];
        this.textviewMaskedEmail = (TextView) bindings[3];
        this.andText = (TextView) bindings[4];
        this.otpMaskedPhone = (TextView) bindings[5];
        this.verificationCodeText = (TextView) bindings[6];
        this.otpInput = (OTPView) bindings[7];
        this.otpErrorMessage = (TextView) bindings[8];
        this.otpAttemptText = (TextView) bindings[9];
        this.otpCounter = (CounterView) bindings[10];
        this.buttonResendCode = (TextView) bindings[11];
        this.constraintLayout4 = (ConstraintLayout) bindings[12];
        this.requestOtp = (ConstraintLayout) bindings[13];
        this.callIcon = (ImageView) bindings[14];
        this.callButtonText = (TextView) bindings[15];
        this.otpCallRequestSend = (TextView) bindings[16];
        this.tryAnotherMethod = (TextView) bindings[17];
        this.sendOtpBySms = (TextView) bindings[18];
        this.sendOtpByWhatsApp = (TextView) bindings[19];
        this.constraintPhoneHomePage = (ConstraintLayout) bindings[20];
        this.otpSuccessText = (TextView) bindings[21];
        this.buttonStartShopping = (Button) bindings[22];
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll sets flag 1, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    /** The layout's loginViewModel variable; the layout binds no expression to it. */
    @Nullable
    private LoginViewModel loginViewModel;

    public void setLoginViewModel(@Nullable LoginViewModel loginViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, since no view reads
        // it.
        this.loginViewModel = loginViewModel;
    }

    @Nullable
    public LoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    /**
     * Bit 1 marks a full rebind; the layout binds no expressions.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Field initializers run right after super returns, so this 1 replaces the -1 the
            // field starts with.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial full-rebind bit, counts as pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the model can be set only through setLoginViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock is the whole pass; with nothing bound there is no view to
            // update.
            this.dirtyFlags = 0;
        }
    }
}
