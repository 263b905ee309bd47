package app.cart2

import app.analytics3.AreaLocationParamsProvider
import app.network.CartServiceRetrofitApi
import app.network.ProductApi
import cart.service.CartServiceApi
import cart2.CartService
import com.jalladex.carrefouruae.app.CarrefourApplication

/**
 * Builds the cart page's view model on the base graph: its application, scheduler, preferences
 * and the cart services of the main Retrofit instance.
 */
object CartViewModels {

    fun newCartViewModel2(): CartViewModel2 {
        val baseComponent = CarrefourApplication.getInstance().getBaseComponent()
        val retrofit = baseComponent.retrofitMain()
        return CartViewModel2(
            baseComponent.application(),
            baseComponent.schedulerProvider(),
            retrofit.create(ProductApi::class.java),
            baseComponent.getBaseSharedPreferences(),
            retrofit.create(CartServiceRetrofitApi::class.java),
            AreaLocationParamsProvider(),
            retrofit.create(CartService::class.java),
            retrofit.create(CartServiceApi::class.java)
        )
    }
}
