/*
 * Shows the scan-and-go onboarding as a Compose screen of three animated steps and decides where
 * the user goes when they start or close it. The third step's title and animation depend on a
 * remote config string and on the stored user title. Starting goes straight on for a logged-in
 * user. Otherwise a login screen is launched, and after it a guest-login screen if no guest token
 * is stored, with each successful result re-entering continueToScan. Reaching the scan flow marks
 * onboarding complete and calls emitItemAdded, while closing shows a session-close dialog or emits
 * the loading state.
 */
package com.jalladex.carrefouruae.fendemex.ui.instructions.view.fragment

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.R
import com.jalladex.carrefouruae.fendemex.ui.home.view.FendeMexActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import session.AppSession
import databinding.InstructionsBinding
import app.fendemex.di.ScngUiInjector
import javax.inject.Inject
import fendemex.viewmodel.FendeMexViewModel
import instore.onboarding.compose.InStoreProductOnBoardingComposable
import onboardingdata.OnboardingStep
import fendemex.base.BaseScanFragment
import app.theme.TextStyles

class InstructionsMainFragment : BaseScanFragment<InstructionsBinding>() {
    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var mBaseSharedPreferences: BaseSharedPreferences

    override val layout: Int = R.layout.fragment_instructions

    override fun setupViews() {
        trackScreenView("scan_and_go_instructions")

        setStatusBarColor(Color.BLACK)

        getBinding()?.composeView?.setContent {
            InStoreProductOnBoardingComposable(
                closeIcon = R.drawable.ic_onboarding_scng,
                onboardingSteps = getOnboardingSteps(),
                onStartClicked = {
                    startScanFlow()
                },
                onCloseClicked = {
                    finishOnboarding()
                },
                onScrollBack = { _, _ ->
                    // No-op
                },
                isFendeMex = true,
                updatedTitleStyle = TextStyles.typography.titleStyle
            )
        }
    }

    /**
     * Builds three steps in a fixed order, and only the third varies. For example, the config
     * value "POS_PAYMENT_ONLY" yields the counter payment title and the instore_payment animation,
     * whatever the user's title is.
     */
    private fun getOnboardingSteps(): List<OnboardingStep> {
        // Determine which payment instruction to show based on config
        val scngOnboardingType = FeatureToggleHelperImp.getStringValueFromConfig("scng.onboarding_type.config")

        // Any value not listed, null included, leaves the third step's title as an empty string.
        val paymentTitle = when (scngOnboardingType) {
            "POS_ONLINE_PAYMENT" -> getStringResource(R.string.instruction_pay1_both)
            "POS_PAYMENT_ONLY" -> getStringResource(R.string.instruction_pay1_counter)
            "ONLINE_PAYMENT_ONLY" -> getStringResource(R.string.instruction_pay1_phone)
            else -> ""
        }

        val paymentStep3Img =
            if (scngOnboardingType == "POS_PAYMENT_ONLY") {
                R.raw.instore_payment
            } else {
                // For the online configs and for unknown values, the animation follows
                // InStoreHelper.isFemaleTitle on the stored title.
                if (InStoreHelper.isFemaleTitle(
                        mBaseSharedPreferences.title
                    )
                ) {
                    R.raw.scng_on_boarding_three_female
                } else {
                    R.raw.scng_on_boarding_three_male
                }
            }

        return listOf(
            OnboardingStep(
                image = R.raw.scng_on_boarding_one,
                imageType = "lottie",
                title = getStringResource(R.string.instruction_start1),
                subTitle = getStringResource(R.string.instruction_start2)
            ),
            OnboardingStep(
                image = R.raw.scng_on_boarding_two,
                imageType = "lottie",
                title = getStringResource(R.string.instruction_basket1),
                subTitle = getStringResource(R.string.instruction_basket2)
            ),
            OnboardingStep(
                image = paymentStep3Img,
                imageType = "lottie",
                title = paymentTitle,
                subTitle = getStringResource(R.string.instruction_pay2)
            )
        )
    }

    /**
     * The session-close dialog only appears when a session is active and the host is
     * FendeMexActivity. Otherwise the loading state is emitted.
     */
    private fun finishOnboarding() {
        if (mBaseSharedPreferences.isSessionActive && context is FendeMexActivity) {
            (context as FendeMexActivity).showSessionCloseDialog()
        } else {
            navigationViewModel.emitLoadingState()
        }
    }

    /**
     * This is called only from the two launcher callbacks after a successful result.
     * TextUtils.isEmpty treats a null token like an empty one, so both lead to guest login. A
     * successful guest login calls this method again, so the flow repeats until a token is stored
     * or the user cancels.
     */
    private fun continueToScan() {
        if (TextUtils.isEmpty(mBaseSharedPreferences.guestToken)) {
            val guestLoginIntent = AppSession.getInstance().intentFactory.getGuestLoginIntent(requireActivity())
            guestLoginIntent.putExtra("key_scng_bundle_data", "SCNG_GUEST_LOGIN")
            guestLoginLauncher.launch(guestLoginIntent)
        } else {
            // Onboarding is marked complete only here and in startScanFlow, right before
            // navigation, so a cancelled login does not set it.
            AppSession.getInstance().baseSharedPreferences.setOnboardingCompleted(true)
            navigationViewModel.emitItemAdded()
        }
    }

    private fun startScanFlow() {
        if (mBaseSharedPreferences.isLoggedIn) {
            AppSession.getInstance().baseSharedPreferences.setOnboardingCompleted(true)
            navigationViewModel.emitItemAdded()
        } else {
            val intent = AppSession.getInstance().intentFactory.getLoginIntent(requireActivity())
            // The login source is stored before launching, so it stays set even if the login is
            // later cancelled.
            mBaseSharedPreferences.setLoginSource(7)
            startLauncher.launch(intent)
        }
    }

    /**
     * Both launchers are registered as property initialisers, while the fragment is being
     * constructed, because the Activity Result API requires registration before the fragment is
     * created.
     */
    private val startLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Results other than RESULT_OK, such as a cancelled login, are ignored and the
            // onboarding stays on screen.
            if (it.resultCode == Activity.RESULT_OK) {
                continueToScan()
            }
        }

    private val guestLoginLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                continueToScan()
            }
        }

    /**
     * If component is null, both injected fields stay uninitialised and their first access throws
     * UninitializedPropertyAccessException.
     */
    override fun initDagger() {
        val component = this.component
        if (component != null) {
            (component as ScngUiInjector).injectInstructions(this)
        }
    }
}
