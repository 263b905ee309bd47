package cart.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct
import java.util.Locale
import com.cysanex.base.R as BaseR

/**
 * A cart item's picture: express items sit on a light express background inset by [contentPadding];
 * an out-of-stock item is dimmed.
 */
@Composable
fun ProductImage(imageUrl: String, isExpress: Boolean, isOutOfStock: Boolean, contentPadding: Dp, modifier: Modifier = Modifier) {
    Box(modifier = modifier.background(if (isExpress) Color(0xFFFFF4E5) else Color.Transparent)) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            alpha = if (isOutOfStock) 0.4f else 1f,
            modifier = Modifier.padding(contentPadding)
        )
    }
}

/**
 * The cart item's stepper: minus and plus change the quantity by [step] within [minimum]..[maximum]
 * (a step below the minimum asks for 0, the removal); the quantity in the middle opens the
 * quantity list. Weighed items show kilograms with two decimals. [isPostPayUser] is taken as the
 * cart passes it; the stepper works the same for post-pay customers.
 */
@Composable
fun QuantitySelector(
    minimum: Double,
    maximum: Int,
    quantity: Double,
    step: Double,
    isPiece: Boolean,
    isPostPayUser: Boolean,
    onQuantityChange: (Double, Boolean) -> Unit,
    onQuantityDropdownClick: (Double) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = {
            val lower = quantity - step
            onQuantityChange(if (lower < minimum) 0.0 else lower, false)
        }) {
            Icon(
                painterResource(BaseR.drawable.ic_minus_icon_white),
                contentDescription = "decrease_quantity",
                modifier = Modifier.background(MaterialTheme.colors.primary, CircleShape),
                tint = Color.White
            )
        }
        Text(
            text = if (isPiece) quantity.toInt().toString() else String.format(Locale.ENGLISH, "%.2f", quantity),
            modifier = Modifier.clickable { onQuantityDropdownClick(quantity) }.padding(horizontal = 8.dp)
        )
        val canIncrease = quantity + step <= maximum
        IconButton(onClick = { onQuantityChange(quantity + step, false) }, enabled = canIncrease) {
            Icon(
                painterResource(BaseR.drawable.ic_plus_icon_white),
                contentDescription = "increase_quantity",
                modifier = Modifier.background(if (canIncrease) MaterialTheme.colors.primary else Color.LightGray, CircleShape),
                tint = Color.White
            )
        }
    }
}

/** The item's extended-warranty offer or the warranty added, for the cart's [orderType]. */
@Composable
fun WarrantySection(
    orderType: String,
    cartEntry: CartEntry,
    onProductWarrantyAddUpdateClick: (String, CartEntry, CartProduct) -> Unit
) {
    ItemWarrantyComponent(orderType, cartEntry) { itemId, entry, product ->
        onProductWarrantyAddUpdateClick(itemId.orEmpty(), entry, product)
    }
}
