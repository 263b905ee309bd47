/*
 * Renders a scrollable instalment bottom sheet with a header, a two-column grid of tenure cards
 * and a Cancel/Confirm bar pinned below it. ValuInstalmentBottomSheet places CreateHeader and
 * TenureContent in a scrolling column and BottomButtonsBar underneath. A tap on a tenure card
 * updates two separate -1-initialised indices: one inside TenureContent that highlights the card,
 * and expandedIndex in the sheet that enables Confirm. Both are set together in the same click
 * handler, so they stay equal. Confirm passes the chosen tenure as a string to the caller; Cancel
 * calls the caller's listener directly.
 */
package instalment.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import button.AppButton
import button.ButtonColorImpl
import button.ButtonSize
import button.ButtonTextStyles
import colors.AppColor
import com.cysanex.base.R
import com.cysanex.base.utils.PriceFormatter
import com.teldatec.features.payment.R as PaymentR
import dimens.Dimens
import localization.getLocalizedString as localizedStringResource
import app.valu.tenure.Tenure
import palette.sheetBackgroundColor
import textstyle.TextStyleBuilder
import typography.AppTypography

/**
 * Splits its width equally between the two buttons through weight(1f) on each side, with a
 * defaultPadding spacer between them.
 */
@Composable
private fun BottomButtonsBar(
    selectedTenureIndex: Int,
    tenures: List<Tenure>,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: (String) -> Unit,
) {

    // A negative index means no tenure has been picked yet, so Confirm stays disabled until the
    // first card tap.
    val isPositiveButtonEnabled = selectedTenureIndex >= 0

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppColor.surface().toColor())
            .padding(all = Dimens.defaultPadding)
    ) {

        // Cancel is always enabled, whatever the selection.
        val negativeButtonColors = ButtonColorImpl().customButtonColor(
            AppColor.surface(),
            AppColor.surface(),
            AppColor.surface()
        )

        AppButton().outlinedButton(
            modifier = Modifier.weight(1f),
            colors = negativeButtonColors,
            enabled = true,
            border = negativeButtonColors.getStroke().border,
            textStyle = ButtonTextStyles.forSize(ButtonSize.Large),
            onClick = { onNegativeButtonClick() },
            contentPadding = PaddingValues(vertical = Dimens.buttonVerticalPadding),
            content = {
                Text(text = localizedStringResource(PaymentR.string.cancel))
            }
        )

        Spacer(modifier = Modifier.width(Dimens.defaultPadding))

        val positiveButtonColors = ButtonColorImpl().customButtonColor(
            AppColor.primary(),
            AppColor.primary().withAlpha(0.12f),
            AppColor.primary().withAlpha(0.12f)
        )

        Box(modifier = Modifier.weight(1f)) {
            // On click, the selected Tenure's tenure field is turned into a string; getOrNull and
            // the elvis fall back to an empty string when the index has no entry or the field is
            // null.
            AppButton().primaryButton(
                modifier = Modifier.fillMaxWidth(),
                colors = positiveButtonColors,
                enabled = isPositiveButtonEnabled,
                border = positiveButtonColors.getStroke().border,
                textStyle = ButtonTextStyles.forSize(ButtonSize.Large),
                onClick = {
                    onPositiveButtonClick(tenures.getOrNull(selectedTenureIndex)?.tenure?.toString() ?: "")
                },
                contentPadding = PaddingValues(vertical = Dimens.buttonVerticalPadding),
                content = {
                    Text(text = localizedStringResource(PaymentR.string.confirm))
                }
            )
        }
    }
}

/**
 * Draws the icon, the header and a sub header in which every "%@" is replaced by the currency and
 * formatted amount.
 */
@Composable
private fun ColumnScope.CreateHeader(
    header: String,
    subHeader: String,
    amount: Double,
    currency: String,
) {

    Image(
        painter = painterResource(id = R.drawable.ic_valu_payment),
        contentDescription = "",
        modifier = Modifier.padding(top = Dimens.headerIconTopPadding)
    )

    Spacer(modifier = Modifier.padding(top = Dimens.headerIconBottomSpacing))

    Text(
        text = header,
        style = TextStyleBuilder().base(AppTypography().body().medium()).build()
    )

    Spacer(modifier = Modifier.padding(top = Dimens.textSpacing))

    // For example, with currency "EGP" and an amount formatted as "1,200.00", this gives "EGP
    // 1,200.00", which is 12 characters long.
    val amountToDisplay =
        "$currency ${PriceFormatter.formatAmount(LocalContext.current, amount)}"
    val localizedSubHeader = subHeader.replacePlaceholder(amountToDisplay)
    // indexOf returns the first match only. In "Pay %@ monthly" that becomes "Pay EGP 1,200.00
    // monthly", the match starts at 4 and the bold range is 4 to 16. If the text never contains
    // the amount, the result is -1 and no span is applied.
    val indexOfMatch = localizedSubHeader.indexOf(amountToDisplay)

    // The amount is shown bold wherever it appears in the sub header
    val amountSpans = if (indexOfMatch >= 0) {
        listOf(
            AnnotatedString.Range(
                SpanStyle(fontWeight = FontWeight.Bold),
                indexOfMatch,
                indexOfMatch + amountToDisplay.length
            )
        )
    } else {
        emptyList()
    }

    Text(
        text = AnnotatedString(localizedSubHeader, amountSpans),
        textAlign = TextAlign.Center,
        style = TextStyleBuilder().base(AppTypography().body().regular()).build()
    )
}

/**
 * Draws one tenure card showing the monthly amount and the month count; the card is highlighted
 * when its index equals the shared selected index.
 */
@Composable
private fun RowScope.CreateTenureItem(
    selectedTenureIndex: Int,
    index: Int,
    currency: String,
    tenure: Tenure,
    paddingEnd: Dp,
    paddingStart: Dp,
    onClick: (Int) -> Unit,
) {

    val isSelected = selectedTenureIndex == index

    // The outer padding creates the gap to the neighbouring card. It comes before the background,
    // so the gap is not coloured. The inner padding comes before clickable, so only the area
    // inside it reacts to taps.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .weight(1f)
            .padding(
                start = paddingStart,
                end = paddingEnd
            )
            .background(
                color = (if (isSelected) AppColor.surfaceSuccess() else AppColor.surface()).toColor(),
                shape = RoundedCornerShape(Dimens.defaultPadding)
            )
            .padding(all = Dimens.defaultPadding)
            .clickable {
                // Reports only the index; the caller stores it as the new selection.
                onClick(index)
            }
    ) {
        // A null emi is shown as a formatted 0.0.
        Text(
            text = "$currency ".plus(
                PriceFormatter.formatAmount(
                    LocalContext.current,
                    tenure.emi ?: 0.0
                )
            ),
            style = TextStyleBuilder().base(AppTypography().body().medium()).color(AppColor.primary()).build()
        )

        Spacer(modifier = Modifier.padding(top = Dimens.textSpacing))

        // The tenure value is inserted into the localized in_months format; a null tenure is
        // passed as an empty string.
        Text(
            text = String.format(localizedStringResource(PaymentR.string.in_months), tenure.tenure ?: ""),
            style = TextStyleBuilder().base(AppTypography().body().regular()).color(AppColor.primary()).build()
        )
    }
}

/**
 * Holds the selection index that highlights the cards, and forwards each change to
 * onTenureSelected so the sheet can enable Confirm.
 */
@Composable
private fun ColumnScope.TenureContent(
    currency: String,
    tenures: List<Tenure>,
    onTenureSelected: (Int) -> Unit,
) {

    // Starts at -1, so no card is highlighted at first.
    var selectedTenureIndex by remember { mutableStateOf(-1) }

    // Two tenures per row; a row with a single tenure is filled up with an empty slot
    for (i in tenures.indices step 2){
        // With five tenures, i takes 0, 2 and 4. The last row holds only tenure 4 beside a spacer.
        // The left card pads its end and the right card pads its start, so the gap between them is
        // twice tenureItemSpacing.
        Row(modifier = Modifier.padding(bottom = 16.dp)) {
            CreateTenureItem(
                selectedTenureIndex = selectedTenureIndex,
                index = i,
                currency = currency,
                tenure = tenures[i],
                paddingEnd = Dimens.tenureItemSpacing,
                paddingStart = 0.dp,
                onClick = {
                    selectedTenureIndex = it
                    onTenureSelected(it)
                }
            )
            // The spacer takes the empty slot's weight, so a lone last card keeps half the row
            // width instead of stretching.
            if (i + 1 < tenures.size) {
                CreateTenureItem(
                    selectedTenureIndex = selectedTenureIndex,
                    index = i + 1,
                    currency = currency,
                    tenure = tenures[i + 1],
                    paddingEnd = 0.dp,
                    paddingStart = Dimens.tenureItemSpacing,
                    onClick = {
                        selectedTenureIndex = it
                        onTenureSelected(it)
                    }
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Public entry point. It takes the whole list of tenures and reports the chosen tenure through
 * positiveButtonClickListener.
 */
@Composable
fun ValuInstalmentBottomSheet(
    header: String,
    subHeader: String,
    amount: Double,
    currency: String,
    items: List<Tenure>,
    negativeButtonClickListener: () -> Unit,
    positiveButtonClickListener: (String) -> Unit,
    enableDisableScroll: (isEnabled: Boolean) -> Unit
) {

    // The scroll position is read during composition to report whether the content is scrolled to
    // the top.
    val scrollState = rememberScrollState()
    // The callback runs only while a scroll is in progress. It gets true only when the scroll
    // offset is 0, meaning the content is at the top.
    if (scrollState.isScrollInProgress) {
        enableDisableScroll(scrollState.value == 0)
    }

    // Mirrors the index selected in TenureContent and is used only to enable Confirm and pick the
    // tenure.
    var expandedIndex by remember {
        mutableStateOf(-1)
    }

    // The sheet has a fixed height of sheetHeight plus sheetHeightExtra. Rounded-corner clipping
    // applies to everything inside, including the button bar.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.sheetCornerRadius))
            .height(Dimens.sheetHeight + Dimens.sheetHeightExtra)
    ) {

        // weight(1f) gives this scrolling column all the height left after the button bar, so the
        // buttons stay visible while the tenures scroll.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(color = sheetBackgroundColor, shape = RoundedCornerShape(Dimens.sheetCornerRadius))
                .weight(1f)
                .padding(start = Dimens.defaultPadding, end = Dimens.defaultPadding)
                .verticalScroll(scrollState)
        ) {

            // Header
            CreateHeader(
                header = header,
                subHeader = subHeader, amount = amount,
                currency = currency
            )

            Spacer(modifier = Modifier.padding(top = Dimens.defaultPadding))

            // Tenures
            TenureContent(
                currency = currency,
                tenures = items,
                onTenureSelected = {
                    expandedIndex = it
                }
            )
        }

        // Button bar
        BottomButtonsBar(
            selectedTenureIndex = expandedIndex,
            tenures = items,
            onNegativeButtonClick = negativeButtonClickListener,
            onPositiveButtonClick = positiveButtonClickListener
        )
    }
}

// Replaces every "%@" placeholder with the given value
private fun String.replacePlaceholder(valueToReplace: String): String {
    // Plain text replacement, so a string without "%@" is returned unchanged.
    return replace("%@", valueToReplace)
}
