/*
 * Hosts the Esaad card flow as a navigation graph of six routes, wrapped in a bottom sheet that
 * offers a Share subscription. Login and membership flags from the shared preferences decide
 * whether a link-card tap starts login, opens the sheet or goes to the web view. Subscription
 * results arrive as view-model flags, and onShareSubscribeEvent, composed in three routes, turns a
 * raised flag into navigation, closes the sheet and clears the flag. A web-page failure sets a
 * remembered flag that shows an error dialog whenever the home route composes, until the dialog is
 * dismissed.
 */
package com.teldatec.identity.ui.essad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ui.util.LocalizedStrings
import alertdialog.showAlertWithSingleCTA
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.R
import com.teldatec.identity.ui.essad.screens.EssadLandingScreen
import com.teldatec.identity.ui.essad.screens.EssadNonCarrefourScreen
import com.teldatec.identity.ui.essad.screens.EssadSubscribeErrorScreen
import com.teldatec.identity.ui.essad.screens.EssadSubscribeSuccessScreen
import com.teldatec.identity.ui.essad.screens.EssadSuccessScreen
import com.teldatec.identity.ui.essad.screens.EssadWebScreen
import com.teldatec.identity.ui.essad.viewmodel.EsaadCardViewModel
import com.teldatec.identity.ui.lib.BottomSheetContent
import com.teldatec.identity.ui.lib.MafBottomSheet

@Composable
fun EsaadNavGraph(
    esaadCardViewModel: EsaadCardViewModel,
    sharedPreferences: BaseSharedPreferences,
    startDestination: String = "esaad_home_screen",
    cancelClickListener: () -> Unit,
    onSubscribeClick: () -> Unit,
    onTermsClick: () -> Unit,
    launchLogin: () -> Unit,
    continueShoppingListener: () -> Unit,
    esaadState: EsaadState,
) {
    // Created outside NavHost, so it keeps its value across route changes: the web route sets it
    // and only the home route reads it.
    val webPageErrorState = remember { mutableStateOf(false) }
    // Controls whether the subscribe sheet is shown; every route shares it, so any screen can open
    // or close the sheet.
    val changeState: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Collected once here and passed to most screens, so all of them show the same loading state.
    val loader: Boolean by esaadCardViewModel.loader.collectAsState()

    // Keyed on the listener, so a new listener yields a new lambda; the sheet is hidden before
    // control is handed off.
    val onCancelClick = remember(cancelClickListener) {
        {
            changeState.value = false
            cancelClickListener()
        }
    }

    // Login first, then the subscribe sheet for non-members, otherwise open the link-card web page
    val onLinkCardClick = {
        if (!sharedPreferences.isUserLoggedIn()) {
            launchLogin()
        } else if (!sharedPreferences.isShareMember()) {
            changeState.value = true
        } else {
            // popUpTo drops every entry above home and keeps home itself, so back from the web
            // view returns to the landing screen.
            esaadState.navController.navigate("esaad_web_view_screen") { popUpTo("esaad_home_screen") }
        }
    }

    // Remembered with no keys, so MafBottomSheet receives the same lambda on every recomposition.
    val onChangeState: (Boolean) -> Unit = remember { { showSheet -> changeState.value = showSheet } }

    MafBottomSheet(
        changeState.value, onChangeState,
        bottomSheetContent = {
            val onTermsDismiss = remember { { changeState.value = false } }
            BottomSheetContent(
                R.drawable.esaad_share_logo,
                R.string.cd_esaad_share_logo,
                R.string.subscribe_to_link_your_esaad_card,
                R.string.not_a_member_of_share_loyalty_program,
                R.string.subscribe_button,
                R.string.esaad_subscribe_dialog_terms,
                onTermsClick,
                onTermsDismiss,
                onSubscribeClick,
                R.string.span_esaad_terms
            )
        }
    ) {
        NavHost(navController = esaadState.navController, startDestination = startDestination) {
            composable("esaad_home_screen") {
                val onShareChangeState: (Boolean) -> Unit =
                    remember { { showSheet -> changeState.value = showSheet } }
                // Runs on every composition of this route, so a subscribe result that arrives
                // while home is shown navigates away from it.
                onShareSubscribeEvent(esaadCardViewModel, esaadState, onShareChangeState)
                // Shown on each composition while the flag is true; dismissing the dialog clears
                // the flag.
                if (webPageErrorState.value) {
                    showErrorDialog(webPageErrorState)
                }
                EssadLandingScreen(
                    loader,
                    esaadCardViewModel,
                    onCancelClick,
                    onLinkCardClick,
                    sharedPreferences.currentLanguage!!
                )
            }
            composable("esaad_subscribe_to_share_success") {
                val onShareChangeState: (Boolean) -> Unit =
                    remember { { showSheet -> changeState.value = showSheet } }
                EssadSubscribeSuccessScreen(loader, onLinkCardClick, onShareChangeState, esaadState)
            }
            composable("esaad_subscribe_to_share_error") {
                val onShareChangeState: (Boolean) -> Unit =
                    remember { { showSheet -> changeState.value = showSheet } }
                onShareSubscribeEvent(esaadCardViewModel, esaadState, onShareChangeState)
                val onErrorChangeState: (Boolean) -> Unit =
                    remember { { showSheet -> changeState.value = showSheet } }
                // The error flag is cleared before subscribing again, so the effect in this route
                // does not act on the old result.
                val onErrorDismiss = {
                    esaadCardViewModel.subscribeToShareErrorEvent(false)
                    onSubscribeClick()
                }
                EssadSubscribeErrorScreen(loader, onErrorDismiss, onErrorChangeState, esaadState)
            }
            composable("esaad_non_carrefour_screen") {
                val onShareChangeState: (Boolean) -> Unit =
                    remember { { showSheet -> changeState.value = showSheet } }
                onShareSubscribeEvent(esaadCardViewModel, esaadState, onShareChangeState)
                EssadNonCarrefourScreen(onLinkCardClick, esaadState, loader)
            }
            composable("esaad_web_view_screen") {
                // Rebuilt on each composition of this route from the stored token, card number and
                // language.
                val essadLinkCardUrl = esaadCardViewModel.buildUrl(
                    sharedPreferences.token,
                    sharedPreferences.cardNumber,
                    sharedPreferences.currentLanguage
                )

                // Going back from the web page navigates forward to the success route rather than
                // popping the stack.
                val onWebBack = remember(esaadState) {
                    { esaadState.navController.navigate("esaad_link_card_success_screen") }
                }
                val onWebError = remember { { webPageErrorState.value = true } }
                EssadWebScreen(essadLinkCardUrl, onWebBack, esaadState, onWebError)
            }
            composable("esaad_link_card_success_screen") {
                EssadSuccessScreen(continueShoppingListener)
            }
        }
    }
}

@Composable
fun onShareSubscribeEvent(
    esaadCardViewModel: EsaadCardViewModel, esaadState: EsaadState,
    changeStateUpdate: (Boolean) -> Unit
) {
    // read here, in the composition, so that a new flag recomposes this call and runs the effect below
    val subscribeToShareSuccess: Boolean = esaadCardViewModel.subscribeToShareSuccess.collectAsState().value
    val subscribeToShareError: Boolean = esaadCardViewModel.subscribeToShareError.collectAsState().value
    // SideEffect runs after every successful composition; each branch resets its flag after
    // navigating, so one event leads to one navigation. Both flags are checked, so if both are
    // true, two navigations happen and the error route is shown last.
    SideEffect {
        if (subscribeToShareSuccess) {
            changeStateUpdate(false)
            esaadState.navController.navigate("esaad_subscribe_to_share_success") {
                // Keeps home as the back target, so a repeated result replaces the previous result
                // screen instead of stacking on top of it.
                popUpTo("esaad_home_screen")
            }
            esaadCardViewModel.subscribeToShareSuccessEvent(false)
        }

        if (subscribeToShareError) {
            changeStateUpdate(false)
            esaadState.navController.navigate("esaad_subscribe_to_share_error") {
                popUpTo("esaad_home_screen")
            }
            esaadCardViewModel.subscribeToShareErrorEvent(false)
        }
    }
}

@Composable
fun showErrorDialog(webPageErrorState: MutableState<Boolean>) {
    // Title, message and button text are looked up through the localized-strings helper.
    val alertTitle = LocalizedStrings.rememberLocalizedString(LandeRiaR.string.error)
    val alertMessage = LocalizedStrings.rememberLocalizedString(LandeRiaR.string.error_occured)
    val alertButtonText = LocalizedStrings.rememberLocalizedString(BaseR.string.ok_dialog_button)
    // The single button resets the flag, so the next composition of the home route no longer shows
    // the dialog.
    showAlertWithSingleCTA(alertTitle, alertMessage, alertButtonText) {
        webPageErrorState.value = false
    }
}
