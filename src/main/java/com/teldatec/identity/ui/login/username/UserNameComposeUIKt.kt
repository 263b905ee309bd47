/*
 * Builds the username step of a login screen with Jetpack Compose. The outer composable stacks a
 * top bar above a box that holds optional background artwork, the scrollable form, and the loading
 * and no-network overlays, drawn in that order. The inner composable lays out a title, the
 * email-or-phone field, a continue button, an "or" divider, social buttons gated by feature
 * toggles, an optional biometric icon and a sign-up link. Both the keyboard Done action and the
 * continue button call onContinueClickListener with 0. Each edit resets the shared input state
 * before the new text reaches onValueChangeListener.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dimens.Dimens
import typography.ConfigBuilder
import app.theme.TextStyles
import textstyle.TextStyleBuilder
import app.ui.util.LocalizedStrings

import button.AppButton
import button.ButtonDefaults
import button.ButtonShapes
import button.ButtonSpec
import button.ButtonTextStyle

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.identity.R
import com.teldatec.identity.ui.login.widgets.FacebookButton
import com.teldatec.identity.ui.login.widgets.ImageButton
import com.teldatec.identity.ui.login.widgets.LoginLoader
import com.teldatec.identity.ui.login.widgets.LoginTopBar
import com.teldatec.identity.ui.login.widgets.NoNetworkLayout
import com.teldatec.identity.ui.login.widgets.UserNameInputState
import com.teldatec.identity.usecase.login.social_login.FacebookLoginUseCase

import com.auth0.android.result.Credentials

import inputfield.MafTextField

/**
 * Wraps the username form in the screen chrome and overlays, and wires the host's callbacks into
 * UserNameUiContent. Every edit sets userNameValidationState.error to true and empties errorMsg
 * before forwarding the text, so the state object is written here as well as read by the text
 * field.
 */
@Composable
fun UserNameComposeUI(
    isLoading: Boolean = false,
    onBackPressListener: () -> Unit,
    noNetworkCtaListener: () -> Unit,
    signUpClicked: () -> Unit,
    onContinueClickListener: (Int) -> Unit,
    onValueChangeListener: (String) -> Unit,
    userNameValidationState: UserNameInputState,
    fbButtonTapListener: () -> Unit,
    fbCallback: FacebookLoginUseCase.IFacebookCallback<Credentials, Pair<String, String>>,
    onGoogleClick: () -> Unit,
    onBioMetricClick: () -> Unit,
    isNetworkAvailable: Boolean,
    isShowBiometric: Boolean
) {
    // Root column: the top bar sits above the box, and the box fills the height that remains.
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .semantics {
                // Marks the column as a traversal group, so accessibility services read all of its
                // children together before they move on to other content.
                this.isTraversalGroup = true
            },
    ) {
        LoginTopBar(onBackPressed = onBackPressListener)

        // In a Box, later children draw above earlier ones, so the order below decides stacking:
        // artwork, then form, then loader, then no-network layout.
        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .background(TextStyles.loginBackground().toColor()),
        ) {
            // Screen height in whole dp from the current configuration; it drives both the artwork
            // threshold and the overlay height.
            val screenHeight = LocalConfiguration.current.screenHeightDp
            // Background artwork is only drawn on screens of at least 580dp height
            if (screenHeight >= 580) {
                // Bottom artwork is pinned to the bottom-end corner and scaled to the full width,
                // keeping its aspect ratio.
                Image(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomEnd),
                    painter =
                    painterResource(
                        id = R.drawable.img_bg_login,
                    ),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth,
                )
                // The overlay is stretched to exactly 75% of the screen height using integer math,
                // so it truncates: 800 gives 600dp, and 581 gives 43575 / 100 = 435dp.
                Image(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .height((screenHeight * 75 / 100).dp)
                        .align(Alignment.TopStart),
                    painter =
                    painterResource(
                        id = R.drawable.bg_login_overlay,
                    ),
                    contentDescription = "",
                    contentScale = ContentScale.FillBounds,
                )
            }

            // The arguments are positional up to editTextChangeListener, so their order must match
            // UserNameUiContent's parameter list. isShowBiometric can follow the named argument
            // only because it is also in its own position.
            UserNameUiContent(
                signUpClicked,
                userNameValidationState,
                onContinueClickListener,
                fbCallback,
                fbButtonTapListener,
                onGoogleClick,
                onBioMetricClick,
                editTextChangeListener = {
                    userNameValidationState.error.value = true
                    userNameValidationState.errorMsg.value = ""
                    onValueChangeListener(it)
                },
                isShowBiometric,
            )

            //Show Progress bar
            if (isLoading) {
                // Drawn after the form, so the loader covers it while isLoading is true.
                LoginLoader()
            }

            // Checked last, so when the network is missing this layout sits above both the form
            // and any loader.
            if (!isNetworkAvailable) {
                NoNetworkLayout(noNetworkCtaListener)
            }
        }
    }
}

/**
 * Lays out the form fields and the login options. Apart from the input state, it holds no state of
 * its own that affects output, and it reports every user action through the lambdas passed in.
 */
@Composable
fun UserNameUiContent(
    signUpClicked: () -> Unit,
    userNameValidationState: UserNameInputState,
    onContinueClickListener: (Int) -> Unit,
    fbCallback: FacebookLoginUseCase.IFacebookCallback<Credentials, Pair<String, String>>,
    fbButtonTapListener: () -> Unit,
    onGoogleClick: () -> Unit,
    onBioMetricClick: () -> Unit,
    editTextChangeListener: (String) -> Unit,
    isShowBiometric: Boolean,
) {
    val scrollValue = remember { mutableStateOf(0) }.value

    // verticalScroll is applied before padding, so the padding belongs to the scrolling content
    // and moves with it. This keeps the form reachable on short screens or when the keyboard is
    // open.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = Dimens.contentPadding(),
                    top = Dimens.headerPadding(),
                    end = Dimens.contentPadding(),
                    bottom = Dimens.contentPadding(),
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title style is built from the theme config on every recomposition.
        Text(
            text = LocalizedStrings.rememberLocalizedString(R.string.title_get_access_quality_products),
            textAlign = TextAlign.Center,
            style =
            TextStyleBuilder().font(ConfigBuilder().build().title()).build(),
        )

        // Spacer with only top padding acts as a fixed vertical gap; the same pattern is used for
        // every gap below.
        Spacer(Modifier.padding(top = Dimens.contentPadding()))

        // The field reads its error display from userNameValidationState, which the outer
        // composable resets on every change. The keyboard uses an email layout with a Done action.
        MafTextField(
            modifier =
            Modifier
                .fillMaxWidth()
                .testTag("emailEditBox"),
            label = LocalizedStrings.rememberLocalizedString(R.string.title_email_address_or_phone_number),
            inputState = userNameValidationState,
            keyboardOptions =
            KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            keyboardActions =
            KeyboardActions(
                onDone = {
                    onContinueClickListener(0)
                },
            ),
            onValueChange = editTextChangeListener,
        )

        // Section gap between the field and the continue button.
        Spacer(Modifier.padding(top = Dimens.sectionSpacing()))

        // Rounded secondary-colored button. It passes 0 exactly as the keyboard Done action does,
        // so the host sees the same call from both paths.
        AppButton().Show(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    vertical = Dimens.buttonPadding(),
                ).testTag("login_continue_button"),
            buttonColor =
            ButtonDefaults()
                .secondaryButtonColor(),
            rounded = true,
            textStyle =
            ButtonTextStyle.blackText(TextStyles.buttonText()),
            shape =
            ButtonShapes
                .forSize(ButtonSpec.Size.REGULAR),
            onClick = {
                onContinueClickListener(0)
            },
            extraPadding = PaddingValues(Dimens.contentPadding()),
        ) {
            Text(
                LocalizedStrings.rememberLocalizedString(R.string.btn_title_continue),
                textAlign = TextAlign.Center,
            )
        }

        // Section gap before the "or" divider row.
        Spacer(Modifier.padding(top = Dimens.sectionSpacing()))

        // Divider row: both lines carry weight 0.5, so they split the width left after the "or"
        // label equally.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HorizontalDivider(
                Modifier
                    .weight(0.5f)
                    .height(1.dp)
                    .background(TextStyles.divider().toColor()),
            )
            // Horizontal padding keeps the label clear of the two lines.
            Text(
                text = LocalizedStrings.rememberLocalizedString(R.string.txt_or),
                modifier =
                Modifier.padding(
                    start = Dimens.separatorPadding(),
                    end = Dimens.separatorPadding(),
                ),
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().font(ConfigBuilder().build().caption()).build(),
            )
            HorizontalDivider(
                Modifier
                    .weight(0.5f)
                    .height(1.dp)
                    .background(TextStyles.divider().toColor()),
            )
        }

        Spacer(Modifier.padding(top = Dimens.contentPadding()))

        // Social login row. Each button has weight 0.5 and weights are relative to their sum, so
        // when only one toggle is on, that button takes the whole row width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Facebook button and its trailing gap appear only when the
            // "social_login_facebook" toggle is supported.
            if (FeatureToggleHelperImp.isFeatureSupported("social_login_facebook")) {
                FacebookButton(fbCallback, fbButtonTapListener, Modifier.weight(0.5f))

                // Horizontal gap, added only together with the Facebook button.
                Spacer(Modifier.padding(start = Dimens.itemSpacing()))
            }

            // The Google button appears only under the "social_login" toggle, which is checked
            // independently of the Facebook one.
            if (FeatureToggleHelperImp.isFeatureSupported("social_login")) {
                ImageButton(
                    resourceId = R.drawable.ic_google_logo,
                    modifier = Modifier.weight(0.5f).testTag("googleLogin"),
                    onGoogleClick,
                )
            }
        }

        Spacer(Modifier.padding(top = Dimens.contentPadding()))

        // The biometric option is rendered only when the host passes isShowBiometric, centered in
        // its own row.
        if (isShowBiometric) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The icon is sized with the header padding dimension and uses a ripple in the
                // theme ripple color as click feedback.
                Image(
                    painter = painterResource(id = R.drawable.ic_bio_metric),
                    contentDescription = "social icon",
                    modifier = Modifier
                        .size(Dimens.headerPadding())
                        .testTag("biometricLogin")
                        .clickable(interactionSource = remember {
                            // Remembered so the same interaction source survives recompositions
                            // and the ripple is not restarted.
                            MutableInteractionSource()
                        }, indication = ripple(color = TextStyles.ripple().toColor()), onClick = onBioMetricClick)
                )
            }
        }

        // Sign-up prompt: a secondary-colored label, followed by a link-styled text.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.padding(top = Dimens.contentPadding()))
            Text(
                text = LocalizedStrings.rememberLocalizedString(R.string.label_new_to_carrefour),
                textAlign = TextAlign.Center,
                style =
                    TextStyleBuilder()
                        .font(ConfigBuilder().build().body())
                        .color(TextStyles.secondaryText())
                        .build(),
            )

            Spacer(Modifier.padding(top = Dimens.itemSpacing()))
            // The whole text is clickable and forwards to signUpClicked; the tag gives UI tests a
            // way to find it.
            Text(modifier = Modifier
                    .clickable {
                        signUpClicked()
                    }
                    .testTag("buttonRegister"),
                text = LocalizedStrings.rememberLocalizedString(R.string.label_sign_up_for_a_new_customer),
                style =
                    TextStyleBuilder()
                        .font(ConfigBuilder().build().link())
                        .color(TextStyles.linkText())
                        .build(),
                textAlign = TextAlign.Center,
            )
        }
    }
}
