package app.productlisting

import android.content.Context
import android.content.Intent
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO
import com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2

/** Opens the detail screen of the wishlist the product was added to. */
internal class OpenWishlistDetailAction(
    private val fragment: ProductListingFragment,
    private val context: Context,
    private val dto: WishlistAddDeleteDTO,
) {
    fun invoke() {
        // The activity is launched through the given context, which also builds the intent's
        // target.
        context.startActivity(
            Intent(context, WishlistDetailActivityV2::class.java).apply {
                putExtra("WISHLIST_ID", dto.wishlistId)
            },
        )
    }
}
