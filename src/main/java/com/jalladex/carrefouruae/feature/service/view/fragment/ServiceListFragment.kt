/*
 * Shows a list of service components and switches the screen among a progress indicator, an error
 * panel with retry, an offline panel and the list. Two sources feed it: an Rx view-state stream
 * subscribed in initiView drives the loading and error panels and hands successful results back to
 * the view model through updateServices, while the LiveData items and connectionState, observed
 * from onCreate, draw the list and the offline panel. initiView reads the adapter and injected
 * fields, so it relies on onCreate having run first. onDestroy disposes the subscription and
 * removes the observers.
 */
package com.jalladex.carrefouruae.feature.service.view.fragment

import adapter.ServiceListAdapter
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import callback.AdapterCallback
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.persistence.data.service.Component
import com.cysanex.base.presentation.BindingFragment
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import app.databinding.FragmentServiceListBinding
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import service.ServiceViewModel
import service.ServiceViewState

class ServiceListFragment : BindingFragment<FragmentServiceListBinding>() {

    @Inject
    lateinit var serviceViewModel: ServiceViewModel

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    lateinit var serviceListAdapter: ServiceListAdapter

    private val compositeDisposable = CompositeDisposable()

    private val itemCallback = object : AdapterCallback<Component> {
        override fun onItemTapped(item: Component, position: Int) {
            // Tapping forwards the component's own position field rather than the adapter
            // position, and a missing media URL goes through getNonNullString instead of passing
            // null.
            serviceViewModel.onItemSelected(item.position, StringUtils.getNonNullString(item.mediaData?.url))
        }

        override fun onItemsUpdated() {

        }
    }

    /**
     * Hides the loader, attaches a new layout manager on every emission, and replaces the adapter
     * items. It then hides the error panel before revealing the list.
     */
    private fun showServices(list: List<Component>) = with(binding) {
        hideProgressBar(progressLayout.mcvProgressBar)

        rvServicesList.layoutManager = LinearLayoutManager(activity)
        serviceListAdapter.setItems(list, true)

        showError(false)
        rvServicesList.setVisible()
    }

    /**
     * Toggles all four error-panel views together. When shown, it also sets the generic error
     * texts and image, and wires retry to reload the services.
     */
    private fun showError(visible: Boolean) {
        if (visible) {
            viewErrorStateHandler.errorButton.setVisible()
            viewErrorStateHandler.errorImage.setVisible()
            viewErrorStateHandler.errorMsgText.setVisible()
            viewErrorStateHandler.errorMsgTwoText.setVisible()

            viewErrorStateHandler.errorMsgText.text =
                getString(com.cysanex.base.R.string.generic_error_message_text)
            viewErrorStateHandler.errorMsgTwoText.text =
                getString(com.jalladex.carrefouruae.landeria.R.string.address_fixing_message_text)
            viewErrorStateHandler.errorButton.text =
                getString(com.cysanex.base.R.string.retry_text)
            viewErrorStateHandler.errorImage.setImageResource(com.cysanex.base.R.drawable.system_error)
            viewErrorStateHandler.errorButton.setOnClickListener { serviceViewModel.loadServices() }
        } else {
            viewErrorStateHandler.errorButton.setGone()
            viewErrorStateHandler.errorImage.setGone()
            viewErrorStateHandler.errorMsgText.setGone()
            viewErrorStateHandler.errorMsgTwoText.setGone()
        }

    }

    /**
     * Fills the same shared panel with offline texts and image, and makes the list visible as
     * well. Retry reloads the services, just as in the error state.
     */
    private fun showNoConnection() {
        viewErrorStateHandler.errorButton.setVisible()
        viewErrorStateHandler.errorImage.setVisible()
        viewErrorStateHandler.errorMsgText.setVisible()
        viewErrorStateHandler.errorMsgTwoText.setVisible()
        binding.rvServicesList.setVisible()

        viewErrorStateHandler.errorMsgText.text = getString(R.string.no_connection_text)
        viewErrorStateHandler.errorMsgTwoText.text =
            getString(R.string.no_connection_message_text)
        viewErrorStateHandler.errorButton.text =
            getString(com.jalladex.carrefouruae.landeria.R.string.retry_text)
        viewErrorStateHandler.errorImage.setImageResource(com.jalladex.carrefouruae.landeria.R.drawable.emptystate_internet_connection)

        viewErrorStateHandler.errorButton.setOnClickListener {
            serviceViewModel.loadServices()
        }
    }

    /**
     * The error and offline states reuse this one included view, so whichever ran last decides its
     * texts, image and retry action.
     */
    private val viewErrorStateHandler get() = binding.viewConnectionError

    private val itemsObserver = Observer<List<Component>> {
        showServices(it)
    }
    private val connectionObserver = Observer<Boolean> {
        // The emitted value is not checked: every update shows the offline state.
        showNoConnection()
    }

    override fun getLayout() = R.layout.fragment_service_list

    override fun initiView() {
        binding.rvServicesList.adapter = serviceListAdapter
        // distinctUntilChanged drops consecutive equal states; for example, two Loading emissions
        // in a row show the progress bar only once. Results are observed on the main thread
        // because every branch touches views.
        compositeDisposable.add(serviceViewModel.viewState
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())
            .subscribe({
                if (it == ServiceViewState.Loading) {
                    showProgressBar(binding.progressLayout.ivErrorLoader, binding.progressLayout.mcvProgressBar)
                    showError(false)
                    binding.rvServicesList.setGone()
                } else if (it == ServiceViewState.Error) {
                    hideProgressBar(binding.progressLayout.mcvProgressBar)
                    showError(true)
                    binding.rvServicesList.setGone()
                } else {
                    // Any state other than Loading or Error is cast to Success. Its services are
                    // not drawn here; the list is drawn by itemsObserver when items emits.
                    serviceViewModel.updateServices((it as ServiceViewState.Success).services)
                }
            }, { Logger.d(it) }))

        serviceViewModel.loadServices()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before anything reads the lateinit view model or scheduler.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        // The adapter is created here, so it exists before initiView assigns it to the
        // RecyclerView.
        serviceListAdapter = ServiceListAdapter()
        serviceListAdapter.setCallback(itemCallback)

        observeViewModel()
    }

    private fun observeViewModel() {
        // Both observers use the fragment itself as lifecycle owner, not its view.
        serviceViewModel.items.observe(this, itemsObserver)
        serviceViewModel.connectionState.observe(this, connectionObserver)
    }

    override fun onDestroy() {
        // Disposing stops view-state emissions from touching views after the fragment is
        // destroyed.
        compositeDisposable.dispose()
        unobserveViewModel()
        super.onDestroy()
    }

    private fun unobserveViewModel() {
        serviceViewModel.items.removeObservers(this)
        serviceViewModel.connectionState.removeObservers(this)
    }

}
