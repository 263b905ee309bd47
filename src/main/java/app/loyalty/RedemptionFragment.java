/*
 * Shows a screen where the user types loyalty points to redeem and sends the request through the
 * injected view model, with a minimum taken from country config. The caller's balance and amount
 * travel in the arguments and, once the view exists, are pushed into the view model and displayed.
 * The view model answers through live data: below-minimum and above-balance flags that share one
 * error text, a request state that drives progress, success and failure, and a price value
 * forwarded to the listener set in show.
 */
package app.loyalty;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import filter.FilterSelectionListener;

import app.country.CountryConfigHelper;

import com.jalladex.carrefouruae.R;
import com.jalladex.carrefouruae.app.base.BaseActivity;
import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.presentation.LayoutBindingFragment;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SnackbarBuilder;

import coupon.state.PriceLimitViewModel;

import javax.inject.Inject;

import app.databinding.FragmentMyclubRedemptionBinding;

import app.common.image.CashbackFormatter;

import navigation.FragmentNavigator;

import app.points.ReservedPoints;

import logging.Logger;

public class RedemptionFragment extends LayoutBindingFragment<FragmentMyclubRedemptionBinding> implements FilterSelectionListener {
    /**
     * Smallest number of points allowed; stays 0 until parseMinimumPoints runs in initiView, and
     * is passed with every redeem request.
     */
    int minimumPoints;
    @Inject
    PriceLimitViewModel redemptionViewModel;
    @Inject
    BaseSharedPreferences userSession;
    /**
     * Receives amount updates; set only through show, after the fragment has been added, and null
     * until then.
     */
    private OnRedemptionListener listener;

    public interface OnRedemptionListener {
        void onRedemptionAmountChanged(double amount);
    }

    private void popBackStack() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void hideError() {
        this.binding.errorText.setVisibility(View.GONE);
    }

    private void setSubmitButtonInvisible() {
        this.binding.submitButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Math.round rounds to the nearest whole point with halves going up, so a configured 2.5 gives
     * 3 and 2.4 gives 2; the long result is cast to int.
     */
    private void parseMinimumPoints() {
        try {
            this.minimumPoints = (int) Math.round(CountryConfigHelper.getMinLoyaltyRedeem());
        } catch (NumberFormatException pe) {
            Logger.logException(pe);
            // Falls back to a minimum of one point when the configured value is unusable
            this.minimumPoints = 1;
        }
    }

    /**
     * Drops null amounts, and any amount that arrives while no listener is set.
     */
    private void notifyAmountChanged(Double amount) {
        if (amount != null && this.listener != null) {
            this.listener.onRedemptionAmountChanged(amount.doubleValue());
        }
    }

    /**
     * A null flag counts as false. Both flags write to the same error text, so a false from either
     * one hides whatever message the other showed last.
     */
    private void handleBelowMinimum(Boolean isBelowMinimum) {
        if (isBelowMinimum == null || !isBelowMinimum.booleanValue()) {
            hideError();
        } else {
            showMinimumError();
        }
    }

    private void handleAboveBalance(Boolean isAboveBalance) {
        if (isAboveBalance == null || !isAboveBalance.booleanValue()) {
            hideError();
            return;
        }
        showMessage(R.string.redemption_error_message_points_more_than_balance);
        showErrorMessage();
    }

    /**
     * The DataWrapper parameter and throws clause let this and the two handlers below be passed as
     * method references to switchState; the wrapper itself is not read.
     */
    private void showLoading(DataWrapper wrapper) throws Throwable {
        showProgressBar(this.binding.progressLayout.progressBar, this.binding.progressLayout.progressOverlay);
    }

    private void onRedeemSuccess(DataWrapper wrapper) throws Throwable {
        hideProgressBar(this.binding.progressLayout.progressBar);
        popBackStack();
    }

    /**
     * Unlike success, a failed request keeps the screen open after hiding the progress bar, and
     * shows a generic error snackbar.
     */
    private void onRedeemFailure(DataWrapper wrapper) throws Throwable {
        hideProgressBar(this.binding.progressLayout.progressBar);
        showSnackbar(getString(com.cysanex.base.R.string.something_wrong_error_message));
    }

    /**
     * Hands the state to the view model together with the loading, success and failure handlers;
     * which one runs is decided inside switchState.
     */
    private void handleRedeemState(DataWrapper wrapper) {
        this.redemptionViewModel.switchState(wrapper, this::showLoading, this::onRedeemSuccess, this::onRedeemFailure);
    }

    private void onInfoClick(View v) {
        popBackStack();
    }

    private void onRedeemClick(View v) {
        // The typed text is wrapped as-is in ReservedPoints; the view model also gets the stored
        // card number, member id and minimumPoints, so its minimum check uses the value parsed at
        // view setup.
        this.redemptionViewModel.substitute(this.userSession.getLoyaltyCardNumber(), this.userSession.getLoyaltyMemberId(), new ReservedPoints(this.binding.pointsInput.getText().toString()), this.minimumPoints);
    }

    public static RedemptionFragment newInstance(double balance, double amount) {
        RedemptionFragment fragment = new RedemptionFragment();
        Bundle args = new Bundle();
        args.putDouble("KEY_AVAILABLE_BALANCE", balance);
        args.putDouble("KEY_MONEY", amount);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeAmount() {
        this.redemptionViewModel.getPriceValue().observe(this, this::notifyAmountChanged);
    }

    private void observeData() {
        observeFlags();
        observeAmount();
    }

    private void observeFlags() {
        this.redemptionViewModel.getBelowMinEvent().observe(this, this::handleBelowMinimum);
        this.redemptionViewModel.getAboveMaxEvent().observe(this, this::handleAboveBalance);
        this.redemptionViewModel.getSubstitutionState().observe(this, this::handleRedeemState);
    }

    /**
     * Relies on minimumPoints already being parsed; called earlier, the hint would show 0.
     */
    private void showMinimumHint() {
        this.binding.minimumHintText.setText(String.format(getString(R.string.redemption_minimum_hint), new Object[]{Integer.valueOf(this.minimumPoints)}));
    }

    private void showMessage(int strId) {
        this.binding.errorText.setText(strId);
    }

    private void showMessageText(String text) {
        this.binding.errorText.setText(text);
    }

    private void setListener(OnRedemptionListener listener) {
        this.listener = listener;
    }

    private void setupViews() {
        this.binding.closeButton.setOnClickListener(this::onInfoClick);
        this.binding.pointsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is only offered once some points have been typed
                if (s.length() > 0) {
                    RedemptionFragment.this.showSubmitButton();
                } else {
                    RedemptionFragment.this.setSubmitButtonInvisible();
                }
            }
        });
        this.binding.submitButton.setOnClickListener(this::onRedeemClick);
    }

    private void showErrorMessage() {
        this.binding.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * The message gets the rounded minimum as an integer first and the unrounded config value as
     * its second argument.
     */
    private void showMinimumError() {
        showMessageText(String.format(getString(R.string.redemption_error_message_points_less_than_minimum), new Object[]{Integer.valueOf(this.minimumPoints), CountryConfigHelper.getMinLoyaltyRedeem()}));
        showErrorMessage();
    }

    /**
     * The context must be a BaseActivity, otherwise the cast throws ClassCastException. The
     * fragment goes into android.R.id.content, and the last argument is the balance as text, so
     * 150.0 becomes "150.0".
     */
    public static void show(Context context, double balance, double amount, OnRedemptionListener listener) {
        RedemptionFragment fragment = newInstance(balance, amount);
        FragmentNavigator.addFragment(((BaseActivity) context).getSupportFragmentManager(), fragment, android.R.id.content, 0, 0, String.valueOf(balance));
        fragment.setListener(listener);
    }

    private void showSubmitButton() {
        this.binding.submitButton.setVisibility(View.VISIBLE);
    }

    private void showSnackbar(String strToShow) {
        SnackbarBuilder.showInLayoutWithIcon(getContext(), strToShow, "ERROR", null, R.drawable.ic_error_snackbar);
    }

    /**
     * Shows the amount and upper limit that onPostViewCreated has just stored in the view model,
     * formatted by CashbackFormatter.
     */
    private void bindBalance() {
        this.binding.amountText.setText(CashbackFormatter.format(getContext(), this.redemptionViewModel.getAmount()));
        this.binding.upperLimitText.setText(CashbackFormatter.format(getContext(), this.redemptionViewModel.getUpperLimit()));
    }

    /** Its members come from the app's component once it is attached (before its views are made). */
    @Override
    public void onAttach(Context context) {
        com.jalladex.carrefouruae.app.CarrefourApplication.getInstance().getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_myclub_redemption;
    }

    /**
     * The minimum must be parsed before the hint that displays it, so parseMinimumPoints comes
     * first.
     */
    @Override
    public void initiView() {
        parseMinimumPoints();
        showMinimumHint();
        setupViews();
        observeData();
    }

    @Override
    protected void onPostViewCreated() {
        super.onPostViewCreated();
        // Bundle.getDouble returns 0.0 for a missing key, so an absent or zero balance or amount
        // skips both the view model update and the displayed values.
        if (getFragmentArguments() != null && getFragmentArguments().getDouble("KEY_AVAILABLE_BALANCE") != 0.0d && getFragmentArguments().getDouble("KEY_MONEY") != 0.0d) {
            // The balance goes to setProduct and the amount becomes the view model's upper limit.
            this.redemptionViewModel.setProduct(getFragmentArguments().getDouble("KEY_AVAILABLE_BALANCE"));
            this.redemptionViewModel.setUpperLimit(getFragmentArguments().getDouble("KEY_MONEY"));
            bindBalance();
        }
    }
}
