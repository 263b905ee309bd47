/*
 * Runs the substitution screen: loads the order for the token, shows substitutes one item per page
 * in a pager the user cannot swipe, and records choices in the view model. initiView wires it up
 * in order: nav controller, observers, adapter, pager and Next button, then reads the token and
 * loads. LiveData from the view model drives the loading and error flags, the subtitle, and
 * navigation to the missed-chance, submitted or invalid-order screens. When the countdown timer
 * finishes, it submits. The fragment shares state through the view model's token, quantity and
 * itemIndex fields.
 */
package com.teldatec.features.postorder.substitution.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.cysanex.base.presentation.BaseDataBindingFragment
import com.cysanex.base.utils.StringUtils2
import com.jalladex.carrefouruae.landeria.counter.CounterView
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.substitution.PostOrderSubstitutionActivity
import databinding.PostOrderSubstitutionBinding
import javax.inject.Inject
import language.LanguageProvider
import ui.substitution.OnItemSelectedListener
import ui.substitution.SubstitutesAdapter
import app.picking.PickingOrderData
import postorder.substitution.SubstitutionComponent
import substitution.SubstitutionViewModel
import viewext.setupPaging

class PostOrderSubstitutionFragment : BaseDataBindingFragment<PostOrderSubstitutionBinding>() {

    private var substitutesAdapter: SubstitutesAdapter? = null
    /**
     * Null until setupNavController runs; the navigation calls use ?. so they do nothing before
     * then.
     */
    private var navController: NavController? = null

    @Inject
    lateinit var viewModel: SubstitutionViewModel

    private fun applySearchQuery(query: String) {
        viewModel.loadSubstitution(query)
    }

    fun setupNavController() {
        // The cast throws if the fragment is hosted by any other activity.
        navController = (activity as PostOrderSubstitutionActivity).findNavController(R.id.nav_fragment)
    }

    fun setupViewPager() {
        binding.viewPager.setupPaging()

        // Swiping is disabled, so pages change only when onNextClicked sets currentItem.
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // For example, position 0 gives pageNumber 1, so viewModel.quantity becomes 1 and
                // page 1 is shown.
                val pageNumber = position + 1
                viewModel.quantity = pageNumber
                binding.setCurrentPage(pageNumber)
            }
        })
        // setupAdapter must run first; if it found no view context, the pager gets a null adapter.
        binding.viewPager.setAdapter(substitutesAdapter)
    }

    fun setupNextButton() {
        binding.nextButton.setOnClickListener { onNextClicked(it) }
    }

    fun setupAdapter() {
        // With no view context, substitutesAdapter stays null.
        view?.context?.let {
            substitutesAdapter = SubstitutesAdapter(
                it,
                object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        // Stores the chosen index, updates the selection for the page now shown,
                        // then enables Next.
                        viewModel.itemIndex = index
                        viewModel.updateSelection(binding.viewPager.currentItem, index)
                        enableNextButton()
                    }
                },
                getString(com.jalladex.carrefouruae.landeria.R.string.sb_substitutes)
            )
        }
    }

    fun observeSearchState() {
        // A null from substitutionDetails or loadingState throws here, so the view model must only post non-null
        // values.
        viewModel.substitutionDetails.observe(this) { onDataLoaded(it!!) }

        viewModel.loadingState.observe(this) { handleLoading(it!!) }

        // showContent sets the content flag to true whatever value is posted.
        viewModel.substitutionLoadedEvent.observe(this) { showContent(it) }
    }

    private fun onDataLoaded(data: PickingOrderData) {
        bindData(data)
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            showProgressBar(binding.progressOverlay, binding.progressBar)
            binding.setLoading(true)
        } else {
            binding.setLoading(false)
            hideProgressBar(binding.progressBar)
        }
    }

    private fun showContent(show: Boolean) {
        binding.setShowContent(true)
    }

    fun observeEvents() {
        viewModel.countText.observe(this) { setSubtitle(it) }

        // Each emission navigates to the submitted screen, whatever its value.
        viewModel.replaceEnabled.observe(this) { navigateToSubmitted(it) }

        // proceedEvent opens the missed-chance screen with PARTIAL_SUCCESS_KEY set, while
        // missedChanceEvent opens it with no arguments.
        viewModel.proceedEvent.observe(this) { navigateToMissedChanceWithArgs(it) }

        viewModel.missedChanceEvent.observe(this) { navigateToMissedChance(it) }

        // The finish of the timer submits, and its alert shows the running-out-of-time message.
        binding.countdownTimer.counterFinishedEvent.observe(this) { onCounterFinished(it) }

        binding.countdownTimer.counterAlertEvent.observe(this) { onCounterAlert(it) }

        viewModel.errorMessage.observe(this) { showErrorMessage(it) }

        viewModel.noNetworkEvent.observe(this) { onInternetError(it) }

        viewModel.detailsErrorEvent.observe(this) { onInternetErrorRetry(it) }

        viewModel.networkErrorEvent.observe(this) { onTimeoutError(it) }

        viewModel.unknownErrorEvent.observe(this) { onInternetErrorFallback(it) }

        // A submitting event hides the error banner.
        viewModel.submittingEvent.observe(this) { onSubmitDisabled(it) }

        // A blocked order leads to the invalid-order screen with the continue button, and a
        // generic error leads to it with the retry button.
        viewModel.blockedEvent.observe(this) { onConsignmentNotFound(it) }

        viewModel.genericErrorEvent.observe(this) { onGenericError(it) }

        // An empty-options event enables Next.
        viewModel.emptyOptionsEvent.observe(this) { onRefreshRequested(it) }
    }

    private fun navigateToMissedChanceWithArgs(activeCall: Boolean) {
        navController?.apply {
            navigate(
                R.id.action_postOrderSubstitutionFragment_to_postOrderSubstitutionMissedChanceFragment,
                Bundle().apply {
                    putBoolean(PostOrderSubstitutionMissedChanceFragment.PARTIAL_SUCCESS_KEY, true)
                }
            )
        }
    }

    private fun navigateToMissedChance(activeCall: Boolean) {
        navController?.navigate(R.id.action_postOrderSubstitutionFragment_to_postOrderSubstitutionMissedChanceFragment)
    }

    private fun onCounterFinished(counterFinished: Boolean) {
        // Submits whatever is selected, even if some items still have no choice.
        viewModel.onSubmitClicked()
    }

    private fun onCounterAlert(counterFinished: Boolean) {
        binding.timerMessage.text = getString(R.string.sb_running_out_of_time)
        binding.setShowTimerAlert(true)
    }

    private fun showErrorMessage(errorMessage: String?) {
        // The view model's message is inserted into the formatter string.
        showError(String.format(getString(R.string.sb_something_went_wrong_formatter), errorMessage))
    }

    private fun onInternetError(isInternetError: Boolean) {
        showError(getString(R.string.sb_something_went_wrong_check_internet))
    }

    private fun onInternetErrorRetry(isInternetError: Boolean) {
        showError(getString(R.string.sb_something_went_wrong_check_internet))
    }

    private fun onTimeoutError(isInternetError: Boolean) {
        showError(getString(R.string.sb_something_went_wrong_network_timeout))
    }

    private fun onInternetErrorFallback(isInternetError: Boolean) {
        showError(getString(R.string.sb_something_went_wrong_check_internet))
    }

    private fun onSubmitDisabled(visible: Boolean) {
        binding.setShowError(false)
    }

    private fun onConsignmentNotFound(consignmentNotFound: Boolean) {
        navigateToInvalidOrder(isGenericError = false, isConsignmentNotFound = true, message = getString(R.string.sb_consignment_no_exist))
    }

    private fun onGenericError(isGenericError: Boolean) {
        navigateToInvalidOrder(isGenericError = true, isConsignmentNotFound = false, message = getString(com.cysanex.base.R.string.something_wrong_error_message))
    }

    private fun onRefreshRequested(refreshRequested: Boolean) {
        enableNextButton()
    }

    private fun setSubtitle(subtitle: String?) {
        binding.setSubtitle(subtitle)
    }

    private fun navigateToSubmitted(activeCall: Boolean) {
        navController?.navigate(R.id.action_postOrderSubstitutionFragment_to_postOrderSubstitutionSubmitedFragment)
    }

    /**
     * Confirms the current item, then moves to the next one if there is one. After a move, the new
     * item's 1-based page is reported and Next stays disabled until it has a selection. For
     * example, from item 0 the pager moves to 1 and trackSubstituteView(2) is called.
     */
    private fun onNextClicked(v: View) = with(binding.viewPager) {
        viewModel.selectSubstitute(currentItem)

        if (viewModel.hasNextItem(currentItem)) {
            // Setting currentItem fires onPageSelected, which updates viewModel.quantity and the
            // page shown.
            currentItem += 1
            true
        } else {
            false
        }.also {
            if (it) {
                viewModel.trackSubstituteView(currentItem + 1)
                disableNextButton()
            }

            // These checks use the item after the move. The last item switches the label to Done,
            // and an item that already has a selection re-enables Next even though it was just
            // disabled.
            if (viewModel.isLastItem(currentItem)) {
                showDoneLabel()
            }

            if (viewModel.isItemSelected(currentItem)) {
                enableNextButton()
            }
        }
    }

    fun showDoneLabel() {
        binding.nextButton.text = context?.getString(com.jalladex.carrefouruae.landeria.R.string.done2)
    }

    fun disableNextButton() {
        binding.nextButton.isEnabled = false
        context?.let {
            // A disabled button shows the dark text colour, and an enabled one shows white.
            binding.nextButton.setTextColor(ContextCompat.getColor(it, com.jalladex.carrefouruae.landeria.R.color.blackTextColor))
        }
    }

    fun enableNextButton() {
        binding.nextButton.isEnabled = true
        context?.let {
            binding.nextButton.setTextColor(ContextCompat.getColor(it, com.cysanex.base.R.color.white))
        }
    }

    override fun getLayout(): Int = R.layout.post_order_substitution

    override fun initiView() {
        // The alert threshold is set before observers attach, so the counter alert event uses
        // viewModel.countdownSeconds.
        binding.countdownTimer.alertAt = viewModel.countdownSeconds

        // The nav controller is set before the observers that navigate, and the adapter is created
        // before the pager that uses it.
        setupNavController()

        observeEvents()

        observeSearchState()

        setupAdapter()

        setupViewPager()

        setupNextButton()

        // The token is the default value the activity attached to this destination. Without it, no
        // order is loaded, but the screen view is still tracked.
        navController?.currentDestination?.arguments?.get(PostOrderSubstitutionActivity.getTokenKey())?.let {
            // The token is stored before loading so navigateToInvalidOrder can forward it; the
            // cast throws if the default value is not a String.
            viewModel.token = it.defaultValue as String
            applySearchQuery(it.defaultValue as String)
        }
        viewModel.trackSubstitutionSkip()
    }

    fun bindData(data: PickingOrderData) {
        // Each load resets the page to 1.
        binding.setCurrentPage(1)
        // The item count is the first subtitle, and countText can replace it later.
        binding.setSubtitle((viewModel.items?.size ?: 0).toString())
        binding.setHeaderDate(viewModel.formatDate(data.deliveryDate))
        binding.setFooterDate(viewModel.formatDate(data.deliveryDate))
        // The countdown runs over the order's remaining time; its end submits what was picked.
        CounterView.start(binding.countdownTimer, viewModel.resolveCountdownSeconds(data.remainingTimeInSec), false)
        binding.setOrderCode(data.orderCode)
        binding.setItemsCount((viewModel.items?.size ?: 0))
        binding.setItemsLabel(
            context?.resources?.getQuantityString(
                com.teldatec.common.checkout.R.plurals.plurals_shipment_items,
                (viewModel.items?.size ?: 0)
            )
        )
        context?.let {
            // Picks the Arabic or English currency name by app language; a missing currency gives
            // an empty string.
            substitutesAdapter?.currency = if (LanguageProvider.isArabic(it)) data.currency?.arabic ?: "" else data.currency?.english ?: ""
        }
        // Products are set only when items is non-null.
        viewModel.items?.let { substitutesAdapter?.setProducts(it) }

        // A single item shows Done at once, because no move through onNextClicked comes first.
        if (viewModel.isSingleItem()) {
            showDoneLabel()
        }

        binding.pricesNote.text = StringUtils2.fromHtml(getString(R.string.sb_prices_note))
    }

    override fun initDagger() {
        (component as SubstitutionComponent?)?.inject(this)
    }

    fun showError(error: String) {
        binding.setErrorMessage(error)
        binding.setShowError(true)
    }

    fun navigateToInvalidOrder(isGenericError: Boolean, isConsignmentNotFound: Boolean, message: String) {
        navController?.apply {
            navigate(
                R.id.action_postOrderSubstitutionFragment_to_postOrderSubstitutionInvalidOrderFragment,
                Bundle().apply {
                    // Forwards the token stored in initiView, which is null if none was found.
                    putString(PostOrderSubstitutionActivity.getTokenKey(), viewModel.token)
                    putString(PostOrderSubstitutionInvalidOrderFragment.ERROR_MSG_KEY, message)
                    // A generic error enables the retry button, and a missing consignment enables
                    // the continue button.
                    putBoolean(PostOrderSubstitutionInvalidOrderFragment.SHOW_RETRY_BUTTON_KEY, isGenericError)
                    putBoolean(PostOrderSubstitutionInvalidOrderFragment.SHOW_CONTINUE_BUTTON_KEY, isConsignmentNotFound)
                }
            )
        }
    }
}
