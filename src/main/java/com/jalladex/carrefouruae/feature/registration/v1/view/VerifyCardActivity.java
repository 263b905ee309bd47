/*
 * Runs the screen where a user enters an SMS code, split over six boxes, to verify a club card,
 * and moves the user on once the injected RegistrationViewModel2 reports success. onCreate reads
 * the card number, the masked phone number and two flags from the intent extras, then injects
 * dependencies, subscribes to getCardResponse and wires up the six input boxes. Verify and resend
 * clicks show progress and call the view model. Each response that reaches the observer goes to
 * onStateSwitched, which hands it to the success, verified or error handlers. Resend results can
 * also arrive through onCardGenerated from CardVerifyListener.
 */
package com.jalladex.carrefouruae.feature.registration.v1.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import registration.viewmodel.RegistrationViewModel2;

import app.common.image.IntentRouter;
import app.country.CountryConfigHelper;
import listener.CardVerifyListener;
import session.AppSession;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.carrefouruae.app.base.BaseActivity;
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity;
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2;
import com.jalladex.carrefouruae.titaniumfeatures.feature.carrefourpay.updatepin.CreatePinActivity;
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp;
import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SnackbarBuilder;
import com.cysanex.base.viewmodel.RemoteDataViewModel;
import com.teldatec.identity.data.models.register.CardId;
import com.teldatec.identity.data.models.register.CardIdData;
import com.teldatec.identity.data.models.register.GeneratedCard;

import java.util.Locale;

import javax.inject.Inject;

public class VerifyCardActivity extends BaseActivity implements CardVerifyListener {
    /**
     * The six input boxes that together hold the code; onVerifyClicked joins their text in order
     * from box 1 to box 6.
     */
    private EditText smsCodeEditText1;
    private EditText smsCodeEditText2;
    private EditText smsCodeEditText3;
    private EditText smsCodeEditText4;
    private EditText smsCodeEditText5;
    private EditText smsCodeEditText6;
    private View verifyForm;
    /**
     * Both come from the launching intent's extras. maskedPhoneNumber is only shown in the label.
     * myClubCardNumber is sent with every verify and resend request, and is saved on success when
     * cardExist is true.
     */
    private String maskedPhoneNumber, myClubCardNumber;
    /**
     * Read from the extras and passed unchanged to verifyCard and validateCardId; it also decides
     * whether the card number is stored after verification. It stays false if the intent carries
     * no extras.
     */
    private boolean cardExist;
    /**
     * When true, a successful verification goes on to CreatePinActivity instead of the cart or the
     * home screen.
     */
    private boolean fromCpay;

    /**
     * Set by VerifyCardActivityMembersInjector during onCreate, so it must not be used before the
     * inject call there.
     */
    @Inject RegistrationViewModel2 cardVerifyService;
    @Inject BaseSharedPreferences sessionManager;


    /**
     * Registered in onCreate with this activity as lifecycle owner, so the system back key and the
     * toolbar up button both end in onBackPressedDelegate.
     */
    OnBackPressedCallback backPressedCallback =new  OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPressedDelegate();
        }
    };

    @Override
    public void onBackPressedDelegate() {
        super.onBackPressedDelegate();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isCartVisible() {
        return false;
    }

    @Override
    public void onError(String error) {
        // Progress is hidden first so the spinner never stays up behind the dialog. The error text
        // is ignored and the generic connection message is shown instead. The dialog is skipped
        // while finishing, because showing a window for a finishing activity can fail.
        hideProgress();
        if (!isFinishing()) {
            showErrorDialog(getString(R.string.connection_error_message));
        }
    }

    /**
     * Closes the soft keyboard attached to the given view's window, and does nothing if the input
     * method service is unavailable.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Positive-button action of showErrorDialog; that dialog is made non-cancelable, so this
     * button is the only way to close it.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * First of the three handlers given to switchState. It only shows the progress indicator,
     * which stays visible until onCardVerified or handleSwitchError hides it.
     */
    private void handleSuccess(DataWrapper dataWrapper) throws Throwable {
        showProgress();
    }

    /**
     * Hides progress and stores the card number only for an existing card, then picks the next
     * screen. fromCpay takes priority; otherwise login source 8 opens the cart and any other value
     * opens home.
     */
    private void onCardVerified(DataWrapper dataWrapper) throws Throwable {

        hideProgress();

        if (cardExist) {
            sessionManager.setMyClubCardNumber(myClubCardNumber);
        }
        if(fromCpay) {
            startActivity(CreatePinActivity.createIntent(this));
            finish();
        }
        else{
            if(sessionManager.getLoginSource()==8) {
                openCart();
            }else {
                Intent intent = IntentRouter.INSTANCE.getHomeIntent(this);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing back from
                // home cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    /**
     * Target of the observer: it passes each emitted wrapper to switchState together with the
     * loading, verified and error handlers defined in this class.
     */
    private void onStateSwitched(DataWrapper dataWrapper) {
        cardVerifyService.switchState(
                dataWrapper,
                wrapper -> handleSuccess(wrapper),
                wrapper -> onCardVerified(wrapper),
                wrapper -> handleSwitchError(wrapper)
        );
    }

    /**
     * The snackbar helpers ignore their argument. The text shown always comes from string
     * resources, and the -1 duration is passed to SnackbarBuilder as given.
     */
    private void showSomethingWrongError(Object errorMessage) throws Throwable {
        SnackbarBuilder.showWithActionAndDuration(this,
                getString(R.string.privacy_error_alert),
                "ERROR",
                getString(com.cysanex.base.R.string.something_wrong_error_message), null, -1);
    }

    private void showNetworkError(Object errorMessage) throws Throwable {
        SnackbarBuilder.showWithActionAndDuration(this,
                getString(R.string.privacy_error_alert),
                "ERROR",
                getString(com.cysanex.base.R.string.network_not_available), null, -1);
    }

    private void showValidationError(Object errorMessage) throws Throwable {
        SnackbarBuilder.showWithActionAndDuration(this,
                getString(R.string.privacy_error_alert),
                "ERROR",
                getString(R.string.error_validating_message), null, -1);
    }

    /**
     * Both invalid-code cases show the same modal dialog rather than a snackbar.
     */
    private void showInvalidCodeError(Object errorMessage) throws Throwable {
        showErrorDialog(getString(R.string.error_verif_code));
    }

    private void showInvalidCodeRetryError(Object errorMessage) throws Throwable {
        showErrorDialog(getString(R.string.error_verif_code));
    }

    private void showValidatingErrorDialog(Object errorMessage) throws Throwable {
        SnackbarBuilder.showWithActionAndDuration(this,
                getString(R.string.privacy_error_alert),
                "ERROR",
                getString(R.string.error_validating_message), null, -1);
    }

    private void showValidatingFailureDialog(Object errorMessage) throws Throwable {
        SnackbarBuilder.showWithActionAndDuration(this,
                getString(R.string.privacy_error_alert),
                "ERROR",
                getString(R.string.error_validating_message), null, -1);
    }

    /**
     * Hides progress, then passes the code from the wrapper's error entity to switchHttpError with
     * seven handlers in a fixed order. Every handler has the same lambda type, so swapping two
     * would still compile but show the wrong message for that code.
     */
    private void handleSwitchError(DataWrapper errorData) throws Throwable {
        hideProgress();
        RemoteDataViewModel.switchHttpError(
                errorData.getErrorEntity().getCode(),
                errorMessage -> showSomethingWrongError(errorMessage),
                errorMessage -> showNetworkError(errorMessage),
                errorMessage -> showValidationError(errorMessage),
                errorMessage -> showInvalidCodeError(errorMessage),
                errorMessage -> showInvalidCodeRetryError(errorMessage),
                errorMessage -> showValidatingErrorDialog(errorMessage),
                errorMessage -> showValidatingFailureDialog(errorMessage)
        );
    }

    /**
     * Sends a request only when all six boxes are filled. For example, boxes holding 4, 0, 7, 1,
     * 9, 3 give the code "407193", which is sent with the stored store id, the current language
     * code, the card number and cardExist.
     */
    private void onVerifyClicked(View view) {
        if (validateFields()) {
            hideKeyboard(view);
            String verificationCode = smsCodeEditText1.getText().toString() + smsCodeEditText2.getText().toString() + smsCodeEditText3.getText().toString() + smsCodeEditText4.getText().toString()
                    + smsCodeEditText5.getText().toString() + smsCodeEditText6.getText().toString();
            // Progress is shown before the request so it covers the wait; onCardVerified,
            // handleSwitchError or onError later hides it.
            showProgress();

            cardVerifyService.verifyCard(
                    CountryConfigHelper.getStoredStoreId(),
                    AppSession.getInstance().getBaseSharedPreferences().getLanguageCode(),
                    new CardIdData(myClubCardNumber, verificationCode),
                    cardExist,
                    getString(com.cysanex.base.R.string.generic_error_message_text)
            );
        }
    }

    /**
     * Asks for a new code by validating the card number again with the same store, language and
     * cardExist values used for verification. The progress shown here is hidden in
     * onCardGenerated, which also shows either a toast or an error dialog.
     */
    private void onResendClicked(View view) {
        hideKeyboard(view);
        showProgress();
        onResendRequested();
        cardVerifyService.validateCardId(
                CountryConfigHelper.getStoredStoreId(),
                AppSession.getInstance().getBaseSharedPreferences().getLanguageCode(),
                new CardId(myClubCardNumber),
                cardExist,
                getString(com.cysanex.base.R.string.generic_error_message_text)
        );
    }

    private void onResendRequested() {
    }

    /**
     * Observing with this activity as lifecycle owner means updates are delivered only while the
     * screen is active, and the observer is removed when the activity is destroyed.
     */
    private void observeCardState() {
        cardVerifyService.getCardResponse().observe(this, dataWrapper -> onStateSwitched(dataWrapper));
    }

    /**
     * Needs the layout to be set and maskedPhoneNumber to be read first, because it looks up views
     * and builds the label from that number. Typing starts in the first box.
     */
    private void initViews() {
        verifyForm = findViewById(R.id.verify_form);
        smsCodeEditText1 = findViewById(R.id.verify_card_sms_code_edit_text1);
        smsCodeEditText2 = findViewById(R.id.verify_card_sms_code_edit_text2);
        smsCodeEditText3 = findViewById(R.id.verify_card_sms_code_edit_text3);
        smsCodeEditText4 = findViewById(R.id.verify_card_sms_code_edit_text4);
        smsCodeEditText5 = findViewById(R.id.verify_card_sms_code_edit_text5);
        smsCodeEditText6 = findViewById(R.id.verify_card_sms_code_edit_text6);
        TextView cardNumberLabel = findViewById(R.id.verify_card_number_label);
        smsCodeEditText1.requestFocus();
        // The label is the we_sent_security_code_to text, a space, and then the masked number
        // exactly as it came in the extras.
        cardNumberLabel.setText(String.format(Locale.getDefault(), "%s %s", getString(R.string.we_sent_security_code_to), maskedPhoneNumber));
        addTextWatchers();

        findViewById(R.id.verify_card_verify_button)
                .setOnClickListener(this::onVerifyClicked);
        ((TextView) findViewById(R.id.verify_card_send_again_label_text_view)).setOnClickListener(this::onResendClicked);
    }

    // Moves focus forward when a digit is entered and back on delete in an empty field
    private void addTextWatchers() {
        smsCodeEditText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //stub
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As soon as box 1 holds one character, focus moves to box 2. Boxes 2 to 5 repeat
                // this for the box after them.
                String strFirstMobPin = smsCodeEditText1.getText().toString();
                if (strFirstMobPin.length() == 1) {
                    smsCodeEditText2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //stub
            }
        });

        smsCodeEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //stub
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strFirstMobPin = smsCodeEditText2.getText().toString();
                if (strFirstMobPin.length() == 1) {
                    smsCodeEditText3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //stub
            }
        });

        smsCodeEditText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //stub
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strFirstMobPin = smsCodeEditText3.getText().toString();
                if (strFirstMobPin.length() == 1) {
                    smsCodeEditText4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //stub
            }
        });

        smsCodeEditText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //stub
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strFirstMobPin = smsCodeEditText4.getText().toString();
                if (strFirstMobPin.length() == 1) {
                    smsCodeEditText5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //stub
            }
        });

        smsCodeEditText5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //stub
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strFirstMobPin = smsCodeEditText5.getText().toString();
                if (strFirstMobPin.length() == 1) {
                    smsCodeEditText6.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //stub
            }
        });

        // The last box has no watcher logic, so focus stays there once all six characters are
        // entered.
        smsCodeEditText6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //stub
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //stub
            }

            @Override
            public void afterTextChanged(Editable s) {
                //stub
            }
        });

        smsCodeEditText2.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete in an empty box 2 moves focus to box 1 and clears it, so one backspace
                // removes the previous character. Returning false lets the key still reach the
                // box.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String smsCodeEditStr = smsCodeEditText2.getText().toString();
                    if (smsCodeEditStr.isEmpty()) {
                        smsCodeEditText1.requestFocus();
                        smsCodeEditText1.setText("");
                    }
                }
                return false;
            }
        });

        smsCodeEditText3.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Boxes 3 to 6 step back in the same way, acting only on the key-down event of the
                // delete key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String smsCodeEditStr = smsCodeEditText3.getText().toString();
                    if (smsCodeEditStr.isEmpty()) {
                        smsCodeEditText2.requestFocus();
                        smsCodeEditText2.setText("");
                    }
                }
                return false;
            }
        });

        smsCodeEditText4.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String smsCodeEditStr = smsCodeEditText4.getText().toString();
                    if (smsCodeEditStr.isEmpty()) {
                        smsCodeEditText3.requestFocus();
                        smsCodeEditText3.setText("");
                    }
                }
                return false;
            }
        });

        smsCodeEditText5.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String smsCodeEditStr = smsCodeEditText5.getText().toString();
                    if (smsCodeEditStr.isEmpty()) {
                        smsCodeEditText4.requestFocus();
                        smsCodeEditText4.setText("");
                    }
                }
                return false;
            }
        });

        smsCodeEditText6.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String smsCodeEditStr = smsCodeEditText6.getText().toString();
                    if (smsCodeEditStr.isEmpty()) {
                        smsCodeEditText5.requestFocus();
                        smsCodeEditText5.setText("");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Checks every box without stopping at the first empty one, so each empty box gets its own
     * required-field error. For example, if boxes 2 and 5 are empty, both show the error and the
     * method returns false.
     */
    private boolean validateFields() {
        boolean isValid = true;
        if (smsCodeEditText1.getText().toString().isEmpty()) {
            isValid = false;
            smsCodeEditText1.setError(getString(R.string.verify_card_required_field_message));
        }
        if (smsCodeEditText2.getText().toString().isEmpty()) {
            isValid = false;
            smsCodeEditText2.setError(getString(R.string.verify_card_required_field_message));
        }
        if (smsCodeEditText3.getText().toString().isEmpty()) {
            isValid = false;
            smsCodeEditText3.setError(getString(R.string.verify_card_required_field_message));
        }
        if (smsCodeEditText4.getText().toString().isEmpty()) {
            isValid = false;
            smsCodeEditText4.setError(getString(R.string.verify_card_required_field_message));
        }
        if (smsCodeEditText5.getText().toString().isEmpty()) {
            isValid = false;
            smsCodeEditText5.setError(getString(R.string.verify_card_required_field_message));
        }
        if (smsCodeEditText6.getText().toString().isEmpty()) {
            isValid = false;
            smsCodeEditText6.setError(getString(R.string.verify_card_required_field_message));
        }
        return isValid;
    }

    /**
     * The builder is set cancelable, but the created dialog is then made non-cancelable and
     * ignores outside touches, so only the OK button dismisses it.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                getString(R.string.connection_ok_message),
                (dialog, id) -> cancelDialog(dialog, id)
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * A feature toggle chooses between the two cart screens. In either case the task is cleared
     * and this activity finished, so back does not lead here.
     */
    private void openCart() {
        Intent intent;
        if (FeatureToggleHelperImp.INSTANCE.isFeatureSupported("cart.cart_activity_v2.enabled")) {
            intent = new Intent(this, CartActivityV2.class);

        } else {
            intent = new Intent(this, CartActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void logScreenOpenEvent() {

    }

    /**
     * Order matters: the layout is set before any view lookup, extras are read before initViews
     * builds the label, and injection runs before observeCardState uses cardVerifyService. If
     * there are no extras, both flags stay false and both strings stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_card);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cardExist = extras.getBoolean("cardExist");
            maskedPhoneNumber = extras.getString("maskedPhoneNumber");
            myClubCardNumber = extras.getString("myClubCardNumber");
            fromCpay = extras.getBoolean("fromCpay");
        }

        CarrefourApplication.getInstance().getAppComponent().inject(this);
        observeCardState();
        initViews();

        getOnBackPressedDispatcher().addCallback( this,backPressedCallback);
    }
    /**
     * Hides the keyboard for the focused view, then sends up navigation through the back
     * dispatcher so it follows the same path as the system back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        View view = getCurrentFocus();
        if(view!=null){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Turns on the toolbar's up arrow; pressing it calls onSupportNavigateUp.
     */
    @Override
    protected void setupToolbar(Toolbar toolbar, TextView titleView) {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Code 200 confirms the SMS was sent again and shows a toast. Any other code shows the
     * sending-error dialog, unless the activity is finishing.
     */
    @Override
    public void onCardGenerated(GeneratedCard generatedCard, int code) {
        hideProgress();
        if (code == 200) {
            Toast.makeText(this, getString(R.string.sms_send_again), Toast.LENGTH_LONG).show();
        } else {
            if (!isFinishing()) {
                showErrorDialog(getString(R.string.verify_card_error_sending_sms_message));
            }
        }
    }

}
