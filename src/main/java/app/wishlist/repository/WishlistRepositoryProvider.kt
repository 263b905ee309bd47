package app.wishlist.repository

import app.network.ProductApi
import app.network.api.SearchApi
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.wishlistv2.data.WishlistRepoImpl
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.WishlistApiMapper
import com.jalladex.carrefouruae.feature.wishlistv2.data.remote.WishlistApiService
import com.jalladex.carrefouruae.feature.wishlistv2.data.remote.WishlistRemoteServiceImpl

/**
 * The one wishlist repository of the process: every screen shares it, so a product saved on one
 * screen shows as saved on the others through the repository's flows.
 */
object WishlistRepositoryProvider {

    val repository: WishlistRepository by lazy {
        val baseComponent = CarrefourApplication.getInstance().getBaseComponent()
        val retrofit = baseComponent.retrofitMain()
        val preferences = baseComponent.getBaseSharedPreferences()
        WishlistRepoImpl(
            WishlistRemoteServiceImpl(
                retrofit.create(WishlistApiService::class.java),
                retrofit.create(SearchApi::class.java),
                retrofit.create(ProductApi::class.java),
                preferences
            ),
            WishlistApiMapper(),
            preferences
        )
    }
}
