/*
 * Shows a Compose onboarding screen and turns the view model's two event streams into navigation.
 * Pressing start passes the host activity's launch intent to the view model, which answers on its
 * navigation stream: Dismissed leads to the landing screen, and LoginRequired launches the given
 * intent for a result. A RESULT_OK result dispatches the intent again. A second stream either
 * opens the order detail or refreshes an order's status in place. The view model is reset before
 * leaving for the landing screen, basket or store list.
 */
package com.jalladex.carrefouruae.zalnetix.feature.instruction.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.PermissionViewModel
import databinding.InstructionsBinding
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import directions.InstructionFragmentDirections
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ftg.product.FtgHelpers
import app.ftg.product.NavigationEvent
import app.ftg.product.SummaryNavigation
import instore.onboarding.compose.InStoreProductOnBoardingComposable
import storefinder.StoreListFragment
import viewmodel.InstructionViewModel

class FtgInstructionsFragment : StoreListFragment<InstructionsBinding>() {
    private val screenName = "instruction"

    @Inject
    lateinit var permissionVM: PermissionViewModel

    @Inject
    lateinit var mBaseSharedPreferences: BaseSharedPreferences

    /**
     * Created lazily on first access with viewModelFactory, so one instance lives as long as this
     * fragment.
     */
    private val viewModel: InstructionViewModel by viewModels { viewModelFactory }

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun getScreenName() = screenName

    override fun getLayout() = R.layout.ftg_fragment_instructions

    /**
     * Hands the injected instance to the base class through its overridable property.
     */
    override val permissionViewModel: PermissionViewModel
        get() = permissionVM

    /**
     * Shared by the start button and the login result, so a successful login replays the same
     * intent; requireActivity throws if the fragment is detached.
     */
    private fun dispatchIntent() {
        val activity = requireActivity()
        viewModel.handleIntent(activity, activity.intent)
    }

    private fun setupInstructionLayout() {
        binding.composeView.setContent {
            // With no context, for example once detached, nothing is composed.
            context?.let { ctx ->
                InStoreProductOnBoardingComposable(
                    com.jalladex.carrefour.instore.style.R.drawable.ic_onboarding_foodtogo,
                    viewModel.buildOnboardingPages(
                        ctx,
                        InStoreHelper.isFemaleTitle(mBaseSharedPreferences.getTitle())
                    ),
                    onStartClicked = ::dispatchIntent,
                    onCloseClicked = {
                        if (mBaseSharedPreferences.isMftgInstructionsReadByUser())
                            showExitDialog()
                        else activity?.finish()
                    },
                    { _, _ -> },
                    true
                )
            }
        }
    }

    /**
     * The cast throws ClassCastException unless the host is FtgMainActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((context as FtgMainActivity).window).navigationBarColor = Color.WHITE
    }

    override fun initView() {
        super.initView()
        setupInstructionLayout()
        // Only RESULT_OK triggers a retry; a cancelled login leaves the onboarding screen showing.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Activity.RESULT_OK == it.resultCode)
                dispatchIntent()
        }

        val events = viewModel.navigationEvents()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start,
            // so events are not handled in the background.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect {
                    when (it) {
                        NavigationEvent.Dismissed -> {
                            trackEvent("lets_start")
                            // View model state is cleared before moving on to the landing screen.
                            viewModel.reset()
                            uiComponent.navigate(InstructionFragmentDirections.actionInstructionFragmentToLandingFragment())
                        }

                        is NavigationEvent.LoginRequired -> launcher.launch(it.intent)
                        else -> {}
                    }
                }
            }
        }

        val summaryNavigation = viewModel.summaryNavigation()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                summaryNavigation.collect {
                    // GoToSummary leaves this screen for the order detail, while UpdateSummary
                    // only pushes the new order info to its provider.
                    when (it) {
                        is SummaryNavigation.GoToSummary -> FtgHelpers.navigateToOrderDetail(
                            sharedVM = uiComponent,
                            orderInfo = it.orderInfo,
                            false,
                            true,
                            false,
                            false
                        )

                        is SummaryNavigation.UpdateSummary -> it.orderProvider.updateStatusOnUI(
                            it.orderInfo
                        )

                        else -> {}
                    }
                }
            }
        }

    }

    /**
     * Resets before delegating, so the base class navigates away from a cleared view model;
     * navigateToStoreList below follows the same order.
     */
    override fun navigateToBasket() {
        viewModel.reset()
        super.navigateToBasket()
    }

    override fun navigateToStoreList() {
        viewModel.reset()
        super.navigateToStoreList()
    }
}
