/*
 * Binds the phone verification sheet. The public constructor maps twenty slots of the view tree by
 * tag and id. The private one casts each slot into a typed field, links the root to this binding
 * and requests a first rebind. The layout carries no bound expressions, so executeBindings only
 * clears the dirty flag. Setting the view model marks nothing dirty and schedules no rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.cysanex.base.feature.address.viewmodel.AddressOtpViewModel;
import com.jalladex.carrefouruae.landeria.counter.CounterView;
import com.jalladex.carrefouruae.landeria.otp.OTPView;

import com.jalladex.carrefouruae.address.R;

/**
 * Binds layout address_phone_verification: the sheet that verifies an address phone number by a one-time code: the code cells, the countdown and resend, the other channels (SMS, WhatsApp, a call) and the loader. Views are found by id; the root carries the tag
 * layout/address_phone_verification_0 that the mapper checks. The variables are only held for the screen.
 */
public class AddressPhoneVerificationBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray VIEW_IDS;

  static {
    // Slot 0 is the root, found by its tag; slots 1 to 19 are listed here in the order the private
    // constructor reads them, so inserting a view means renumbering both places and raising the
    // slot count.
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.content_layout, 1);
    VIEW_IDS.put(R.id.title_text, 2);
    VIEW_IDS.put(R.id.phone_number_text, 3);
    VIEW_IDS.put(R.id.textview_masked_email, 4);
    VIEW_IDS.put(R.id.otp_view, 5);
    VIEW_IDS.put(R.id.otp_error_message, 6);
    VIEW_IDS.put(R.id.otp_success_text, 7);
    VIEW_IDS.put(R.id.otp_attempt_text, 8);
    VIEW_IDS.put(R.id.otp_counter, 9);
    VIEW_IDS.put(R.id.button_resend_code, 10);
    VIEW_IDS.put(R.id.try_another_method, 11);
    VIEW_IDS.put(R.id.send_otp_by_sms, 12);
    VIEW_IDS.put(R.id.and_text, 13);
    VIEW_IDS.put(R.id.send_otp_by_whats_app, 14);
    VIEW_IDS.put(R.id.request_otp, 15);
    VIEW_IDS.put(R.id.call_otp_icon, 16);
    VIEW_IDS.put(R.id.call_otp_text, 17);
    VIEW_IDS.put(R.id.otp_call_request_send, 18);
    VIEW_IDS.put(R.id.loader_layout, 19);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView textviewMaskedEmail;

  @NonNull
  public final OTPView otpView;

  @NonNull
  public final TextView otpErrorMessage;

  @NonNull
  public final TextView otpSuccessText;

  @NonNull
  public final TextView otpAttemptText;

  @NonNull
  public final CounterView otpCounter;

  @NonNull
  public final TextView buttonResendCode;

  @NonNull
  public final TextView tryAnotherMethod;

  @NonNull
  public final TextView sendOtpBySms;

  @NonNull
  public final TextView andText;

  @NonNull
  public final TextView sendOtpByWhatsApp;

  @NonNull
  public final LinearLayout requestOtp;

  @NonNull
  public final ImageView callOtpIcon;

  @NonNull
  public final TextView callOtpText;

  @NonNull
  public final TextView otpCallRequestSend;

  @NonNull
  public final View loaderLayout;

  @Nullable
  private AddressOtpViewModel mViewModel;

  public AddressPhoneVerificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty slots: the root plus the nineteen ids in VIEW_IDS.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, VIEW_IDS));
  }

  private AddressPhoneVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (FrameLayout) bindings[0];
    this.contentLayout = (LinearLayout) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.phoneNumberText = (TextView) bindings[3];
    this.textviewMaskedEmail = (TextView) bindings[4];
    // OTPView and CounterView are custom views; these casts throw ClassCastException if the layout
    // puts another view type under otp_view or otp_counter.
    this.otpView = (OTPView) bindings[5];
    this.otpErrorMessage = (TextView) bindings[6];
    this.otpSuccessText = (TextView) bindings[7];
    this.otpAttemptText = (TextView) bindings[8];
    this.otpCounter = (CounterView) bindings[9];
    this.buttonResendCode = (TextView) bindings[10];
    this.tryAnotherMethod = (TextView) bindings[11];
    this.sendOtpBySms = (TextView) bindings[12];
    this.andText = (TextView) bindings[13];
    this.sendOtpByWhatsApp = (TextView) bindings[14];
    this.requestOtp = (LinearLayout) bindings[15];
    this.callOtpIcon = (ImageView) bindings[16];
    this.callOtpText = (TextView) bindings[17];
    this.otpCallRequestSend = (TextView) bindings[18];
    // The loader slot is only cast to View, so any view type under loader_layout is accepted.
    this.loaderLayout = (View) bindings[19];
    // The layout tag is cleared before setRootTag records this binding on the root, and
    // invalidateAll comes last, once every field is set.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static AddressPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.address_phone_verification, root, attachToRoot);
  }

  public void setViewModel(@Nullable AddressOtpViewModel viewModel) {
    // Only the reference changes: no dirty bit is set, no rebind is requested, and no view reads
    // the model through this binding.
    this.mViewModel = viewModel;
  }

  @Nullable
  public AddressOtpViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Starts at -1 and is set to 1 by invalidateAll during construction; only executeBindings
   * returns it to 0, which is when hasPendingBindings turns false.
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
      return this.dirtyFlags != 0L;
    }
  }

  /** No variable is known by id: the screen sets them through the setters. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false tells callers this binding does not take the given variable id, the view
    // model's included.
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
