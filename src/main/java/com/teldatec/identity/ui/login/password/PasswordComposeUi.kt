/*
 * Renders the password step of sign-in. It shows a tappable line with the email and a change
 * label, a password field with a show/hide toggle, a forgot-password link, and a link labelled by
 * the login-with-OTP string. Every user action is passed out through the callback parameters. The
 * only local state is the masking flag. The view model is used only when this UI leaves
 * composition.
 */
package com.teldatec.identity.ui.login.password

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import colors.AppColors
import localization.getLocalizedString as localizedString
import com.teldatec.identity.R
import dimens.Space
import typography.ConfigBuilder
import styles.StyleFormatBuilder
import styles.StyleFormatBuilderLarge
import widgets.inputfields.mafInputFieldV2
import com.jalladex.carrefouruae.landeria.R as LandeRiaR

/**
 * Emits its children directly with no wrapping layout, so how they stack depends on the caller's
 * parent; inside a Column they stack vertically, inside a Box they would overlap.
 */
@Composable
fun PasswordComposeUi(
    viewModel: PasswordAndOtpViewModel,
    passwordInputState: PasswordInputState,
    forgotPasswordClickListener: () -> Unit,
    onChangeListener: () -> Unit,
    onContinueClickListener: () -> Unit,
    onValueChangeListener: (String) -> Unit,
    problemInPasswordLoginListener: () -> Unit,
    emailId: String
) {
    // Starts as true so the password is hidden at first. remember keeps the choice across
    // recompositions, but it returns to masked if this composable leaves and re-enters
    // composition.
    val passwordMaskedType = remember { mutableStateOf(true) }

    // A tap anywhere on the combined email-and-change text calls onChangeListener; the styled text
    // itself comes from createChangeString.
    Text(
        text = createChangeString(emailId),
        modifier = Modifier.testTag("changeEmail")
            .wrapContentSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = AppColors.primary.color),
                onClick = onChangeListener
            ),
        style = StyleFormatBuilderLarge().font(ConfigBuilder().typography().medium()).build()
    )

    Spacer(
        modifier = Modifier.padding(top = Space.S)
    )

    // The field's text and validity live in passwordInputState, while each edit is handed to
    // onValueChangeListener instead of being stored here, so the caller decides what reaches the
    // state.
    mafInputFieldV2(
        modifier = Modifier.fillMaxWidth().testTag("passwordEditBox"),
        hint = localizedString(R.string.hint_password),
        loginInputFieldState = passwordInputState,
        maxLines = 1,
        keyboardActions = KeyboardActions(onDone = {
            if (passwordInputState.isValid()) {
                // Done continues only when the state is valid, which for PasswordInputState means
                // the text is non-empty; with an empty field, pressing Done does nothing here.
                onContinueClickListener()
            }
        }),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        visualTransformation = if (passwordMaskedType.value) PasswordVisualTransformation() else VisualTransformation.None,
        onValueChange = onValueChangeListener,
        trailingIcon = {
            Icon(
                painter = painterResource(id = if (passwordMaskedType.value) LandeRiaR.drawable.ic_masked_input_eye_thin else LandeRiaR.drawable.ic_unmasked_input_eye_thin),
                contentDescription = "show password",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = AppColors.primary.color),
                    // toggles between masked and plain password
                    onClick = { passwordMaskedType.value = !passwordMaskedType.value }
                ),

                tint = AppColors.primary.color
            )
        }
    )

    // Arrangement.End follows layout direction, so the forgot-password link sits at the right edge
    // in left-to-right layouts and at the left edge in right-to-left ones.
    Row(
        modifier = Modifier
            .padding(vertical = Space.XS)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only this text, not the whole row, is clickable; its size is wrapped so the ripple
        // covers just the label.
        Text(
            text = localizedString(R.string.text_forgot_password),
            modifier = Modifier
                .wrapContentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = AppColors.primary.color),
                    onClick = { forgotPasswordClickListener() }
                ),
            style = StyleFormatBuilderLarge().font(ConfigBuilder().typography().medium()).color(AppColors.secondary).build()
        )
    }

    Spacer(modifier = Modifier.padding(top = Space.M))

    // The line's height is fixed at 1.dp and filled with the primary color through background,
    // drawn across the full width.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.primary.color)
    )

    // Groups the problem heading and the OTP link, centred horizontally with vertical padding
    // above and below.
    Column(
        modifier = Modifier.padding(vertical = Space.XL).fillMaxWidth(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Plain bold heading with no click handler; only the text below reacts to taps.
        Text(
            text = localizedString(R.string.txt_problem_in_login),
            modifier = Modifier.wrapContentSize(),
            style = StyleFormatBuilderLarge().font(ConfigBuilder().typography().bold()).build()
        )

        Spacer(modifier = Modifier.padding(top = Space.S))

        // A tap here calls problemInPasswordLoginListener; the secondary color marks it as an
        // action, matching the forgot-password link.
        Text(
            text = localizedString(R.string.txt_login_with_otp),
            modifier = Modifier
                .wrapContentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = AppColors.primary.color),
                    onClick = { problemInPasswordLoginListener() }
                ),
            style = StyleFormatBuilderLarge().font(ConfigBuilder().typography().medium()).color(AppColors.secondary).build()
        )
    }

    // With key Unit this effect is set up once. The sign-in request state is reset every time this
    // UI leaves composition, whatever the reason for leaving.
    DisposableEffect(key1 = Unit) {
        onDispose {
            viewModel.resetApiState()
        }
    }
}

/**
 * Builds one annotated string from four styled spans: the email in medium weight, a space plus the
 * open_brace string in primary, the change label in secondary, and the closed_brace string in
 * primary.
 */
@Composable
fun createChangeString(email: String): AnnotatedString {
    return buildAnnotatedString {
        withStyle(StyleFormatBuilder().font(ConfigBuilder().typography().medium()).build()) {
            append(email)
        }
        withStyle(StyleFormatBuilder().color(AppColors.primary).build()) {
            // The leading space separates the email from the bracket text; the following spans add
            // no spacing of their own.
            append(" ${localizedString(R.string.open_brace)}")
        }
        withStyle(StyleFormatBuilder().color(AppColors.secondary).build()) {
            append(localizedString(R.string.text_change))
        }
        withStyle(StyleFormatBuilder().color(AppColors.primary).build()) {
            append(localizedString(R.string.closed_brace))
        }
    }
}
