/*
 * Holds the state of a points-reservation screen: it loads a reserved points balance, reserves a
 * chosen amount within bounds, and cancels a reservation. Each request goes through execute, and
 * switchState routes its loading, success and error wrappers to one SingleLiveEvent per request
 * kind for the UI to observe. The product field is shared state: loadDetails, a successful
 * substitute or setProduct fill it, and submit does nothing until it holds a non-null balance.
 * Call setUpperLimit before substitute, because the upper bound starts at zero.
 */
package coupon.state;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.loyalty.api3.PointsReserveApi;
import app.points.PointsBalance;
import app.points.PointsResponse;
import app.points.ReservedPoints;

import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.cysanex.base.viewmodel.RemoteDataViewModel;
import com.cysanex.base.viewmodel.SingleLiveEvent;

public class PriceLimitViewModel extends RemoteDataViewModel {

    private final PointsReserveApi repository;
    private BaseSharedPreferences session;
    /**
     * Last known balance. submit reads it to build the cancel request; a detail load, a successful
     * reservation or setProduct replaces it.
     */
    private PointsBalance product;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    private double amount;

    private SingleLiveEvent<DataWrapper<PointsResponse>> detailState = new SingleLiveEvent<>();
    private SingleLiveEvent<DataWrapper<PointsResponse>> substitutionState = new SingleLiveEvent<>();

    /**
     * Fires true when a requested amount is below the caller's minimum; no request is sent in that
     * case.
     */
    private SingleLiveEvent<Boolean> belowMinEvent = new SingleLiveEvent<>();

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }

    private double upperLimit;

    private SingleLiveEvent<DataWrapper<PointsResponse>> submitState = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> aboveMaxEvent = new SingleLiveEvent<>();
    /**
     * Emits the points amount of the last successful reservation.
     */
    private SingleLiveEvent<Double> priceValue = new SingleLiveEvent<>();


    public PriceLimitViewModel(Application app, SchedulerProvider provider, PointsReserveApi repository, BaseSharedPreferences preferences) {
        super(app, provider);
        this.repository = repository;
        session = preferences;
    }

    private void handleSubstitution(ReservedPoints points, DataWrapper<PointsResponse> wrapper)
            throws Throwable {
        // The success branch captures points so that the requested amount, not only the server
        // response, reaches showSubstitutionSuccess.
        switchState(wrapper, this::showSubstitutionLoading, data -> showSubstitutionSuccess(points, data), this::showSubstitutionError);
    }

    private void handleDetail(DataWrapper<PointsResponse> wrapper) throws Throwable {
        switchState(wrapper, this::showDetailLoading, this::showDetailSuccess, this::showDetailError);
    }

    private void showDetailLoading(DataWrapper<PointsResponse> wrapper) throws Throwable {
        detailState.postValue(wrapper.loading());
    }

    private void showDetailSuccess(DataWrapper<PointsResponse> wrapper) throws Throwable {

        detailState.postValue(wrapper.success(wrapper.getData()));
        // Keeps the loaded balance so a later submit can cancel that reservation.
        product = wrapper.getData().data;
    }

    private void showDetailError(DataWrapper<PointsResponse> wrapper) throws Throwable {

        detailState.postValue(wrapper.error(wrapper.getErrorEntity()));

    }

    public LiveData<Double> getPriceValue() {
        return priceValue;
    }

    public void loadDetails(String md5, String reference) {
        execute(true, repository.getReservedPoints(md5, reference), this::handleDetail);
    }

    public LiveData<DataWrapper<PointsResponse>> getDetailState() {
        return detailState;
    }

    public void submit() {
        // Without a loaded or set balance the call is skipped, so no submitState event is posted
        // at all.
        if (product != null && product.getBalance() != null) {
            // Store id and language are read from preferences at call time, and the current
            // balance is wrapped in a new ReservedPoints.
            execute(true, repository.cancelPointsReserve(session.getStoreId(),
                            session.getLanguage(), new ReservedPoints(product.getBalance())),
                    this::handleSubmit);
        }
    }

    private void handleSubmit(DataWrapper<PointsResponse> wrapper) throws Throwable {
        switchState(wrapper, this::showSubmitLoading, this::showSubmitSuccess, this::showSubmitError);
    }

    private void showSubmitError(DataWrapper<PointsResponse> wrapper) throws Throwable {
        submitState.postValue(wrapper.error(wrapper.getErrorEntity()));
    }

    private void showSubmitSuccess(DataWrapper<PointsResponse> wrapper) throws Throwable {
        submitState.postValue(wrapper.success(wrapper.getData()));
    }

    private void showSubmitLoading(DataWrapper<PointsResponse> wrapper) throws Throwable {
        submitState.postValue(wrapper.loading());
    }

    public void substitute(String orderSubItemId, String transactionUID, ReservedPoints pointsAmount, double pointsMinAmount) {
        // Below the minimum posts belowMinEvent, above upperLimit posts aboveMaxEvent, and
        // anything else is sent. For example, with minimum 10 and upper limit 100, 5 points fires
        // belowMin, 150 fires aboveMax, and 50 is reserved. Both bounds are inclusive, so 10 and
        // 100 are accepted.
        if (pointsAmount.getPoints() < pointsMinAmount) {
            belowMinEvent.postValue(true);
        } else if (pointsAmount.getPoints() > upperLimit) {
            aboveMaxEvent.postValue(true);
        } else {
            // Posting false lets the UI clear an earlier above-max warning; belowMinEvent is not
            // reset here.
            aboveMaxEvent.postValue(false);
            execute(true, repository.reservePoints(orderSubItemId, transactionUID, pointsAmount), d -> handleSubstitution(pointsAmount, d));
        }
    }

    private void showSubstitutionLoading(DataWrapper<PointsResponse> wrapper) throws Throwable {
        substitutionState.postValue((wrapper.loading()));
    }

    private void showSubstitutionSuccess(ReservedPoints pointsAmount, DataWrapper<PointsResponse> wrapper) throws Throwable {
        // Replaces the balance with the reserved points so that a following submit cancels this
        // new reservation.
        product = new PointsBalance(pointsAmount.getReservedPoints());
        substitutionState.postValue(wrapper.success(wrapper.getData()));
        priceValue.postValue(pointsAmount.getPoints());

    }


    private void showSubstitutionError(DataWrapper<PointsResponse> wrapper) throws Throwable {
        substitutionState.postValue(wrapper.error(wrapper.getErrorEntity()));
    }


    public double getAmount() {
        return amount;
    }

    public LiveData<Boolean> getBelowMinEvent() {
        return belowMinEvent;
    }

    public LiveData<Boolean> getAboveMaxEvent() {
        return aboveMaxEvent;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public LiveData<DataWrapper<PointsResponse>> getSubmitState() {
        return submitState;
    }

    public LiveData<DataWrapper<PointsResponse>> getSubstitutionState() {
        return substitutionState;
    }

    /**
     * Lets the caller seed the balance directly, stored as the string form of v; for example, 25.0
     * becomes "25.0".
     */
    public void setProduct(double v) {
        this.product = new PointsBalance(String.valueOf(v));
    }
}
