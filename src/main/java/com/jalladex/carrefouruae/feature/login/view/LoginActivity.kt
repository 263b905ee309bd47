/*
 * Runs the login, OTP and registration screens inside one navigation host and carries the result
 * of sign-in back to the rest of the app. setupViews copies the intent extras into fields,
 * initNavigation uses those fields to pick the graph and first screen, and the observe* methods
 * then react to LiveData from the login and registration view models by navigating, toggling the
 * loader or finishing sign-in. A successful sign-in goes through onUserAuthenticated, which
 * records analytics, may offer to save credentials for biometric login and then calls
 * proceedWithLogin. That method either logs in again with stored credentials or calls
 * handleLoginCompletion, which reads the stored after-login action to return a result, open
 * another screen or stay. The header buttons and the system back press all go through
 * onBackPressedDelegate.
 */
package com.jalladex.carrefouruae.feature.login.view

import app.selritor.ActiveSelriTorHelper
import analytics.AnalyticsUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalladex.carrefouruae.app.CarrefourApplication
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import session.AppSession
import app.network5.TokenAuthenticator
import app.contentcards2.AnalyticsTracker
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2
import com.jalladex.carrefouruae.feature.login.bottomsheet.CompleteProfileFragment
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.jalladex.carrefouruae.feature.registration.v3.view.RegistrationV3Fragment
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import com.cysanex.base.presentation.BindingViewModelActivity
import com.cysanex.base.presentation.PermissionResultListener
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.cysanex.base.utils.biometric.TouchID
import com.cysanex.base.viewmodel.UiState
import com.google.firebase.analytics.FirebaseAnalytics
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.user.User
import app.country.CountryConfigHelper
import app.databinding.LoginLayoutBinding
import dialog.ConfirmationDialog
import filter.FilterSelectionListener
import app.checkout.CartMergeViewModel
import javax.inject.Inject
import language.LanguageProvider as LanguageNames
import locale.LocaleContextWrapper as LocaleWrapper
import logging.Logger
import app.passwordcheck.PhoneVerificationTracker
import com.cysanex.base.presentation.PermissionHelper
import registration.viewmodel.RegistrationViewModel2
import app.common.image.IntentRouter
import sessiontracking.UserSessionTracker
import statusbar.StatusBarHelper
import app.analytics5.AppContextProvider
import pdp.analytics.ProductTracking

/**
 * Fragments in the login graph don't navigate by themselves here; the activity observes the shared
 * view models and runs every navigation action, so a new screen transition needs both a LiveData
 * in the view model and an observer below.
 */
class LoginActivity : BindingViewModelActivity<LoginLayoutBinding, LoginViewModel>(), FilterSelectionListener {

    /**
     * This injected instance, not the base class's generic view model, is the one every observer
     * and navigation decision in this activity uses.
     */
    @Inject
    lateinit var loginViewModel: LoginViewModel

    /**
     * Supplies the registration state that hides the back buttons, the phone OTP request, and the
     * login identifier that biometric login sends as the user name.
     */
    @Inject
    lateinit var registrationViewModel: RegistrationViewModel2

    @Inject
    lateinit var permissionHelper: PermissionHelper

    /**
     * Holds the language, store id, saved user and password, and the after-login action that
     * handleLoginCompletion turns into a destination.
     */
    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var addressViewModel: AddressViewModel

    /**
     * Used on social sign-in to merge the guest cart; its cartModifiedLiveData completes login,
     * and a non-empty guest cart adds is_merge_cart when the cart screen opens.
     */
    @Inject
    lateinit var guestCheckoutViewModel: CartMergeViewModel

    /**
     * Called once, during auto-logout handling, to report the stored login status.
     */
    @Inject
    lateinit var brazeRepo: AnalyticsTracker

    /**
     * Read from the profile_required extra; when true, a successful auth first fetches the profile
     * and login finishes in the profile-state observer instead of the userAuthState observer.
     */
    private var profileRequired = false

    private var socialUser = false

    /**
     * With the login revamp flag on, 1 makes initNavigation open the OTP screen directly and makes
     * emailSent open the email-sent screen; the default 0 does neither.
     */
    private var loginRevampStartScreen: Int = 0

    /**
     * Only 2 and 3 have an effect: 2 opens the OTP screen with skipOtp set, and 3 restarts the
     * graph at registrationV3Fragment.
     */
    private var registrationRevampOtpScreen: Int = 0

    /**
     * Kept from the userAuthState success until the profile state arrives, so the profile observer
     * can still finish authentication; while it is null, those calls do nothing.
     */
    private var userAuth0: UserAuth0? = null

    @Inject
    lateinit var featureToggleViewModel: FeatureToggleViewModel

    /**
     * Set only in handleLoginCompletion's -1 branch and sent to the home screen as refresh_screen
     * by navigateToHome.
     */
    private var refreshScreen = false

    /**
     * Set from isCloseTapped in the same branch and sent to the home screen as
     * show_city_area_sheet.
     */
    private var showCityAreaSheet = false

    /**
     * Stays null until initNavigation runs; navigate, back handling and navigateToCurrentFragment
     * all fall back quietly, or finish, when it is null.
     */
    private var navController: NavController? = null

    /**
     * Copied from the authenticated user and sent to the home screen as welcome_flag.
     */
    private var welcomeShare: Boolean? = false

    /**
     * Null when the activity was started through start(), which adds no extras; every read below
     * uses a safe call, so extras are then treated as absent.
     */
    private var intentExtras: Bundle? = null

    private var touchIdInstance: TouchID? = null

    /**
     * Builds the TouchID helper on first access and reuses that instance afterwards.
     */
    val touchId: TouchID
        get() {
            if (touchIdInstance == null) {
                touchIdInstance = TouchID(this)
            }
            return touchIdInstance as TouchID
        }

    /**
     * Fetched from the app component on first use, and it is this instance, not the injected
     * addressViewModel, that setupViews resets.
     */
    val addressViewModelLazy: AddressViewModel by lazy {
        AppSession.getInstance().getAppComponent().getAddressViewModel()
    }
    /**
     * otpOpenIntent and otpAction are filled only from the registration revamp extras and stay
     * empty strings otherwise.
     */
    private var otpOpenIntent = ""
    private var otpAction = ""
    /**
     * userName and mode reach the OTP screen only when loginRevampStartScreen is 1.
     */
    private var userName = ""
    private var mode = ""

    /**
     * Always true, so the save-credentials prompt depends only on biometric availability and saved
     * credentials.
     */
    private val isFlowEnabled = true


    companion object IntentFactory {
        private const val SOURCE_SCREEN_KEY = "SOURCE_SCREEN"

        /**
         * Adds no task flags, so the caller decides how to launch the activity, for example for a
         * result.
         */
        fun createIntent(context: Context, bundle: Bundle): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }

        /**
         * Without clearAllPreviousScreen no flags are added, so the caller must pass an activity
         * context.
         */
        fun startWithBundle(context: Context, bundle: Bundle, clearAllPreviousScreen: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK removes earlier screens; NEW_TASK is also what
            // allows starting from a non-activity context.
            if (clearAllPreviousScreen) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Starts without extras, so setupViews skips all extra parsing and initNavigation uses the
         * default branches.
         */
        fun start(context: Context, clearAllPreviousScreen: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            if (clearAllPreviousScreen) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Enabled from construction; once setupViews registers it with this activity as lifecycle
     * owner, system back presses go through onBackPressedDelegate.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedDelegate()
        }
    }


    override fun getLayoutId() = R.layout.login_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are injected before the layout and setupViews read them.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Wraps the base context with the stored language before any resources load, so strings and
     * layout resolve in that language from the first frame.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageNames.wrapContext(LocaleWrapper.wrap(newBase, LanguageNames.getLanguage(newBase))))
    }

    fun hideLoader() {
        binding?.v2?.let { hideProgressBar(it.showLoader) }
    }

    fun showLoader() {
        binding?.v2?.let { showProgress(it.loaderViewV2Backdrop, it.showLoader) }
    }

    /**
     * Order matters here: extras are parsed into fields before initNavigation reads them, and
     * observers are registered before the extra-driven navigation at the end.
     */
    override fun setupViews() {
        intentExtras = intent?.extras
        // Language and store id are set on the view model before any login request it may start.
        loginViewModel.setCurrentLanguage(baseSharedPreferences.currentLanguage)
        loginViewModel.setStoreId(baseSharedPreferences.tryToGetStoreID())

        intentExtras?.run {
            if (containsKey("profile_required")) {
                profileRequired = getBoolean("profile_required")
            }

            // The login revamp extras are read only while that feature flag is on; with the flag
            // off, the fields keep their defaults even if the extras are present.
            if(FeatureToggleHelperImp.isFeatureSupported("identity.login_revamp.enable")) {
                intentExtras?.run{
                    if (containsKey("login_revamp_start_screen")) {
                        loginRevampStartScreen = getInt("login_revamp_start_screen")
                    }

                    if(containsKey("user_name")) {
                        userName = getString("user_name", "")
                    }

                    if(containsKey("mode")) {
                        mode = getString("mode", "")
                    }

                    if (containsKey("isSocialUser")) {
                        socialUser = getBoolean("isSocialUser")
                    }

                }
            }

            // otpAction and openIntent are read only when registration_revamp_otp_screen is
            // present; a missing string becomes an empty string.
            if(FeatureToggleHelperImp.isFeatureSupported("identity.registration_revamp.enable")) {
                if (containsKey("registration_revamp_otp_screen")) {
                    registrationRevampOtpScreen = getInt("registration_revamp_otp_screen")

                    otpAction = getString("otpAction") ?: ""
                    otpOpenIntent = getString("openIntent") ?: ""
                }
            }

        }

        // The shared address state is reset before login only when address with map is supported.
        if(addressViewModelLazy.isAddressWithMapSupported()) {
            addressViewModelLazy.reset()
            addressViewModelLazy.resetValueAfterAddressAction()
        }

        // Runs after the extras are parsed because it branches on loginRevampStartScreen,
        // registrationRevampOtpScreen, userName and mode.
        initNavigation()
        binding.mafHeader.buttonBackMaf.setOnClickListener {
            onBackButtonClicked()
        }
        binding.carrefourHeader.buttonBackCarrefour.setOnClickListener {
            onCloseButtonClicked()
        }

        observeViewModels()
        observeAuthenticationEvents()
        observeSocialLoginState()
        observeViewModelsExtra()
        observePhoneVerification()


        intentExtras?.run {
            // Auto-logout path: sets the login type to normal, tracks a null session, reports the
            // login status, logs the failure and logs out, then calls signInWithGoogle on the view
            // model.
            if (getBoolean(TokenAuthenticator.autoLogoutKey)){
                baseSharedPreferences?.setLoginType("normal")
                UserSessionTracker.track(null, baseSharedPreferences)

                brazeRepo.loginStatusEvent(this@LoginActivity, baseSharedPreferences.loginStatus)

                loginViewModel.logLoginFailure()


                loginViewModel.logout()
                loginViewModel.signInWithGoogle(this@LoginActivity)
            }
            // setTempToken is always called, receiving the SOURCE_SCREEN value or null when the
            // key is absent.
            getString(SOURCE_SCREEN_KEY)?.let {
                loginViewModel.setTempToken(it)
            } ?: run { loginViewModel.setTempToken(null) }
            // Both extras default to false when missing, so these navigations happen only when the
            // caller set them to true.
            if (getBoolean("PHONE_NUMBER_MISSING"))
                navigate(R.id.action_loginFormFragment_to_addPhoneNumberFragment)
            if (getBoolean("PhoneNumberNotVerify")){
                navigateToPhoneVerification()
            }
        }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, BaseR.color.colorF7F8F9))
    }

    fun observeViewModels() {
        // A null emission leaves the loader as it is; only true or false change it.
        loginViewModel.loadingState.observe(this) {
            it?.let {
                if (it)
                    showLoader()
                else
                    hideLoader()
            }
        }
        // switchState takes three lambdas in order: loading, success and error.
        loginViewModel.userAuthState.observe(this, Observer { response ->
            loginViewModel.switchState(response, {
                showLoader()
            }, {
                // The response data must be a BaseResponse wrapping a UserAuth0; any other type
                // throws ClassCastException at this cast.
                userAuth0 = (it.data as BaseResponse<*>).data as UserAuth0
                if (profileRequired) {
                    loginViewModel.userProfileViewModel.fetchProfile()
                } else {
                    hideLoader()
                    userAuth0?.run { onUserAuthenticated(this) }
                }
            }, {
                hideLoader()
            })
        })

        // Success and Error both finish authentication with the stored userAuth0, so a failed
        // profile fetch does not block login.
        loginViewModel.userProfileViewModel.getProfileState().observe(this, Observer {
            when (it) {
                is UiState.Loading -> {
                    showLoader()
                }
                is UiState.Success -> {
                    hideLoader()
                    userAuth0?.run { onUserAuthenticated(this) }
                }
                is UiState.Error -> {
                    hideLoader()
                    userAuth0?.run { onUserAuthenticated(this) }
                }
            }
        })
    }

    private fun observeAuthenticationEvents() {
        loginViewModel.otpState.observe(this) { response ->
            response?.let {
                // The pair holds two strings, passed as the intent and iv for the biometric
                // prompt; non-string values would throw at the cast.
                startBiometricLogin(it.first as String, it.second as String)
            }
        }
    }

    private fun observeSocialLoginState() {
        loginViewModel.facebookLoginState.observe(this) { response ->
            response?.let {
                // On true, the loader shows while the guest cart merges; login finishes when
                // cartModifiedLiveData emits.
                if (it) {
                    showLoader()
                    guestCheckoutViewModel.mergeCart(this@LoginActivity)
                }
            }
        }
        guestCheckoutViewModel.cartModifiedLiveData.observe(this) {
            // Every emission, whatever its value, finishes login with both flags false.
            hideLoader()
            handleLoginCompletion(false, false)
        }
    }

    private fun observeViewModelsExtra() {
        registrationViewModel.phoneOtpRequested.observe(this) {
            navigateToInternationalOtp()
        }
        registrationViewModel.registrationMessage.observe(this) { message ->
            onBackPressedDelegate()
            if (!StringUtils.isNullOrEmpty(message)) {
                loginViewModel.handleRegistrationMessage(message!!)
            }
        }
    }

    /**
     * Verified phone opens the home screen; otherwise the phone verification OTP screen is shown.
     */
    private fun observePhoneVerification() {
        loginViewModel.userProfileViewModel.getPhoneVerificationState().observe(this, Observer<Boolean> {
            // The OTP screen opens with REQUEST_PHONE_OTP_CALL set, and the close button is hidden
            // first.
            if (!it) {
                binding.carrefourHeader.buttonBackCarrefour.setGone()
                val bundle = Bundle().apply {
                    putString("otpAction", "PHONE_VERIFICATION")
                    putString("openIntent", PhoneVerificationTracker.phoneVerificationAlt)
                    putBoolean("REQUEST_PHONE_OTP_CALL", true)
                }
                navigate(R.id.action_passwordFragment_to_loginOtpFragment, bundle)
            } else {
                navigateToHome()
            }
        })
    }

    fun initNavigation() {
        val navigationHostFragment = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment
        navController = navigationHostFragment.navController

        // The graph is inflated once here and reused later by the emailSent observer, which
        // reassigns it to the controller.
        val graphInflater = navController?.navInflater
        val graph: NavGraph? = graphInflater?.inflate(R.navigation.login_nav_graph)

        // The branches are tried in order, so start screen 1 wins over the phone extras, and those
        // win over the registration revamp choices.
        if(FeatureToggleHelperImp.isFeatureSupported("identity.login_revamp.enable")){
            if (null != graph)
                navController?.graph = graph
            if (loginRevampStartScreen == 1) {
                val bundle = Bundle()
                bundle.putString("openIntent", PhoneVerificationTracker.DEFAULT)
                bundle.putInt("login_revamp_start_screen", 1)
                bundle.putString("user_name", userName)
                bundle.putString("mode", mode)
                navigate(R.id.loginOtpFragment, bundle)
            } else if (intentExtras?.getBoolean("PHONE_NUMBER_MISSING") == true) {
                navigate(R.id.action_loginFormFragment_to_addPhoneNumberFragment)
            } else if (intentExtras?.getBoolean("PhoneNumberNotVerify") == true){
                navigateToPhoneVerification()
            } else if (FeatureToggleHelperImp.isFeatureSupported("identity.registration_revamp.enable")) {
                // When registrationRevampOtpScreen is neither 2 nor 3, this branch keeps the graph
                // just set and navigates nowhere.
                if (registrationRevampOtpScreen == 2) {
                    loginViewModel.otpViewModel.skipOtp = true
                    var bundle = Bundle()
                    bundle.putString("otpAction", otpAction)
                    bundle.putString("openIntent", otpOpenIntent)
                    navigate(R.id.loginOtpFragment, bundle)

                } else if (registrationRevampOtpScreen == 3) {
                    graph?.setStartDestination(R.id.registrationV3Fragment)
                    if (null != graph)
                        navController?.graph = graph
                    navigateToCurrentFragment()
                }
            } else{
                // Reached only with login revamp on, start screen not 1, no phone extras and
                // registration revamp off.
                loginViewModel.notifyNeedsOtp()
                navigate(R.id.action_loginFormFragment_to_registrationV3Fragment)
            }
        } else {
            // With login revamp off, the graph always starts at loginFormFragment, and no
            // extra-based start screen is applied here.
            graph?.setStartDestination(R.id.loginFormFragment)
            if (null != graph)
                navController?.graph = graph
        }

        // These observers are registered with the activity as owner inside initNavigation, so they
        // start after the graph is set and stop with the activity.
        loginViewModel.biometricLoginRequested.observe(this) {
            if (it == true) {
                checkBiometricLogin()
            }
        }
        loginViewModel.registrationRequested.observe(this) {
            if (it == true) {
                // The same international_number_support flag picks between the two registration
                // destinations here and the two OTP actions in navigateToInternationalOtp.
                if (FeatureToggleHelperImp.isFeatureSupported("international_number_support"))
                    navigate(R.id.action_loginFormFragment_to_InternationCustomerregistrationFragment)
                else
                    navigate(R.id.action_loginFormFragment_to_registrationV3Fragment)
            }
        }
        loginViewModel.passwordRequested.observe(this) {
            onLoginSuccessNavigate()
        }
        loginViewModel.createPasswordOtpRequested.observe(this) {
            val bundle = Bundle().apply {
                putString("openIntent", PhoneVerificationTracker.DEFAULT)
            }
            navigate(R.id.action_loginCreateNewPassword_to_loginOtpFragment, bundle)
        }
        loginViewModel.socialUserPasswordRequested.observe(this) {
            it?.let { isSocialUser ->
                val bundle = Bundle().apply {
                    putBoolean("isSocialUser", isSocialUser)
                }
                navigate(R.id.action_loginFormFragment_to_passwordFragment, bundle)
            }
        }
        loginViewModel.createNewPasswordRequested.observe(this) {
            if (it == true) {
                navigate(R.id.action_loginFormFragment_to_loginCreateNewPassword)
            }
        }
        loginViewModel.headerViewVisibility.observe(this) {
            // true shows the first header and hides the second, false does the reverse, and null
            // hides both.
            it?.let { showCarrefourHeader ->
                if (showCarrefourHeader) {
                    binding.carrefourHeader.root.setVisible()
                    binding.mafHeader.root.setGone()
                } else {
                    binding.carrefourHeader.root.setGone()
                    binding.mafHeader.root.setVisible()
                }
            } ?: run {
                binding.carrefourHeader.root.setGone()
                binding.mafHeader.root.setGone()
            }
        }
        loginViewModel.closeScreen.observe(this) {
            if (it == true) {
                finish()
            }
        }
        // Fingerprint login is enabled only on a true emission.
        loginViewModel.loginCompleted.observe(this) {
            if (it == true) {
                loginViewModel.enableFingerprintLogin()
            }
        }
        loginViewModel.otpVerified.observe(this) {
            if (it == true) {
                // Registration OTP under the revamp flag marks the user as newly registered and
                // returns RESULT_OK without going through login completion.
                if (FeatureToggleHelperImp.isFeatureSupported("identity.registration_revamp.enable")
                    && loginViewModel.otpViewModel.isFromRegistration()) {
                    baseSharedPreferences.setNewlyRegistered(true)
                    setResult(Activity.RESULT_OK)
                    finish()
                } else if (touchId.isBiometricAvailable() && loginViewModel.hasSavedCredentials() && isFlowEnabled) {
                    // For the Facebook_Login source the save-credentials dialog is skipped and
                    // success is reported directly.
                    if (loginViewModel.loginSource != "Facebook_Login") {
                        showSaveCredentialsDialog(LoginViewModel.STATIC_VALUES.getOtpLoginMethod())
                    } else {
                        loginViewModel.notifyLoginSuccess()
                    }
                } else {
                    // isCloseTapped=true means that, if completion reaches the -1 branch,
                    // showCityAreaSheet is set for the home screen.
                    proceedWithLogin(isCloseTapped = true)
                }
            }
        }
        loginViewModel.accountMergeRequired.observe(this) { accountMergeUuid ->
            if (!StringUtils.isNullOrEmpty(accountMergeUuid)) {
                val bundle = Bundle().apply {
                    putString("registrationType", "ACCOUNT_MERGE")
                    putString("accountMergeUUID", StringUtils.getNonNullString(accountMergeUuid))
                }
                navigate(R.id.action_loginOtpFragment_to_registrationV3Fragment, bundle)
            }
        }
        registrationViewModel.registrationState.observe(this, Observer {
            it?.let {
                // While registration is in progress, both back buttons are hidden; they return
                // when the state turns false.
                if (it) {
                    binding.mafHeader.buttonBackMaf.setGone()
                    binding.carrefourHeader.buttonBackCarrefour.setGone()
                } else {
                    binding.mafHeader.buttonBackMaf.setVisible()
                    binding.carrefourHeader.buttonBackCarrefour.setVisible()
                }
            }

        })
        registrationViewModel.registrationCompleted.observe(this) {
            if (it!!) {
                proceedWithLogin()
            }
        }
        loginViewModel.passwordOtpRequested.observe(this) {
            navigateToLoginOtpFromPassword()
        }
        loginViewModel.accountVerificationRequested.observe(this) {
            val bundle = Bundle().apply {
                putString("otpAction", "ACCOUNT_VERIFICATION")
                putString("openIntent", PhoneVerificationTracker.accountVerification)
                putBoolean("REQUEST_PHONE_OTP_CALL", true)
            }
            navigate(R.id.action_loginFormFragment_to_loginOtpFragment_account_verification, bundle)
        }
        loginViewModel.passwordEmailSent.observe(this) {
            navigate(R.id.action_passwordFragment_to_emailSentFragment)
        }
        loginViewModel.loginOtpRequested.observe(this) {
            it?.let {
                navigateToLoginOtpAfterPassword()
            }
        }
        // With login revamp on, the graph is reset first, and the email-sent screen opens only
        // when the start screen is 1; with the flag off, the form-to-email-sent action is used.
        loginViewModel.emailSent.observe(this) {
            it?.let {
                if (FeatureToggleHelperImp.isFeatureSupported("identity.login_revamp.enable")) {
                    if (null != graph)
                        navController?.graph = graph
                    if (loginRevampStartScreen == 1) {
                        val bundle = Bundle().apply {
                            putString("source", "loginScreen")
                        }
                        navigate(R.id.emailSentFragment, bundle)
                    }
                } else {
                    navigate(R.id.action_loginFormFragment_to_emailSentFragment)
                }
            }
        }
        loginViewModel.forgotPasswordState.observe(this) { }
        loginViewModel.forgetPasswordOtpVerified.observe(this) {
            val bundle = Bundle().apply {
                // The OTP view model's openIntent is passed on so the new-password screen knows
                // which flow it came from.
                putString("openIntent", loginViewModel.otpViewModel.openIntent)
            }
            navigate(R.id.action_loginOtpFragment_to_createNewPasswordForForgetPassword, bundle)
        }
        loginViewModel.newPasswordOtpRequested.observe(this) {
            navigate(R.id.action_loginCreateNewPassword_to_loginOtpFragment)
        }
        loginViewModel.newPasswordEmailSent.observe(this) {
            navigate(R.id.action_loginCreateNewPassword_to_emailSentFragment)
        }
        loginViewModel.phoneNumberMissing.observe(this) {
            navigate(R.id.action_loginFormFragment_to_addPhoneNumberFragment)
        }
        loginViewModel.facebookPhoneVerificationRequested.observe(this) {
            val bundle = Bundle().apply {
                putString("otpAction", "PHONE_VERIFICATION")
                putString("openIntent", PhoneVerificationTracker.phoneVerification)
                // The Facebook_Login key marks this OTP screen as part of the social
                // phone-verification flow.
                putString("Facebook_Login", "Facebook_Login")
            }
            navigate(R.id.action_AddPhoneNumberFragment_to_loginOtpFragment, bundle)
        }
        loginViewModel.proceedLoginRequested.observe(this) {
            if (it == true) {
                proceedWithLogin()
            }
        }
    }

    private fun onBackButtonClicked() {
        onBackPressedDelegate()
    }

    private fun onCloseButtonClicked() {
        onBackPressedDelegate()
    }

    private fun onUserAuthenticated(user: UserAuth0) {
        // Steps run in this order: store welcomeShare, record analytics, refresh feature toggles,
        // then either prompt to save credentials or proceed.
        this.welcomeShare = user.welcomeShare

        /**
         * App Analytics specific to User Authentication
         */
        AnalyticsUtils.trackUserAnalytics(this,
            CountryConfigHelper.getLanguageForCountry(this),
            CountryConfigHelper.getStoreId())
        trackUserAnalytics(user)
        featureToggleViewModel.refreshFeatureToggleData()

        // With biometrics available and saved credentials, the user is asked whether to keep them;
        // social sign-in skips the prompt and reports success.
        if (touchId.isBiometricAvailable() && loginViewModel.hasSavedCredentials() && isFlowEnabled) {
            if(loginViewModel.loginSource != "Facebook_Login" ) {
                showSaveCredentialsDialog(LoginViewModel.STATIC_VALUES.get())
            } else {
                loginViewModel.notifyLoginSuccess()
            }
        } else {
            proceedWithLogin(false, false)
        }

        // Runs after the login branch, whatever that branch was.
        if (ActiveSelriTorHelper.hasMinimalWidget(this)) {
            ActiveSelriTorHelper.startActiveOrderService(this, baseSharedPreferences)
        }
    }

    /**
     * The dialog can't be cancelled, so one button must be pressed: Yes enables key-store login
     * for the method, and No records the method and clears the saved credentials.
     */
    private fun showSaveCredentialsDialog(loginmethod: String) {
        ConfirmationDialog
                .newInstance(
                        getString(R.string.save_credentials_title),
                        getString(R.string.save_credentials_message),
                        getString(R.string.yes),
                        getString(R.string.no)
                ).setListener(object : ConfirmationDialog.Listener {
                    override fun onNegativeButtonClick() {
                        loginViewModel.setSocialLoginInProgress(loginmethod)
                        baseSharedPreferences.clearSavedCredentials()
                    }

                    override fun onPositiveButtonClick() {
                        loginViewModel.enableKeyStoreLogin(loginmethod)
                    }
                }).apply {
                    isCancelable = false
                }.show(this)
    }

    /**
     * Navigates from the login form to the password screen.
     */
    private fun onLoginSuccessNavigate() {
        navigate(R.id.action_loginFormFragment_to_passwordFragment)
    }

    /**
     * Navigates from the login form to the OTP screen.
     */
    private fun navigateToLoginOtpAfterPassword() {
        navigate(R.id.action_loginFormFragment_to_loginOtpFragment)
    }


    /**
     * For verification of phone.
     */

    private fun navigateToPhoneVerification() {
        // Unlike navigateToPhoneOtp, this starts from the home-page action and uses the alternate
        // phone-verification intent.
        binding.carrefourHeader.buttonBackCarrefour.setGone()
        val bundle = Bundle().apply {
            putString("otpAction", "PHONE_VERIFICATION")
            putString("openIntent", PhoneVerificationTracker.phoneVerificationAlt)
            putBoolean("REQUEST_PHONE_OTP_CALL", true)
        }
        navigate(R.id.action_homePageToLoginOtpFragment, bundle)
    }
    /**
     * Navigates with the given action to the phone verification OTP screen.
     */
    private fun navigateToPhoneOtp(id: Int) {
        // Shared by both registration OTP actions; only the action id differs.
        val bundle = Bundle().apply {
            putString("otpAction", "PHONE_VERIFICATION")
            putString("openIntent", PhoneVerificationTracker.phoneVerification)
            putBoolean("REQUEST_PHONE_OTP_CALL", true)
        }
        navigate(id, bundle)
    }

    /**
     * Navigates from the password screen to the OTP screen.
     */
    private fun navigateToLoginOtpFromPassword() {
        val bundle = Bundle().apply {
            putString("openIntent", PhoneVerificationTracker.passwordOtp)
        }
        navigate(R.id.action_passwordFragment_to_loginOtpFragment, bundle)
    }

    private fun navigateToInternationalOtp() {
        if(FeatureToggleHelperImp.isFeatureSupported("international_number_support"))
            navigateToPhoneOtp(R.id.action_internationcustregistrationFragment_to_loginOtpFragment)
        else
            navigateToPhoneOtp(R.id.action_registrationV3Fragment_to_loginOtpFragment)

    }

    private fun navigateToHome() {
        val intent = IntentRouter.getHomeIntent(this)
        intent.putExtra("welcome_flag", welcomeShare)
        intent.putExtra("refresh_screen", refreshScreen)
        intent.putExtra("show_city_area_sheet", showCityAreaSheet)
        // The new task clears the back stack, so back from home does not return to login.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    fun checkBiometricLogin() {
        // Key-store login starts only when biometrics are available and key-store credentials
        // exist; otherwise the password login is shown.
        if (touchId.isBiometricAvailable() && loginViewModel.hasKeyStoreCredentials()) {
            loginViewModel.prepareKeyStoreLogin()
            loginViewModel.startKeyStoreLogin()
        } else {
            loginViewModel.showPasswordLogin()
        }
    }

    private fun startBiometricLogin(intent: String, iv: String) {
        // Of the nine callbacks, only three act: the third requests permission, the fifth logs in
        // with the crypto result, and the last calls navigateToCurrentFragment.
        touchId.authenticate(intent, iv)
            .setCallbacks(
                { },
                { },
                { requestBiometricPermission(intent, iv) },
                { },
                { _, cryptoResult ->
                    loginViewModel.setBiometricUserName(
                        StringUtils.getNonNullString(registrationViewModel.getLoginIdentifier())
                    )
                    // The biometric user name is set just before the login call so that request
                    // carries the registration view model's login identifier.
                    loginViewModel.loginWithBiometric(this, cryptoResult!!, CountryConfigHelper.getCountryCode(this))
                },
                { },
                { authenticationError -> },
                { authenticationHelper -> },
                { navigateToCurrentFragment() }
            ).setOnUsePasswordClick {
                // Choosing password resets biometric state and disables key-store login before
                // routing based on the current screen.
                loginViewModel.resetBiometricState()
                loginViewModel.disableKeyStoreLogin()
                navigateToCurrentFragment()
            }.start()
    }

    /**
     * Requests the biometric permissions and restarts the biometric login once they are granted.
     */
    private fun requestBiometricPermission(intent: String, iv: String) {
        // Granting restarts the same prompt with the same intent and iv; either denial does
        // nothing, so the user stays on the current screen.
        permissionHelper.requestPermissions(object : PermissionResultListener {
            override fun onPermissionDenied() {}

            override fun onPermissionGranted() {
                startBiometricLogin(intent, iv)
            }

            override fun onPermissionPermanentlyDenied() {}
        }, this, arrayOf("android.permission.USE_BIOMETRIC", "android.permission.USE_FINGERPRINT"))
    }

    private fun proceedWithLogin(isBack: Boolean = false, isCloseTapped: Boolean = false) {
        // Both the saved user and password must be non-empty to log in again with them; for
        // example, a saved user with an empty password goes straight to completion with the given
        // flags.
        if (!TextUtils.isEmpty(baseSharedPreferences.savedLoginUser)
            && !TextUtils.isEmpty(baseSharedPreferences.savedLoginPassword)) {
            loginViewModel.loginWithSavedCredentials()
        } else {
            handleLoginCompletion(isBack, isCloseTapped)
        }
    }

    private fun handleLoginCompletion(isBack: Boolean = false, isCloseTapped: Boolean = false) {
        // The session is cleared first, and the stored action is parsed to an int, with null or
        // non-numeric text becoming -1; for example, "8" opens the cart and "x" takes the -1
        // branch.
        baseSharedPreferences.clearUserSession()
        (baseSharedPreferences.afterLoginAction?.toIntOrNull() ?: -1).let {
            loginViewModel.resetCountdown()
            hideKeyboard()
            // A KEY_REDIRECTION of 10 in the extras overrides any stored action and returns
            // RESULT_OK; a missing key reads as 0 and does not match.
            intentExtras?.let { data ->
                if (data.getInt("KEY_REDIRECTION") == 10)
                {
                    setResult(Activity.RESULT_OK)
                    finish()
                    return
                }
            }
            // -2 finishes without setting a result, unlike the RESULT_OK values below.
            if (it == -2) {
                return finish()
            }
            if(it == 9){
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            if(it == 6){
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            if(it == 34){
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            if(it == 8){
                // The login back stack is popped before the cart opens in a new, cleared task.
                navController?.popBackStack()
                val intent =
                    if (FeatureToggleHelperImp.isFeatureSupported("cart.cart_activity_v2.enabled"))
                        Intent(this@LoginActivity, CartActivityV2::class.java)
                    else
                        Intent(this@LoginActivity, CartActivity::class.java)

                if(guestCheckoutViewModel.getGuestCartItems().isNotEmpty()) intent.putExtra("is_merge_cart", true)

                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)

                finish()
                return
            }
            if(it == 7 || it == 22 || it == 29)
            {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            if(it == 26){
                setResult(Activity.RESULT_OK)
                finish()
                return
            }

            if(it == 30){
                setResult(Activity.RESULT_OK)
                finish()
                return
            }

            // Any other value is handed to IntentRouter.launchScreen and the activity stays open;
            // -1 stores the flags for navigateToHome and enables fingerprint login.
            if (it != -1) {
                IntentRouter.launchScreen(it, this)

            } else {
                refreshScreen = isBack
                showCityAreaSheet = isCloseTapped
                loginViewModel.enableFingerprintLogin()
            }
        }
    }

    fun onBackPressedDelegate() {
        // Only OtpFragment and CompleteProfileFragment get special back handling; any other
        // destination, or no controller or destination, finishes the activity.
        navController?.let { navController ->
            navController.currentDestination?.let { currentDestination ->
                val currentDestinationName = (currentDestination as FragmentNavigator.Destination).className
                if (currentDestinationName == OtpFragment::class.java.name || currentDestinationName == CompleteProfileFragment::class.java.name){
                    handleBackNavigation()
                }
                else finish()
            } ?: finish()
        } ?: finish()
        // Runs after every branch, including those that call finish.
        hideLoader()
    }

    private fun handleBackNavigation() {
        // In the alternate phone-verification flow, social sign-in or ongoing registration, back
        // does nothing here, so the user stays on the current screen.
        val isPhoneVerificationFlow = loginViewModel.otpViewModel.openIntent == PhoneVerificationTracker.phoneVerificationAlt
        val isLoginFromSocial =
            loginViewModel.loginSource == "Facebook_Login"
        val isRegistrationInProgress = registrationViewModel.isRegistrationInProgress()

        if (!isPhoneVerificationFlow && !isLoginFromSocial && !isRegistrationInProgress)
            // Otherwise, phone verification finishes login with isBack and isCloseTapped both
            // true, and any other OTP action closes the activity.
            if (loginViewModel.otpViewModel.otpAction == "PHONE_VERIFICATION") {
                proceedWithLogin(true, true)
            }else{
                finish()
            }

    }
    fun navigateToCurrentFragment() {
        // Used when biometric login is cancelled or the user chooses password: it finishes login
        // in a way that depends on the screen underneath.
        navController?.let { navController ->
            navController.currentDestination?.let { currentDestination ->
                val currentDestinationName = (currentDestination as FragmentNavigator.Destination).className
                // From the new-password screen, a saved-credentials login may run; from OTP, only
                // phone verification completes.
                if (currentDestinationName == NewPasswordFragment::class.java.name)
                    proceedWithLogin(false, false)
                else if (currentDestinationName == OtpFragment::class.java.name) {
                    if (loginViewModel.otpViewModel.otpAction == "PHONE_VERIFICATION") {
                        handleLoginCompletion(false, false)
                    }
                } else if (currentDestinationName == PasswordFragment::class.java.name || currentDestinationName == RegistrationV3Fragment::class.java.name) {
                    // From the password or registration screen, saved credentials are cleared
                    // before completion, so proceedWithLogin is not used.
                    baseSharedPreferences.clearSavedCredentials()
                    handleLoginCompletion(false, false)
                }
            }
        }
    }

    /**
     * An action that doesn't belong to the current destination throws IllegalArgumentException,
     * which is logged so the user stays on the current screen instead of crashing.
     */
    private fun navigate(id: Int, bundle: Bundle? = null) = try {
        hideKeyboard()
        navController?.navigate(id,bundle)
    } catch (e: IllegalArgumentException) {
        Logger.e(e)
    }

    /**
     * Called with the UserAuth0 from onUserAuthenticated, so UserAuth0 must be a User.
     */
    private fun trackUserAnalytics(user: User) {
        // This one value, derived from the username, is sent as hashed_email, as unique_user_id
        // and as the FirebaseAnalytics user id.
        val userHashedEmail = StringUtils2.hashValue(user.username)

        // Null country code, city and area code become strings through getNonNullString before
        // they are set as user properties.
        analytics.AnalyticsTracker.getInstance(this).setUserProperties(
            mapOf(
                Pair(
                    "logged_in_status", "true"
                ),
                Pair(
                    "nationality_id",
                    StringUtils.getNonNullString(CountryConfigHelper.getSelectedCountry(this)?.code)
                ),
                Pair(
                    "myclub_member_id",
                    baseSharedPreferences.myClubMemberId
                ),
                Pair(
                    "hashed_email",
                    userHashedEmail
                ),
                Pair(
                    "unique_user_id",
                    userHashedEmail
                ),
                Pair(
                    "language",
                    baseSharedPreferences.currentLanguage
                ),
                Pair(
                    "delivery_city",
                    StringUtils.getNonNullString(CountryConfigHelper.getCountryConfig()?.defaultCity)
                ),
                Pair(
                    "delivery_area_code",
                    StringUtils.getNonNullString(CountryConfigHelper.getCountryConfig()?.defaultAreaCode)
                ),
                Pair(
                    "app_id_environment",
                    AnalyticsUtils.getAppIdEnvironment(this)
                ),

                        Pair(
                                "default_delivery_address",
                                ProductTracking.getDefaultAddressFlag()
                        ),
                        Pair(
                                "c4_main",
                                "true"
                        )
                )
        )

        FirebaseAnalytics.getInstance(this).setUserId(userHashedEmail)
    }


}
