/*
 * Renders the detail view of one loyalty transaction as a vertical list of label/value rows.
 * TransactionDetailDefaultState wraps the content in a padded, themed column and passes the
 * transaction to TransactionDetailScreen. TransactionDetailScreen decides which rows appear based
 * on the transaction's fields and the "cashback" feature toggle. Each row goes through
 * TransactionRow, which puts a label on the left and a value on the right, and BreakLine draws
 * dividers between groups.
 */
package com.teldatec.identity.ui.loyaltycard.transactions.detailscreenstate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import dimens.Spacing
import app.theme.TextStyles
import textstyle.TextStyleBuilder
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.identity.domain.loyaltycard.transactionsummery.LoyaltyTransactionDetail
import com.teldatec.identity.ui.loyaltycard.theme.LoyaltyCardTheme
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import com.teldatec.identity.ui.utils.DateAndTimeUtils
import com.teldatec.identity.R
import typography.ConfigBuilder

/**
 * Outer container that applies the screen padding and the loyalty theme background around the
 * detail content.
 */
@Composable
fun TransactionDetailDefaultState(
    viewModel: LoyaltyCardSummaryViewModel,
    loyaltyTransactionDetail: LoyaltyTransactionDetail
) {
    Column(
        modifier = Modifier
            .padding(Spacing.screenPadding)
            .background(color = LoyaltyCardTheme.colors.background.toColor())
    ) {
        TransactionDetailScreen(loyaltyTransactionDetail)
    }
}

@Composable
private fun TransactionDetailScreen(
    loyaltySummary: LoyaltyTransactionDetail
) {
    // Read on every recomposition. When true, the earned and redeemed rows show money amounts with
    // cashback labels and the points-in row is left out. When false, point labels and point values
    // are used instead.
    val isCashbackEnabled = FeatureToggleHelperImp.isFeatureSupported("cashback")
    Column(
        modifier = Modifier
            .padding(vertical = Spacing.contentPadding)
            .background(color = LoyaltyCardTheme.colors.background.toColor())
    ) {
        // The header shows when either field has text. A null field becomes an empty Text, so a
        // transaction with only a location still renders a blank heading line above it.
        if (!loyaltySummary.storeName.isNullOrEmpty() || !loyaltySummary.storeLocation.isNullOrEmpty()) {
            Text(
                text = loyaltySummary.storeName ?: "",
                style = TextStyleBuilder()
                    .typography(ConfigBuilder().defaults().heading())
                    .build()
            )
            Text(
                text = loyaltySummary.storeLocation ?: "",
                style = TextStyleBuilder()
                    .typography(ConfigBuilder().defaults().body())
                    .build()
            )
            BreakLine()
        }

        // The same timestamp is formatted twice, once as a date and once as a time, and both
        // strings fill the formatter resource's placeholders. A null format result becomes an
        // empty string.
        TransactionRow(
            title = LocalizedStrings.rememberLocalizedString(R.string.text_transaction_date),
            value = LocalizedStrings.rememberLocalizedFormattedString(
                R.string.loyalty_data_and_time_formatter,
                *arrayOf(
                    DateAndTimeUtils.getDateThroughTimeStamp(
                        LocalContext.current,
                        loyaltySummary.transactionTimestamp,
                        "dd MMM yyyy"
                    ) ?: "",
                    DateAndTimeUtils.getDateThroughTimeStamp(
                        LocalContext.current,
                        loyaltySummary.transactionTimestamp,
                        "hh:mm a"
                    ) ?: ""
                )
            )
        )
        // Padding on an empty Spacer produces a fixed vertical gap of rowSpacing between the two
        // rows.
        Spacer(
            modifier = Modifier.padding(top = Spacing.rowSpacing)
        )
        TransactionRow(
            title = LocalizedStrings.rememberLocalizedString(R.string.text_transaction_id),
            value = loyaltySummary.transactionID ?: ""
        )
        BreakLine()
        // The label is filled with the country's default currency, or an empty string if that is
        // null. The value is the amount formatted by the transaction itself.
        TransactionRow(
            title = LocalizedStrings.rememberLocalizedFormattedString(
                R.string.text_amt_sepent,
                *arrayOf(CountryConfigHelper.getDefaultCurrency() ?: "")
            ),
            value = loyaltySummary.formatDecimalValue(loyaltySummary.amountSpent)
        )
        BreakLine()
        // The check tests both money and points whatever the toggle says. So with cashback
        // enabled, moneyEarned 0.0 and pointsEarned 5.0, the row still appears and shows the
        // formatted zero money amount.
        if (loyaltySummary.moneyEarned > 0.0 || loyaltySummary.pointsEarned > 0.0) {
            TransactionRow(
                title = LocalizedStrings.rememberLocalizedString(if (isCashbackEnabled) R.string.text_cashback_earned else R.string.text_point_earned),
                value =  if (isCashbackEnabled) loyaltySummary.getFormattedMoneyWithCurrency(loyaltySummary.moneyEarned) else loyaltySummary.getFormattedPointEarned(),
                valueColor = TextStyles.earnedValue
            )
        }
        // Same selection as the earned row, applied to redeemed amounts and drawn in the redeemed
        // colour. The leading spacer exists only when this row does.
        if (loyaltySummary.moneyRedeemed > 0.0 || loyaltySummary.pointsRedeemed > 0.0) {
            Spacer(
                modifier = Modifier.padding(top = Spacing.rowSpacing)
            )

            TransactionRow(
                title = LocalizedStrings.rememberLocalizedString(if (isCashbackEnabled) R.string.text_cashback_redeemed else R.string.text_point_redeemed),
                value = if (isCashbackEnabled) loyaltySummary.getFormattedMoneyWithCurrency(loyaltySummary.moneyRedeemed) else loyaltySummary.getFormattedPointRedeemed(),
                valueColor = TextStyles.redeemedValue
            )
        }

        // In points mode only, this row shows moneyEarned formatted as a decimal, under a label
        // that carries the default currency.
        if (!isCashbackEnabled) {
            Spacer(
                modifier = Modifier.padding(top = Spacing.rowSpacing)
            )
            TransactionRow(
                title = LocalizedStrings.rememberLocalizedFormattedString(
                    R.string.text_points_in,
                    *arrayOf(CountryConfigHelper.getDefaultCurrency() ?: "")
                ),
                value = loyaltySummary.formatDecimalValue(loyaltySummary.moneyEarned)
            )
        }
    }
}

/**
 * A Divider with screenPadding above and below, coloured by the divider text style, that separates
 * groups of rows.
 */
@Composable
private fun BreakLine() {
    Divider(
        modifier = Modifier
            .padding(vertical = Spacing.screenPadding)
            .background(TextStyles.divider.toColor())
    )
}

/**
 * Lays out one label/value pair across the full width. valueColor defaults to the plain value
 * style and is overridden for the earned and redeemed rows.
 */
@Composable
private fun TransactionRow(
    title: String,
    value: String,
    valueColor: TextStyles = TextStyles.defaultValue
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        val (titleTxt, valueTxt) = createRefs()
        Text(
            modifier = Modifier
                .constrainAs(titleTxt) {
                    // Title is pinned to the start and fills the space up to the value text
                    linkTo(
                        start = parent.start,
                        end = valueTxt.start,
                        endMargin = Spacing.contentPadding,
                        bias = 0f
                    )
                    // The value keeps its natural width, so a long value narrows the title, which
                    // then wraps instead of running under the value.
                    width = Dimension.fillToConstraints
                },
            text = title,
            style = TextStyleBuilder()
                .typography(ConfigBuilder().defaults().label())
                .build()
        )

        Text(
            modifier = Modifier
                .constrainAs(valueTxt) {
                    // The value is held against the parent's end with a contentPadding margin.
                    // Linking both top and bottom centres it vertically, so it stays aligned with
                    // a multi-line title.
                    end.linkTo(parent.end, Spacing.contentPadding)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = value,
            style = TextStyleBuilder()
                .typography(ConfigBuilder().defaults().value())
                .color(valueColor)
                .build()
        )
    }
}
