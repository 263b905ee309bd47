/*
 * Renders a loyalty transaction history as either an empty-state message or a scrolling list of
 * dated groups. Each group gets a header string built from its header type and the timestamp of
 * its first transaction. Below the header, the group's transactions sit in a rounded card,
 * separated by dividers. Tapping a row hands that row's LoyaltyTransactionDetail to
 * transactionItemCallback, so the caller decides what happens on selection.
 */
package com.teldatec.identity.ui.loyaltycard.transactions.listscreenstates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.cysanex.designsystem.R.drawable
import com.teldatec.identity.R
import com.teldatec.identity.domain.loyaltycard.transactionsummery.LoyaltyTransactionDetail
import com.teldatec.identity.domain.loyaltycard.transactionsummery.LoyaltyTransactionList
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionHeaderTypes
import com.teldatec.identity.ui.lib.mirror
import com.teldatec.identity.ui.loyaltycard.viewmodel.LoyaltyCardSummaryViewModel
import com.teldatec.identity.ui.utils.DateAndTimeUtils

import app.theme.TextStyles
import dimens.Dimens
import icons.IconBuilder
import localization.rememberLocalizedFormattedString
import localization.rememberLocalizedString
import textstyle.TextStyleFactory
import typography.DesignTheme

/**
 * Chooses between the empty state and the grouped list based only on whether transactionList has
 * any groups.
 */
@Composable
fun TransactionScreenDefault(
    viewModel: LoyaltyCardSummaryViewModel,
    transactionList: List<LoyaltyTransactionList>,
    onBasePressedCallback: () -> Unit,
    transactionItemCallback: (loyaltyTransactionDetail: LoyaltyTransactionDetail) -> Unit
) {
    // An empty outer list shows the placeholder; a non-empty list whose groups all have no details
    // instead shows an empty LazyColumn.
    if (transactionList.isEmpty()) {
        NoTransactionLayout()
    } else {
        LazyColumn(modifier = Modifier.padding(start = Dimens.spacing, end = Dimens.spacing, bottom =  Dimens.spacing)) {
            // Items are addressed by index, and each group emits at most one DetailUI; a group
            // with an empty transactionDetail list is skipped because firstOrNull yields null.
            items(transactionList.size) { index ->
                transactionList[index].transactionDetail.firstOrNull()?.let {

                    // The first transaction's timestamp only affects the header when the title is
                    // MonthName; for every other header type it is ignored.
                    DetailUI(convertToTitleString(transactionList[index].title, it.transactionTimestamp),
                        transactionList[index].transactionDetail,
                        transactionItemCallback
                    )
                }
            }
        }
    }
}

/**
 * Lays out one group: header text, then a flat, rounded surface holding the group's transaction
 * rows.
 */
@Composable
private fun DetailUI(title: String, listOfTransaction: List<LoyaltyTransactionDetail>, transactionItemCallback: (loyaltyTransactionDetail: LoyaltyTransactionDetail) -> Unit) {

    Column {
        // Padding on an empty Spacer acts as a vertical gap above and below the header.
        Spacer(modifier = Modifier.padding(top = Dimens.spacing))
        Text(text = title, style = TextStyleFactory().from(DesignTheme().typoGraphy.bodyBold).build())
        Spacer(modifier = Modifier.padding(top = Dimens.spacing))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = TextStyles.surface.base,
            shape = RoundedCornerShape(CornerSize(Dimens.cornerRadius)),
            elevation = 0.dp
        ) {
            Column(modifier = Modifier.padding(Dimens.spacing)) {
                // A divider is drawn before every row except the first, so n rows get n-1
                // dividers; for example, three rows produce two dividers.
                listOfTransaction.forEachIndexed { index, it ->
                    if (index != 0)
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(TextStyles.divider.base)
                        )
                    TransactionRow(it, transactionItemCallback)
                }
            }
        }
    }
}

/**
 * One tappable row with the date and time on the left, the signed point amount, and a trailing
 * caret at the end.
 */
@Composable
private fun TransactionRow(
    transactionDetail: LoyaltyTransactionDetail,
    transactionItemCallback: (loyaltyTransactionDetail: LoyaltyTransactionDetail) -> Unit
) {
    // The interaction source is remembered so it survives recomposition; the ripple is tinted
    // black.
    ConstraintLayout(modifier = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = rememberRipple(color = Color.Black)
        ) {
            transactionItemCallback(transactionDetail)
        }
        .padding(vertical = Dimens.rowPadding)
        .fillMaxWidth()
        .wrapContentHeight()
    ) {
        // References for the date text, the amount text and the caret, used by the constraints
        // below.
        val (dateRef, transactionAmt, tailIcon) = createRefs()
        // The same timestamp is formatted twice, once as "dd MMM yyyy" and once as "hh:mm a", and
        // both are fed into one localized pattern; a null result from either becomes an empty
        // string.
        Text(
            text = rememberLocalizedFormattedString(
                R.string.loyalty_data_and_time_formatter,
                DateAndTimeUtils.getDateThroughTimeStamp(LocalContext.current, transactionDetail.transactionTimestamp, "dd MMM yyyy") ?: "",
                DateAndTimeUtils.getDateThroughTimeStamp(LocalContext.current, transactionDetail.transactionTimestamp, "hh:mm a") ?: ""
            ),
            modifier = Modifier
                .constrainAs(dateRef) {
                    // Bias 0 keeps the date start-aligned in the space left of the amount, and
                    // preferredWrapContent lets it wrap its text without exceeding that space.
                    linkTo(start = parent.start, end = transactionAmt.start, endMargin = Dimens.itemSpacing, bias = 0f)
                    width = Dimension.preferredWrapContent
                },
            style = TextStyleFactory().from(DesignTheme().typoGraphy.bodyParagraphBook).build()
        )

        // Computed once so the displayed text and the colour choice always agree.
        val calculatedPoints = transactionDetail.getCalculatedPoints()
        // Only values strictly above 0.0 get the positive colour; 0.0 and negative values both use
        // the negative colour.
        Text(
            text = rememberLocalizedFormattedString(
                R.string.loyalty_transaction_point_formatter,
                transactionDetail.getFormattedPointValue(calculatedPoints)
            ),
            modifier = Modifier
                .constrainAs(transactionAmt) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The amount is centred vertically and anchored to the caret's start, with
                    // itemSpacing between them.
                    end.linkTo(tailIcon.start,Dimens.itemSpacing)
                },
            style = TextStyleFactory().from(DesignTheme().typoGraphy.bigParagraphBold)
                .color(if (calculatedPoints > 0.0) TextStyles.positive else TextStyles.negative).build()
        )

        // The caret is pinned to the parent's end, centred vertically, and sized to
        // Dimens.spacing.
        IconBuilder()
            .modifier(
                Modifier
                    .constrainAs(tailIcon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    .mirror()
                    .size(Dimens.spacing)
            )
            .painter(painterResource(drawable.ic_caret_right_thick))
            .tint(TextStyles.iconTint)
            .Content()
    }
}

/**
 * The title is typed Any and matched by equality against each TransactionHeaderTypes value; any
 * value that matches none of them falls through to the "older" header. The function is composable
 * because it reads localized strings and LocalContext.
 */
@Composable
private fun convertToTitleString(title: Any, timeStamp: Long): String {
    return when (title) {
        TransactionHeaderTypes.Today -> rememberLocalizedString(R.string.transaction_header_today)
        TransactionHeaderTypes.Yesterday -> rememberLocalizedString(R.string.transaction_header_yesterday)
        TransactionHeaderTypes.ThisWeek -> rememberLocalizedString(R.string.transaction_header_thisweek)
        TransactionHeaderTypes.LastWeek -> rememberLocalizedString(R.string.transaction_header_lastweek)
        TransactionHeaderTypes.ThisMonth -> rememberLocalizedString(R.string.transaction_header_thismonth)
        TransactionHeaderTypes.LastMonth -> rememberLocalizedString(R.string.transaction_header_lastmonth)
        // Only this branch uses the timestamp, passing it to DateAndTimeUtils.getMonthName.
        TransactionHeaderTypes.MonthName -> DateAndTimeUtils.getMonthName(LocalContext.current, timeStamp)
        else -> rememberLocalizedString(R.string.transaction_header_older)
    }
}

/**
 * Empty-state layout: a centred heading, then an illustration, then a centred explanatory message.
 */
@Composable
fun NoTransactionLayout() {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(start = Dimens.spacing, top = Dimens.spacing, end = Dimens.spacing),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Uses the larger topSpacing so the empty state starts lower than list content would.
        Spacer(modifier = Modifier.padding(top = Dimens.topSpacing))
        Text(
            text = rememberLocalizedString(R.string.text_no_earned_any_points),
            style = TextStyleFactory().from(DesignTheme().typoGraphy.bodyBold).align(TextAlign.Center).build(),
        )
        Spacer(modifier = Modifier.padding(top = Dimens.spacing))
        // The illustration fills the width and takes its height from its content, with no spacer
        // before the message that follows.
        IconBuilder()
            .painter(painterResource(id = R.drawable.ic_no_offer_illustration))
            .modifier(Modifier.fillMaxWidth().wrapContentHeight())
            .Content()
        Text(
            text = rememberLocalizedString(R.string.text_no_transaction_msg),
            style = TextStyleFactory().from(DesignTheme().typoGraphy.bodyParagraphBook).align(TextAlign.Center).build(),
        )
    }
}
