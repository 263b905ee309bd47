/*
 * Shows a full-height bottom sheet that walks the user through out-of-stock cart items one page at
 * a time, letting them pick a substitute for each item or skip it.
 * showChooseReplacementBottomSheet creates two shared states, the current page index and the
 * selected substitute entry. It passes them to a scrolling header and body and to a sticky footer,
 * which both read and write them. A result state owned by the caller drives the flow: LoaderResult
 * dims the UI, SuccessResult moves to the next page and ErrorResult shows a banner.
 * advanceOrDismiss clears the result and the selection before moving on, and after the last page
 * the sheet closes through the file-level sheet reference.
 */
package almero

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.teldatec.features.cart.R as CartR

import java.util.Locale

import app.readwrite.booleanOrFalse
import app.readwrite.doubleOrZero
import app.readwrite.intOrZero
import localization.rememberLocalizedString
import app.ui.util.TextFormatUtils.parseHtml
import app.checkout.pricing.PriceFormatter
import app.compose.LoadingOverlay
import app.compose.NestedScrollableBottomSheet
import cart.item.AddRemoveButton
import cart.item.ProductImage
import colors.AppColor
import dimens.Spacing
import label.Label
import label.LabelSize
import label.LabelStyle
import modifier.noRippleClickable
import shapes.Radius
import textstyle.TextStyleBuilder
import typography.AppTypography

/**
 * Holds the sheet built by the latest showChooseReplacementBottomSheet call. getBottomSheet reads
 * it, so DismissSheetAction acts on whichever sheet was built last.
 */
private var bottomSheet: NestedScrollableBottomSheet? = null

/**
 * Renders one page: the out-of-stock item first, drawn unselected and so without a stepper, then a
 * divider, a title and one radio row per substitute. Nothing is drawn when the original entry has
 * no product. Rows are matched to the selection by identity (===), so two entries with equal
 * contents are still separate choices.
 */
@Composable
private fun renderBody(
    items: OosSubstitutedItems,
    substitutingState: MutableState<CartEntry?>,
    scrollState: ScrollState,
) {
    val oosProduct = items.originalProduct?.product
    if (oosProduct != null) {
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            // The non-null assertion holds because oosProduct was read from this same
            // originalProduct and checked just above.
            ItemView(false, oosProduct, items.originalProduct!!)

            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = AppColor.divider.color,
            )

            Text(
                text = rememberLocalizedString(CartR.string.replace_with),
                modifier = Modifier
                    .testTag("choose_replacement_title")
                    .fillMaxWidth()
                    .padding(top = Spacing.large),
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().style(AppTypography().styles.titleBold).build(),
            )

            // A null substitutes list leaves the page with only the title and no rows to choose
            // from.
            items.substitutes?.forEach { substituteEntry ->
                renderSubstituteItem(
                    substitutingState.value === substituteEntry,
                    substituteEntry,
                    {
                        // Resetting to 0.0 when a different row is tapped makes ItemView start
                        // the stepper again from minimumToOrder.
                        if (substitutingState.value !== it) {
                            // The reset is skipped when the tapped row is already selected, so
                            // tapping it again keeps the quantity already chosen on its stepper.
                            it.quantity = 0.0
                            substitutingState.value = it
                        }
                    },
                )
            }
        }
    }
}

/**
 * Draws the title, an item counter pill and the current page's body, with a loading overlay on top
 * while the result state equals LoaderResult. The page is picked from pagerState, so when the
 * footer changes the index this part recomposes with the next item.
 */
@Composable
private fun renderHeaderWithMainContent(
    items: List<OosSubstitutedItems>,
    stateObject: MutableState<Any>,
    substitutingState: MutableState<CartEntry?>,
    pagerState: MutableIntState,
    scrollState: ScrollState,
) {
    // getOrNull keeps an index past the list from throwing; in that case the header is shown with
    // no body.
    val currentItem = items.getOrNull(pagerState.intValue)
    // Each new page starts scrolled to the top.
    LaunchedEffect(pagerState.intValue) {
        // The effect is keyed on the index, so it also runs once when the sheet first appears,
        // where scrolling to 0 changes nothing.
        scrollState.scrollTo(0)
    }
    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(Spacing.medium))

            Text(
                text = rememberLocalizedString(CartR.string.choose_replacements),
                modifier = Modifier
                    .testTag("choose_replacement_title")
                    .fillMaxWidth()
                    .padding(Spacing.medium),
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().style(AppTypography().styles.titleBold).build(),
            )

            // The counter is 1-based: index 0 of 3 items shows "1/3" after the item label, and the
            // b tags bold the numbers once parseHtml reads them.
            Text(
                text = parseHtml(
                    rememberLocalizedString(R.string.item_text) + " <b>" +
                        (pagerState.intValue + 1) + "/" + items.size + "</b>"
                ),
                modifier = Modifier
                    .testTag("item_count")
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .background(AppColor.divider.color, RoundedCornerShape(50))
                    .padding(horizontal = Spacing.medium, vertical = Spacing.tiny),
                textAlign = TextAlign.Center,
                style = TextStyleBuilder().style(AppTypography().styles.label).build(),
            )

            Spacer(modifier = Modifier.height(Spacing.medium))

            if (currentItem != null) {
                renderBody(currentItem, substitutingState, scrollState)
            }
        }
        // This overlay covers only the scrolling part; the footer draws its own dimming layer for
        // the same state.
        if (stateObject.value == LoaderResult) {
            LoadingOverlay()
        }
    }
}

/**
 * Holds the skip button, the add-to-cart button and the error banner. Skip calls the caller's
 * callback and then moves on at once. Add-to-cart only reports the page index and the selection,
 * and moving on waits until the result state becomes SuccessResult, which the LaunchedEffect below
 * watches.
 */
@Composable
private fun renderStickyFooter(
    stateObject: MutableState<Any>,
    substitutingState: MutableState<CartEntry?>,
    pageCount: Int,
    pagerState: MutableIntState,
    onDismissRequest: () -> Unit,
    onAddToCartButtonClick: (Int, CartEntry) -> Unit,
    onSkipClicked: () -> Unit,
) {
    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.medium),
        ) {
            Row {
                Button(
                    onClick = {
                        onSkipClicked()
                        advanceOrDismiss(stateObject, substitutingState, pagerState, pageCount, onDismissRequest)
                    },
                    modifier = Modifier.testTag("skip_button"),
                    shape = RoundedCornerShape(Radius.Button.value),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.color_F3F7FB)),
                    contentPadding = PaddingValues(horizontal = Spacing.large, vertical = Spacing.buttonVertical),
                ) {
                    Text(text = rememberLocalizedString(CartR.string.skip))
                }

                Spacer(modifier = Modifier.width(Spacing.medium))

                Button(
                    onClick = {
                        val selectedEntry = substitutingState.value
                        if (selectedEntry != null) {
                            // The page index is passed along so SubstituteSelectionHandler can
                            // look up the original product for this page.
                            onAddToCartButtonClick(pagerState.intValue, selectedEntry)
                        }
                    },
                    modifier = Modifier
                        .testTag("add_to_cart_and_continue")
                        .weight(1f),
                    enabled = substitutingState.value != null,
                    shape = RoundedCornerShape(Radius.Button.value),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppColor.primary.color,
                        disabledBackgroundColor = AppColor.primary.withAlpha(0.12f).color,
                    ),
                    contentPadding = PaddingValues(horizontal = Spacing.medium, vertical = Spacing.buttonVertical),
                ) {
                    Text(text = rememberLocalizedString(CartR.string.add_to_cart_and_continue))
                }
            }

            // A successful substitution moves on to the next item.
            LaunchedEffect(stateObject.value) {
                // advanceOrDismiss sets NoneResult, which restarts this effect, but the check then
                // fails, so each change to SuccessResult advances exactly one page. Setting
                // SuccessResult again while it is already set is not a change and does not
                // advance.
                if (stateObject.value == SuccessResult) {
                    advanceOrDismiss(stateObject, substitutingState, pagerState, pageCount, onDismissRequest)
                }
            }

            // On error no advance happens: the banner stays, along with the same page and
            // selection, until the result state changes, so the user can try again or skip.
            if (stateObject.value == ErrorResult) {
                renderSubstitutionError()
            }
        }
        // Dims the footer and swallows touches while a substitution is loading.
        if (stateObject.value == LoaderResult) {
            // matchParentSize sizes the layer to the footer after it is measured, so adding it
            // does not change the footer's own size.
            Spacer(
                modifier = Modifier
                    .matchParentSize()
                    .noRippleClickable(true, onClick = NoOpAction)
                    .background(Color.Black.copy(alpha = 0.4f))
            )
        }
    }
}

/**
 * Clears the result and the selection, then moves to the next page or, after the last one, calls
 * onDismissRequest. Example: with pageCount 3 and index 2, next is 3, which is not below 3, so the
 * dismiss action runs. With pageCount 0, next is 1 and the sheet dismisses on the first call.
 */
private fun advanceOrDismiss(
    resultState: MutableState<Any>,
    substitutingState: MutableState<CartEntry?>,
    pagerState: MutableIntState,
    pageCount: Int,
    onDismissRequest: () -> Unit,
) {
    // Clearing the result first keeps the success effect from firing again on the new page and
    // removes any loader or error left from the previous item.
    resultState.value = NoneResult
    substitutingState.value = null
    val next = pagerState.intValue + 1
    if (next < pageCount) {
        pagerState.intValue = next
    } else {
        onDismissRequest()
    }
}

/**
 * A tappable row with a radio mark and the substitute's ItemView; an entry without a product draws
 * nothing. The radio's onClick is null, so taps anywhere on the row go through the row's clickable
 * to onItemSelect.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun renderSubstituteItem(
    selected: Boolean,
    cartEntry: CartEntry,
    onItemSelect: (CartEntry) -> Unit,
) {
    val product = cartEntry.product ?: return
    Row(
        modifier = Modifier
            .testTag("substitute_item_view")
            .fillMaxWidth()
            .clip(RoundedCornerShape(Radius.Card.value))
            .clickable { onItemSelect.invoke(cartEntry) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With minimum touch-target enforcement turned off, the radio keeps its drawn size. The
        // whole row is already the tap target, so the radio needs no padded touch area of its own.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier.testTag("substitute_radio_button"),
                colors = RadioButtonDefaults.colors(selectedColor = AppColor.primary.color),
            )
        }
        // Passing selected means only the chosen row shows the quantity stepper.
        ItemView(selected, product, cartEntry)
    }
}

/**
 * Banner with a warning icon and the error text, shown under the footer buttons while the result
 * state equals ErrorResult.
 */
@Composable
private fun renderSubstitutionError() {
    Row(
        modifier = Modifier
            .testTag("substitution_error_view")
            .padding(top = Spacing.medium)
            .background(AppColor.errorBackground.color, RoundedCornerShape(Radius.Banner.value))
            .border(BorderStroke(1.dp, AppColor.errorBorder.color), RoundedCornerShape(Radius.Banner.value))
            .fillMaxWidth()
            .padding(Spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_warning_hex),
            contentDescription = "",
            modifier = Modifier
                .testTag("warning_icon")
                .size(Spacing.icon),
            tint = AppColor.error.color,
        )
        Text(
            text = rememberLocalizedString(CartR.string.substitution_error_description_text),
            modifier = Modifier
                .testTag("error_description_text")
                .fillMaxWidth()
                .padding(start = Spacing.medium),
            style = TextStyleBuilder().style(AppTypography().styles.caption).color(AppColor.error).build(),
        )
    }
}

/**
 * Draws a product row: a loyalty badge or a spacer, the image with an out-of-stock label, the
 * title, the prices and, when isSelected, a quantity stepper. The stepper writes straight into
 * cartEntry.quantity, so the same entry object later passed to the add-to-cart callback carries
 * the chosen quantity.
 */
@Composable
fun ItemView(
    isSelected: Boolean,
    product: CartProduct,
    cartEntry: CartEntry,
) {
    // testTagsAsResourceId makes the testTag strings in this subtree visible as resource ids to UI
    // test tools outside Compose.
    Column(modifier = Modifier.semantics(properties = SemanticsEnabledLambda)) {
        if (cartEntry.isLoyaltyPrice == true) {
            Text(
                text = rememberLocalizedString(R.string.share_price),
                modifier = Modifier
                    .testTag("share_price")
                    .background(
                        colorResource(R.color.color_B5064D),
                        RoundedCornerShape(Spacing.badgeCorner, Spacing.small, Spacing.badgeCorner, Spacing.small)
                    )
                    .padding(horizontal = Spacing.extraSmall, vertical = Spacing.small),
                style = TextStyleBuilder().style(AppTypography().styles.badge).color(AppColor.badgeText).build(),
            )
        } else {
            Spacer(modifier = Modifier.height(Spacing.medium))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = Spacing.medium)
                .padding(bottom = Spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(contentAlignment = Alignment.Center) {
                ProductImage(
                    imageUrl = product.thumbnailImage ?: "",
                    isExpress = product.isExpressProduct,
                    isOutOfStock = cartEntry.outOfStock.booleanOrFalse(),
                    contentPadding = if (product.isExpressProduct) Spacing.extraSmall else 0.dp,
                    modifier = Modifier
                        .padding(start = if (cartEntry.outOfStock == true) 0.dp else Spacing.extraSmall)
                        .size(if (product.isExpressProduct) Spacing.expressImageSize else Spacing.imageSize),
                )
                if (cartEntry.outOfStock == true) {
                    Label().Content(
                        LabelStyle.Alert,
                        LabelSize.Small,
                        rememberLocalizedString(CartR.string.out_of_stock_normal_case).replaceFirstChar {
                            // Only the first character is changed, using the default locale; for
                            // example "out of stock" would become "Out of stock".
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        },
                    )
                }
            }

            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = product.getProductTitle() ?: "",
                    modifier = Modifier.testTag("product_title"),
                    style = TextStyleBuilder().style(AppTypography().styles.body).build(),
                )
                Row(modifier = Modifier.padding(top = Spacing.extraSmall)) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Both prices are drawn only when the total price value is above zero;
                        // otherwise the column stays empty.
                        if (cartEntry.totalPrice?.mValue.doubleOrZero() > 0.0) {
                            val price = PriceFormatter.formatPrice(
                                LocalContext.current,
                                cartEntry.totalPrice?.mValue,
                                cartEntry.totalPrice?.currencyName,
                            )
                            Text(
                                text = price,
                                modifier = Modifier.testTag("product_discounted_price"),
                                color = if (cartEntry.isLoyaltyPrice == true) {
                                    colorResource(R.color.color_B5064D)
                                } else {
                                    AppColor.textPrimary.color
                                },
                                style = TextStyleBuilder().style(AppTypography().styles.price).build(),
                            )
                            val originalPrice = PriceFormatter.formatPrice(
                                LocalContext.current,
                                cartEntry.totalPrice?.mOriginalPrice?.mValue,
                                cartEntry.totalPrice?.mOriginalPrice?.currencyName,
                            )
                            // The original price is only shown, struck through, when it differs.
                            if (originalPrice != PriceFormatter.formatPrice(
                                    LocalContext.current,
                                    cartEntry.totalPrice?.mValue,
                                    cartEntry.totalPrice?.currencyName,
                                )
                            ) {
                                // The check compares formatted strings, so two amounts that format
                                // to the same text count as equal and no struck-through price is
                                // shown.
                                Text(
                                    text = originalPrice,
                                    modifier = Modifier
                                        .padding(top = Spacing.small)
                                        .testTag("product_price"),
                                    style = TextStyleBuilder().style(AppTypography().styles.body).build()
                                        .merge(TextStyle(textDecoration = TextDecoration.LineThrough)),
                                )
                            }
                        }
                    }

                    if (isSelected) {
                        // On the first composition of a selected row, the 0.0 set by renderBody on
                        // selection is raised to the product's minimum. For example, with a
                        // minimum of 1.0 the stepper starts at 1.0.
                        if (cartEntry.quantity == 0.0) {
                            cartEntry.quantity = product.getMinimumToOrder()
                        }
                        // remember seeds the stepper only once from cartEntry.quantity. When the
                        // row is deselected this branch leaves composition and the state is
                        // dropped, so selecting the row again seeds it afresh.
                        val quantityState = remember { mutableDoubleStateOf(cartEntry.quantity) }
                        // The two callbacks do the same work: each stores the new quantity on
                        // cartEntry, which is what add-to-cart later sends, and in quantityState
                        // so that the stepper redraws.
                        AddRemoveButton(
                            product.getMinimumToOrder(),
                            product.getMaxToOrder().toDouble(),
                            quantityState.doubleValue,
                            product.quantityIncrementValue,
                            !product.mSoldByWeight,
                            false,
                            { quantity: Double, _: Boolean ->
                                cartEntry.quantity = quantity
                                quantityState.doubleValue = quantity
                            },
                            { quantity: Double ->
                                cartEntry.quantity = quantity
                                quantityState.doubleValue = quantity
                            },
                            false,
                            false,
                            false,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns the sheet built by the latest showChooseReplacementBottomSheet call, or null before the
 * first call.
 */
fun getBottomSheet(): NestedScrollableBottomSheet? = bottomSheet

/**
 * Dismisses an earlier sheet if one is visible, then builds a new one whose page and selection
 * start fresh at page 0 with nothing selected. The caller supplies the result state; this code
 * reads its loader, success and error values and writes only NoneResult.
 */
fun showChooseReplacementBottomSheet(
    fragmentManager: FragmentManager,
    oosSubstitutingProductStatusState: MutableState<Any>,
    oosItems: List<OosSubstitutedItems>,
    onDismissRequest: () -> Unit,
    onSkipClicked: () -> Unit,
    onAddToCartButtonClick: (CartEntry, CartEntry) -> Unit,
) {
    if (bottomSheet?.isVisible.booleanOrFalse()) {
        bottomSheet?.dismiss()
    }
    // Both states are created outside composition and captured by the two content lambdas, so the
    // footer and the body share one instance for the whole life of the sheet.
    val pagerState = mutableIntStateOf(0)
    val substitutingState = mutableStateOf<CartEntry?>(null)
    // Assigning the new sheet to the field comes before show, so DismissSheetAction, which is
    // called from the footer, finds this sheet.
    bottomSheet = NestedScrollableBottomSheet(expandFull = true)
        .withOnDismiss(onDismissRequest)
        .withContent(
            {
                // The footer's dismiss action closes the sheet itself. The caller's
                // onDismissRequest is attached to the sheet through withOnDismiss.
                renderStickyFooter(
                    oosSubstitutingProductStatusState,
                    substitutingState,
                    oosItems.size.intOrZero(),
                    pagerState,
                    DismissSheetAction,
                    SubstituteSelectionHandler(oosItems, onAddToCartButtonClick),
                    onSkipClicked,
                )
            },
            { scrollState: ScrollState ->
                renderHeaderWithMainContent(
                    oosItems,
                    oosSubstitutingProductStatusState,
                    substitutingState,
                    pagerState,
                    scrollState,
                )
            },
        )
    // This local shadows the field but reads it back through getBottomSheet, so it is the sheet
    // assigned just above.
    val bottomSheet = getBottomSheet()
    bottomSheet?.show(fragmentManager, "ChooseReplacementBottomSheetContent")
}
