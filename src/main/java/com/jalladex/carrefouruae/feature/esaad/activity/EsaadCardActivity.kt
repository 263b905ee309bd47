package com.jalladex.carrefouruae.feature.esaad.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.data.repository.esaad.EsaadApiServices
import com.teldatec.identity.data.repository.esaad.EsaadCardRepositoryImpl
import com.teldatec.identity.domain.esaad.EsaadCardUseCase
import com.teldatec.identity.ui.essad.viewmodel.EsaadCardViewModel
import com.teldatec.identity.ui.essad.viewmodel.ViewModelFactory
import session.AppSession
import verification.VerificationCallback

/**
 * The Esaad card screen (opened from the loyalty dashboard): links the user's Esaad card to their
 * SHARE membership. EsaadNavContent draws it; a user who is not signed in is sent to login first,
 * one who is not a SHARE member subscribes (the membership card request reports back here).
 */
class EsaadCardActivity : AppCompatActivity(), VerificationCallback {

    lateinit var navHostController: NavHostController
        private set

    private val esaadCardViewModel: EsaadCardViewModel by lazy {
        val service = AppSession.getInstance().getBaseComponent().retrofitMain().create(EsaadApiServices::class.java)
        ViewModelProvider(this, ViewModelFactory(EsaadCardUseCase(EsaadCardRepositoryImpl(service))))[EsaadCardViewModel::class.java]
    }

    /** Back from login: a signed-in SHARE member goes on to link the card on the web page. */
    private val esaadLoginResultLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val preferences = AppSession.getInstance().baseSharedPreferences
            if (result.resultCode == RESULT_OK && preferences.isUserLoggedIn() && preferences.isShareMember()) {
                navHostController.navigate("esaad_web_view_screen")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { EsaadNavContent(this) }
    }

    override fun onOtpVerified(otpVerificationValue: String?) {
        // The SHARE subscription here needs no OTP step; the screen only waits for the card.
        esaadCardViewModel.loaderEvent(false)
    }

    /** The SHARE membership card asked for by the subscribe action: its result moves the screen on. */
    override fun onCardGenerated(generatedCard: GeneratedCard?, cashbackAmount: Int) {
        esaadCardViewModel.loaderEvent(false)
        if (generatedCard != null) {
            // a SHARE member from now on: the link-card action goes on to the web page
            AppSession.getInstance().baseSharedPreferences.setShareOptIn(true)
            esaadCardViewModel.subscribeToShareSuccessEvent(true)
        } else {
            esaadCardViewModel.subscribeToShareErrorEvent(true)
        }
    }

    companion object {
        /** The extra TermsAndConditionsActivity reads to show the SHARE programme's terms. */
        private const val TERMS_EXTRA_KEY = "isShare"

        internal fun setNavController(activity: EsaadCardActivity, navController: NavHostController) {
            activity.navHostController = navController
        }

        internal fun getEsaadCardViewModel(activity: EsaadCardActivity): EsaadCardViewModel = activity.esaadCardViewModel

        @Suppress("UNUSED_PARAMETER")
        internal fun getTermsExtraKey(activity: EsaadCardActivity): String = TERMS_EXTRA_KEY

        internal fun getEsaadLoginResultLauncher(activity: EsaadCardActivity): ActivityResultLauncher<android.content.Intent> =
            activity.esaadLoginResultLauncher
    }
}
