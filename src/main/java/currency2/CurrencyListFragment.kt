/*
 * Fragment that loads currencies through an injected CurrencyViewModel and shows them with a
 * CurrencyAdapter, closing or dismissing itself when the view model's loadingLiveData emits. The
 * Listener is held in the companion object, so every instance shares it and each newInstance call
 * replaces it.
 */
package currency2


import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.currency.CurrenciesListData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.presentation.DisposableBindingFragment

import session.AppSession
import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication

import app.databinding.FragmentCurrencyListBinding

import currency2.CurrencyAdapter

import app.common.image.IntentRouter.launchScreen

import app.currency.CurrencyViewModel

import javax.inject.Inject

class CurrencyListFragment : DisposableBindingFragment<FragmentCurrencyListBinding>() {

    private var currencyAdapter: CurrencyAdapter? = null

    @Inject
    lateinit var currencyViewModel: CurrencyViewModel

    companion object {
        private var listener: Listener? = null

        /**
         * The listener goes into the shared companion field, not into the fragment, and the
         * fragment gets no arguments.
         */
        fun newInstance(listener: Listener): CurrencyListFragment {
            val currencyListFragment = CurrencyListFragment()
            this.listener = listener
            return currencyListFragment
        }
    }

    interface Listener {
        fun onDismissed()

    }

    private fun observeCurrencies() {
        currencyViewModel.currenciesLiveData.observe(this) { response ->
            onCurrenciesState(response)
        }
    }

    /**
     * State 0 shows the loading view, 1 shows content and hands data cast to CurrenciesListData to
     * the adapter, and 2 hides loading. A null response or any other state changes nothing, and
     * non-null data of another type would throw on the cast.
     */
    private fun onCurrenciesState(response: DataWrapper<*>?) {
        val state = response?.status?.currentState
        when {
            state == 0 -> {
                binding.loadingView.showLoading()
            }
            state == 1 -> {
                binding.loadingView.showContentAfterLoading()
                currencyAdapter?.updateCurrencies(response?.data as CurrenciesListData?)
            }
            state == 2 -> {
                binding.loadingView.hideLoading()
            }
        }
    }

    /**
     * loadingLiveData drives closing here, not a spinner: each emitted value is passed to
     * onCloseRequested.
     */
    private fun observeCloseEvent() {
        currencyViewModel.loadingLiveData.observe(this) {
            onCloseRequested(it)
        }
    }

    /**
     * Closes the screen only for true with an activity attached; null, false or a detached
     * fragment notify the listener and pop the back stack instead.
     */
    private fun onCloseRequested(shouldClose: Boolean?) {
        if (shouldClose != null && activity != null && shouldClose) {
            closeScreen()
        } else {
            listener?.onDismissed()
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Calls launchScreen with code 4 and the host activity, then finishes that activity; nothing
     * happens when the fragment is detached.
     */
    private fun closeScreen() {
        activity?.let {
            launchScreen(4, it)
            it.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is injected before initiView reads it.
        CarrefourApplication.getInstance().appComponent().inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps the shared listener during a configuration change so the recreated fragment can
        // still notify it; any other destroy drops the reference.
        if (activity?.isChangingConfigurations != true) {
            listener = null
        }
    }

    override fun getLayout() = R.layout.fragment_currency_list

    override fun initiView() {
        binding.apply {
            toolbarLayout.titleText.setText(R.string.currency_title)
            toolbarLayout.setViewModel(currencyViewModel)
            toolbarLayout.setIsNewJourney(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported())
            currencyAdapter = CurrencyAdapter(currencyViewModel)
            currencyList.adapter = currencyAdapter
        }
        observeCurrencies()
        observeCloseEvent()
        // The store ID and language are read from AppSession each time initiView runs.
        currencyViewModel.loadCurrencies(
            AppSession.getInstance().baseSharedPreferences.tryToGetStoreID(),
            AppSession.getInstance().baseSharedPreferences.language
        )
    }
}
