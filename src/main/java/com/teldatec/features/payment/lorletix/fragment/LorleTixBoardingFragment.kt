/*
 * Shows onboarding message pages loaded from the view model in a ViewPager2 with dot indicators,
 * and lets the right icon either go back or start wallet creation. initiView resets the
 * auto-refund switch, attaches observers, fetches the onboarding data, and then picks the right
 * icon's action from the "is_loaded_from_landing" argument. Three LiveData streams are observed
 * against viewLifecycleOwner through LorleTixBoardingObserver: the onboarding content, the loading
 * status and the wallet creation state. A creation result of true records the wallet in shared
 * preferences and navigates to the wallets landing. A false or null result, or an error, offers a
 * retry sheet when the host activity supports it.
 */
package com.teldatec.features.payment.lorletix.fragment

import android.content.Context
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.cysanex.base.R as BaseR
import com.cysanex.base.model.data.Status
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.UiState
import com.google.android.material.tabs.TabLayoutMediator
import com.teldatec.features.payment.R
import com.teldatec.features.payment.lorletix.LorleTixActivity
import dagger.android.support.AndroidSupportInjection
import app.ui.util.LocalizedStrings
import app.wallet.model2.OnboardingResponse
import lorletix.nav.LorleTixNavigator
import lorletix.viewmodel.LorleTixViewModel
import payment.view.MessageAdapter
import databinding.DigitalPayOnboardingBinding
import javax.inject.Inject

internal class LorleTixBoardingFragment : DisposableBindingFragment<DigitalPayOnboardingBinding>() {

    @Inject
    lateinit var lorleTixViewModel: LorleTixViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences
    private var pagerAdapter: LorleTixNavigator? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject fields are set before any later
        // lifecycle code touches them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getLayout(): Int = R.layout.lorletix_onboarding

    override fun initiView() {

        // Built on the activity's fragment manager rather than this fragment's child manager.
        pagerAdapter = LorleTixNavigator(requireActivity().supportFragmentManager)
        lorleTixViewModel.setAutoRefundSwitch(false)
        observeViewModel()
        lorleTixViewModel.fetchOnBoardingData()
        // Stays false when there are no arguments or the key is absent, since getBoolean defaults
        // to false.
        var isFromLanding = false
        arguments?.let {
            isFromLanding = it.getBoolean("is_loaded_from_landing")
        }
        // From the landing screen the last-screen state is shown at once; otherwise it turns true
        // only when the last message page is selected.
        binding.isLastScreen = isFromLanding
        if (isFromLanding) {
            // From landing, the right icon only goes back.
            binding.setUpRightIconCallback {
                activity?.onBackPressedDispatcher?.onBackPressed()
                true
            }
        } else {
            // Otherwise the right icon starts wallet creation, and the result arrives through the
            // create-wallet observer.
            binding.setUpRightIconCallback(this.refreshCallback)
        }
    }

    /**
     * Ignores its Boolean argument and always returns true after starting creation.
     */
    private val refreshCallback = { data: Boolean ->
        lorleTixViewModel.createWallet()
        true
    }


    private fun observeViewModel() {

        val onBoardingDataObserver: (OnboardingResponse?) -> Unit = {
            it?.let {
                // A null response or a null onBoard list leaves the pager untouched.
                it.onBoard?.let { messageContentList ->
                    binding.vpMessages.adapter = MessageAdapter(messageContentList)
                    binding.vpMessages.registerOnPageChangeCallback(
                        object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                // With three messages, selecting position 2 sets isLastScreen;
                                // swiping back never resets it to false.
                                if (position == messageContentList.size - 1)
                                    binding.isLastScreen = true
                            }
                        }
                    )
                    // The mediator creates one tab per adapter page, so the tabs act as page dots.
                    TabLayoutMediator(
                        binding.tabDots,
                        binding.vpMessages
                    ) { tab, _ ->
                        // Tabs only serve as page indicators
                        tab.view.isClickable = false
                    }.attach()
                }
            }

        }
        lorleTixViewModel.onBoardingData
            .observe(viewLifecycleOwner, LorleTixBoardingObserver(onBoardingDataObserver))

        val statusObserver: (Status?) -> Unit = { status ->
            with(binding.inLoading) {
                // A null status falls to the else branch and only hides the progress bar.
                when (status) {
                    Status.LOADING -> {
                        showProgressBar(baselineView, containerView)
                    }

                    Status.ERROR -> {
                        hideProgressBar(containerView)
                        // Goes back first, then shows a toast whose text comes from
                        // LocalizedStrings for this fragment.
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        Toast.makeText(
                            context,
                            LocalizedStrings.getFragmentString(
                                this@LorleTixBoardingFragment,
                                BaseR.string.something_wrong_error_message
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        hideProgressBar(containerView)
                    }
                }
            }
        }
        lorleTixViewModel.status
            .observe(viewLifecycleOwner, LorleTixBoardingObserver(statusObserver))

        val createWalletObserver: (UiState<Boolean?>) -> Unit = { uiState ->
            when (uiState) {
                is UiState.Loading -> {
                    showProgressBar(binding.inLoading.baselineView, binding.inLoading.containerView)
                }

                is UiState.Success -> {
                    hideProgressBar(binding.inLoading.containerView)
                    // A null result is handled the same as false and leads to the retry sheet.
                    if (uiState.data == true) {
                        // The wallet-created flag is saved before navigating away.
                        baseSharedPreferences.setWalletCreated(true)
                        pagerAdapter?.navigateToWalletsLanding()
                    } else {
                        setupActivityCallback()
                    }
                }

                is UiState.Error -> {
                    // Errors hide the progress bar and offer the same retry path as a false
                    // result.
                    hideProgressBar(binding.inLoading.containerView)
                    setupActivityCallback()
                }
            }
        }
        lorleTixViewModel.createWalletStateLive
            .observe(viewLifecycleOwner, LorleTixBoardingObserver(createWalletObserver))

    }

    /**
     * The retry sheet appears only when hosted in LorleTixActivity. Under any other host,
     * failures show nothing. A retry sends its result back through the same create-wallet
     * observer.
     */
    private fun setupActivityCallback() {
        val activity = requireActivity()
        if (activity is LorleTixActivity) {
            activity.showBottomSheetRetryError {
                lorleTixViewModel.createWallet()
            }
        }
    }

}
