/*
 * Shows one voucher, received as the Parcelable extra "voucher", with its amount and currency,
 * formatted dates, card number, web code, a Code 128 barcode the width of the screen, and an
 * availability switch. Turning the switch on or off registers an observer on the matching
 * view-model result the first time, tracked by two flags, and then sends the request. On success,
 * the first voucher of the first response entry replaces the current one and the screen is
 * redrawn. bindVoucher is both the initial render and the refresh after each successful change,
 * and every error ends in a dialog that only its OK button can dismiss.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.api.model.voucher.ActivateVoucherResponse;
import com.jalladex.carrefouruae.api.model.voucher.DeactivateVoucherResponse;
import com.jalladex.carrefouruae.api.model.voucher.Voucher;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.carrefouruae.app.base.BaseActivity;
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2;
import com.jalladex.persistence.data.base.BaseResponse;
import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.viewmodel.RemoteDataViewModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import barcode.BarcodeBitmapEncoder;
import app.country.CountryConfigHelper;
import request.VoucherRequest;
import coupon.state.VoucherViewModel;
import session.AppSession;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class VouchersDetailsActivity extends BaseActivity{
    @Inject
    VoucherViewModel viewModel;

    /**
     * Comes from the intent extras and is replaced after each successful toggle. bindVoucher reads
     * it without a null check, so the "voucher" extra is required.
     */
    private Voucher voucher;
    private View voucherForm;
    private TextView barcodeImageLabel;
    /**
     * These flags keep each result observed at most once. Each this::method reference is a new
     * observer, so without them every toggle would add another observer and a single result would
     * be handled several times.
     */
    private boolean activateObserved;
    private boolean deactivateObserved;

    public VouchersDetailsActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarrefourApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_vouchers_details);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle leaves voucher null when bindVoucher runs next.
            voucher = bundle.getParcelable("voucher");
        }

        bindVoucher();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void logScreenOpenEvent() {
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar, TextView toolbarTitle) {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**********************
     * Action Methods
     **********************/
    @Override
    public boolean onSupportNavigateUp() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    // Dialog OK action
    private static void onDialogOk(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void showErrorDialog(String errorMessage){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMessage);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(com.jalladex.carrefouruae.landeria.R.string.login_connection_error_ok_message), VouchersDetailsActivity::onDialogOk);
        Dialog dialog = builder.create();
        // This overrides the builder's cancelable setting, so back and outside taps are ignored
        // and only OK closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**************************
     * vouchers actions
     **************************/
    // activation methods
    private void onActivateLoading(DataWrapper response) throws Throwable{
        showScreenLoader();
    }

    private void onActivateHttpError(DataWrapper response) throws Throwable{
        hideScreenLoader();
        // The handlers are positional; in this call the slots are server, no network, connection,
        // auth, failed, unavailable and default.
        RemoteDataViewModel.switchHttpError(
                response.getErrorEntity().getCode(),
                this::onActivateServerError,
                this::onActivateNoNetwork,
                this::onActivateConnectionError,
                this::onActivateAuthError,
                this::onActivateFailed,
                this::onActivateUnavailable,
                this::onActivateDefaultError);
    }



    private void onActivateStateChanged(DataWrapper<BaseResponse<List<ActivateVoucherResponse>>> value) {
        // The success lambda captures value because onActivateSuccess reads the payload from this
        // outer wrapper.
        viewModel.switchState(
                value,
                this::onActivateLoading,
                response -> onActivateSuccess(value, response),
                this::onActivateHttpError);
    }

    private void onActivateSuccess(DataWrapper supperResponse, DataWrapper response) throws Throwable {
        hideScreenLoader();
        // Expects at least one response entry holding at least one voucher, since index 0 is read
        // from both lists.
        ActivateVoucherResponse activateVoucherResponse = ((BaseResponse<List<ActivateVoucherResponse>>)supperResponse.getData()).data.get(0);
        voucher = activateVoucherResponse.getVoucherList().get(0);
        // Redrawing also sets the switch from the returned voucher's availability.
        bindVoucher();
    }

    // Http Error message
    private void onActivateServerError(Object c) throws Throwable{
        showErrorDialog(getString(com.cysanex.base.R.string.something_wrong_error_message));
    }

    private void onActivateNoNetwork(Object c) throws Throwable{
        showErrorDialog(getString(com.cysanex.base.R.string.network_not_available));
    }

    private void onActivateConnectionError(Object c) throws Throwable{
        showErrorDialog(getString(R.string.connection_error_message));
    }

    /**
     * Opens login while leaving this screen in the back stack.
     */
    private void onActivateAuthError(Object c) throws Throwable{
        Toast.makeText(
                VouchersDetailsActivity.this,
                getString(R.string.token_expired_message),
                Toast.LENGTH_LONG)
                .show();
        startActivity(new Intent(VouchersDetailsActivity.this, LoginActivityV2.companion.getLoginActivityClass()));
    }

    private void onActivateFailed(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_activate_message));
    }

    private void onActivateUnavailable(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_activate_message));
    }

    private void onActivateDefaultError(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_activate_message));
    }

    private void onDeactivateLoading(DataWrapper response) throws Throwable{
        showScreenLoader();
    }

    private void onDeactivateHttpError(DataWrapper response) throws Throwable{
        hideScreenLoader();
        RemoteDataViewModel.switchHttpError(
                response.getErrorEntity().getCode(),
                this::onDeactivateServerError,
                this::onDeactivateNoNetwork,
                this::onDeactivateConnectionError,
                this::onDeactivateAuthError,
                this::onDeactivateFailed,
                this::onDeactivateUnavailable,
                this::onDeactivateDefaultError
        );
    }

    private void onDeactivateStateChanged(DataWrapper<BaseResponse<List<DeactivateVoucherResponse>>> value) {
        viewModel.switchState(
                value,
                this::onDeactivateLoading,
                response -> onDeactivateSuccess(value, response),
                this::onDeactivateHttpError);
    }

    /**
     * Mirrors onActivateSuccess: the first voucher of the first response entry becomes the current
     * voucher, and the screen is redrawn.
     */
    private void onDeactivateSuccess(DataWrapper supperResponse, DataWrapper response) throws Throwable {
        hideScreenLoader();
        DeactivateVoucherResponse deactivateVoucherResponse = ((BaseResponse<List<DeactivateVoucherResponse>>)supperResponse.getData()).data.get(0);
        voucher = deactivateVoucherResponse.getVoucherList().get(0);
        bindVoucher();
    }

    private void onDeactivateServerError(Object c) throws Throwable{
        showErrorDialog(getString(com.cysanex.base.R.string.something_wrong_error_message));
    }

    private void onDeactivateNoNetwork(Object c) throws Throwable{
        showErrorDialog(getString(com.cysanex.base.R.string.network_not_available));
    }

    private void onDeactivateConnectionError(Object c) throws Throwable{
        showErrorDialog(getString(R.string.connection_error_message));
    }

    private void onDeactivateAuthError(Object c) throws Throwable{
        Toast.makeText(
                VouchersDetailsActivity.this,
                getString(R.string.token_expired_message),
                Toast.LENGTH_LONG)
                .show();
        startActivity(new Intent(VouchersDetailsActivity.this, LoginActivityV2.companion.getLoginActivityClass()));
    }

    private void onDeactivateFailed(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_deactivate_message));
    }

    private void onDeactivateUnavailable(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_deactivate_message));
    }

    private void onDeactivateDefaultError(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_deactivate_message));
    }

    /**
     * The observer for the matching result is registered, at most once, before the request is
     * sent. The request uses the stored store id, the current language and the current voucher's
     * getNumvouchers value.
     */
    private void onAvailabilityChanged(CompoundButton button, boolean value) {
        if (value) {
            activateVoucher();
            viewModel.activateVoucher(
                    CountryConfigHelper.getStoredStoreId(),
                    AppSession.getInstance().getBaseSharedPreferences().getCurrentLanguage(),
                    new VoucherRequest(voucher.getNumvouchers()),
                    getString(com.cysanex.base.R.string.generic_error_message_text)
            );
        } else {
            deactivateVoucher();
            viewModel.deactivateVoucher(
                    CountryConfigHelper.getStoredStoreId(),
                    AppSession.getInstance().getBaseSharedPreferences().getCurrentLanguage(),
                    new VoucherRequest(voucher.getNumvouchers()),
                    getString(com.cysanex.base.R.string.generic_error_message_text)
            );
        }
    }

    /**
     * Attaches onActivateStateChanged the first time only; later calls return at the flag check.
     */
    private void activateVoucher() {
        if (activateObserved) {
            return;
        }
        activateObserved = true;
        viewModel.activateResult().observe(
                this,
                this::onActivateStateChanged);
    }

    /**
     * Same one-time guard for the deactivation result.
     */
    private void deactivateVoucher() {
        if (deactivateObserved) {
            return;
        }
        deactivateObserved = true;
        viewModel.deactivateResult().observe(
                this,
                this::onDeactivateStateChanged);
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text to "dd-MM-yyyy " (day, month, year with a trailing
     * space) using the default locale. If parsing fails, the stack trace is printed and null is
     * returned, which leaves the text view empty.
     */
    private String formatDate(String time) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy ");
        String date = null;
        try {
            date = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Views are looked up again on every call, so this can run both from onCreate and after each
     * successful toggle.
     */
    private void bindVoucher() {
        voucherForm = findViewById(R.id.voucher_form);
        TextView voucherPercentageTextView = findViewById(R.id.voucher_percentage_text);
        TextView validUntilTextView = findViewById(R.id.valid_until_text);
        TextView issueDateTextView = findViewById(R.id.issue_date_text);
        TextView cardNumberTextView = findViewById(R.id.card_number_text);
        TextView webCodeTextView = findViewById(R.id.web_code_text);
        TextView voucherNumberTextView = findViewById(R.id.voucher_number_text);
        Switch availabilitySwitch = findViewById(R.id.voucher_switch);
        ImageView barcodeImageView = findViewById(R.id.barcode_image);
        barcodeImageLabel = findViewById(R.id.barcode_image_label);

        //Bind the voucher data to the UI
        voucherPercentageTextView.setText(String.format(Locale.getDefault(), "%s %s", voucher.getAmount(), CountryConfigHelper.getCurrencyCode2()));
        String issueDate = formatDate(voucher.getBegin_date());
        String validUntil = formatDate(voucher.getExpiration_date());
        validUntilTextView.setText(validUntil);
        // The string resources act as format patterns that take the formatted date, card number or
        // voucher name.
        issueDateTextView.setText(String.format(Locale.getDefault(), getString(R.string.issue_date_text), issueDate));
        cardNumberTextView.setText(String.format(Locale.getDefault(), getString(R.string.card_number_text), voucher.getNumhome()));
        webCodeTextView.setText(String.format(Locale.getDefault(), getString(R.string.web_code_text), voucher.getVoucher_name()));
        voucherNumberTextView.setText(voucher.getXml_ean());
        barcodeImageLabel.setText(R.string.vouchers_apply_text);

        // generate barcode image
        String codeVoucher = voucher.getXml_ean();
        // An empty code skips barcode generation, and the image view keeps its previous content.
        if (!codeVoucher.isEmpty()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int realWidth = metrics.widthPixels;
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // Encodes Code 128 at the screen's full pixel width and 300 pixels high; a
                // WriterException only prints a trace and leaves the image unchanged.
                BitMatrix bitMatrix = multiFormatWriter.encode(codeVoucher, BarcodeFormat.CODE_128, realWidth, 300);
                BarcodeBitmapEncoder encoder = new BarcodeBitmapEncoder();
                Bitmap bitmap = encoder.createBitmap(bitMatrix);
                barcodeImageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        // Availability "3" checks the switch and "1" unchecks it; any other value leaves the
        // switch as it is.
        if (voucher.getAvailability().equals("3")) {
            availabilitySwitch.setChecked(true);
        } else if (voucher.getAvailability().equals("1")) {
            availabilitySwitch.setChecked(false);
        }

        // On the first call the listener is attached only after the state has been set, so that
        // initial setChecked sends no request.
        availabilitySwitch.setOnCheckedChangeListener(this::onAvailabilityChanged);
    }
}
