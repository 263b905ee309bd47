/*
 * Renders the one-time-password step: either a notice naming the email the code was sent to or an
 * error banner, then a countdown, a six-cell code input, an info icon and a resend button. The
 * countdown is driven by the caller. Each new positive timerStartTime starts a one-second wait
 * that ends in startTimeDecrement, so the caller must pass back a lower value for the timer to
 * keep moving. Typed digits go straight to otpValueListener. A resend tap counts only once the
 * timer is at zero or below; it flips a local flag that is passed to OtpInputField and then calls
 * resendClickListener. setSentOTPText builds the notice text, with the email in a separate
 * semi-bold span.
 */
package com.teldatec.identity.ui.login.password

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import colors.AppColor

import com.jalladex.carrefouruae.landeria.R.drawable
import com.teldatec.identity.R
import com.teldatec.identity.ui.login.widgets.OtpInputField

import dimens.MyUIKitDimens

import icons.IconBuilder
import icons.IconSize

import kotlinx.coroutines.delay

import localization.getFragmentString
import localization.rememberLocalizedString

import textstyle.SpanStyleBuilder
import textstyle.TextStyleBuilder

import theme.ARUCreateAccountDisplayTheme

/**
 * An empty errorMsg means there is no error; any other text switches the header from the sent
 * notice to the error banner and puts the input field into its error state. timerStartTime is read
 * as remaining seconds and also decides whether resend is enabled.
 */
@Composable
fun OtpComposeUi(
    viewModel: PasswordAndOtpViewModel,
    email: String,
    otpValueListener: (String) -> Unit,
    resendClickListener: () -> Unit,
    infoButtonClickListener: () -> Unit,
    startTimeDecrement: () -> Unit,
    timerStartTime: Int,
    errorMsg: String,
    languageCode: String
) {
    // Counts the resend timer down by one step per second
    LaunchedEffect(timerStartTime) {
        // At zero or below nothing is scheduled, so the countdown stops there. A new value cancels
        // a pending wait and starts a fresh one. If the caller does not change the value after
        // startTimeDecrement, no further tick happens.
        if (timerStartTime > 0) {
            delay(1000L)
            startTimeDecrement()
        }
    }
    // The value is flipped, not set, on each accepted resend, so every resend gives OtpInputField
    // a different value from the one before, even after several resends. It is remembered only
    // while this composable stays in composition.
    var resetOtp: Boolean by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This condition and the banner's are exact opposites, so exactly one of the two is shown
        // at a time. The notice slides in from 300 px above over 300 ms. Its exit has a zero
        // duration, so it disappears at once when an error arrives.
        AnimatedVisibility(
            visible = (errorMsg.isEmpty()),
            enter = slideInVertically(tween(300, easing = LinearEasing)) { -300 },
            exit = slideOutVertically(tween(0, easing = LinearEasing)) { -300 }
        ) {
            Text(
                text = setSentOTPText(
                    email,
                    rememberLocalizedString(R.string.title_txt_otp_sent)
                ),
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().font(ARUCreateAccountDisplayTheme().typographyTheme.body2).build()
            )
        }
        // The slide offset is the banner's own full height, so it enters from just below its final
        // place. The exit is again instant, so clearing errorMsg swaps straight back to the
        // notice.
        AnimatedVisibility(
            visible = errorMsg.isNotEmpty(),
            enter = slideInVertically(tween(300, easing = LinearEasing)) { it },
            exit = slideOutVertically(tween(0, easing = LinearEasing)) { it }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MyUIKitDimens.dimen_16)
                    .background(AppColor.errorContainer.toColor())
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = MyUIKitDimens.dimen_24, vertical = MyUIKitDimens.itemSpacing)
                        .wrapContentWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconBuilder()
                        .painter(painterResource(drawable.ic_warning_hex))
                        .tint(AppColor.error)
                        .size(IconSize.Small)
                        .Draw()
                    // A Spacer with only start padding acts as a fixed horizontal gap between the
                    // warning icon and the message.
                    Spacer(modifier = Modifier.padding(start = MyUIKitDimens.dimen_24))
                    Text(
                        text = errorMsg,
                        style = TextStyleBuilder()
                            .font(ARUCreateAccountDisplayTheme().typographyTheme.body2)
                            .color(AppColor.error)
                            .build()
                    )
                }
            }
        }

        Spacer(modifier = Modifier.padding(top = MyUIKitDimens.dimen_24))

        // Minutes are always shown as "00", and only the seconds get a leading zero: 9 renders as
        // "00 : 09" and 45 as "00 : 45".
        Text(
            text = if (timerStartTime >= 10) "00 : $timerStartTime" else "00 : 0$timerStartTime",
            modifier = Modifier.wrapContentWidth(),
            style = TextStyleBuilder().font(ARUCreateAccountDisplayTheme().typographyTheme.semiBold).build()
        )
        Spacer(modifier = Modifier.padding(top = MyUIKitDimens.dimen_24))

        // The first argument sets six code cells, and the second is true whenever errorMsg has any
        // characters.
        OtpInputField(6, errorMsg.length > 0, otpValueListener, resetOtp)

        Spacer(modifier = Modifier.padding(top = MyUIKitDimens.dimen_24))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = MyUIKitDimens.rowPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = rememberLocalizedString(R.string.txt_one_time_pass),
                    modifier = Modifier.wrapContentWidth(),
                    style = TextStyleBuilder().font(ARUCreateAccountDisplayTheme().typographyTheme.body2).build()
                )
                Spacer(modifier = Modifier.padding(start = MyUIKitDimens.textSpacing))
                // The test tag lets UI tests find this icon, and a tap only forwards to
                // infoButtonClickListener.
                IconBuilder()
                    .painter(painterResource(drawable.ic_substitution_info))
                    .modifier(
                        Modifier
                            .size(MyUIKitDimens.dimen_24)
                            .testTag("otp_info_icon")
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(color = AppColor.ripple.toColor()),
                                onClick = { infoButtonClickListener() }
                            )
                    )
                    .tint(AppColor.primary)
                    .size(IconSize.Medium)
                    .Draw()
            }

            // While the timer is positive, the button gets the disabled background, a half-alpha
            // primary border and half-alpha text. At zero it gets a primary fill and onPrimary
            // text. The clickable modifier is always attached, so a tap still shows a ripple
            // during the countdown; only the guard inside onClick blocks the action.
            Column(
                modifier = Modifier
                    .testTag("resendBtn")
                    .background(
                        (if (timerStartTime > 0) AppColor.disabledBackground else AppColor.primary).toColor(),
                        RoundedCornerShape(MyUIKitDimens.itemSpacing)
                    )
                    .border(
                        1.dp,
                        (if (timerStartTime > 0) AppColor.primary.withAlpha(0.5f) else AppColor.primary).toColor(),
                        RoundedCornerShape(MyUIKitDimens.itemSpacing)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(radius = 30.dp, color = AppColor.ripple.toColor()),
                        onClick = {
                            // Resend is only allowed once the timer has run out
                            if (timerStartTime <= 0) {
                                // The flag flips before the listener runs, so the input's reset
                                // value and the new resend request are triggered by the same tap.
                                resetOtp = !resetOtp
                                resendClickListener()
                            }
                        }
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // languageCode is matched against "AR" ignoring case, so "ar" also selects the
                // Arabic vertical padding. All other codes use the standard text spacing.
                Text(
                    text = rememberLocalizedString(R.string.btn_title_resend),
                    modifier = Modifier.padding(
                        horizontal = MyUIKitDimens.itemSpacing,
                        vertical = if (languageCode.equals("AR", ignoreCase = true)) MyUIKitDimens.textSpacingArabic else MyUIKitDimens.textSpacing
                    ),
                    color = (if (timerStartTime > 0) AppColor.primary.withAlpha(0.5f) else AppColor.onPrimary).toColor(),
                    textAlign = TextAlign.Center,
                    lineHeight = 12.sp,
                    style = TextStyleBuilder()
                        .font(ARUCreateAccountDisplayTheme().typographyTheme.button)
                        .textAlign(TextAlign.Center)
                        .build()
                )
            }
        }

        Spacer(modifier = Modifier.padding(top = MyUIKitDimens.dimen_24))
    }

    // Keyed on Unit, so this is not re-run on recomposition. The OTP request state is reset once,
    // when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.resetOtpApiState()
        }
    }
}

/**
 * Composable because it reads the theme's typography. The result is the localized text in body2,
 * then a space and the email in semi-bold, so a title "Code sent to" is shown with the email right
 * after it in bold.
 */
@Composable
internal fun setSentOTPText(email: String, text: String): AnnotatedString {

    return buildAnnotatedString {
        withStyle(SpanStyleBuilder().font(ARUCreateAccountDisplayTheme().typographyTheme.body2).build()) {

            append(text)
        }
        withStyle(SpanStyleBuilder().font(ARUCreateAccountDisplayTheme().typographyTheme.semiBold).build()) {
            append(" $email")
        }
    }
}
