/*
 * Renders a login screen where the user signs in either with a password or with a one-time code
 * sent to their email, switched by a tab row. `PasswordAndOTPComposeUI` keeps the selected tab,
 * the OTP countdown and the entered values in Compose state. It hands this state down to
 * `PasswordComposeUi` or `OtpComposeUi` and reports user actions upward through the listener
 * lambdas. `keyboardAsState` watches window layout to decide whether the soft keyboard is showing,
 * and the Continue button is drawn only while it is closed. Loader and no-network overlays are
 * stacked on top inside the same `Box` when their flags say so.
 */
package com.teldatec.identity.ui.login.password

import android.graphics.Rect
import android.view.ViewTreeObserver

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.teldatec.identity.R
import com.teldatec.identity.ui.login.constents.PasswordScreenToggle
import com.teldatec.identity.ui.login.theme.LoginTheme
import com.teldatec.identity.ui.login.widgets.CustomTab
import com.teldatec.identity.ui.login.widgets.LoginLoader
import com.teldatec.identity.ui.login.widgets.LoginTopBar
import com.teldatec.identity.ui.login.widgets.NoNetworkLayout

import buttons.ButtonColorDefaults
import button.ButtonFactory
import button.ButtonSizeType
import button.ButtonSizes
import buttons.ButtonStyle
import colors.AppColors
import dimens.Dimens
import typography.ConfigBuilder
import localization.getLocalizedString as localizedString
import localization.rememberLocalizedString
import textstyle.TextStyleBuilder

/**
 * The caller supplies state as parameters (error messages, loader and network flags) and receives
 * events through lambdas; `onContinueClick` gets the selected tab index so the caller knows which
 * credential to submit.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Suppress("LongMethod", "LongParameterList")
@Composable
fun PasswordAndOTPComposeUI(
    viewModel: PasswordAndOtpViewModel,
    onBackPressListener: () -> Unit,
    onChangeListener: () -> Unit,
    onTabSelectedListener: () -> Unit,
    onValueChangeListener: (String) -> Unit,
    infoButtonClickListener: () -> Unit,
    forgotPasswordClickListener: () -> Unit,
    otpApiCallListener: (Boolean) -> Unit,
    noNetworkCtaClickListener: () -> Unit,
    onContinueClick: (Int) -> Unit,
    otpErrorMsg: String,
    passwordErrorMsg: String,
    emailId: String,
    showLoader: Boolean,
    isNetworkAvailable: Boolean,
    languageCode: String
) {
    // Keyed on `otpErrorMsg`, so a new message from the caller replaces the local copy, while the
    // resend action can blank it locally until the next change.
    var errorMsg by remember(otpErrorMsg) { mutableStateOf(otpErrorMsg) }
    // Written only when the OTP tab is reopened, to compute the seconds since the last code was
    // sent.
    var screenEntryTime by remember { mutableStateOf(0L) }
    // Guards the automatic OTP send in the OTP branch so it is attempted at most once while this
    // composable stays in the composition.
    var isOtpApiCalled by remember { mutableStateOf(false) }
    // Delegated read of the keyboard state, so each layout change that flips open or closed
    // recomposes this screen.
    val isKeyboardOpen by keyboardAsState()
    var selectedFlag by remember { mutableStateOf(false) }
    val maxTimer = 30
    // Seconds left on the OTP countdown, starting at `maxTimer`; it is plain `remember`, so it
    // resets on configuration change and is rebuilt from `startTimeStamp` when the OTP tab is
    // selected.
    var timerStartTime = remember { mutableStateOf(maxTimer) }
    // Wall-clock milliseconds when the current code was sent; 0 means no code yet.
    // `rememberSaveable` lets it survive recreation, unlike the countdown.
    var startTimeStamp = rememberSaveable { mutableStateOf(0L) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Six characters here enable the Continue button, regardless of the password state.
    var otpValue by remember { mutableStateOf("") }

    // Index of the active tab, compared against `PasswordScreenToggle` indices to pick both the
    // body and the button label.
    var selected by remember { mutableStateOf(0) }
    // Held across recompositions so the typed password and its error flags persist while the user
    // stays on this screen.
    val passwordInputState = remember {
        PasswordInputState().apply {
            text.value = ""
        }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            LoginTopBar(
                backgroundColor = LoginTheme.colors.background.color,
                onBackPressed = { onBackPressListener() }
            )
        },
        contentColor = LoginTheme.colors.primary.color
    ) { paddingValues ->
        Box(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .semantics {
                        // Exposes the `testTag` values below as view resource ids, so UI tests
                        // outside Compose can find them.
                        testTagsAsResourceId = true
                    }
        ) {

            // `SpaceBetween` pushes the scrolling form to the top and the Continue button column
            // to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LoginTheme.colors.background.color),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {

                // Only this inner column scrolls, so the button column stays fixed at the bottom.
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = Dimens.screenPadding,
                            top = Dimens.contentTopPadding,
                            end = Dimens.screenPadding
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Text(
                        text = stringResource(id = R.string.title_password),
                        textAlign = TextAlign.Center,
                        style = TextStyleBuilder().font(ConfigBuilder().build().bold()).build()
                    )

                    Text(
                        text = stringResource(id = R.string.subtitle_password),
                        modifier = Modifier
                            .padding(top = Dimens.itemSpacing),
                        textAlign = TextAlign.Center,
                        style = TextStyleBuilder().font(ConfigBuilder().build().regular()).build()
                    )

                    Spacer(modifier = Modifier.padding(top = Dimens.itemSpacing))

                    // Order matters: position 0 is the password label and position 1 the OTP
                    // label, and `CustomTab` reports the tapped position as the new `selected`
                    // value.
                    val optionTabList =
                        listOf(
                            stringResource(id = R.string.hint_password),
                            stringResource(id = R.string.txt_tab_otp)
                        )
                    // Switching tabs clears both inputs, so the Continue button cannot be enabled
                    // by a value typed on the other tab.
                    CustomTab(
                        selectedTabIndex = selected,
                        optionTabList = optionTabList,
                        modifier = Modifier.height(Dimens.tabHeight),
                        Dimens.tabPadding,
                        onTabSelected = {
                            selected = it
                            onTabSelectedListener()
                            otpValue = ""
                            passwordInputState.text.value = ""

                            if (selected == PasswordScreenToggle.OTP.index) {
                                // First visit to the OTP tab: start a full countdown and stamp the
                                // time, matching the automatic send in the OTP branch below.
                                if (startTimeStamp.value == 0L) {
                                    timerStartTime.value = maxTimer
                                    startTimeStamp.value = System.currentTimeMillis()
                                } else {
                                    screenEntryTime = System.currentTimeMillis()
                                    // Example: stamp at 10,000 ms and return at 22,500 ms gives
                                    // 12,500 / 1000 = 12 whole seconds, so the countdown resumes
                                    // at 30 - 12 = 18.
                                    val elapsedSeconds =
                                        (screenEntryTime - startTimeStamp.value) / 1000
                                    // At 30 seconds or more the countdown shows zero instead of
                                    // going negative.
                                    if (elapsedSeconds >= maxTimer) {
                                        timerStartTime.value = 0
                                    } else {
                                        timerStartTime.value = maxTimer - elapsedSeconds.toInt()
                                    }
                                }
                            }
                            if (selected == PasswordScreenToggle.Password.index) {
                                // Only the two known indices log an event; any other index logs
                                // nothing.
                                viewModel.hitAnalyticsEvent(
                                    "email_login_otp",
                                    "switched_to_password"
                                )
                            } else if (selected == PasswordScreenToggle.OTP.index) {
                                viewModel.hitAnalyticsEvent(
                                    "email_login_otp",
                                    "switched_to_otp"
                                )
                            }
                        }
                    )

                    Spacer(modifier = Modifier.padding(top = Dimens.screenPadding))

                    // Only the branch matching `selected` is composed, so leaving a tab disposes
                    // that tab's composables.
                    when (selected) {
                        PasswordScreenToggle.Password.index -> {
                            PasswordComposeUi(
                                viewModel,
                                passwordInputState,
                                forgotPasswordClickListener,
                                onChangeListener,
                                {
                                    // Hide the keyboard before submitting, so the Continue area,
                                    // which is hidden while the keyboard is open, can reappear.
                                    keyboardController?.hide()
                                    onContinueClick(
                                        PasswordScreenToggle.Password.index
                                    )
                                },
                                { value ->
                                    passwordInputState.error.value = true
                                    // Each keystroke clears the shown message before the new value
                                    // is forwarded to the caller.
                                    passwordInputState.errorMsg.value = ""
                                    onValueChangeListener(value)
                                },
                                {
                                    // This link jumps to the OTP tab without going through
                                    // `onTabSelected`, so the inputs are not cleared and the
                                    // countdown is not re-stamped here.
                                    viewModel.hitAnalyticsEvent(
                                        "email_login_password",
                                        "login_using_otp_tapped"
                                    )
                                    selected = PasswordScreenToggle.OTP.index
                                },
                                emailId
                            )

                            // Runs on every recomposition while the caller's message is non-empty,
                            // reapplying it to the input state.
                            if (passwordErrorMsg.isNotEmpty())
                                passwordInputState.setError(passwordErrorMsg)
                        }

                        PasswordScreenToggle.OTP.index -> {
                            if (!isOtpApiCalled) {
                                isOtpApiCalled = true
                                if (isNetworkAvailable) {
                                    // Sends the code as soon as the OTP tab first composes; with
                                    // no network the flag is still set, so this branch does not
                                    // send again later.
                                    viewModel.sendOtp(emailId, isShowProgressBar = true)
                                }
                            }

                            OtpComposeUi(
                                viewModel,
                                emailId,
                                { otp ->
                                    otpValue = otp
                                    // Mirrors each edit into the view model as well as local
                                    // state, which drives the button's six-character check.
                                    viewModel.setOtp(otpValue)
                                },
                                {
                                    // Resend path: clear the error, restart the 30-second
                                    // countdown from now, and ask the caller to call the OTP API.
                                    errorMsg = ""
                                    timerStartTime.value = maxTimer
                                    startTimeStamp.value = System.currentTimeMillis()
                                    otpApiCallListener(true)
                                },
                                infoButtonClickListener,
                                {
                                    // Each call lowers the remaining seconds by one;
                                    // `OtpComposeUi` receives the new value on the next
                                    // recomposition.
                                    timerStartTime.value = timerStartTime.value - 1
                                },
                                timerStartTime.value,
                                errorMsg,
                                languageCode
                            )
                        }
                    }
                }

                // Hidden while the keyboard is open, so it does not crowd the inputs.
                if (isKeyboardOpen == Keyboard.Closed) {

                    Column(
                        modifier = Modifier
                            .padding(Dimens.screenPadding)
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Button Continue.
                        ButtonFactory().defaultButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("continue"),
                            colors = ButtonColorDefaults().colors(),
                            enabled = passwordInputState.isValid() || otpValue.length == 6,
                            style = ButtonStyle.fromColor(AppColors.buttonBackground),
                            size = ButtonSizes.forType(ButtonSizeType.Large),
                            onClick = {
                                onContinueClick(
                                    selected
                                )
                            },
                            contentPadding = PaddingValues(16.dp)
                        ) {
                            // The password-specific test tag goes only on the label in the
                            // password tab.
                            val labelModifier =
                                if (selected == PasswordScreenToggle.Password.index) {
                                    Modifier.testTag("login_continue_button")
                                } else {
                                    Modifier
                                }
                            // The label follows the tab: continue for password, verify for OTP.
                            Text(
                                text = rememberLocalizedString(
                                    if (selected == PasswordScreenToggle.Password.index) {
                                        R.string.btn_title_continue
                                    } else {
                                        R.string.btn_title_verify
                                    }
                                ),
                                modifier = labelModifier,
                                textAlign = TextAlign.Center,
                                style = TextStyleBuilder()
                                    .font(ConfigBuilder().build().bold())
                                    .color(AppColors.buttonText)
                                    .build()
                            )
                        }
                    }
                }
            }


            // Declared after the content in the `Box`, so it draws on top of the form.
            if (showLoader) {
                LoginLoader()
            }
            // Declared last, so it covers both the form and any loader.
            if (!isNetworkAvailable) {
                NoNetworkLayout(noNetworkCtaClickListener)
            }
        }
    }
}

/**
 * Returns a state that a global layout listener updates, from the height of the window area not
 * visible within the root view.
 */
@Suppress("MagicNumber")
@Composable
fun keyboardAsState(): MutableState<Keyboard> {
    // Starts as `Closed` until the first layout pass reports otherwise.
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    val view = LocalView.current

    // Keyed on the view: a new view removes the old listener and registers a fresh one.
    DisposableEffect(view) {
        val onGlobalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                val rect = Rect()
                // Fills `rect` with the visible window area; its bottom moves up when the keyboard
                // takes screen space.
                view.getWindowVisibleDisplayFrame(rect)
                val screenHeight = view.rootView.height
                // Example: root height 2000 with visible bottom 1600 gives 400; 400 > 300 (15% of
                // 2000) marks the keyboard `Opened`.
                val keypadHeight = screenHeight - rect.bottom
                // The keyboard counts as open once it covers more than 15% of the root view.
                keyboardState.value =
                    if (keypadHeight > screenHeight * 0.15) {
                        Keyboard.Opened
                    } else {
                        Keyboard.Closed
                    }
            }
        // Fires after every layout pass, so the state follows the keyboard as it opens and closes.
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        // Removes the listener when the effect leaves, so it no longer holds the view or writes
        // this state.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    // The same `MutableState` instance is returned each recomposition, so readers observe its
    // updates.
    return keyboardState
}
