/*
 * Holds the registration form's state for its screens and turns their input into LiveData events.
 * Field values arrive through setters and the validate methods, which trim and store the text and
 * then post a validity event. onEmailChanged and the phone checks call findUser on the V3 service
 * and post what they learn. register builds its request body from the stored fields, so the
 * setters and validations must run first; on success it saves the returned user together with the
 * same credentials. The card methods use the V1 service and report only through cardResponse.
 */
package registration.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.model.data.MatrixBaseResponse;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.cysanex.base.viewmodel.RemoteDataViewModel;
import com.cysanex.base.viewmodel.SingleLiveEvent;
import com.jalladex.persistence.data.base.BaseResponse;
import com.teldatec.identity.data.login.AuthenticationHelper;
import com.teldatec.identity.data.models.register.CardId;
import com.teldatec.identity.data.models.register.CardIdData;
import com.teldatec.identity.data.models.register.RegisterRequestBody;
import com.teldatec.identity.data.models.register.RegisterV3Response;
import com.teldatec.identity.data.repository.registration.RegistrationServicesV1;
import com.teldatec.identity.data.repository.registration.RegistrationServicesV3;
import com.teldatec.identity.domain.login.models.auth.UserAuth0;
import com.teldatec.identity.domain.login.models.user.FindUsers;
import com.teldatec.identity.ui.registration.analytics.IRegisterAnalytics;

import java.util.regex.Pattern;

/**
 * The classic registration form (RegistrationV3Fragment) and the steps around it: the form's
 * values and their validation, the e-mail and phone checks against the customer check endpoint,
 * the registration itself, and the loyalty card validation of VerifyCardActivity. Results reach
 * the screens as events; LoginActivity follows the registration's progress and completion.
 */
public class RegistrationViewModel2 extends RemoteDataViewModel {

    /**
     * Digits only, 7 to 12 of them: "501234567" (9) matches, while "+971501" and "50 123 4567"
     * fail because of the plus sign and the spaces.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^[0-9]{7,12}$");

    /**
     * Serves both findUser lookups and register.
     */
    private final RegistrationServicesV3 registrationServices;
    /**
     * Serves only the loyalty card validate and verify calls.
     */
    private final RegistrationServicesV1 cardServices;
    private final BaseSharedPreferences preferences;
    private final IRegisterAnalytics registerAnalytics;
    private final AuthenticationHelper authenticationHelper;

    // The form
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String password = "";
    private String mobileNumber = "";
    private String countryCode = "";
    private String title = "";
    private String nationality = "";
    private String nationalityCode = "";
    private String birthDate = "";
    /**
     * Null until setUuid runs, and null again after resetState; it is sent as-is in the request
     * body.
     */
    private String uuid;
    /**
     * When non-empty, it wins over countryCode + mobileNumber in register, and
     * validateMobileNumber stops overwriting mobileNumber.
     */
    @Nullable
    private String prefilledPhone;
    private boolean loyaltyOptIn;
    @Nullable
    private Boolean marketingConsent;
    /**
     * Starts true, so the form is treated as consented-enough until setPasswordFlag(false) is
     * called.
     */
    private boolean marketingConsentValid = true;
    private boolean termsAccepted;
    /**
     * Set to true only by a successful e-mail lookup or by setEmailChecked; an error from the
     * lookup leaves it unchanged.
     */
    private boolean emailChecked;
    private boolean otpRequested;
    /**
     * Cleared whenever updateUserPhoneNumber stores a new number, so each new number must be
     * verified again.
     */
    private boolean phoneNumberVerified;
    private boolean registrationInProgress;
    @Nullable
    private FindUsers foundUsers;

    /**
     * Public and mutable; trackEvent reads it on each call, so a screen can change it before an
     * event fires.
     */
    public String screenName = "registration";

    /**
     * A plain MutableLiveData, unlike the SingleLiveEvents below: an observer that subscribes late
     * still gets the last wrapper.
     */
    private final MutableLiveData<DataWrapper<BaseResponse<RegisterV3Response>>> registrationResult = new MutableLiveData<>();
    /**
     * validateCardId passes this to execute directly, while verifyCard posts its own wrappers into
     * it.
     */
    private final MutableLiveData<DataWrapper<BaseResponse<com.teldatec.identity.data.models.register.GeneratedCard>>> cardResponse = new MutableLiveData<>();
    /**
     * Shared by the e-mail and phone checks: both post true while loading and false on success or
     * error.
     */
    private final SingleLiveEvent<Boolean> loading = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> emailExists = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> emailNotReachable = new SingleLiveEvent<>();
    /**
     * phoneConflict, phoneStatus and phoneAvailability always get the same value from checkPhone,
     * one for each screen that listens.
     */
    private final SingleLiveEvent<Boolean> phoneConflict = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> phoneStatus = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> phoneAvailability = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> serverError = new SingleLiveEvent<>();
    /**
     * Posted only when register fails with code 409.
     */
    private final SingleLiveEvent<Boolean> existingEmail = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> emailInvalid = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> emailEmpty = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> phoneEmpty = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> phoneInvalid = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> weakPassword = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> firstNameValid = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> lastNameValid = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> nationalityClick = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> datePicker = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> titleSelected = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> phoneOtpRequested = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> registrationMessage = new SingleLiveEvent<>();
    /**
     * Posted true before the register request starts and false when it succeeds or fails.
     */
    private final SingleLiveEvent<Boolean> registrationRunning = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> registrationCompleted = new SingleLiveEvent<>();

    public RegistrationViewModel2(Application application, SchedulerProvider schedulerProvider,
                                  RegistrationServicesV3 registrationServices,
                                  RegistrationServicesV1 cardServices,
                                  BaseSharedPreferences preferences,
                                  IRegisterAnalytics registerAnalytics,
                                  AuthenticationHelper authenticationHelper) {
        // The base class takes the scheduler provider that execute runs on.
        super(application, schedulerProvider);
        this.registrationServices = registrationServices;
        this.cardServices = cardServices;
        this.preferences = preferences;
        this.registerAnalytics = registerAnalytics;
        this.authenticationHelper = authenticationHelper;
    }

    // ---- Events ----

    public LiveData<Boolean> loadingEvent() { return loading; }
    public LiveData<Boolean> emailExistsEvent() { return emailExists; }
    public LiveData<Boolean> emailNotReachableEvent() { return emailNotReachable; }
    public LiveData<Boolean> phoneConflictEvent() { return phoneConflict; }
    /**
     * Returns registrationResult, which is a plain MutableLiveData and so replays its last value;
     * the getRegistrationState method further down returns the running flag instead.
     */
    public LiveData<DataWrapper<BaseResponse<RegisterV3Response>>> registrationState() { return registrationResult; }
    public LiveData<String> serverErrorEvent() { return serverError; }
    public LiveData<Boolean> existingEmailEvent() { return existingEmail; }
    public LiveData<Boolean> emailInvalidEvent() { return emailInvalid; }
    public LiveData<Boolean> emailEmptyEvent() { return emailEmpty; }
    public LiveData<Boolean> phoneEmptyEvent() { return phoneEmpty; }
    public LiveData<Boolean> phoneInvalidEvent() { return phoneInvalid; }
    public LiveData<Boolean> weakPasswordEvent() { return weakPassword; }
    public LiveData<Boolean> firstNameValidEvent() { return firstNameValid; }
    public LiveData<Boolean> lastNameValidEvent() { return lastNameValid; }
    public LiveData<Boolean> nationalityClickEvent() { return nationalityClick; }
    public LiveData<Boolean> datePickerEvent() { return datePicker; }
    public LiveData<Boolean> titleSelectedEvent() { return titleSelected; }
    /** The phone check of the code screen: true when another customer has the number. */
    public LiveData<Boolean> getPhoneStatusLiveData() { return phoneStatus; }
    /** The phone check of the profile completion: true when the number is taken. */
    public LiveData<Boolean> getPhoneAvailabilityState() { return phoneAvailability; }
    /** The code for the new number was sent: the code screen opens. */
    public LiveData<Boolean> getPhoneOtpRequested() { return phoneOtpRequested; }
    /** A message for the sign-in form (an e-mail that already has an account). */
    public LiveData<String> getRegistrationMessage() { return registrationMessage; }
    /** True while a registration request runs. */
    public LiveData<Boolean> getRegistrationState() { return registrationRunning; }
    public LiveData<Boolean> getRegistrationCompleted() { return registrationCompleted; }
    public LiveData<DataWrapper<BaseResponse<com.teldatec.identity.data.models.register.GeneratedCard>>> getCardResponse() { return cardResponse; }

    // ---- The form's values ----

    public void setFirstName(String value) { firstName = value; }
    public void setLastName(String value) { lastName = value; }
    public void setEmailValue(String value) { email = value; }
    public void setPassword(String value) { password = value; }
    public void setMobileNumber(String value) { mobileNumber = value; }
    public void setCountryCode(String value) { countryCode = value; }
    public void setNationality(String value) { nationality = value; }
    public void setBirthDate(String value) { birthDate = value; }
    public void setUuid(String value) { uuid = value; }
    /**
     * Read by validateMobileNumber and register; resetState does not clear it.
     */
    public void setPrefilledPhone(@Nullable String value) { prefilledPhone = value; }

    /**
     * Posts on every call, even when the same title is set again.
     */
    public void setTitle(String value) {
        title = value;
        titleSelected.postValue(true);
    }

    /** The nationality picked in the country list (its code is what the registration sends). */
    public void setReferralCode(String code) { nationalityCode = code; }

    /** Whether the customer also joins the loyalty programme (the additional-info box). */
    public void setNewsletter(boolean value) { loyaltyOptIn = value; }

    /** The marketing-communication consent as ticked (null until the agreement is known). */
    public void setGender(@Nullable Boolean checked) { marketingConsent = checked; }

    @Nullable
    public Boolean getMarketingConsentFlag() { return marketingConsent; }

    /** False only when marketing consent is mandatory and not given. */
    public void setPasswordFlag(boolean valid) { marketingConsentValid = valid; }

    /**
     * Reads back the value that setPasswordFlag stores.
     */
    public boolean isPasswordValid() { return marketingConsentValid; }

    /** The terms and privacy policy agreement. */
    public void setEmailFlag(boolean accepted) { termsAccepted = accepted; }

    public boolean isAgreementChecked() { return termsAccepted; }

    public void setEmailChecked(boolean checked) { emailChecked = checked; }

    /**
     * setOtpFlag and setOtpFlagAlt both write the same otpRequested field.
     */
    public void setOtpFlag(boolean requested) { otpRequested = requested; }

    public void setOtpFlagAlt(boolean requested) { otpRequested = requested; }

    public void setPhoneNumberVerified(boolean verified) { phoneNumberVerified = verified; }

    /**
     * Writes the number directly, without the trimming that validateMobileNumber does.
     */
    public void updateUserPhoneNumber(String phoneNumber) {
        mobileNumber = phoneNumber;
        phoneNumberVerified = false;
    }

    public String getTitle() { return title; }
    public String getNationality() { return nationality; }
    public String getDateOfBirth() { return birthDate; }
    public String getCountryCode() { return countryCode; }
    @Nullable
    public String getPrefilledPhone() { return prefilledPhone; }
    /**
     * Trims on every read, so register sends the e-mail and saves the credentials without
     * surrounding spaces.
     */
    public String getUsername() { return email.trim(); }
    public String getPassword() { return password; }
    /** The user name the registration signs in with (for the biometric sign-in). */
    public String getLoginIdentifier() { return getUsername(); }
    @Nullable
    public FindUsers getFoundUsers() { return foundUsers; }
    /**
     * Returns the same field as getFoundUsers.
     */
    @Nullable
    public FindUsers getFindUsers() { return foundUsers; }
    public boolean isRegistrationInProgress() { return registrationInProgress; }
    /**
     * Reads emailChecked.
     */
    public boolean isExistingNumberFlagSet() { return emailChecked; }

    // ---- Validation ----

    public boolean isTrue(boolean value) { return value; }

    /**
     * True for null, "" and whitespace-only text such as "  ".
     */
    public boolean isEmailEmpty(String text) { return text == null || text.trim().isEmpty(); }

    public boolean isPasswordAccepted(boolean valid) { return valid; }

    public void validateFirstName(String text) { validateFirstName(text, false); }

    /**
     * Stores the trimmed text so that isFormValid and register see it; for example, "  " becomes
     * "" and posts false.
     */
    public void validateFirstName(String text, boolean showTip) {
        firstName = text == null ? "" : text.trim();
        firstNameValid.postValue(!firstName.isEmpty());
    }

    public void validateLastName(String text) { validateLastName(text, false); }

    public void validateLastName(String text, boolean showTip) {
        lastName = text == null ? "" : text.trim();
        lastNameValid.postValue(!lastName.isEmpty());
    }

    public void validateMobileNumber(String text) { validateMobileNumber(text, false); }

    /**
     * phoneEmpty is posted on every call, but phoneInvalid only for non-empty input, so emptying
     * the field leaves the last phoneInvalid value in place. For example, "05012" (5 digits) posts
     * invalid true, and "0501234567" (10 digits) posts false.
     */
    public void validateMobileNumber(String text, boolean showTip) {
        String number = text == null ? "" : text.trim();
        if (prefilledPhone == null || prefilledPhone.isEmpty()) {
            mobileNumber = number;
        }
        phoneEmpty.postValue(number.isEmpty());
        if (!number.isEmpty()) {
            phoneInvalid.postValue(!PHONE_PATTERN.matcher(number).matches());
        }
    }

    /** region: the country (ISO code) whose numbers the guest form accepts; the calling code comes with the phone check. */
    public void validateMobileNumberWithCode(String region, String number) {
        // Passes showTip as true; only the number is checked against PHONE_PATTERN.
        validateMobileNumber(number, true);
    }

    /** valid: the field's own check passed; empty: nothing was typed. */
    public void validateEmail(boolean valid, boolean empty) {
        // As with the phone, emailInvalid is posted only when something was typed.
        emailEmpty.postValue(empty);
        if (!empty) {
            emailInvalid.postValue(!valid);
        }
    }

    public void validatePassword(boolean valid) { validatePassword(valid, false); }

    public void validatePassword(boolean valid, boolean showTip) {
        // Posts the negation of valid: true means the password is too weak.
        weakPassword.postValue(!valid);
    }

    /**
     * The form can be sent when the e-mail, phone and password are valid, a title is chosen, and
     * (where the loyalty fields are asked for) the date of birth and nationality are given.
     */
    public boolean isFormValid(boolean emailValid, boolean phoneValid, boolean passwordValid,
                               boolean loyaltyFieldsOptional, boolean loyaltyChosen,
                               boolean dobEmpty, boolean nationalityEmpty, boolean titleChosen) {
        // For example, with loyaltyFieldsOptional false, loyaltyChosen true and dobEmpty true, the
        // result is false and the form is blocked. If loyaltyChosen is false, the date and
        // nationality are not checked. The names are read from the stored fields, so
        // validateFirstName or setFirstName must have run first.
        boolean loyaltyFieldsOk = loyaltyFieldsOptional || !loyaltyChosen || (!dobEmpty && !nationalityEmpty);
        return emailValid && phoneValid && passwordValid && titleChosen && loyaltyFieldsOk
                && !firstName.isEmpty() && !lastName.isEmpty();
    }

    // ---- Screen steps ----

    public void onScreenLoaded() { trackEvent("registration_screen_loaded"); }

    public void onDateOfBirthClicked() { datePicker.postValue(true); }

    /** The nationality field was tapped: the country list opens. */
    public void emitFirstNameSuccess() { nationalityClick.postValue(true); }

    /** "Log in" was tapped in the tip that the e-mail already has an account. */
    public void emitLastNameSuccess(String emailText) {
        registrationMessage.postValue(emailText);
    }

    /**
     * Sets otpRequested directly as well as posting, so the flag is true even before an observer
     * reacts.
     */
    public void onSmsSent() {
        otpRequested = true;
        phoneOtpRequested.postValue(true);
    }

    public void finishRegistration() { registrationCompleted.postValue(true); }

    public void trackEvent(String label) {
        // The category and the last argument are both fixed as "registration"; only the label
        // changes between events.
        registerAnalytics.registerEvents("registration", screenName, label, "registration");
    }

    /** Checks whether the e-mail already has an account, or cannot receive mail. */
    public void onEmailChanged(boolean valid, String text) {
        // The trimmed e-mail is stored even when the method then returns early; in that case no
        // lookup runs and no event is posted.
        email = text == null ? "" : text.trim();
        if (!valid || email.isEmpty()) {
            return;
        }
        // The three lambdas handle the loading, success and error states in that order. On success
        // both events are posted each time: an existing customer gives emailExists true and
        // emailNotReachable false. A null body gives false for both.
        execute(true, registrationServices.findUser(email, null), wrapper -> switchState(wrapper,
                w -> loading.postValue(true),
                w -> {
                    loading.postValue(false);
                    MatrixBaseResponse<FindUsers> body = w.getData();
                    FindUsers users = body == null ? null : body.getData();
                    emailChecked = true;
                    emailExists.postValue(users != null && users.getCustomerExist());
                    emailNotReachable.postValue(users != null && !users.getCustomerExist() && !users.isReachable());
                },
                w -> {
                    // On error, emailExists is not posted, so its last value stays with observers.
                    loading.postValue(false);
                    emailNotReachable.postValue(false);
                }));
    }

    /** Checks the phone number (without the country code) against the existing customers. */
    public void validatePhoneWithCode(String code, String number) {
        // The code is placed in front of the trimmed number with no separator; for example, code
        // "+1" and " 5551234 " store "5551234" and look up "+15551234".
        countryCode = code;
        mobileNumber = number == null ? "" : number.trim();
        checkPhone(code + mobileNumber);
    }

    /** The same check for an international number that comes with its own prefix. */
    public void onPhoneNumberChanged(String fullNumber, String prefix) {
        // Clearing countryCode makes register send fullNumber alone, because the empty code is
        // placed in front of it.
        countryCode = "";
        mobileNumber = fullNumber;
        checkPhone(fullNumber);
    }

    /**
     * The arguments come in the order phone, code, which is the reverse of validatePhoneWithCode;
     * mobileNumber is not updated here.
     */
    public void checkUser(String phone, String code) {
        countryCode = code;
        checkPhone(code + phone);
    }

    private void checkPhone(String fullNumber) {
        execute(true, registrationServices.findUser(null, fullNumber), wrapper -> switchState(wrapper,
                w -> loading.postValue(true),
                w -> {
                    loading.postValue(false);
                    MatrixBaseResponse<FindUsers> body = w.getData();
                    foundUsers = body == null ? null : body.getData();
                    // A null body or null data counts as not taken.
                    boolean taken = foundUsers != null && foundUsers.getCustomerExist();
                    phoneConflict.postValue(taken);
                    phoneStatus.postValue(taken);
                    phoneAvailability.postValue(taken);
                },
                w -> {
                    loading.postValue(false);
                    // Posts null when the error has no entity, so observers must accept a null
                    // message.
                    serverError.postValue(w.getErrorEntity() == null ? null : w.getErrorEntity().getMessage());
                }));
    }

    /** Registers the customer with the form's values; the result reaches registrationState(). */
    public void register(Context context) {
        // A non-empty prefilledPhone is used as it is; otherwise the stored code and number are
        // joined, e.g. "" + "5551234" after onPhoneNumberChanged.
        String phone = prefilledPhone != null && !prefilledPhone.isEmpty() ? prefilledPhone : countryCode + mobileNumber;
        // The password is sent Base64-encoded, without line breaks, from the platform default
        // charset bytes. If nationalityCode is empty, the nationality name is sent instead.
        RegisterRequestBody body = new RegisterRequestBody(
                uuid, firstName, lastName, phone,
                Base64.encodeToString(password.getBytes(), Base64.NO_WRAP),
                getUsername(), loyaltyOptIn, "y", marketingConsent,
                birthDate, nationalityCode.isEmpty() ? nationality : nationalityCode, title);
        // Both flags are set before the request, so isRegistrationInProgress is true for as long
        // as it runs.
        registrationInProgress = true;
        registrationRunning.postValue(true);
        // The loading lambda is empty because registrationRunning was already posted above.
        execute(true, registrationServices.register(body), wrapper -> {
            switchState(wrapper,
                    w -> { },
                    w -> {
                        registrationInProgress = false;
                        registrationRunning.postValue(false);
                        RegisterV3Response response = w.getData() == null ? null : w.getData().data;
                        // The user is saved locally only when the response carries data; the
                        // credentials use the same trimmed e-mail and encoded password as the
                        // request.
                        if (response != null) {
                            UserAuth0 credentials = new UserAuth0();
                            credentials.setUsername(getUsername());
                            credentials.setPassword(Base64.encodeToString(password.getBytes(), Base64.NO_WRAP));
                            authenticationHelper.saveUserDataLocallyRegistration(response, credentials);
                        }
                        // Tracked as successful even when the response body had no data.
                        trackEvent("registration_successful");
                    },
                    w -> {
                        registrationInProgress = false;
                        registrationRunning.postValue(false);
                        // A missing error entity gives code 0, which takes the serverError path
                        // with a null message.
                        int code = w.getErrorEntity() == null ? 0 : w.getErrorEntity().getCode();
                        if (code == 409) {
                            existingEmail.postValue(true);
                        } else {
                            serverError.postValue(w.getErrorEntity() == null ? null : w.getErrorEntity().getMessage());
                        }
                        trackEvent("registration_failed");
                    });
            // Posted after switchState for every wrapper, loading included, so registrationState
            // observers also see the loading state.
            registrationResult.postValue(wrapper);
        });
    }

    /** Clears the form when its screen goes away. */
    public void resetState() {
        // countryCode, prefilledPhone, registrationInProgress and screenName keep their values;
        // the LiveData events are not reset.
        firstName = "";
        lastName = "";
        email = "";
        password = "";
        mobileNumber = "";
        title = "";
        nationality = "";
        nationalityCode = "";
        birthDate = "";
        uuid = null;
        loyaltyOptIn = false;
        marketingConsent = null;
        marketingConsentValid = true;
        termsAccepted = false;
        emailChecked = false;
        otpRequested = false;
        phoneNumberVerified = false;
        foundUsers = null;
    }

    // ---- Loyalty card (VerifyCardActivity) ----

    /** Asks for an SMS code for the given loyalty card. */
    public void validateCardId(String storeId, String language, CardId cardId, boolean cardExist, String errorMessage) {
        // Uses the execute overload that writes the service's wrappers straight into cardResponse.
        execute(true, cardServices.validate(storeId, language, cardId, cardExist).toObservable(), cardResponse);
    }

    /** Checks the SMS code of the loyalty card. */
    public void verifyCard(String storeId, String language, CardIdData pin, boolean cardExist, String errorMessage) {
        // Success posts a wrapper with null data, so observers get only the state, not a generated
        // card. On error, the caller's errorMessage is posted instead of the server's message.
        execute(true, cardServices.verify(storeId, language, pin, cardExist).toObservable(),
                wrapper -> switchState(wrapper,
                        w -> cardResponse.postValue(new DataWrapper<BaseResponse<com.teldatec.identity.data.models.register.GeneratedCard>>().loading()),
                        w -> cardResponse.postValue(new DataWrapper<BaseResponse<com.teldatec.identity.data.models.register.GeneratedCard>>().success(null)),
                        w -> cardResponse.postValue(new DataWrapper<BaseResponse<com.teldatec.identity.data.models.register.GeneratedCard>>().error(errorMessage))));
    }
}
