/*
 * Creates the cart service implementation from a caller-supplied Retrofit instance.
 */
package api2

import cart2.CartService
import retrofit2.Retrofit

class ApiServiceProvider {

    fun createService(retrofit: Retrofit): CartService = retrofit.create(CartService::class.java)
}
