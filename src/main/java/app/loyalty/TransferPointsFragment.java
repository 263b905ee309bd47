/*
 * Shows a screen for transferring loyalty points to a share id the user types, with the minimum
 * transfer amount read from country config. The arguments supply a balance, an amount and a share
 * id; when all pass the check they go into the view model and are displayed, and the transfer flow
 * analytics is opened. Typing a share id reveals the share button, whose click sends the request.
 * The view model then reports below-minimum and above-balance flags that share one error text,
 * plus a request state that drives progress, analytics events, success and failure.
 */
package app.loyalty;

import android.content.Context;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;

import filter.FilterSelectionListener;

import app.country.CountryConfigHelper;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share.SharePointsBody;
import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.presentation.LayoutBindingFragment;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SnackbarBuilder;

import coupon.state.TransferPointsViewModel;

import javax.inject.Inject;

import app.databinding.FragmentMshareTransferBinding;

import app.common.image.CashbackFormatter;

import app.analytics5.AnalyticsEvents;

import analytics.AnalyticsTracker;

import app.rewards.TransferPointsFlow;

public class TransferPointsFragment extends LayoutBindingFragment<FragmentMshareTransferBinding> implements FilterSelectionListener {
    @Inject
    TransferPointsFlow analytics;
    /**
     * Minimum points to transfer, parsed from config in parseAmount; stays 0.0 if parsing fails,
     * and is sent with each share request.
     */
    private double amount;
    private OnShareIdListener listener;
    private Spanned staticText;
    @Inject
    TransferPointsViewModel transferViewModel;
    @Inject
    BaseSharedPreferences userSession;

    public interface OnShareIdListener {
        void onShareIdSelected(String shareId);
    }

    private void popBackStack() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void hideMessage() {
        this.binding.errorText.setVisibility(View.GONE);
    }

    private void hideErrorText() {
        this.binding.errorText.setVisibility(View.GONE);
    }

    private void hideShareButton() {
        this.binding.shareButton.setVisibility(View.GONE);
    }

    /**
     * Forwards share id updates from the view model only when the id is non-null and a listener is
     * present.
     */
    private void notifyShareIdChanged(String shareId) {
        if (shareId != null && this.listener != null) {
            this.listener.onShareIdSelected(shareId);
        }
    }

    /**
     * Null counts as false. Both flags share the same error text, so a false from either hides a
     * message the other showed.
     */
    private void handleBelowMinimum(Boolean isBelowMinimum) {
        if (isBelowMinimum == null || !isBelowMinimum.booleanValue()) {
            hideMessage();
        } else {
            showMinimumError();
        }
    }

    private void handleAboveBalance(Boolean isAboveBalance) {
        if (isAboveBalance == null || !isAboveBalance.booleanValue()) {
            hideErrorText();
            return;
        }
        showMessage(R.string.transfer_error_message_points_more_than_balance);
        showError();
    }

    /**
     * Logs a tapped event whose label embeds the typed share id, so an id AB12 gives tapped_AB12,
     * along with the country code.
     */
    private void onTransferStarted(DataWrapper wrapper) throws Throwable {
        showProgressBar(this.binding.progressLayout.progressBar, this.binding.progressLayout.progressOverlay);
        AnalyticsTracker.getInstance(getContext()).trackEvent(AnalyticsEvents.createEvent("/transfer_points", "tapped_" + this.binding.shareIdInput.getText().toString(), CountryConfigHelper.getCountryCode(getContext())));
    }

    /**
     * Logs the success label with the share id, reading the input before popBackStack closes the
     * screen.
     */
    private void onTransferSuccess(DataWrapper wrapper) throws Throwable {
        AnalyticsTracker.getInstance(getContext()).trackEvent(AnalyticsEvents.createEvent("/transfer_points", "success_" + this.binding.shareIdInput.getText().toString(), CountryConfigHelper.getCountryCode(getContext())));
        hideProgressBar(this.binding.progressLayout.progressBar);
        popBackStack();
    }

    /**
     * The failure event carries no share id; the screen stays open and shows a generic error
     * snackbar.
     */
    private void onTransferFailure(DataWrapper wrapper) throws Throwable {
        AnalyticsTracker.getInstance(getContext()).trackEvent(AnalyticsEvents.createEvent("/transfer_points", "failure", CountryConfigHelper.getCountryCode(getContext())));
        hideProgressBar(this.binding.progressLayout.progressBar);
        showSnackbar(getString(com.cysanex.base.R.string.something_wrong_error_message));
    }

    private void handleTransferState(DataWrapper wrapper) {
        this.transferViewModel.switchState(wrapper, this::onTransferStarted, this::onTransferSuccess, this::onTransferFailure);
    }

    private void onBackClick(View v) {
        popBackStack();
    }

    private void onShareClick(View v) {
        // Sends the typed share id wrapped in SharePointsBody, the stored card number and member
        // id, and the parsed minimum amount.
        this.transferViewModel.sharePoints(this.userSession.getLoyaltyCardNumber(), this.userSession.getLoyaltyMemberId(), new SharePointsBody(this.binding.shareIdInput.getText().toString()), this.amount);
    }

    /**
     * Any exception, including NumberFormatException and the NullPointerException from a null
     * config value, shows an error snackbar and leaves amount unchanged.
     */
    private void parseAmount() {
        try {
            this.amount = Double.parseDouble(CountryConfigHelper.getShareMinPointsToTransfer());
        } catch (Exception pe) {
            SnackbarBuilder.showWithAction(getContext(), getString(com.cysanex.base.R.string.generic_error_message_text), "ERROR", getString(com.jalladex.carrefouruae.landeria.R.string.ok), null);
            pe.printStackTrace();
        }
    }

    private void observeData() {
        observeFlags();
        observeMessages();
    }

    private void observeMessages() {
        this.transferViewModel.getShareIdUpdates().observe(this, this::notifyShareIdChanged);
    }

    private void observeFlags() {
        this.transferViewModel.getPointsLessThanMinimum().observe(this, this::handleBelowMinimum);
        this.transferViewModel.getPointsMoreThanBalance().observe(this, this::handleAboveBalance);
        this.transferViewModel.getShareState().observe(this, this::handleTransferState);
    }

    private void showMessage(int strId) {
        this.binding.errorText.setText(strId);
    }

    private void showMessageText(String text) {
        this.binding.errorText.setText(text);
    }

    /**
     * Parses the HTML static text once, sets the back handler and watches the share id input; the
     * share button's click handler is only attached in showShareButton.
     */
    private void setupViews() {
        this.staticText = Html.fromHtml(getString(R.string.transfer_static_text));
        this.binding.staticTextView.setText(this.staticText);
        this.binding.backButton.setOnClickListener(this::onBackClick);
        this.binding.shareIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit hides the error text at once, before the length check in
                // afterTextChanged.
                TransferPointsFragment.this.binding.errorText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The share button is only offered once a share id has been typed
                if (s.length() > 0) {
                    TransferPointsFragment.this.showShareButton();
                } else {
                    TransferPointsFragment.this.hideShareButton();
                }
            }
        });
    }

    private void showError() {
        this.binding.errorText.setVisibility(View.VISIBLE);
    }

    private void showMinimumError() {
        showMessageText(getString(R.string.transfer_error_message_points_less_than_minimum));
        showError();
    }

    private void showSnackbar(String strToShow) {
        SnackbarBuilder.showInLayoutWithIcon(getContext(), strToShow, "ERROR", null, R.drawable.ic_error_snackbar);
    }

    /**
     * Sets the click listener each time it runs; a new listener replaces the old one, so repeated
     * calls do not stack handlers.
     */
    private void showShareButton() {
        this.binding.shareButton.setVisibility(View.VISIBLE);
        this.binding.shareButton.setOnClickListener(this::onShareClick);
    }

    private void bindBalance() {
        this.binding.shareIdText.setText(this.transferViewModel.getShareId());
        this.binding.availableBalanceText.setText(CashbackFormatter.format(getContext(), this.transferViewModel.getAvailableBalance()));
        this.binding.moneyText.setText(CashbackFormatter.format(getContext(), this.transferViewModel.getMoney()));
    }

    public void loadSharePoints() {
        this.analytics.openTransferPoints();
    }

    /**
     * Passes the given screen name to the flow's setCustomerId.
     */
    public void logScreen(String screenName) {
        this.analytics.setCustomerId(screenName);
    }

    /** Its members come from the app's component once it is attached (before its views are made). */
    @Override
    public void onAttach(Context context) {
        com.jalladex.carrefouruae.app.CarrefourApplication.getInstance().getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mshare_transfer;
    }

    /**
     * parseAmount runs after the observers are registered, so a config failure shows its snackbar
     * on a screen already set up; amount is only read later, on a share click.
     */
    @Override
    public void initiView() {
        setupViews();
        observeData();
        parseAmount();
        logScreen("/transfer_points");
    }

    @Override
    public void onPostViewCreated() {
        super.onPostViewCreated();
        // Balance and amount must be non-zero, and a missing key reads as 0.0. The share id must
        // not equal empty text, but a missing share id is null and still passes.
        if (getFragmentArguments() != null && getFragmentArguments().getDouble("KEY_AVAILABLE_BALANCE") != 0.0d && getFragmentArguments().getDouble("KEY_MONEY") != 0.0d && !"".equals(getFragmentArguments().getString("KEY_SHARE_ID"))) {
            this.transferViewModel.setAvailableBalance(getFragmentArguments().getDouble("KEY_AVAILABLE_BALANCE"));
            this.transferViewModel.setMoney(getFragmentArguments().getDouble("KEY_MONEY"));
            this.transferViewModel.setShareId(getFragmentArguments().getString("KEY_SHARE_ID"));
            bindBalance();
            // The transfer flow is opened only when the arguments pass the check above.
            loadSharePoints();
        }
    }
}
