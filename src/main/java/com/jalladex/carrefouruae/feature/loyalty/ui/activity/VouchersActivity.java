/*
 * Shows the user's vouchers in a vertical list and lets rows switch a voucher on or off through
 * the activate and deactivate callbacks that the adapter invokes. In onCreate, the injected
 * VoucherViewModel's vouchers, activate and deactivate results are each observed once. Every
 * emitted state goes through switchState to a loading, success or HTTP-error handler, and error
 * codes are routed by RemoteDataViewModel.switchHttpError to one handler per category. The switch
 * of the row last toggled is kept in a field, so result handlers can confirm or revert it; a
 * successful toggle reloads the whole list. Failures show either an inline error layout with a
 * retry button or a dialog whose buttons close the screen.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.api.model.voucher.VouchersData;
import com.jalladex.carrefouruae.app.CarrefourApplication;
import com.jalladex.carrefouruae.app.base.BaseActivity;
import com.jalladex.carrefouruae.feature.login_revamp.ui.LoginActivityV2;
import com.jalladex.persistence.data.base.BaseResponse;
import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.viewmodel.RemoteDataViewModel;

import adapters.VoucherAdapter;
import app.analytics3.AnalyticsTracker;
import app.country.CountryConfigHelper;
import request.VoucherRequest;
import coupon.state.VoucherViewModel;
import session.AppSession;

import javax.inject.Inject;

/**
 * The activity is its own adapter listener and swipe-refresh listener, so row toggles and pull
 * gestures both arrive as calls on this instance.
 */
public class VouchersActivity extends BaseActivity implements VoucherAdapter.ActivateListener, VoucherAdapter.DeactivateListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Field injection fills this in onCreate; nothing may touch viewModel before the inject call
     * there.
     */
    @Inject
    VoucherViewModel viewModel;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View errorView;
    /**
     * Set by onActivate and onDeactivate just before each request and read by the result handlers.
     * Only one switch is tracked, so with two toggles in flight both results act on the switch
     * stored most recently.
     */
    private Switch availabilitySwitch;
    /**
     * Default analytics name. onCreate replaces it when an "analyticsScreenName" extra is present,
     * for example extra "deals" gives "deals/my_club_savings".
     */
    private String analyticsScreenName = "home/my_club_savings";

    public VouchersActivity() {
    }

    /**
     * onCreate calls this once, so the result already has onActivateStateChanged as its handler
     * before onActivate sends any request.
     */
    private void observeActivate() {
        viewModel.activateResult().observe(this, this::onActivateStateChanged);
    }

    /**
     * Registered once in onCreate, like the other two observers, so each deactivation result
     * reaches onDeactivateStateChanged exactly once.
     */
    private void observeDeactivate() {
        viewModel.deactivateResult().observe(this, this::onDeactivateStateChanged);
    }

    /**
     * The list result drives everything shown on screen; loadVouchers only sends the request, and
     * rendering happens when this observer fires.
     */
    private void observeVouchers() {
        viewModel.vouchersResult().observe(this, this::onVouchersStateChanged);
    }

    /**
     * Must run before any result arrives, because showVouchers and showErrorView use recyclerView
     * and errorView without null checks.
     */
    private void initViews(){
        swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull gestures call onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.vouchers_recycler_view);
        errorView = findViewById(R.id.error_layout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Fills the shared error layout with a generic error image, two message lines and a retry
     * button that reloads the list. It leaves the list's own visibility unchanged.
     */
    private void showErrorView(){
        errorView.setVisibility(View.VISIBLE);
        ImageView errorImage = findViewById(com.cysanex.base.R.id.error_image);
        errorImage.setVisibility(View.VISIBLE);
        errorImage.setImageResource(com.cysanex.base.R.drawable.system_error);
        TextView errorMsgText = findViewById(com.cysanex.base.R.id.error_msg_text);
        errorMsgText.setVisibility(View.VISIBLE);
        errorMsgText.setText(getString(com.jalladex.carrefouruae.landeria.R.string.address_error_message_text));
        TextView errorMsgTwoText = findViewById(com.cysanex.base.R.id.error_msg_two_text);
        errorMsgTwoText.setVisibility(View.VISIBLE);
        errorMsgTwoText.setText(getString(com.jalladex.carrefouruae.landeria.R.string.address_fixing_message_text));
        Button errorButton = findViewById(R.id.error_button);
        errorButton.setVisibility(View.VISIBLE);
        errorButton.setText(getString(R.string.address_retry_message_text));
        errorButton.setOnClickListener(this::onErrorButtonClick);
    }

    /**
     * Builds a new adapter on every load rather than updating the old one, so the rows always
     * reflect the latest response.
     */
    private void showVouchers(VouchersData vouchersData){
        if (vouchersData.getVoucherList().size() > 0 ) {
            // The activity is passed as the context, and setListeners then registers it for both
            // toggle directions.
            VoucherAdapter vouchersAdapter = new VoucherAdapter(vouchersData.getVoucherList(), this);
            //set activate and deactivate listeners
            vouchersAdapter.setListeners(this, this);
            recyclerView.setAdapter(vouchersAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            ImageView errorImage = findViewById(com.cysanex.base.R.id.error_image);
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.emptystate_coupons);
            TextView errorMsgText = findViewById(com.cysanex.base.R.id.error_msg_text);
            errorMsgText.setVisibility(View.VISIBLE);
            errorMsgText.setText(getString(R.string.no_myclub_discount_available));
        }
    }

    /**
     * Both buttons end the screen through onErrorDialogOk and onErrorDialogCancel.
     */
    private void showErrorDialog(String errorMessage){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMessage);
        // With no cancel listener, back or an outside tap only dismisses the dialog, and the
        // screen stays open.
        builder.setCancelable(true);
        builder.setPositiveButton(getString(com.jalladex.carrefouruae.landeria.R.string.login_connection_error_ok_message), this::onErrorDialogOk);
        builder.setNegativeButton(getString(com.jalladex.carrefouruae.landeria.R.string.dialog_cancel_text), this::onErrorDialogCancel);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A pull-to-refresh skips the full-screen loader. The request carries the stored store id, the
     * current language and a localized generic error text.
     */
    private void loadVouchers(boolean isPullToRefresh){
        if(!isPullToRefresh)
            showScreenLoader();
        viewModel.vouchersRequest(CountryConfigHelper.getStoredStoreId(), AppSession.getInstance().getBaseSharedPreferences().getCurrentLanguage(), getString(com.cysanex.base.R.string.generic_error_message_text));
    }

    private void stopRefreshing(){
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Cancels the dialog and finishes the activity, so any dialog error here closes the voucher
     * list.
     */
    private void onErrorDialogOk(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    private void onErrorDialogCancel(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    /*************************************/
    /* Vouchers available button listener*/
    /*************************************/
    @Override
    public void onActivate(String voucherNumber, Switch availabilitySwitch) {
        // The switch is stored before the request is sent, so it is already in place when
        // onActivateHttpError or onActivateSuccess runs.
        showScreenLoader();
        this.availabilitySwitch = availabilitySwitch;
        viewModel.activateVoucher( CountryConfigHelper.getStoredStoreId(), AppSession.getInstance().getBaseSharedPreferences().getCurrentLanguage(), new VoucherRequest( voucherNumber ), getString(com.cysanex.base.R.string.generic_error_message_text));
    }

    /**
     * switchState picks one of the three handlers from the wrapper's state; all of them need
     * availabilitySwitch to have been set by onActivate.
     */
    private void onActivateStateChanged(DataWrapper activateVoucherResponseDataWrapper) {
        viewModel.switchState(
                activateVoucherResponseDataWrapper,
                this::onActivateLoading,
                this::onActivateSuccess,
                this::onActivateHttpError);
    }

    private void onActivateHttpError(DataWrapper activateVoucherResponse) throws Throwable {
        hideScreenLoader();
        // Unchecks the row's switch after a failed activation.
        availabilitySwitch.setChecked(false);  // revert to the previous state
        // The handlers are positional: the slot each one occupies decides which error code reaches
        // it. Here the slots are server, network, timeout, auth, message, failed and unavailable.
        RemoteDataViewModel.switchHttpError(
                activateVoucherResponse.getErrorEntity().getCode(),
                this::onActivateServerError,
                this::onActivateNetworkError,
                this::onActivateTimeoutError,
                this::onActivateAuthError,
                (Object c) -> onActivateMessageError(activateVoucherResponse, c),
                this::onActivateFailed,
                this::onActivateUnavailable);
    }

    /**
     * After confirming the switch, the full list is reloaded with the screen loader so every row
     * reflects the server state.
     */
    private void onActivateSuccess(DataWrapper response) throws Throwable {
        hideScreenLoader();
        availabilitySwitch.setChecked(true); //Show the availability switch as on
        loadVouchers(false);
    }

    private void onActivateLoading(DataWrapper response) throws Throwable{
        showScreenLoader();
    }

    private void onActivateServerError(Object obj) throws Throwable{
        showErrorDialog(getString(com.cysanex.base.R.string.something_wrong_error_message));
    }

    /**
     * Network and timeout failures on activation both use the inline error layout with a retry
     * button instead of a dialog.
     */
    private void onActivateNetworkError(Object obj) throws Throwable{
        showErrorView();
    }

    private void onActivateTimeoutError(Object obj) throws Throwable{
        showErrorView();
    }

    /**
     * Opens login without finishing this screen. Coming back triggers onResume, which reloads the
     * list.
     */
    private void onActivateAuthError(Object obj) throws Throwable{
        Toast.makeText(VouchersActivity.this, getString(R.string.token_expired_message), Toast.LENGTH_LONG).show();
        startActivity(new Intent(VouchersActivity.this, LoginActivityV2.companion.getLoginActivityClass()));
    }

    /**
     * Uses the wrapper's own message rather than the error entity's, so the text shown is whatever
     * the response carried.
     */
    private void onActivateMessageError(DataWrapper activateVoucherResponse, Object c) throws Throwable{
        showErrorDialog(activateVoucherResponse.getMessage());
    }

    private void onActivateFailed(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_activate_message));
    }

    private void onActivateUnavailable(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_activate_message));
    }

    //////////////////////////////////
    // vouchers unavailable listener
    //////////////////////////////////
    @Override
    public void onDeactivate(String voucherNumber, Switch availabilitySwitch) {
        showScreenLoader();
        // Same pattern as onActivate: the switch is stored first, and the handlers later set it
        // back or confirm it.
        this.availabilitySwitch = availabilitySwitch;
        viewModel.deactivateVoucher( CountryConfigHelper.getStoredStoreId(), AppSession.getInstance().getBaseSharedPreferences().getCurrentLanguage(), new VoucherRequest( voucherNumber ), getString(com.cysanex.base.R.string.generic_error_message_text));
    }

    private void onDeactivateStateChanged(DataWrapper deactivateVoucherResponseDataWrapper) {
        viewModel.switchState(
                deactivateVoucherResponseDataWrapper,
                this::onDeactivateLoading,
                this::onDeactivateSuccess,
                this::onDeactivateHttpError);
    }

    private void onDeactivateHttpError(DataWrapper deactivateVoucherResponse) throws Throwable {
        hideScreenLoader();
        // On a failed deactivation, the switch is checked again.
        availabilitySwitch.setChecked(true); //return to current state
        // Same slot order as activation: server, network, timeout, auth, message, failed,
        // unavailable.
        RemoteDataViewModel.switchHttpError(
                deactivateVoucherResponse.getErrorEntity().getCode(),
                this::onDeactivateServerError,
                this::onDeactivateNetworkError,
                this::onDeactivateTimeoutError,
                this::onDeactivateAuthError,
                (Object c) -> onDeactivateMessageError(deactivateVoucherResponse, c),
                this::onDeactivateFailed,
                this::onDeactivateUnavailable);
    }

    private void onDeactivateSuccess(DataWrapper response) throws Throwable {
        hideScreenLoader();
        // Leaves the switch off and reloads the list from the server.
        availabilitySwitch.setChecked(false);
        loadVouchers(false);
    }

    private void onDeactivateLoading(DataWrapper response) throws Throwable{
        showScreenLoader();
    }

    private void onDeactivateServerError(Object obj) throws Throwable{
        showErrorDialog(getString(com.cysanex.base.R.string.something_wrong_error_message));
    }

    private void onDeactivateNetworkError(Object obj) throws Throwable{
        showErrorView();
    }

    /**
     * Unlike the activation timeout, this shows a dialog, and either of its buttons finishes the
     * screen.
     */
    private void onDeactivateTimeoutError(Object obj) throws Throwable{
        showErrorDialog(getString(com.cysanex.base.R.string.something_wrong_error_message));
    }

    private void onDeactivateAuthError(Object obj) throws Throwable{
        Toast.makeText(VouchersActivity.this, getString(R.string.token_expired_message), Toast.LENGTH_LONG).show();
        startActivity(new Intent(VouchersActivity.this, LoginActivityV2.companion.getLoginActivityClass()));
    }

    private void onDeactivateMessageError(DataWrapper deactivateVoucherResponse, Object c) throws Throwable{
        showErrorDialog(deactivateVoucherResponse.getMessage());
    }

    private void onDeactivateFailed(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_deactivate_message));
    }

    private void onDeactivateUnavailable(Object c) throws Throwable{
        showErrorDialog(getString(R.string.error_while_deactivate_message));
    }

    ///////////////////////////////
    /// Vouchers listener
    //////////////////////////////
    private void onVouchersStateChanged(DataWrapper<BaseResponse<VouchersData>> vouchersDataWrapper) {
        viewModel.switchState(
                vouchersDataWrapper,
                this::onVouchersLoading,
                vouchers -> onVouchersSuccess(vouchersDataWrapper, vouchers),
                this::onVouchersHttpError);
    }

    private void onVouchersHttpError(DataWrapper vouchersResponse) throws Throwable {
        hideScreenLoader();
        // In this call, the third slot receives the message handler, which uses the error entity's
        // message. The last two slots also show that entity message.
        RemoteDataViewModel.switchHttpError(
                vouchersResponse.getErrorEntity().getCode(),
                this::onVouchersServerError,
                this::onVouchersNetworkError,
                (Object c) -> onVouchersMessageError(vouchersResponse, c),
                this::onVouchersAuthError,
                this::onVouchersFailed,
                (Object c) -> onVouchersErrorMessage(vouchersResponse, c),
                (Object c) -> onVouchersUnavailable(vouchersResponse, c));
    }

    private void onVouchersSuccess(DataWrapper supperResponse, DataWrapper vouchersResponse) throws Throwable {
        hideScreenLoader();
        // This is an unchecked cast; getData is expected to hold a BaseResponse whose data field
        // is the voucher payload.
        VouchersData vouchersData = ((BaseResponse<VouchersData>)supperResponse.getData()).data;
        showVouchers(vouchersData);
    }

    private void onVouchersLoading(DataWrapper response) throws Throwable{
        showScreenLoader();
    }

    private void onVouchersServerError(Object obj) throws Throwable{
        showErrorDialog(getString(com.cysanex.base.R.string.something_wrong_error_message));
    }

    private void onVouchersNetworkError(Object obj) throws Throwable{
        showErrorView();
    }

    private void onVouchersMessageError(DataWrapper vouchersResponse, Object c) throws Throwable{
        showErrorDialog(vouchersResponse.getErrorEntity().getMessage());
    }

    private void onVouchersAuthError(Object obj) throws Throwable{
        Toast.makeText(VouchersActivity.this, getString(R.string.token_expired_message), Toast.LENGTH_LONG).show();
        startActivity(new Intent(VouchersActivity.this, LoginActivityV2.companion.getLoginActivityClass()));
    }

    private void onVouchersFailed(Object c) throws Throwable{
        String errorMessage = getString(R.string.message_problem_myclub);
        // The dialog is skipped when the activity is already finishing, because showing a dialog
        // on a closing window can fail.
        if (!this.isFinishing()) {
            showErrorDialog(errorMessage);
        }    }

    private void onVouchersErrorMessage(DataWrapper vouchersResponse, Object c) throws Throwable{
        showErrorDialog(vouchersResponse.getErrorEntity().getMessage());
    }

    private void onVouchersUnavailable(DataWrapper vouchersResponse, Object c) throws Throwable{
        showErrorDialog(vouchersResponse.getErrorEntity().getMessage());
    }

    /**
     * The retry button reloads with the full-screen loader.
     */
    private void onErrorButtonClick(View view) {
        loadVouchers(false);
    }

    /**********************
     * Lifecycle method
     *********************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarrefourApplication.getInstance().getAppComponent().inject(this);

        setContentView(R.layout.activity_vouchers);

        // The extra is used only when both the extras bundle and the string are non-null;
        // otherwise the default name stays.
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("analyticsScreenName") != null) {
            analyticsScreenName = getIntent().getExtras().getString("analyticsScreenName") + "/my_club_savings";
        }

        // One screen-view event is sent per onCreate, including re-creations such as rotation.
        AnalyticsTracker.INSTANCE.sendScreenView(this, analyticsScreenName, false);
        initViews();
        observeVouchers();
        observeActivate();
        observeDeactivate();
    }

    @Override
    public int getLayoutId() {
        // The layout comes from setContentView in onCreate, so no layout id is supplied here.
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
    public void onRefresh() {
        // ----------------------------
        // RELOAD THE DATA OF YOUR LIST
        // ----------------------------
        loadVouchers(true);
        // The indicator stops right after the request is sent, without waiting for the result; the
        // observer still renders the data when it arrives.
        stopRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first show and returns from login or other
        // screens.
        loadVouchers(false);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar, TextView toolbarTitle) {
        setSupportActionBar(toolbar);

        // Adds the up arrow only when the toolbar became the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the soft keyboard from the focused view, if any, before handing the up action to
        // the back dispatcher.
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
}
