/*
 * Shows the loyalty card screen in Compose and decides whether the user sees the dashboard or a
 * card linking flow first. onCreate reads the launch flags, injects the use cases through a lazily
 * built Dagger injector, builds the summary view model and then sets the content. If no card is
 * saved locally, it fetches country-specific cards and either opens the dashboard or starts
 * linking. Otherwise it opens the dashboard directly. A remembered cardLinkedState flag moves the
 * content to the post-linking step once linking returns a generated card.
 */
package com.jalladex.carrefouruae.feature.loyalty.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import di.component.DaggerAppComponent
import app.di.loyalty.LoyaltyCardInjector
import app.di.loyalty.LoyaltyCardModule
import app.di4.AppContextModule
import app.search.model.UserProperty

import com.jalladex.carrefouruae.feature.esaad.activity.EsaadCardActivity
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.data.usecase.loyaltycard.HelpCenterUseCase
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardOffersUseCase
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardUseCases
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyGenericOffersUseCase
import com.teldatec.identity.data.usecase.loyaltycard.SwitchLoyaltyOfferActivationUseCase
import com.teldatec.identity.domain.constents.Screens
import com.teldatec.identity.ui.login.widgets.LoginLoader as MafCenterLoader
import com.teldatec.identity.ui.loyaltycard.LinkCardNavGraph
import com.teldatec.identity.ui.loyaltycard.LoyaltyNavGraph
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyViewModelFactory
import com.teldatec.identity.ui.utils.SystemSettingIdentityUtil

import session.AppSession
import com.jalladex.carrefouruae.app.base.BaseActivity

import analytics.AnalyticsTracker

import javax.inject.Inject

class LoyaltyCardActivity : BaseActivity() {
    @Inject
    lateinit var switchLoyaltyOfferActivationUseCase: SwitchLoyaltyOfferActivationUseCase

    @Inject
    lateinit var loyaltyGenericOffersUseCase: LoyaltyGenericOffersUseCase

    @Inject
    lateinit var loyaltyCardOffersUseCase: LoyaltyCardOffersUseCase

    @Inject
    lateinit var helpCenterUseCase: HelpCenterUseCase

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    /**
     * Set only by the LinkCardNavGraph callback, before cardLinkedState turns true. Reading it
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var generatedCard: GeneratedCard
    /**
     * Assigned in onCreate before setContent, so every composable here can use it.
     */
    lateinit var loyaltyCardSummeryViewModel: LoyaltyCardSummaryViewModel
    /**
     * Cached injector. getDashboard builds it on its first call and reuses it after that.
     */
    private var dashboard: LoyaltyCardInjector? = null
    /**
     * Read from the launch extras and false when they are missing. When true, a successful link
     * closes the screen instead of showing the dashboard.
     */
    private var moreToShareCard = false
    private var fromCpay = false


    @Inject
    lateinit var loyaltyCardUseCases: LoyaltyCardUseCases

    /**
     * Runs after linking succeeds. It saves the new card number through the view model and records
     * it as an analytics user property. It then picks an exit: finish when moreToShareCard is set;
     * return RESULT_OK and finish when a bundle extra carries a flow marker; otherwise show the
     * dashboard. With a null intent, only the saving part runs.
     */
    @Composable
    private fun OnSuccessfulCardLinking(generatedCard: GeneratedCard) {

        generatedCard.cardNumber.let {
            loyaltyCardSummeryViewModel.saveCardNumber(it)

            AnalyticsTracker.getInstance(this).setUserProperty(
                UserProperty(
                    "myclub_member_id", generatedCard.cardNumber
                )
            )
        }
        intent?.let {
            val urlBundleDataString: String? = it.getStringExtra("key_bundle_data")
            val scngBundleDataString: String? = it.getStringExtra("key_scng_bundle_data")

            // Both contains checks ignore case, so a key_bundle_data value such as
            // "x_join_share_flow_flag" matches the first marker.
            if (moreToShareCard) {
                finish()

            } else if ((urlBundleDataString != null && urlBundleDataString.contains(
                    "JOIN_SHARE_FLOW_FLAG",
                    true
                )) || (scngBundleDataString != null && scngBundleDataString.contains(
                    "SCNG_GUEST_LOGIN",
                    true
                ))
            ) {
                setResult(RESULT_OK)
                finish()

            } else {
                OpenLoyaltyDashboard()
            }
        }
    }

    /**
     * Starts at the offer detail route when the "offer-id" extra is non-empty, and at the card
     * summary otherwise. A missing id is passed on as an empty string.
     */
    @Composable
    private fun OpenLoyaltyDashboard() {
        val offerId = intent.getStringExtra("offer-id")
        val isMshareActive = FeatureToggleHelperImp.isFeatureSupported("mshare")

        LoyaltyNavGraph(
            isMshareActive,
            loyaltyCardSummeryViewModel,
            { startActivity(Intent(this, EsaadCardActivity::class.java)) },
            baseSharedPreferences,
            if (offerId.isNullOrEmpty()) Screens.CardSummery.route else Screens.OfferDetail.route,
            offerId ?: ""
        )
        // Keyed on Unit, so the initial APIs are called once when this composable enters
        // composition and not on every recomposition. The mshare toggle is read again at that
        // moment.
        LaunchedEffect(Unit) {
            val isMshareActive = FeatureToggleHelperImp.isFeatureSupported("mshare")
            loyaltyCardSummeryViewModel.callInitialApis(
                isMshareActive,
                getString(com.cysanex.base.R.string.generic_error_message_text)
            )
        }

    }

    /**
     * Builds the app component from the current session and a loyalty module built with the mshare
     * toggle. The toggle is therefore read only on the first call, and later calls return the
     * cached instance.
     */
    private fun getDashboard(): LoyaltyCardInjector? {
        if (dashboard == null) {
            dashboard = DaggerAppComponent.builder().appContextModule(
                AppContextModule(
                    AppSession.getInstance()
                )
            )
                .build().provideLoyaltyCardInjector(
                    LoyaltyCardModule(
                        FeatureToggleHelperImp.isFeatureSupported(
                            "mshare"
                        )
                    )
                )
        }
        return dashboard
    }


    /**
     * Renders from the current country card state. It shows a loader while loading. A card with a
     * number is stored in preferences and opens the dashboard. A card with an empty number starts
     * linking. An error shows a toast and closes the screen. When the state is not loading and
     * holds no card and no errors, nothing is drawn.
     */
    @Composable
    private fun handleStateOfCardApi(cardLinkedState: MutableState<Boolean>) {
        val response =
            loyaltyCardSummeryViewModel.countrySpecificCardData.value
        if (response.isLoading) {
            MafCenterLoader()
        } else if (response.countrySpecificCard != null) {
            val countrySpecificCardResponse = response.countrySpecificCard
            countrySpecificCardResponse?.let {
                if (!TextUtils.isEmpty(it.countrySpecificCard.cardNumber)) {
                    //if card number found
                    //need to open dashboard

                    AnalyticsTracker.getInstance(this).setUserProperty(
                        UserProperty(
                            "myclub_member_id",
                            countrySpecificCardResponse.countrySpecificCard.cardNumber
                        )
                    )

                    baseSharedPreferences.setCardNumber(it.countrySpecificCard.cardNumber)

                    OpenLoyaltyDashboard()
                } else {
                    //if card number not found start card linking flow
                    LinkCardNavGraph(
                        FeatureToggleHelperImp.isFeatureSupported(
                            "mshare"
                        ),
                        loyaltyCardSummeryViewModel,
                        Screens.LinCard.route,
                    ) {
                        // The card must be stored before the flag flips, because the recomposition
                        // that the flag triggers reads generatedCard in OnSuccessfulCardLinking.
                        this.generatedCard = it
                        cardLinkedState.value = true

                    }
                }

            }
        } else if (response.errorMessages != null) {
            // Wrapped in an effect so the toast and finish happen once, not on every recomposition
            // while the error state stays.
            LaunchedEffect(Unit) {
                Toast.makeText(
                    this@LoyaltyCardActivity,
                    getString(com.cysanex.base.R.string.generic_error_message_text),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }

        }
    }

    /**
     * Injection must come before the view model is built, because the factory takes the injected
     * use case fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setStatusBarColor(R.color.color_my_club)

        // getBoolean returns false for absent keys, so only flags that are actually passed turn
        // these on.
        intent?.extras?.let {
            fromCpay = it.getBoolean("fromCpay")
            moreToShareCard = it.getBoolean("moreToShareCard")
        }

        getDashboard()?.inject(this)
        loyaltyCardSummeryViewModel = LoyaltyViewModelFactory(
            loyaltyCardUseCases,
            switchLoyaltyOfferActivationUseCase,
            loyaltyCardOffersUseCase,
            loyaltyGenericOffersUseCase,
            helpCenterUseCase
        ).create(LoyaltyCardSummaryViewModel::class.java)

        SystemSettingIdentityUtil().adjustScreenBrightness(this)

        setContent {
            val cardLinkedState = remember { mutableStateOf(false) }

            // Before linking, a screen with no locally saved card fetches country cards with an
            // empty argument and renders their state. A screen with a saved card goes straight to
            // the dashboard and tags analytics with the stored member id. After linking, both
            // branches are skipped.
            if (!cardLinkedState.value && loyaltyCardSummeryViewModel.isCardNotSavedLocally()) {
                // The constant key makes the fetch run once per entry into composition, while
                // handleStateOfCardApi recomposes as the state changes.
                LaunchedEffect(key1 = true) {
                    loyaltyCardSummeryViewModel.getCountrySpecificCards("")
                }
                handleStateOfCardApi(cardLinkedState)
            } else if (!cardLinkedState.value) {
                OpenLoyaltyDashboard()

                AnalyticsTracker.getInstance(this).setUserProperty(
                    UserProperty(
                        "myclub_member_id",
                        AppSession.getInstance().baseSharedPreferences.myClubMemberId
                    )
                )
            }
            // Becomes true only through the linking callback, which has already set generatedCard.
            if (cardLinkedState.value) {

                OnSuccessfulCardLinking(generatedCard)
            }
        }
    }

    companion object {
        /**
         * Returns this activity when the "loyalty_rewards_revamp" toggle is supported, and
         * MyClubActivity otherwise.
         */
        fun resolveActivityClass(): Class<out AppCompatActivity> {
                return if (FeatureToggleHelperImp.isFeatureSupported("loyalty_rewards_revamp")) {
                    LoyaltyCardActivity::class.java
                } else {
                    MyClubActivity::class.java

                }

        }
    }
}
