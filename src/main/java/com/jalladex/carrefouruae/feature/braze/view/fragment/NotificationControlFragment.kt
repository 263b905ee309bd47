/*
 * Shows the user's notification settings as a list of switches and sends each switch change back
 * to the injected NotificationSettingsViewModel. initiView injects the view model, sets up the
 * header and retry button, asks for the list, and then registers two observers. The first observer
 * handles the list load. The second handles the result of a single toggle and records the new
 * subscription value as a boolean user attribute. Both observers read status 0, 1 and 2 to switch
 * between the loader, the list and an error card, and pick the error artwork by checking network
 * availability.
 */
package com.jalladex.carrefouruae.feature.braze.view.fragment

import ui.adapter.NotificationSettingsAdapter
import analytics.braze2.BrazeEventLogger
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.braze.view.activity.ContentCardActivity
import com.jalladex.persistence.data.braze.NotificationList
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.data.MatrixBaseResponse
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.SnackbarBuilder
import app.databinding.FragmentNotificationControlBinding
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.observeEvent
import localization.getFragmentString
import javax.inject.Inject
import network.NetworkUtils
import app.notifications2.NotificationSettingsViewModel

class NotificationControlFragment : DisposableBindingFragment<FragmentNotificationControlBinding>(), View.OnClickListener,
    NotificationSettingsAdapter.NotificationListener {
    /**
     * Filled by the app component in initiView, so nothing may touch it before that injection
     * runs.
     */
    @Inject
    lateinit var notificationSettingViewModel: NotificationSettingsViewModel
    /**
     * Assigned only in the list observer's ready state with a non-null list, so it stays
     * uninitialised until a list has loaded.
     */
    lateinit var notificationSettingAdapter: NotificationSettingsAdapter

    override fun getLayout(): Int {
        return R.layout.fragment_notification_control
    }

    override fun initiView() {
        // Injection comes first because the fetch and both observers below dereference the
        // injected view model.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        setupViews()
        notificationSettingViewModel.fetchNotifications()
        observeNotificationList()
        observeUpdateResult()
    }

    private fun setupViews() {
        // The empty card's button is routed to onClick, where error_button triggers a fresh fetch
        // as a retry.
        binding.brazeEmptyCard.getBinding().errorButton.setOnClickListener(this)
        binding.header.setNewCarrefourNowJourneySupported(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported())
        binding.header.titleText.text = getString(R.string.notification_setting)
        // The header's own notification-control button is hidden on this screen.
        binding.header.imgBtnNotificationControl.setGone()
        binding.header.closeButton.setOnClickListener(this)
    }

    private fun observeNotificationList() {
        notificationSettingViewModel.getNotificationsLiveData().observeEvent(this) { dataWrapper ->
            // States: 0 = in progress, 1 = data ready, 2 = error
            when (dataWrapper.status.currentState) {
                0 -> showLoading()
                // The adapter is only created here, from a non-null list. With null data the
                // loader is hidden and the (empty) content shown, as for an empty list.
                1 -> {
                    (dataWrapper.data as MatrixBaseResponse<*>?)?.let {
                        (it.data as List<NotificationList>?)?.let { data_list ->
                            notificationSettingAdapter = NotificationSettingsAdapter(requireContext(), data_list, this)
                            binding.recyNotificationList.adapter = notificationSettingAdapter
                            binding.recyNotificationList.layoutManager = LinearLayoutManager(context)
                        }
                    }
                    hideLoading()
                    showContentView()
                }
                2 -> {
                    // Without a network the card shows the no-internet message; with a network it
                    // shows the generic technical-difficulties message.
                    if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                        showErrorView(true)
                    } else {
                        showErrorView(false)
                    }
                    hideLoading()
                }
            }
        }
    }

    /**
     * Observes the outcome of updateNotificationSetting calls made from onNotificationToggled.
     */
    fun observeUpdateResult() {
        notificationSettingViewModel.getNotificationLiveData().observeEvent(this) { dataWrapper ->
            // States: 0 = in progress, 1 = data ready, 2 = error
            when (dataWrapper.status.currentState) {
                0 -> showLoading()
                1 -> {
                    // Only the payload's inner data is treated as nullable; the response itself is
                    // cast without a null check.
                    val result = dataWrapper.data as MatrixBaseResponse<*>
                    val data = result.data as NotificationList?
                    data?.apply {
                        // The returned setting's name picks the attribute, and value is its new
                        // state: name "myOrders" with value true sets c4_push_myorders_subscribe
                        // to true. Any other name records nothing but still reaches the view
                        // updates below.
                        if (name == "myOrders") {
                            BrazeEventLogger.setBooleanAttribute(requireContext(), "c4_push_myorders_subscribe", value)
                        } else if (name == "marketing") {
                            BrazeEventLogger.setBooleanAttribute(requireContext(), "c4_push_marketing_subscribe", value)
                        }
                        // These run only when the payload is non-null; with null data the loader
                        // is left as it is.
                        showContentView()
                        hideLoading()
                    }
                }
                2 -> {
                    hideLoading()
                    // After a failed update the list is told to rebind its rows from the adapter's
                    // own data.
                    notificationSettingAdapter.notifyDataSetChanged()
                    if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                        showErrorView(true)
                    } else {
                        // With a network, a failed update shows a snackbar and leaves the list
                        // visible, whereas a failed load replaces the list with the error card.
                        showErrorDialog(getString(R.string.error_while_updating_your_setting))
                    }
                }
            }
        }
    }

    private fun showContentView() {
        binding.textTitle.setVisible()
        binding.recyNotificationList.setVisible()
        binding.brazeEmptyCard.hideErrorContent()
    }

    private fun showErrorDialog(message: String) {
        SnackbarBuilder.showInLayoutWithAction(
            requireContext(),
            message,
            "ERROR",
            getString(com.jalladex.carrefouruae.landeria.R.string.ok),
            null,
            null
        )
    }

    /**
     * Both branches hide the title and list; networkError only chooses the artwork, the texts and
     * how the card is revealed.
     */
    private fun showErrorView(networkError: Boolean) {
        binding.textTitle.setGone()
        binding.recyNotificationList.setGone()
        if (networkError) {
            binding.brazeEmptyCard.setBackgroundDrawables(
                ContextCompat.getDrawable(
                    requireContext(),
                    com.jalladex.carrefouruae.landeria.R.drawable.emptystate_internet_connection
                )
            )
            binding.brazeEmptyCard.setErrorMessage(
                getFragmentString(
                    com.jalladex.carrefouruae.landeria.R.string.no_internet_title
                )
            )
            binding.brazeEmptyCard.setDescriptionErrorMessage(
                getFragmentString(
                    com.jalladex.carrefouruae.landeria.R.string.no_internet_msg
                )
            )
            // Always receives true here, because this branch runs only when networkError is true.
            binding.brazeEmptyCard.showErrorDetails(networkError)
        } else {
            binding.brazeEmptyCard.setBackgroundDrawables(
                ContextCompat.getDrawable(
                    requireContext(),
                    com.cysanex.base.R.drawable.system_error
                )
            )
            binding.brazeEmptyCard.setErrorMessage(
                getFragmentString(com.jalladex.carrefour.instore.style.R.string.in_store_we_are_experiencing_some_technical_difficulties)
            )
            binding.brazeEmptyCard.showErrorCard()
        }
    }

    private fun showLoading() {
        // The loader image is looked up by id inside the loader container and handed to the base
        // class with that container.
        showProgressBar(binding.loaderContainer.findViewById<ImageView>(R.id.maf_loaderview), binding.loaderContainer)
    }

    private fun hideLoading() {
        hideProgressBar(binding.loaderContainer)
    }

    override fun onClick(v: View?) {
        // A null view matches neither id, so the click is ignored.
        when (v?.id) {
            R.id.close_btn -> {
                // Closing works only when the host is ContentCardActivity; under any other host
                // the close button does nothing.
                if (activity is ContentCardActivity) {
                    (activity as ContentCardActivity).onSupportNavigateUp()
                }
            }
            R.id.error_button -> {
                notificationSettingViewModel.fetchNotifications()
            }
        }
    }

    /**
     * Only the setting id and the new checked state are sent; position is not used. The result
     * comes back through observeUpdateResult.
     */
    override fun onNotificationToggled(position: Int, notificationSetting: NotificationList, isChecked: Boolean) {
        notificationSettingViewModel.updateNotificationSetting(notificationSetting.id, isChecked)
    }
}
