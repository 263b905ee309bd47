/*
 * Shows a product card's quantity control in Compose. It switches between a single round add
 * button and a minus, quantity and plus stepper, driven by the `uiState` flow of
 * AddRemoveProductHelper. ProductCardQuantityController collects that state and picks Expanded or
 * Collapsed from `isEnabled`. Both forward taps to the helper, which changes its state and calls
 * the cart view-model lambdas passed down from the caller. In the Basket style, Expanded posts a
 * state reset onto the shared Handler, and each reschedule clears that handler's queue. Add and
 * plus taps also hand mix-and-match bundle SKUs to `getBundledProducts`.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import android.os.Handler

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import features.postorder.amend.AmendOrderCallback

import cart.CartActionListener

import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.R
import com.teldatec.features.cart.R as CartR

import dimens.Dimens

import typography.TextSizes

import colors.AppColors

import typography.AppFonts
import typography.FontSizes
import textstyle.TextStyleBuilder

import app.readwrite.moveToIndex

/**
 * Entry point for the control. All visible state comes from the helper's `uiState`; the other
 * parameters are only passed through to Expanded or Collapsed, so the caller owns the view-model
 * calls, the Handler and the amend-order callbacks.
 */
@Composable
fun ProductCardQuantityController(
    addRemoveProductHelper: AddRemoveProductHelper,
    productCartUpdateCallback: CartActionListener,
    onAddToCartClickViewModelCall: (CartProduct, Boolean, CartActionListener) -> Unit,
    updateCartForCartVM: (String, CartActionListener, String, String, Boolean) -> Unit,
    timerHandler: Handler,
    deleteCartForCartViewModelCall: (String, String, CartActionListener) -> Unit,
    style: AddRemoveViewType,
    startEditOrderFlow: ViewTypeRegistry,
    addItemToExistingOrder: AmendOrderCallback,
    getBundledProducts: (List<String>, String) -> Unit,
    getACopyOfCurrentCartState: () -> Unit,
) {
    // Delegating with `by` means each new emission from the helper recomposes this function and
    // re-runs the AnimatedContent target check.
    val state by addRemoveProductHelper.uiState.collectAsState()

    // When `state.isEnabled` is true, Expanded is shown. When it is false, Collapsed is shown. The
    // old content fades out over 0–150 ms and the new one fades in over 150–300 ms, so the two
    // never overlap.
    AnimatedContent(
        targetState = state.isEnabled,
        transitionSpec = {
            (fadeIn(animationSpec = tween(150, delayMillis = 150)) togetherWith
                    fadeOut(animationSpec = tween(150))) using
                    SizeTransform { initialSize, targetSize ->
                        if (targetState) {
                            // Expanding: the width reaches the target at 150 ms while the height
                            // stays at the collapsed height, and then the height finishes at 300
                            // ms. The box grows sideways during the fade-out and downwards during
                            // the fade-in.
                            keyframes {
                                IntSize(targetSize.width, initialSize.height) at 150
                                durationMillis = 300
                            }
                        } else {
                            // Collapsing reverses the order. The height reaches the target at 150
                            // ms with the old width kept, and then the width shrinks until 300 ms.
                            keyframes {
                                IntSize(initialSize.width, targetSize.height) at 150
                                durationMillis = 300
                            }
                        }
                    }
        },
    ) { target ->
        if (target) {
            Expanded(
                currentQuantity = state.quantity,
                canIncrease = state.isIncreaseValueState,
                addRemoveProductHelper,
                updateCartForCartVM,
                productCartUpdateCallback,
                isLoading = state.isLoading,
                timerHandler,
                deleteCartForCartViewModelCall,
                isStyled = state.isAtMinQuantity,
                style, getBundledProducts,
                getACopyOfCurrentCartState,
            )
        } else {
            Collapsed(
                currentQuantity = state.quantity,
                addRemoveProductHelper,
                productCartUpdateCallback,
                onAddToCartClickViewModelCall,
                isLoading = state.isLoading,
                style,
                startEditOrderFlow, addItemToExistingOrder,
                !state.isEnabled,
                state.isAddToCartBtnState,
                getBundledProducts,
                getACopyOfCurrentCartState,
            )
        }
    }
}

// Drops any pending callbacks and posts the runnable again after five seconds
private fun scheduleTimer(handler: Handler, runnable: Runnable) {
    handler.removeCallbacksAndMessages(null)
    // The delay is in milliseconds. Because every call first clears the queue, the reset fires
    // five seconds after the latest call, not the first one.
    handler.postDelayed(runnable, 5000L)
}

/**
 * Stepper form of the control. The minus button acts only when nothing is loading and the quantity
 * text is neither empty nor "0". The plus button acts only when nothing is loading and
 * `canIncrease` is true. The Basket style fills the width with a dark pill, white icons and a
 * forced left-to-right order. Other styles wrap their content and use grey round buttons with dark
 * icons.
 */
@Composable
fun Expanded(
    currentQuantity: String,
    canIncrease: Boolean,
    addRemoveProductHelper: AddRemoveProductHelper,
    updateCartForCartVM: (String, CartActionListener, String, String, Boolean) -> Unit,
    productCartUpdateCallback: CartActionListener,
    isLoading: Boolean,
    handler: Handler,
    deleteCartForCartViewModelCall: (String, String, CartActionListener) -> Unit,
    isStyled: Boolean,
    style: AddRemoveViewType,
    getBundledProducts: (List<String>, String) -> Unit,
    createCartStateCopy: () -> Unit,
) {
    val shape = CircleShape
    val context = LocalContext.current
    // `requiredWidthIn` keeps each button at least `Dimens.xl` wide even if the parent offers less
    // room.
    val minWidthModifier = Modifier.requiredWidthIn(min = Dimens.xl)
    val isBasketStyle = style is AddRemoveViewType.Basket
    val buttonModifier = minWidthModifier
        .background((if (isBasketStyle) AppColors.deepBlueShade else AppColors.greyWhite).color, shape)
        .size(Dimens.xl)
    val columnModifierWithSize =
        if (isBasketStyle) {
            Modifier
                .fillMaxWidth()
                .height(Dimens.xl)
                .background(AppColors.deepBlueShade.color, CircleShape)
        } else {
            Modifier.wrapContentWidth()
        }
    val iconBackground =
        if (isBasketStyle) {
            Color.White
        } else {
            AppColors.deepBlueShade.color
        }
    val textBoxColor =
        if (isBasketStyle) {
            Color.White
        } else {
            Color.Black
        }

    // Keyed on the helper so the same Runnable instance survives recompositions. Otherwise
    // `onDispose` would remove a different object than the one posted, and the effect below, which
    // uses `timerTask` as a key, would restart on every recomposition.
    val timerTask =
        remember(addRemoveProductHelper) {
            Runnable {
                addRemoveProductHelper.resetUiState()
            }
        }

    // Determine spacer width based on layout type
    val spacerSpace =
        if (style is AddRemoveViewType.CheckoutBasket) {
            Dimens.space_2
        } else {
            0.dp
        }

    // This runs when Expanded enters composition and when a tap changes the quantity or loading
    // state, so other recompositions do not restart the five-second countdown. The pending reset
    // is removed when Expanded leaves composition.
    DisposableEffect(isBasketStyle, handler, timerTask, currentQuantity, isLoading) {
        // Only the Basket style auto-collapses. Other styles stay expanded until the helper state
        // changes.
        if (isBasketStyle) {
            scheduleTimer(handler, timerTask)
        }
        // Unlike scheduleTimer, this removes only this runnable. It also runs before the effect
        // re-runs when any key changes, so a stale reset never survives a quantity change.
        onDispose { handler.removeCallbacks(timerTask) }
    }

    CompositionLocalProvider(
        LocalLayoutDirection provides if (isBasketStyle) {
            LayoutDirection.Ltr
        } else {
            LocalLayoutDirection.current
        },
    ) {
        Row(
            modifier = columnModifierWithSize,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(
                onClick = {
                    if (!isLoading && (currentQuantity.isNotEmpty() && currentQuantity != "0")) {
                        // `isStyled` is `state.isAtMinQuantity`, so at the minimum quantity the
                        // helper's styled decrease path runs instead of the plain one.
                        if (isStyled)
                            addRemoveProductHelper.onStyledDecreaseClick()
                        else
                            addRemoveProductHelper.onDecreaseClick()
                        // Marking the state as loading after the local decrease turns the quantity
                        // into a spinner. It also blocks both buttons until the helper's state
                        // reports `isLoading` false again.
                        addRemoveProductHelper.setStateLoading()

                        // Only the cart listener, `updateCartForCartVM` and
                        // `deleteCartForCartViewModelCall` carry behaviour here. Every other
                        // callback slot gets an empty lambda.
                        addRemoveProductHelper.removeQuantityFromCart(
                            {},
                            productCartUpdateCallback,
                            updateCartForCartVM,
                            {},
                            {},
                            { _, _ -> },
                            {},
                            {},
                            {},
                            deleteCartForCartViewModelCall,
                        )
                    }
                },
                modifier = buttonModifier,
                shape = shape,
            ) {
                Image(
                    painter = painterResource(CartR.drawable.ic_white_minus),
                    contentDescription = "",
                    modifier = Modifier.padding(Dimens.quantityControllerLoaderPadding),
                    colorFilter = ColorFilter.tint(iconBackground),
                )
            }

            Spacer(modifier = Modifier.width(spacerSpace))

            Row(
                modifier = Modifier.requiredWidthIn(min = Dimens.quantityTextMinWidth),
                horizontalArrangement = Arrangement.Center,
            ) {
                // While loading, the spinner takes the place of the number in the fixed
                // minimum-width box, so the buttons do not shift.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(Dimens.quantityIncreaseIconHeight),
                        color = iconBackground,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = currentQuantity,
                        color = textBoxColor,
                        fontSize = FontSizes.medium.fontSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.primary.fontFamily,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            Spacer(modifier = Modifier.width(spacerSpace))

            // The button is also disabled when `canIncrease` is false, so taps reach onClick only
            // when increasing is allowed. notifyBundledProducts sits outside the inner guard, so
            // it runs even when a request is already loading.
            TextButton(
                onClick = {
                    if (!isLoading && canIncrease) {
                        addRemoveProductHelper.onIncreaseClick()
                        // The cart-state copy is taken before the helper changes the cart, so the
                        // caller holds the state from before this increase.
                        createCartStateCopy()
                        // Loading is set only inside the lambda the helper invokes to add a
                        // product. If the helper never calls it, the button never enters the
                        // loading state.
                        addRemoveProductHelper.addQuantityToCart(
                            addRemoveProductHelper.productContract,
                            addRemoveProductHelper.getQuantityForDisplay(addRemoveProductHelper.productContract),
                            {},
                            {},
                            { product ->
                                addRemoveProductHelper.setStateLoading()
                                addRemoveProductHelper.addProductToCart(
                                    product,
                                    addRemoveProductHelper.productContract,
                                    productCartUpdateCallback,
                                    {},
                                    updateCartForCartVM,
                                )
                            },
                            { _, _ -> },
                        )
                        // This reschedules on every accepted plus tap. The DisposableEffect
                        // reschedules only when the quantity text or the loading flag changes.
                        if (style is AddRemoveViewType.Basket)
                            scheduleTimer(handler, timerTask)
                    }
                    notifyBundledProducts(addRemoveProductHelper, getBundledProducts, context)
                },
                modifier = buttonModifier,
                enabled = canIncrease,
                shape = shape,
            ) {
                // When increasing is not allowed, the plus icon is drawn at 50% alpha to match the
                // disabled button.
                IncreaseImage(disable = !canIncrease, color = iconBackground)
            }
        }
    }
}

/**
 * Plus icon shared by both forms. It is tinted with `color` and half transparent when `disable` is
 * true.
 */
@Composable
fun IncreaseImage(
    disable: Boolean = false,
    color: Color,
) {
    Image(
        painter = painterResource(R.drawable.ic_plus_icon_white),
        contentDescription = "",
        modifier = Modifier.padding(Dimens.quantityControllerLoaderPadding).size(Dimens.xl),
        alpha = if (disable) 0.5f else 1f,
        colorFilter = ColorFilter.tint(color),
    )
}

/**
 * Single round button form. A tap with no request loading starts the add flow when the quantity is
 * empty or "0" or the item is editable. Otherwise, with `editable` false, the tap calls `expand()`
 * to open the stepper, and this also happens while loading. The content shows, in priority order,
 * a spinner while loading, the quantity number, the amend icon when editable, or a plus.
 */
@Composable
fun Collapsed(
    currentQuantity: String,
    addRemoveProductHelper: AddRemoveProductHelper,
    productCartUpdateCallback: CartActionListener,
    onAddToCartClickViewModelCall: (CartProduct, Boolean, CartActionListener) -> Unit,
    isLoading: Boolean,
    style: AddRemoveViewType,
    startEditOrderFlow: ViewTypeRegistry,
    addItemToExistingOrder: AmendOrderCallback,
    disable: Boolean,
    editable: Boolean,
    getBundledProducts: (List<String>, String) -> Unit,
    createCartStateCopy: () -> Unit,
) {
    // Example: a quantity of "2" shows the number "2", while "" or "0" falls through to the amend
    // icon or the plus.
    val shouldShowGrey = currentQuantity.isNotEmpty() && currentQuantity != "0"
    val context = LocalContext.current
    val shape = CircleShape
    // With a visible quantity outside CheckoutBasket, the height is fixed. The width wraps the
    // text for sold-by-weight products and is fixed at `Dimens.xl` otherwise. CheckoutBasket, or
    // an empty or zero quantity, always gets a square `xl` button.
    val sizeModifier =
        if (style !is AddRemoveViewType.CheckoutBasket && shouldShowGrey) {
            Modifier
                .height(Dimens.xl)
                .then(
                    if (addRemoveProductHelper.productContract?.soldByWeight == true) {
                        Modifier.wrapContentWidth()
                    } else {
                        Modifier.width(Dimens.xl)
                    },
                )
        } else {
            Modifier
                .size(Dimens.xl)
                .defaultMinSize(minWidth = Dimens.xl)
        }
    val buttonModifier = Modifier
        .then(sizeModifier)
        .background((if (editable) AppColors.amendableBackground else AppColors.deepBlueShade).color, shape)
    val iconColor = Color.White
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement =
            if (style is AddRemoveViewType.Basket) {
                // `Absolute.Left` pins the button to the left even in right-to-left locales. Other
                // styles place it at the layout's end.
                Arrangement.Absolute.Left
            } else {
                Arrangement.End
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `zIndex(2f)` draws the button above its siblings in this Row.
        TextButton(
            onClick = {
                if ((!isLoading) && (currentQuantity.isEmpty() || currentQuantity == "0" || editable)) {
                    addRemoveProductHelper.showQuantityEditing()
                    createCartStateCopy()

                    // The helper chooses between adding to the cart and the amend-order path. For
                    // amending, it reports a chosen order to `addItemToExistingOrder`, or the
                    // amendable product list to `startEditOrderFlow`.
                    addRemoveProductHelper.onAddToCartClicked(
                        context,
                        { order, isFbb ->
                            addItemToExistingOrder.onExistingOrderSelected(order, isFbb)
                        },
                        { amendableProductList ->
                            startEditOrderFlow.onAmendableOrdersReady(amendableProductList)
                        },
                        addRemoveProductHelper.getQuantityForDisplay(
                            addRemoveProductHelper.productContract,
                        ),
                        {},
                        {},
                        {},
                        productCartUpdateCallback,
                        onAddToCartClickViewModelCall::invoke,
                    )
                    notifyBundledProducts(addRemoveProductHelper, getBundledProducts, context)
                } else if (!editable) {
                    addRemoveProductHelper.expand()
                }
            },
            modifier = buttonModifier.zIndex(2f),
            shape = shape,
        ) {
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(Dimens.quantityControllerLoaderSize),
                    color = Color.White,
                    strokeWidth = Dimens.quantityControllerLoaderPadding,
                )
            } else {
                // A visible quantity wins over the amend icon, so an editable item already in the
                // cart shows its number.
                if (shouldShowGrey) {
                    Text(
                        text = currentQuantity,
                        fontFamily = AppFonts.primary.fontFamily,
                        style = TextStyleBuilder()
                            .color(AppColors.quantityText)
                            .fontSize(TextSizes().small.fontSize)
                            .textAlign(TextAlign.Center)
                            .build(),
                    )
                } else if (editable) {
                    Image(
                        painter = painterResource(R.drawable.ic_amendable),
                        contentDescription = "amendable icon",
                        modifier = Modifier.size(Dimens.addInAmendOrderIconSize),
                    )
                } else {
                    IncreaseImage(color = iconColor)
                }
            }
        }
    }
}

/**
 * Acts only when the helper's product contract is a SingleSourceContract marked as both a bundled
 * item and a mix-and-match bundle. It sends nothing if the bundle or its SKU list is missing.
 */
private fun notifyBundledProducts(
    addRemoveProductHelper: AddRemoveProductHelper,
    getBundledProducts: (List<String>, String) -> Unit,
    context: Context,
) {
    val productContract = addRemoveProductHelper.productContract
    if (productContract != null &&
        productContract.isBundledProductItem &&
        productContract.isMixNMatchBundle &&
        productContract is SingleSourceContract
    ) {
        val bundle = productContract.getBundlePrinoNix(null)
        if (bundle != null) {
            // A bundle without text or description still sends its SKUs, with an empty
            // description.
            val description = bundle.text?.description ?: ""
            val bundleSkus = bundle.bundleInfo?.skus
            if (bundleSkus != null) {
                val productId = productContract.productId
                // With a product id, the list goes through `moveToIndex` with that id and index 0.
                // Without one, the SKU list is sent unchanged.
                val strings =
                    if (productId != null) bundleSkus.moveToIndex(
                        productId, 0,
                    ) else bundleSkus
                getBundledProducts(strings, description)
            }
        }
    }
}
