/*
 * Callback that opens the wishlist detail screen for the wishlist named in an add/delete result.
 */
package app.productlisting

import android.content.Context
import android.content.Intent
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistAddDeleteDTO
import com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistDetailActivityV2

class WishlistDetailOpener(
	private val fragment: SearchProductListingFragment,
	private val context: Context,
	private val model: WishlistAddDeleteDTO
) : Function0<Unit> {
	override fun invoke() {
		// The intent is built from the fragment's context, but it is started through the
		// separately passed context.
		val intent = Intent(fragment.context, WishlistDetailActivityV2::class.java)
		// The wishlist id travels in the intent under the WISHLIST_ID key.
		intent.putExtra("WISHLIST_ID", model.wishlistId)
		context.startActivity(intent)
	}
}
