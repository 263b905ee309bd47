/*
 * Lets a screen load a list of currencies, pre-select the one matching the country configuration
 * and confirm a user's choice. loadCurrencies hands the service call to the base class's execute,
 * with handleCurrenciesResult as the callback. That callback stores the list, marks the configured
 * currency and posts the result to currenciesLiveData. After that, selectCurrency moves the
 * selection, and confirmSelectedCurrency saves the chosen ISO code in preferences and posts it.
 * Selection and confirmation both depend on a prior successful load, since currencies and
 * selectedCurrency start out null.
 */
package app.currency;

import android.app.Application;

import androidx.lifecycle.LiveData;

import api.CurrencyApi;

import app.country.CountryConfigHelper;

import com.jalladex.carrefouruae.data.model.currency.CurrenciesListData;
import com.jalladex.persistence.data.currency.CurrencyData;
import com.cysanex.base.model.data.DataState;
import com.cysanex.base.model.data.DataWrapper;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.cysanex.base.viewmodel.RemoteDataViewModel;
import com.cysanex.base.viewmodel.SingleLiveEvent;

import java.util.List;

public class CurrencyViewModel extends RemoteDataViewModel {

    private SingleLiveEvent<DataWrapper<CurrenciesListData>> currenciesLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<CurrencyData> selectedCurrencyLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> loadingLiveData = new SingleLiveEvent<>();

    private CurrencyApi service;
    private BaseSharedPreferences preferences;
    private List<CurrencyData> currencies;
    private CurrencyData selectedCurrency;

    public CurrencyViewModel(Application application, SchedulerProvider schedulerProvider, CurrencyApi service, BaseSharedPreferences sharedPreferences) {
        super(application, schedulerProvider);
        this.service = service;
        this.preferences = sharedPreferences;
    }

    // state 0: loading, 1: success, 2: error
    private void handleCurrenciesResult(DataWrapper dataWrapper) throws Throwable {
        switch (dataWrapper.getStatus().getCurrentState()) {
            case 0:
                currenciesLiveData.postValue(getLoadingStateDataWrapper());
                break;
            case 1:
                CurrenciesListData currenciesListData = (CurrenciesListData) dataWrapper.getData();
                // A null or empty currency list is posted as state 2, the same as a failed call,
                // so observers cannot tell the two apart.
                if (currenciesListData.getCurrencies() != null && !currenciesListData.getCurrencies().isEmpty()) {
                    setCurrencies(currenciesListData.getCurrencies());
                    // Selection runs before posting, so observers receive a list whose selected
                    // flag is already set.
                    selectCurrentCurrency();
                    currenciesLiveData.postValue(new DataWrapper<>(new DataState(1), currenciesListData));
                } else {
                    currenciesLiveData.postValue(new DataWrapper<>(new DataState(2)));
                }
                break;
            case 2:
                currenciesLiveData.postValue(new DataWrapper<>(new DataState(2)));
                break;
        }
    }

    private void selectCurrentCurrency() {

        // Only sets flags and never clears them. If several entries match, the last becomes
        // selectedCurrency; if none match, selectedCurrency keeps its earlier value. Example: with
        // configured code USD and list [USD, EUR], USD is marked and selected, and EUR keeps the
        // flag it arrived with.
        for (CurrencyData currency : getCurrencies()) {
            if (CountryConfigHelper.getCurrencyCode2().equals(currency.getIsoCode())) {
                currency.setSelected(true);
                setSelectedCurrency(currency);

            }
        }
    }

    public void confirmSelectedCurrency() {
        // Requires selectedCurrency to be set by a matching load or by selectCurrency; otherwise
        // getIsoCode throws a NullPointerException.
        preferences.saveCurrencyCode(selectedCurrency.getIsoCode());
        setSelectedCurrency(selectedCurrency);
        selectedCurrencyLiveData.postValue(selectedCurrency);
        // Observers of getLoadingLiveData receive true right after the confirmed currency is
        // posted.
        setLoading(true);

    }

    public void setLoading(boolean loading) {
        loadingLiveData.postValue(loading);
    }

    public List<CurrencyData> getCurrencies() {
        return currencies;
    }

    public void loadCurrencies(String loc, String iso) {
        execute(true,
                service.fetchCurrencies(loc, iso),
                this::handleCurrenciesResult
        );
    }

    public LiveData<DataWrapper<CurrenciesListData>> getCurrenciesLiveData() {
        return currenciesLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public void setCurrencies(List<CurrencyData> currencies) {
        this.currencies = currencies;
    }

    public void selectCurrency(String isoCode) {
        // Every entry is updated: matches are marked and become selectedCurrency, and the rest are
        // cleared. With no match, all flags are cleared but selectedCurrency keeps its previous
        // value.
        for (CurrencyData currency : getCurrencies()) {
            if (currency.getIsoCode().equals(isoCode)) {
                currency.setSelected(true);
                setSelectedCurrency(currency);
            } else {
                currency.setSelected(false);
            }
        }
    }

    public void setSelectedCurrency(CurrencyData selectedCurrency) {
        this.selectedCurrency = selectedCurrency;
    }
}
