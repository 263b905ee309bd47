/*
 * Hosts the Compose sign-in and registration graph, wires it to dependencies built by hand, and
 * routes several steps to the classic LoginActivity. onCreate first runs buildDependencies, which
 * sets the lateinit localDataManager and viewModelFactory; setContent reads both, so that order
 * must hold. The graph's callbacks open LoginActivity with bundles of int and string extras for
 * the password-reset code, sign-up, biometric sign-in and the new account's phone check. A
 * successful sign-in saves the user data and starts a guest-cart merge. The screen returns
 * RESULT_OK and closes once the merge's LiveData delivers a value.
 */
package com.jalladex.carrefouruae.feature.login_revamp.ui

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.CartMergeViewModel
import app.network.CartServiceRetrofitApi
import app.passwordcheck.PhoneVerificationTracker
import cart2.CartService
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.CountryCodeProvider
import com.cysanex.base.utils.PhoneNumberRepo
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import com.teldatec.identity.data.Auth0DataHelper
import com.teldatec.identity.data.login.AuthenticationHelperImpl
import com.teldatec.identity.data.models.register.RegisterDataModel
import com.teldatec.identity.data.repository.country.UserCountryRepository
import com.teldatec.identity.data.repository.country.UserCountryService
import com.teldatec.identity.data.repository.profile.UserProfileRepository
import com.teldatec.identity.data.repository.profile.UserProfileService
import com.teldatec.identity.data.repository.profile.UserProfileServiceV2
import com.teldatec.identity.data.repository.profile.UserProfileServiceV3
import com.teldatec.identity.di.LoginModuleV2
import com.teldatec.identity.di.RegistrationModuleV2
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import com.teldatec.identity.domain.login.models.login.FacebookCredential
import com.teldatec.identity.domain.login.models.login.GoogleCredential
import com.teldatec.identity.domain.login.models.login.LoginModelsAdapter
import com.teldatec.identity.domain.profile.GetProfileUseCase
import com.teldatec.identity.ui.login.LoginNavGraph
import com.teldatec.identity.ui.login.analytics.LoginAnalytics
import com.teldatec.identity.ui.login.constents.LoginScreens
import com.teldatec.identity.ui.login.password.PasswordAndOtpViewModel
import com.teldatec.identity.ui.login.username.UserNameViewModel
import com.teldatec.identity.ui.login.viewModel.LoginViewModelFactory
import com.teldatec.identity.ui.registration.RegistrationViewModel
import com.teldatec.identity.ui.registration.analytics.RegisterAnalytics
import com.teldatec.identity.usecase.login.LocalDataManager
import javax.inject.Provider
import session.AppSession

/**
 * The revamped sign-in: hosts the LoginNavGraph composable (user name, then password or one-time
 * code, and the registration form). The steps that still live in the classic LoginActivity (OTP
 * screens for a password reset or a new account's phone) are opened there with the extras it reads.
 */
class LoginActivityV2 : AppCompatActivity() {

    /**
     * Looked up in the session on every access, not cached, so it always follows the session's
     * current preferences object.
     */
    private val preferences: BaseSharedPreferences
        get() = AppSession.getInstance().baseSharedPreferences

    /**
     * Set only in buildDependencies. It is passed to LoginNavGraph and used again in onLoggedIn to
     * save the signed-in user.
     */
    private lateinit var localDataManager: LocalDataManager
    /**
     * A LoginViewModelFactory over the creators map, handed to LoginNavGraph as its
     * viewModelFactory.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The guest cart's merge into the signed-in customer's cart, as LoginActivity's is built. */
    private val guestCheckoutViewModel: CartMergeViewModel by lazy {
        // Runs on first access, which in this class is onLoggedIn. One Retrofit instance creates
        // both cart service interfaces.
        val component = AppSession.getInstance().getAppComponent()
        val retrofit = component.provideRetrofit()
        CartMergeViewModel(application, component.provideSchedulerProvider(), retrofit.create(CartServiceRetrofitApi::class.java),
            preferences, component.provideAnalyticsManager(), retrofit.create(CartService::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContent, because the composition reads localDataManager and
        // viewModelFactory, and reading an unset lateinit throws.
        buildDependencies()
        // A caller may start at another LoginScreens entry by its name. If the intent or the extra
        // is missing, the graph opens at UserNameScreen.
        val startDestination = intent?.getStringExtra(EXTRA_START_DESTINATION) ?: LoginScreens.UserNameScreen.name
        setContent {
            // Both forgotPasswordClickListener and navigateResetPasswordScreen end in
            // openClassicOtp. The second receives (key, name) and swaps them back to
            // openClassicOtp's (name, mode) order.
            LoginNavGraph(
                forgotPasswordClickListener = { email, fragmentTag -> openClassicOtp(email, fragmentTag) },
                baseSharedPreferences = preferences,
                startDestination = startDestination,
                navigateResetPasswordScreen = { destinationScreenKey, userName ->
                    openClassicOtp(userName, destinationScreenKey)
                },
                signUpClicked = { openClassicRegistration() },
                onSuccessfulLogin = { dest, userInfo -> onLoggedIn(dest, userInfo) },
                viewModelFactory = viewModelFactory,
                googleCredential = GoogleCredential(
                    googleAudience = getString(R.string.FACEBOOK_AUDIENCE),
                    auth0ClientId = getString(R.string.AUTH0_CLIENT_ID),
                    auth0Domain = getString(R.string.AUTH0_DOMAIN),
                ),
                biometricClickListener = { LoginActivity.start(this, false) },
                facebookCredential = FacebookCredential(
                    facebookAppId = getString(R.string.FACEBOOK_APP_ID),
                    facebookSubjectTokenType = getString(R.string.FACEBOOK_SUBJECT_TOKEN_TYPE),
                    facebookAudience = getString(R.string.FACEBOOK_AUDIENCE),
                    auth0ClientId = getString(R.string.AUTH0_CLIENT_ID),
                    auth0Domain = getString(R.string.AUTH0_DOMAIN),
                ),
                localDataManager = localDataManager,
                isShowBiometric = hasSavedCredentials(),
                successfulRegistrationAction = { registerData -> onRegistered(registerData) },
                oneTrustAppId = getString(R.string.one_trust_app_id),
            )
        }
    }

    /** Saved biometric credentials: a user name and an encrypted password. */
    private fun hasSavedCredentials(): Boolean =
        !preferences.getSavedUsername().isNullOrEmpty() && !preferences.getEncryptedPassword().isNullOrEmpty()

    /**
     * A social sign-in answers with the profile alone: its tokens were kept when the provider's exchange answered.
     * The guest's cart then joins the customer's (as LoginActivity's social sign-in merges it) before the screen closes.
     */
    private fun onLoggedIn(dest: String, userInfo: UserAuth0) {
        // The destination string picks the save path: SOCIAL_LOGIN uses the social variant, and
        // every other value uses the regular one.
        if (dest == SOCIAL_LOGIN) localDataManager.saveUserDataLocallyAfterSocialLogin(userInfo)
        else localDataManager.saveUserDataLocally(userInfo)
        // Registered before mergeCart is called. The result and finish happen only when
        // cartModifiedLiveData delivers a value, and the observer is tied to this activity's
        // lifecycle.
        guestCheckoutViewModel.cartModifiedLiveData.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        guestCheckoutViewModel.mergeCart(this)
    }

    /** A new account still has its phone number confirmed by a code, on the classic OTP screen. */
    private fun onRegistered(registerData: RegisterDataModel) {
        // These keys and values must match what LoginActivity reads. They are plain literals, so
        // both sides have to change together.
        val bundle = Bundle().apply {
            putInt("registration_revamp_otp_screen", 2)
            putString("otpAction", "PHONE_VERIFICATION")
            putString("openIntent", PhoneVerificationTracker.registrationIntent())
        }
        LoginActivity.startWithBundle(this, bundle, false)
        // This screen closes at once, so going back from the classic code screen does not return
        // to the Compose graph.
        finish()
    }

    /** The code screen of the classic flow for the given user and mode (password reset). */
    private fun openClassicOtp(userName: String, mode: String) {
        // userName and mode pass through unchanged. mode is whichever screen key the graph
        // supplied, either a fragmentTag or a destinationScreenKey.
        val bundle = Bundle().apply {
            putInt("login_revamp_start_screen", 1)
            putString("user_name", userName)
            putString("mode", mode)
        }
        // Unlike onRegistered, this screen stays open underneath, so going back from the classic
        // flow returns to the Compose sign-in.
        LoginActivity.startWithBundle(this, bundle, false)
    }

    private fun openClassicRegistration() {
        // Only the screen selector is sent, with no user name or mode; this activity also stays
        // open beneath it.
        val bundle = Bundle().apply { putInt("registration_revamp_otp_screen", 3) }
        LoginActivity.startWithBundle(this, bundle, false)
    }

    /**
     * The object graph of the Compose sign-in, built from LoginModuleV2 and RegistrationModuleV2
     * over the app's Retrofit.
     */
    private fun buildDependencies() {
        // The application context is used so that the helpers built here (analytics, the
        // authentication helper) receive no reference to this activity.
        val context: Context = applicationContext
        val retrofit = AppSession.getInstance().getAppComponent().provideRetrofit()
        val prefs = preferences
        // the chosen country's ISO code: the phone numbers' default region
        val loginModule = LoginModuleV2(CountryConfigHelper.getCountryCode(context))
        val registrationModule = RegistrationModuleV2()
        val adapter = LoginModelsAdapter()
        val auth0DataHelper = Auth0DataHelper(prefs)
        // Both analytics objects wrap AnalyticsTracker.getInstance. formAnalytics is built from
        // the pair and is given to all three view models.
        val loginAnalytics = LoginAnalytics(AnalyticsTracker.getInstance(context), prefs)
        val registerAnalytics = RegisterAnalytics(AnalyticsTracker.getInstance(context), prefs)
        val formAnalytics = loginModule.getLoginAnalytics(loginAnalytics, registerAnalytics)
        // One auth repository backs the find-customer, logout, password-login and OTP-login use
        // cases. Sending the code goes through the separate otpRepository.
        val authRepository = loginModule.getAuthRepository(loginModule.getAuthService(retrofit))
        val otpRepository = loginModule.getIOtpRepository(loginModule.getOtpService(retrofit))
        // Assigned to the field rather than a local, because onCreate and onLoggedIn read it after
        // this method returns.
        localDataManager = loginModule.getLoginLocalDataManager(auth0DataHelper, prefs)
        // Three versions of the profile service come from the same Retrofit. Only
        // UserNameViewModel's GetProfileUseCase uses this repository.
        val profileRepository = UserProfileRepository(
            retrofit.create(UserProfileService::class.java),
            retrofit.create(UserProfileServiceV2::class.java),
            retrofit.create(UserProfileServiceV3::class.java),
        )
        val countryRepository = UserCountryRepository(retrofit.create(UserCountryService::class.java))
        val registrationRepository = registrationModule.getRegistrationRepository(
            registrationModule.getRegistrationService(retrofit)
        )
        val phoneNumberRepo: PhoneNumberRepo = CountryCodeProvider()
        // These are providers, not instances: a view model and its use cases are built only when
        // the factory is asked for that class. Every local above is captured by these lambdas.
        val creators: Map<Class<out ViewModel>, Provider<ViewModel>> = mapOf(
            UserNameViewModel::class.java to Provider<ViewModel> {
                UserNameViewModel(
                    loginModule.getFindCustomerUseCase(authRepository, prefs, adapter),
                    GetProfileUseCase(profileRepository, prefs),
                    adapter,
                    loginModule.getLogoutUseCase(authRepository, auth0DataHelper),
                    prefs,
                    loginModule.getUpdateCountryOfOperationUseCase(countryRepository, prefs),
                    formAnalytics,
                )
            },
            PasswordAndOtpViewModel::class.java to Provider<ViewModel> {
                PasswordAndOtpViewModel(
                    loginModule.getPasswordLoginUseCase(authRepository, prefs, adapter),
                    loginModule.getOtpUseCase(otpRepository, prefs, adapter),
                    loginModule.getOtpLoginUseCase(authRepository, prefs, adapter),
                    formAnalytics,
                )
            },
            RegistrationViewModel::class.java to Provider<ViewModel> {
                // RegistrationViewModel gets registerAnalytics directly as well as formAnalytics.
                // Its post-register use case takes an AuthenticationHelperImpl built on the same
                // auth0DataHelper and prefs as the login side.
                RegistrationViewModel(
                    registrationModule.getCustomerCheckUseCase(registrationRepository),
                    loginModule.getRegistrationValidationUseCase(),
                    registerAnalytics,
                    registrationModule.postRegisterUseCase(
                        registrationRepository,
                        phoneNumberRepo,
                        AuthenticationHelperImpl(auth0DataHelper, context, prefs),
                        prefs,
                    ),
                    formAnalytics,
                )
            },
        )
        // Set last, once the creators map holds all three view model classes.
        viewModelFactory = LoginViewModelFactory(creators)
    }

    companion object {
        /** The LoginScreens name of the first screen; the user-name screen when absent. */
        const val EXTRA_START_DESTINATION = "login_start_destination"

        /** The destination that the user-name screen names for a Facebook or Google sign-in (UserNameScreen's fbLogin). */
        private const val SOCIAL_LOGIN = "Facebook_Login"

        /** The same companion for Java callers that read it as a static field. */
        @JvmField
        val companion: Companion = this

        @JvmStatic
        fun getActivityClass(): Class<LoginActivityV2> = LoginActivityV2::class.java

        @JvmStatic
        fun getLaunchClass(): Class<LoginActivityV2> = getActivityClass()

        @JvmStatic
        fun launchClass(): Class<LoginActivityV2> = getActivityClass()

        /**
         * Despite its name, it returns the class object and creates no activity instance.
         */
        @JvmStatic
        fun newInstance(): Class<LoginActivityV2> = getActivityClass()

        @JvmStatic
        fun getLoginActivityClass(): Class<LoginActivityV2> = getActivityClass()

        @JvmStatic
        fun getLoginClass(): Class<LoginActivityV2> = getActivityClass()

        /**
         * Carries no extras, so the graph opens at the user-name screen. Add
         * EXTRA_START_DESTINATION to start at another screen.
         */
        fun createIntent(context: Context): Intent = Intent(context, LoginActivityV2::class.java)
    }
}
