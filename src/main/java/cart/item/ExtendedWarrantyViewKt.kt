/*
 * Renders a cart entry's extended-warranty row and the bottom sheet where a warranty option is
 * picked. ItemWarrantyComponent shows nothing unless the product has service products; otherwise
 * it shows either the added row or the offer row, and both rows' buttons call openWarrantySheet.
 * openWarrantySheet dismisses any earlier sheet and builds a new one from bottomSheetContent. It
 * stores the new sheet in the file-level activeSheet and clears that reference when the sheet is
 * destroyed. Inside the sheet, durationView tiles write the tapped option into one shared
 * MutableState, which the confirm button hands to ProductSelectAction; both action classes reach
 * the sheet through getActiveSheet.
 */
package cart.item

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.compose.TradeInBottomSheetFragment
import app.compose.activityDialogWithCallback
import textstyle.TextStyleBuilder
import colors.AppColors
import dimens.AppDimens
import typography.AppTypography
import button.ButtonShape
import button.MafRadius
import button.ButtonSizes
import button.ButtonStyles
import buttons.MafButton
import app.ui.modifiers.ButtonLayout
import app.ui.selector.CornerDefaults
import app.ui.selector.ItemBuilder
import app.ui.selector.MafSelector
import app.ui.selector.SelectorContentImpl
import app.ui.selector.SelectorState
import app.ui.selector.SelectorTheme
import localization.rememberLocalizedFormattedString as rememberFormattedString
import localization.rememberLocalizedString
import cart.util.CheckoutUtils
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import com.cysanex.base.utils.PriceFormatter
import com.teldatec.features.cart.R

/**
 * Holds the most recently shown warranty sheet so the dismiss and select actions can reach it. It
 * is replaced when another sheet opens and is cleared when that sheet is destroyed.
 */
private var activeSheet: TradeInBottomSheetFragment? = null

// -----------------------------------------------------
@Composable
fun ItemWarrantyComponent(
    itemId: String?,
    cartEntry: CartEntry,
    onProductWarrantyAddUpdateClick: (String?, CartEntry, CartProduct) -> Unit,
) {
    // A null product, a null service product list or an empty list all count as no warranty; the
    // `== true` comparison turns the nullable result into false.
    val hasWarrantyProducts =
        cartEntry.product?.mServiceProducts?.isNotEmpty() == true

    // When there are no warranty products the composable emits nothing at all.
    if (hasWarrantyProducts) {
        // A selected warranty is shown as added, otherwise it is offered
        if (cartEntry.serviceEntries?.firstOrNull()?.product != null) {
            // Only the first service entry is checked; any later service entries on the cart entry
            // do not affect which row is shown.
            addedWarranty(itemId, cartEntry, onProductWarrantyAddUpdateClick)
        } else {
            addWarranty(itemId, cartEntry, onProductWarrantyAddUpdateClick)
        }
    }
}

// -----------------------------------------------------
@Composable
private fun addWarranty(
    itemId: String?,
    entry: CartEntry,
    onAction: (String?, CartEntry, CartProduct) -> Unit,
) {
    // The context is read during composition because the click lambda runs outside it, where
    // LocalContext cannot be read; openWarrantySheet opens a sheet only when this context is an
    // AppCompatActivity.
    val cartContext = LocalContext.current

    // The outer padding sits outside the tinted background and the inner padding sits inside it,
    // so the card is inset from the item edges and its text is inset from the card edge; swapping
    // the order changes which area is tinted.
    val warrantyContainer = Modifier
        .padding(start = AppDimens.itemPadding, end = AppDimens.itemPadding, bottom = AppDimens.itemPadding)
        .fillMaxWidth()
        .background(Color(0xFFF1FAFE), shape = RoundedCornerShape(4.dp))
        .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)

    Row(
        modifier = warrantyContainer,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text whatever width the button leaves, so a long label wraps
        // instead of pushing the button out of the row.
        Text(
            text = rememberLocalizedString(R.string.add_extended_warranty),
            modifier = Modifier.weight(1f),
            style = TextStyleBuilder().font(AppTypography().fonts.body).color(AppColors.actionColor).build()
        )

        // The same itemId, entry and callback are passed on, so a later selection is reported
        // against this row's entry.
        MafButton().ActionButton(
            ButtonLayout.Compact.modifier,
            ButtonStyles().primary(),
            true,
            ButtonStyles().primary().border,
            ButtonSizes.regular,
            { openWarrantySheet(itemId, cartContext, entry, onAction) },
            PaddingValues()
        ) {
            Text(text = "")
        }
    }

}

// -----------------------------------------------------
@Composable
private fun addedWarranty(
    itemId: String?,
    entry: CartEntry,
    onAction: (String?, CartEntry, CartProduct) -> Unit,
) {
    val cartContext = LocalContext.current

    // The price, currency and name each fall back on their own, so a missing price is shown as 0.0
    // even when the currency is present.
    val warrantyPrice = entry.serviceEntries?.firstOrNull()?.totalPrice?.mValue ?: 0.0
    val currencyName = entry.serviceEntries?.firstOrNull()?.totalPrice?.currencyName ?: ""
    // The name may stay null and is handed to CheckoutUtils.translateWarranty unchanged.
    val warrantyName = entry.serviceEntries?.firstOrNull()?.product?.mName

    // The layout matches the offer row; only the background colour differs.
    val warrantyContainer = Modifier
        .padding(start = AppDimens.itemPadding, end = AppDimens.itemPadding, bottom = AppDimens.itemPadding)
        .fillMaxWidth()
        .background(AppColors.palette.addedBackground, shape = RoundedCornerShape(4.dp))
        .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)

    Row(
        modifier = warrantyContainer,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = rememberLocalizedString(R.string.extended_warranty_added_label),
                style = TextStyleBuilder().font(AppTypography().fonts.body).color(AppColors.labelColor).build()
            )

            // The format arguments go in the order price, currency, then translated name, and the
            // placeholders in the string resource must follow that order.
            Text(
                text = rememberFormattedString(
                    R.string.warranty_text_format_new,
                    warrantyPrice,
                    currencyName,
                    CheckoutUtils.translateWarranty(warrantyName, cartContext)
                ),
                style = TextStyleBuilder().font(AppTypography().fonts.caption).color(AppColors.labelColor).build()
            )
        }

        // The same button reopens the sheet, and the entry's current warranty is preselected there
        // (see bottomSheetContent).
        MafButton().ActionButton(
            ButtonLayout.Compact.modifier,
            ButtonStyles().primary(),
            true,
            ButtonStyles().primary().border,
            ButtonSizes.regular,
            { openWarrantySheet(itemId, cartContext, entry, onAction) },
            PaddingValues()
        ) {
            Text(text = "")
        }
    }
}

// -----------------------------------------------------
@Composable
private fun bottomButtons(
    onProductClick: MutableState<CartProduct?>,
    OnClose: () -> Unit,
    onSelect: (CartProduct) -> Unit
) {
    // The two buttons share the row equally through weight(1f) and are separated by a 16dp spacer.
    Row(Modifier.fillMaxWidth().padding(top = 16.dp)) {
        // Closing only calls OnClose, which for the sheet is DismissSheetAction; it never touches
        // the selection state.
        MafButton().SecondaryButton(
            Modifier.weight(1f),
            ButtonStyles().secondary(),
            true,
            ButtonStyles().secondary().border,
            ButtonSizes.regular,
            { OnClose() },
            PaddingValues(vertical = 14.dp)
        ) {
            Text(text = "")
        }

        Spacer(Modifier.width(16.dp))

        Box(modifier = Modifier.weight(1f)) {
            // Confirming calls onSelect only when a product is held in the shared state; while the
            // state is null, pressing the button has no effect.
            MafButton().PrimaryButton(
                Modifier.fillMaxWidth(),
                ButtonStyles().primary(),
                true,
                ButtonStyles().primary().border,
                ButtonSizes.regular,
                onClick = {
                    onProductClick.value?.let { selected ->
                        onSelect(selected)
                    }
                },
                contentPadding = PaddingValues(vertical = 14.dp)
            ) {
                Text(text = "")
            }
        }
    }
}

// -----------------------------------------------------
@Composable
private fun benefitRow(icon: Int, text: String) {
    // Each benefit row is a fixed 48dp icon with its text padded 16dp to the right; the icon has
    // no content description.
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp),
            style = TextStyleBuilder().font(AppTypography().fonts.body).color(AppColors.titleColor).build()
        )
    }
}

// -----------------------------------------------------
@Composable
private fun bottomSheetContent(entry: CartEntry,
                               OnClose: () -> Unit,
                               onSelect: (CartProduct) -> Unit
) {

    val title = rememberLocalizedString(R.string.warranty_bottom_sheet_title)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {

        // Title
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder().font(AppTypography().fonts.heading).color(AppColors.titleColor).build()
        )

        // The three benefit rows are fixed and do not depend on the entry.
        benefitRow(
            icon = LanderiaR.drawable.ic_warranty_electrical,
            text = rememberLocalizedString(R.string.waranty_benefit_electrical)
        )

        benefitRow(
            icon = LanderiaR.drawable.ic_warranty_cost,
            text = rememberLocalizedString(R.string.waranty_benefit_cost)
        )

        benefitRow(
            icon = LanderiaR.drawable.ic_warranty_unlimited,
            text = rememberLocalizedString(R.string.waranty_benefit_unlimited_repairs)
        )

        // Title2
        Text(
            text = rememberLocalizedString(R.string.available_options),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = TextStyleBuilder().font(AppTypography().fonts.heading).color(AppColors.titleColor).build()
        )

        // The state is seeded with the warranty already on the entry, so reopening the sheet shows
        // that option as active. remember keeps the user's tap across recompositions, and the
        // state is shared by every tile and by the confirm button.
        val productNumber = remember { mutableStateOf(entry.serviceEntries?.firstOrNull()?.product) }

        // Horizontal scrolling lets more than two options fit, because each tile is sized to half
        // of the screen width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .horizontalScroll(rememberScrollState())
        ) {
            // The spacer is added only before the second and later tiles, so n options get n-1
            // spacers.
            entry.product?.mServiceProducts?.forEachIndexed { ix, product ->
                if (ix > 0) {
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // Every tile receives the same MutableState, which is how a tap on one tile
                // deselects the others.
                durationView(product, productNumber)
            }
        }

        // Buttons
        bottomButtons(productNumber, OnClose, onSelect)
    }
}

// -----------------------------------------------------
@Composable
private fun durationView(product: CartProduct, onProductClick: MutableState<CartProduct?>) {
    // Two options per screen width, minus 48dp of padding
    val configuration = LocalConfiguration.current

    // Example: a 360dp-wide screen gives (360 - 48) / 2 = 156dp per tile, and integer division
    // makes 361dp give 156 as well. With no key, remember keeps the first width for as long as
    // this tile stays in composition.
    val itemWidth = remember { (configuration.screenWidthDp - 48) / 2 }

    // The name and price are recomputed on every recomposition; the product's price value and
    // currency may be null and are passed on unchanged.
    val name = CheckoutUtils.translateWarranty(product.mName, LocalContext.current)

    val price = PriceFormatter.formatPriceOptions(
        LocalContext.current,
        product.mPrice?.mValue,
        product.mPrice?.currencyName
    )

    // Options are matched by productId, so the preselected product from the service entry lights
    // up whichever option has an equal id. When nothing is selected, the left side is null, so an
    // option whose productId is also null compares equal and is shown as active.
    val selectorState = if (onProductClick.value?.productId == product.productId) {
        SelectorState.ActiveState(SelectorTheme())
    } else {
        SelectorState.DefaultState(SelectorTheme())
    }

    // The trailing lambda is the tile's click handler, and the lambda before it supplies the
    // tile's content.
    MafSelector().getSelector(
        0,
        Modifier.width(itemWidth.dp),
        selectorState,
        CornerDefaults.withMafRadius(MafRadius(ButtonShape.Rounded.radius)),
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label is the translated name and the subheading is the formatted price.
                val builder = ItemBuilder()
                builder.withLabel(name)
                builder.withSubHeading(price)
                TextStyleBuilder().font(AppTypography().fonts.caption).color(AppColors.durationColor).build()
                // Both text styles receive the same selectorState that is computed above for this
                // tile.
                builder.withLabelStyle(AppTypography().fonts.caption, selectorState)
                builder.withSubHeadingStyle(AppTypography().fonts.body, selectorState)
                SelectorContentImpl(builder.build()).renderImageTopContent()
            }
        }
    ) {
        // Writing the shared state recomposes every tile that reads it. Because each tile compares
        // against this single value, the previously active tile returns to its default state and
        // only the tapped one becomes active.
        onProductClick.value = product
    }
}

// -----------------------------------------------------
fun getActiveSheet() : TradeInBottomSheetFragment? {
    // This exposes the private sheet reference to DismissSheetAction and ProductSelectAction; it
    // is null before the first sheet opens and after the current sheet is destroyed.
    return activeSheet
}

// -----------------------------------------------------
private fun openWarrantySheet(itemId: String?,
                              context: Context,
                              entry: CartEntry,
                              onAction : (String?, CartEntry, CartProduct) -> Unit
) {
    // The previous sheet is dismissed before it is replaced, so only one sheet is tracked. Its
    // destroy observer cannot clear the new reference because of the identity check below.
    activeSheet?.dismiss()  // Close previous sheet if exists

    // For any other kind of context no sheet opens, although an earlier sheet has already been
    // dismissed.
    if (context is AppCompatActivity) {
        // The sheet content captures this row's entry, the shared dismiss action and a new
        // ProductSelectAction bound to this itemId, entry and callback.
        activeSheet = context.activityDialogWithCallback {
            bottomSheetContent(entry,
                DismissSheetAction.instance, //Dismiss
                ProductSelectAction(onAction, itemId, entry) //Product Selected
            )
        }

        activeSheet?.let { sheet ->
            sheet.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // The old sheet's destroy event can arrive after the new sheet is assigned.
                    // Without the identity check it would clear the new reference, and the dismiss
                    // and select actions could no longer reach the open sheet.
                    if (activeSheet === sheet) activeSheet = null
                }
            })
        }

        // The observer is registered before the sheet is shown, so even an immediate destroy
        // clears the reference.
        activeSheet?.apply {
            show(context.supportFragmentManager, "ComposableBottomSheet")
        }
    }
}
