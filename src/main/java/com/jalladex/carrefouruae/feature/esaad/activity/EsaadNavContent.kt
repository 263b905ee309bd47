/*
 * Composes the Esaad card screen for EsaadCardActivity. It remembers the flow's navigation state,
 * gives its navController to the activity, shows a localized header and then builds EsaadNavGraph
 * with the activity's view model, shared preferences and callbacks. Cancel and continue shopping
 * both finish the activity, subscribe shows the loader and starts a card request, terms opens the
 * terms screen, and login opens the login screen through the activity's result launcher.
 */
package com.jalladex.carrefouruae.feature.esaad.activity

import android.content.Intent
import androidx.compose.runtime.Composable
import api.GenerateCardRequest
import com.jalladex.carrefouruae.data.model.loyalty.transaction.history.share.CreateShareRequestBody
import com.jalladex.carrefouruae.feature.termsandcondition.view.activity.TermsAndConditionsActivity
import com.teldatec.identity.R
import com.teldatec.identity.ui.essad.EsaadNavGraph
import com.teldatec.identity.ui.essad.rememberEsaadState
import typography.ConfigBuilder
import app.ui.util.LocalizedStrings
import network.ApiType
import session.AppSession
import textstyle.TextStyleBuilder
import androidx.compose.material.Text

@Composable
internal fun EsaadNavContent(activity: EsaadCardActivity) {
    val esaadState = rememberEsaadState()
    // Runs on every composition of this function, handing the controller to the activity before
    // EsaadNavGraph is composed.
    EsaadCardActivity.setNavController(activity, esaadState.navController)
    Text(
        text = LocalizedStrings.rememberLocalizedString(R.string.str_link_your_essad_card),
        style = TextStyleBuilder().from(ConfigBuilder().build().headerStyle()).build(),
    )
    val esaadCardViewModel = EsaadCardActivity.getEsaadCardViewModel(activity)
    // On subscribe, the loader turns on before GenerateCardRequest runs with a "share" body on
    // APIGEE_V2. On login, the login source is stored before the login intent is launched, so the
    // result returns through the activity's launcher.
    EsaadNavGraph(
        esaadCardViewModel = esaadCardViewModel,
        sharedPreferences = AppSession.getInstance().baseSharedPreferences,
        cancelClickListener = activity::finish,
        onSubscribeClick = {
            val esaadCardViewModel = EsaadCardActivity.getEsaadCardViewModel(activity)
            esaadCardViewModel.loaderEvent(true)
            GenerateCardRequest(activity, CreateShareRequestBody("share"), ApiType.APIGEE_V2).execute()
        },
        onTermsClick = {
            val intent = Intent(activity, TermsAndConditionsActivity::class.java)
            intent.putExtra(EsaadCardActivity.getTermsExtraKey(activity), true)
            activity.startActivity(intent)
        },
        launchLogin = {
            AppSession.getInstance().baseSharedPreferences.setLoginSource(34)
            EsaadCardActivity.getEsaadLoginResultLauncher(activity).launch(AppSession.getInstance().intentFactory.getLoginIntent(activity))
        },
        continueShoppingListener = activity::finish,
        esaadState = esaadState,
    )
}
