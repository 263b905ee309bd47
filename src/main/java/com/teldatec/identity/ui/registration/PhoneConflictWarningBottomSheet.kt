/*
 * Renders the body of a bottom sheet warning that a phone number is already in use, and lets the
 * user continue or cancel. PhoneConflictWarningBottomSheetUI stacks a title, a two-style subtitle
 * from getPhoneConflictAnnotationString, a warning banner from ImageWithDescription and two
 * full-width buttons. Button clicks go straight to the caller's lambdas, and no state is kept, so
 * every value is rebuilt from phoneNumber and the localized strings on each composition.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.jalladex.carrefouruae.landeria.R.drawable
import com.teldatec.identity.R

import localization.getLocalizedString as localizedStringResource

import dimens.Dimens

import colors.AppColor

import textstyle.SpanStyleBuilder
import textstyle.TextStyleBuilder

import app.theme.TextStyles

import button.ButtonBorder
import button.ButtonColorImpl
import button.ButtonComponent
import button.ButtonShapeType
import button.ButtonShapes

/**
 * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI semantics
 * property.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PhoneConflictWarningBottomSheetUI(
    continueBtnClickListener: () -> Unit,
    cancelBtnClickListener: () -> Unit,
    phoneNumber: String,
) {
    // Setting testTagsAsResourceId here exposes the testTag values below as resource ids to UI
    // automation. Padding comes before verticalScroll, so the side and bottom insets stay fixed
    // while the content scrolls, and there is no top inset.
    Column(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .padding(
                start = Dimens.padding,
                end = Dimens.padding,
                bottom = Dimens.padding
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = localizedStringResource(R.string.title_mobile_in_use),
            modifier = Modifier.testTag("title"),
            style = TextStyleBuilder()
                .style(TextStyles().textStyles.headlineMedium)
                .build()
        )
        Spacer(Modifier.padding(top = Dimens.spacingLarge))
        // fillMaxWidth is needed for TextAlign.Center to centre the subtitle across the column.
        // headlineMedium is only the base style, because the spans from
        // getPhoneConflictAnnotationString set their own styles.
        Text(
            text = getPhoneConflictAnnotationString(phoneNumber),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("subtitle"),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder()
                .style(TextStyles().textStyles.headlineMedium)
                .build(),
        )
        // Each Spacer gets its height only from top padding, so it acts as a vertical gap of that
        // size.
        Spacer(Modifier.padding(top = Dimens.padding))
        ImageWithDescription(
            description = localizedStringResource(R.string.description_phone_conflict),
            imageResId = drawable.ic_warning
        )

        Spacer(Modifier.padding(top = Dimens.spacingLarge))

        // Continue button
        ButtonComponent().Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.padding)
                .testTag("gotIt"),
            colors = ButtonColorImpl().primaryColor(),
            enabled = true,
            border = ButtonBorder.of(AppColor.primary),
            shape = ButtonShapes.shape(ButtonShapeType.Default),
            onClick = continueBtnClickListener,
            contentPadding = PaddingValues(Dimens.padding),
        ) {
            Text(text = localizedStringResource(R.string.title_got_it))
        }

        // Cancel button
        ButtonComponent().Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.padding)
                .testTag("cancel"),
            colors = ButtonColorImpl().customButtonColor(
                backGroundColor = AppColor.primary.alpha(0.1f),
                disabledColor = AppColor.primary.alpha(0.1f),
                disabledBackgroundColor = AppColor.primary.alpha(0.1f)
            ),
            enabled = true,
            border = ButtonBorder.of(AppColor.primary.alpha(0.1f)),
            shape = ButtonShapes.shape(ButtonShapeType.Default),
            elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            onClick = cancelBtnClickListener,
            contentPadding = PaddingValues(Dimens.padding),
        ) {
            Text(text = localizedStringResource(R.string.fui_cancel))
        }
    }
}

@Composable
fun getPhoneConflictAnnotationString(
    phoneNumber: String,
): AnnotatedString {
    return buildAnnotatedString {
        withStyle(
            style = SpanStyleBuilder()
                .style(TextStyles().textStyles.headlineSmallBold)
                .build()
        ) {
            append(localizedStringResource(R.string.warning_are_you_sure))
        }
        withStyle(
            style = SpanStyleBuilder()
                .style(TextStyles().textStyles.bodyLarge)
                .build()
        ) {
            append(phoneNumber)
        }
    }
}

/**
 * The outer Row paints the rounded warning background and the inner Row adds padding, so the
 * background reaches past the icon and text on every side.
 */
@Composable
private fun ImageWithDescription(
    description: String,
    imageResId: Int,
) {
    Row(
        modifier = Modifier
            .background(color = AppColor.warningBackground.value, shape = RoundedCornerShape(Dimens.cornerRadius)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .padding(Dimens.padding, Dimens.spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = imageResId),
                contentDescription = "warning_icon",
                tint = AppColor.warningIcon.value
            )
            // Start padding on a Spacer inside a Row acts as a horizontal gap between the icon and
            // the text.
            Spacer(modifier = Modifier.padding(start = Dimens.padding))
            // The description text takes warningText colour on top of headlineSmallBold, so it
            // matches the tinted icon and not the default text colour.
            Text(
                text = description,
                modifier = Modifier.testTag("description"),
                style = TextStyleBuilder()
                    .style(TextStyles().textStyles.headlineSmallBold)
                    .color(AppColor.warningText)
                    .build()
            )

        }
    }
}
