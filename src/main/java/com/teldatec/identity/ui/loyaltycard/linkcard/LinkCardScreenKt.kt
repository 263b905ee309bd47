/*
 * Renders a screen that asks the user to generate or link a loyalty card, in a share variant or a
 * myclub variant chosen by isShareSupported. LinkCardScreen supplies the scaffold and top bar,
 * then passes everything to MainContent. MainContent reads viewModel.linkCardResponse on every
 * recomposition: a generated card is handed to onSuccessfulCardGenerated, an error shows a banner
 * that is cleared after a second, and a loading flag overlays a loader. The main button logs an
 * analytic event and calls callLinkMyCardApi, and the result comes back through that same state.
 */
package com.teldatec.identity.ui.loyaltycard.linkcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import banner.MessageBanner
import button.ButtonBorder
import button.ButtonColorsFactory
import button.ButtonShapes
import buttons.ButtonStyle
import button.Buttons
import com.teldatec.identity.R
import com.teldatec.identity.data.models.register.GeneratedCard
import com.teldatec.identity.ui.login.widgets.LoginLoader as MafCenterLoader
import com.teldatec.identity.ui.lib.MafTopAppBar
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticEvent
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import app.country.CountryConfigHelper
import dimens.Spacing
import icons.ImageBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localization.rememberLocalizedFormattedString
import localization.rememberLocalizedString
import colors.ThemeColor
import textstyle.SpanStyleBuilder
import textstyle.TextStyleBuilder
import typography.AppTypography

/**
 * isShareSupported selects the title here and also the texts, button label, analytics labels,
 * terms link and logo in MainContent, so both variants must stay consistent across the two
 * functions.
 */
@Composable
fun LinkCardScreen(
    onBackPressedCallback: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onSuccessfulCardGenerated:(GeneratedCard) -> Unit,
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported:Boolean,
    analyticEventHandler: LoyaltyAnalyticEvent
) {

    // The scaffold's inner padding is applied to the column below so the content starts under the
    // top bar instead of behind it.
    Scaffold(
        topBar = {
            MafTopAppBar(
                title = if(isShareSupported) {
                    rememberLocalizedString(R.string.title_loyaltycard_share)
                } else {
                    rememberLocalizedString(R.string.title_loyaltycard_myclub)
                },
                titleColor = LoyaltyCardTheme.colors.textPrimary,
                backgroundColor = LoyaltyCardTheme.colors.background.value,
                onBackPressed = {
                   onBackPressedCallback()
                })
        },
        backgroundColor = LoyaltyCardTheme.colors.background.value
    ) { padding ->

        Column(
            modifier = Modifier
                .padding(padding)
        ) {
            MainContent(
                viewModel,
                isShareSupported,
                onPrivacyPolicyClick,
                onSuccessfulCardGenerated,
                analyticEventHandler
            )
        }
    }
}

@Composable
private fun MainContent(
    viewModel: LoyaltyCardSummaryViewModel,
    isShareSupported:Boolean,
    onPrivacyPolicyClick: () -> Unit,
    onSuccessfulCardGenerated:(GeneratedCard) -> Unit,
    analyticHandler: LoyaltyAnalyticEvent
) {
    // The context is read during composition because the button's click lambda is not composable
    // and cannot read LocalContext itself; it supplies the country code and the error text at
    // click time.
    val context = LocalContext.current
    // This scope is tied to the composition, so the analytics coroutine started on click is
    // cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // This callback runs in an effect keyed on the generated card, so recomposition does not
    // fire it again for the same card.
    val generatedCard = viewModel.linkCardResponse.value.generatedCardResponse
    if (generatedCard != null) {
        LaunchedEffect(generatedCard) {
            onSuccessfulCardGenerated(generatedCard)
        }
    } else if (viewModel.linkCardResponse.value.errorMessages != null) {
        // Clears the error shortly after it has been shown.
        LaunchedEffect(key1 = true) {
            // With key1 = true the effect starts once each time this branch enters composition. If
            // errorMessages becomes null and is later set again, the branch leaves and re-enters,
            // so the one-second timer restarts for the new error.
            delay(1000)
            // The copy keeps isLoading and generatedCardResponse unchanged and only drops the
            // error. This removes the banner on the next recomposition and takes this branch, with
            // its effect, out of composition.
            viewModel.linkCardResponse.value =
                viewModel.linkCardResponse.value.copy(
                    errorMessages = null
                )
        }
    }
    // The centred Box stacks the loader or error banner, declared after the column, on top of the
    // screen content rather than below it.
    Box(
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageBuilder()
                .painter(painterResource(id = R.drawable.ic_no_offer_illustration))
                .modifier(Modifier.fillMaxWidth().wrapContentSize())
                .Content()
            Text(
                text = if(isShareSupported) {
                    rememberLocalizedString(R.string.text_why_good_to_share)
                } else {
                    rememberLocalizedString(R.string.text_why_good_to_myclub)
                },
                style = TextStyleBuilder().font(AppTypography().styles.heading).build()
            )
            Text(
                text = rememberLocalizedString(R.string.text_earn_as_with_share),
                modifier = Modifier.padding(top = Spacing.medium),
                style = TextStyleBuilder().font(AppTypography().styles.body).build()
            )

            // All three colour slots use the primary colour and every elevation is zero, so the
            // button keeps the same flat look in each state.
            Buttons().defaultButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.medium),
                ButtonColorsFactory().colors(
                    LoyaltyCardTheme.colors.primary,
                    LoyaltyCardTheme.colors.primary,
                    LoyaltyCardTheme.colors.primary
                ),
                true,
                ButtonBorder.solid(LoyaltyCardTheme.colors.primary),
                ButtonShapes.shapeFor(ButtonStyle.Filled),
                ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                {
                    // Analytics runs in its own coroutine, so the API call below starts without
                    // waiting for the event to be sent.
                    coroutineScope.launch {
                        // Both values are always overwritten by the branch below, so the initial
                        // values are never sent.
                        var actionLabel  = ""
                        var fromAction = ""
                        if(isShareSupported) {
                            actionLabel = "cta_join_share"
                            fromAction = "join_share"
                        } else {
                            actionLabel = "cta_join_myclub"
                            fromAction = "join_myclub"
                        }
                        analyticHandler.generateCard(actionLabel, fromAction)
                    }
                    // The country code is read at click time, not at composition, so each call
                    // uses the current configuration.
                    val countryCode = CountryConfigHelper.getCountryCode(context)
                    // The generic error text is passed to the view model. The banner below,
                    // however, shows the same resource through rememberLocalizedString and does
                    // not display the stored message.
                    viewModel.callLinkMyCardApi(errorMessage = context.getString(com.cysanex.base.R.string.generic_error_message_text), defaultCountryISO = countryCode)
                },
                PaddingValues(
                    start = Spacing.medium,
                    top = Spacing.small,
                    end = Spacing.medium,
                    bottom = Spacing.small
                )
            ) {
                // The label is a formatted template with one argument: the share title in the
                // share variant, or the myclub title otherwise.
                Text(
                    text = rememberLocalizedFormattedString(id = R.string.title_join_share,
                        *arrayOf(if(isShareSupported) {
                            rememberLocalizedString(com.cysanex.base.R.string.share_title)
                        } else {
                            rememberLocalizedString(R.string.title_loyaltycard_myclub)
                        })),
                    style = TextStyleBuilder().font(AppTypography().styles.button)
                        .color(ThemeColor.buttonLabel).build()
                )
            }

            // Only the share variant shows the terms and privacy line; the myclub variant goes
            // straight to the spacer and logo.
            if (isShareSupported) {
                Spacer(modifier = Modifier.padding(top = Spacing.medium))
                val termsPrivacyPolicy = rememberLocalizedString(R.string.term_and_resource)
                // The string is rebuilt on every recomposition. The confirmation prefix is plain
                // text and only the appended terms text carries the link style and the annotation.
                val annotatedString = buildAnnotatedString {
                    this.append(rememberLocalizedString(R.string.by_continue_confirm_condition))

                    // pop(index) in the finally block closes this style and the annotation pushed
                    // after it, so neither can leak into later text even if an append throws.
                    val index = pushStyle(
                        SpanStyleBuilder().font(AppTypography().styles.link)
                            .color(LoyaltyCardTheme.colors.primary).build()
                    )
                    try {
                        // The tag and the annotation are both the link text itself. The click
                        // handler never checks the tag and only asks whether any annotation covers
                        // the tapped offset.
                        pushStringAnnotation(
                            tag = termsPrivacyPolicy,
                            annotation = termsPrivacyPolicy,
                        )
                        this.append(termsPrivacyPolicy)
                    } finally {
                        pop(index)
                    }
                }
                // A tap on the plain prefix finds no annotation at that offset, so firstOrNull
                // returns null and nothing happens.
                ClickableText(
                    text = annotatedString,
                    style = TextStyle(textAlign = TextAlign.Center),
                    onClick = { offset ->
                        annotatedString.getStringAnnotations(
                            start = offset,
                            end = offset
                        ).firstOrNull()?.let {
                            onPrivacyPolicyClick()
                        }
                    })
            }

            Spacer(modifier = Modifier.padding(top = Spacing.medium))

            // The footer logo follows the same variant choice as the texts above it.
            ImageBuilder()
                .painter(painterResource(id = if (isShareSupported) R.drawable.ic_share_card_logo else R.drawable.ic_loyalty_card_myclub_logo))
                .modifier(Modifier.fillMaxWidth().wrapContentSize())
                .Content()
            Text(
                text = rememberLocalizedString(R.string.maf_programme),
                style = TextStyleBuilder().font(AppTypography().styles.caption)
                    .color(ThemeColor.footerText).build()
            )
        }

        // Loading takes precedence: while isLoading is true no error banner is shown, even if
        // errorMessages is already set. The banner is passed an empty second text and a click
        // action that does nothing.
        if (viewModel.linkCardResponse.value.isLoading) {
            MafCenterLoader()
        } else if (viewModel.linkCardResponse.value.errorMessages != null) {
            MessageBanner(
                rememberLocalizedString(com.cysanex.base.R.string.generic_error_message_text),
                "",
                ThemeColor.bannerContent,
                LoyaltyCardTheme.colors.error,
                {},
                com.jalladex.carrefouruae.address.R.drawable.ic_warning_octa_thick
            )
        }
    }
}
