/*
 * Declares the Retrofit endpoints for delivery and click-and-collect slots. They list a store's or
 * a pickup store's slots, read the cart's selected slots and drawer info, and write a chosen slot
 * or address to a cart. Every call takes storeId and languageCode as its first two path segments,
 * and cart calls add cartId, so callers need those values before any request. Each method returns
 * an RxJava Observable of the parsed response, and its annotations alone set the HTTP verb, the
 * path and where each argument is sent. The interface itself imposes no order among the calls.
 */
package app.deliveryslot.api

import com.jalladex.carrefouruae.data.model.deliverySlot.AvailableDeliverySlots
import com.jalladex.carrefouruae.data.model.deliverySlot.DeliverySlotData
import com.jalladex.carrefouruae.data.model.deliverySlot.DeliverySlotOpenInfo
import com.jalladex.carrefouruae.data.model.deliverySlot.DeliverySlotRequest
import com.jalladex.carrefouruae.data.model.deliverySlot.MySelectedSlot
import com.jalladex.persistence.data.checkout.cart.CartData
import com.jalladex.persistence.data.checkout.shipment.ClickCollectPickupStoresResponse
import com.jalladex.persistence.data.deliveryslots.ReserveDeliverySlotResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.HashMap

/**
 * updateCartDeliverySlot and setCartDeliverySlot both use PUT and return CartData, but the first
 * sends slotCode in the query string and the second as a form-encoded body field, so the server
 * receives the slot code in different places.
 */
interface DeliverySlotApi {
    /**
     * Lists the slots a store offers; every entry of params is appended to the query string, so
     * callers pass any extra query values there.
     */
    @GET("stores/{storeId}/{languageCode}/deliveryslots")
    fun getAvailableSlots(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @QueryMap params: HashMap<String, String>
    ): Observable<AvailableDeliverySlots>

    /**
     * Posts a delivery slot request for the store.
     */
    @POST("carts/{storeId}/{languageCode}/delivery-slots")
    fun postDeliverySlot(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Body request: DeliverySlotRequest
    ): Observable<DeliverySlotData>

    /**
     * Updates the selected delivery slot of the cart
     */
    @PUT("carts/{storeId}/{languageCode}/{cartId}/updateDeliverySlot")
    fun updateCartDeliverySlot(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Path("cartId") cartId: String,
        @Query("slotCode") slotCode: String,
        @QueryMap params: HashMap<String, String>
    ): Observable<CartData>

    /**
     * set clickAndCollect slot to cart
     */
    @GET("carts/{storeId}/{languageCode}/{cartId}/setSlotsClickAndCollect")
    fun setSlotsClickAndCollect(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Path("cartId") cartId: String,
        @QueryMap params: HashMap<String, String>,
        @Query("includeShipments") includeShipments: Boolean,
        @Query("cncStore") cncStore: String,
        @Query("slotCode") slotCode: String,
        @Query("checkStock") checkStock: Boolean
    ): Observable<CartData>

    /**
     * Set the selected delivery slot to cart
     */
    @PUT("carts/{storeId}/{languageCode}/{cartId}/delivery-slots")
    @FormUrlEncoded
    fun setCartDeliverySlot(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Path("cartId") cartId: String,
        @Field("slotCode") slotCode: String,
        @QueryMap params: HashMap<String, String>
    ): Observable<CartData>

    /**
     * Same response type as getAvailableSlots, but scoped to one pickup store named in the path
     * and taking no query map; Retrofit percent-encodes the name, so spaces or slashes in it stay
     * within that one path segment.
     */
    @GET("stores/{storeId}/{languageCode}/{pickupStoreName}/deliveryslots")
    fun getPickupStoreSlots(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Path("pickupStoreName") pickupStoreName: String
    ): Observable<AvailableDeliverySlots>

    /**
     * Reads the slots already chosen for the cart, with params appended as query values.
     */
    @GET("carts/{storeId}/{languageCode}/{cartId}/selected-slots")
    fun getSelectedSlots(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Path("cartId") cartId: String,
        @QueryMap params: HashMap<String, String>
    ): Observable<MySelectedSlot>

    /**
     * Takes no cartId, so the pickup store list can be fetched before any cart is known.
     */
    @GET("stores/{storeId}/{languageCode}/cnc/pickup-stores")
    fun getPickupStores(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String
    ): Observable<ClickCollectPickupStoresResponse>

    /**
     * The Kotlin parameters posNo and zoneId are sent under the hyphenated query names pos-no and
     * zone-id; both are non-null, so every request carries both.
     */
    @GET("carts/{storeId}/{languageCode}/deliveryDrawer")
    fun getDeliveryDrawer(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Query("pos-no",) posNo: String,
        @Query("zone-id") zoneId: String
    ): Observable<DeliverySlotOpenInfo>

    /**
     * Returns a ReserveDeliverySlotResponse rather than CartData; addressId and the four named
     * flags and strings are non-null, so each is always sent as a query parameter next to whatever
     * params holds.
     */
    @PUT("carts/{storeId}/{languageCode}/{cartId}/addresses")
    fun setCartAddress(
        @Path("storeId") storeId: String,
        @Path("languageCode") languageCode: String,
        @Path("cartId") cartId: String,
        @Query("addressId") addressId: String,
        @QueryMap params: HashMap<String, String>,
        @Query("isNewCartService") isNewCartService: Boolean,
        @Query("payment_arch") paymentArch: String,
        @Query("sustainabilityConsent") sustainabilityConsent: String,
        @Query("checkoutType") checkoutType: String
    ): Observable<ReserveDeliverySlotResponse>
}
