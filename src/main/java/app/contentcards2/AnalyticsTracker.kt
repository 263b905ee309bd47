/*
 * Declares the tracking contract that screens call to report app events such as orders,
 * registrations, searches and product views. Each method takes a Context, which may be null for
 * page views, form submits, searches and login status, plus the data for one kind of event.
 */
package app.contentcards2

import android.content.Context
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.register.RegisterV3Response
import java.util.HashMap

interface AnalyticsTracker {
    /**
     * Entries in the map may hold null values, so implementations must accept them.
     */
    fun trackEvent(context: Context, brazeMapData: HashMap<String, Any?>)

    fun trackPageView(context: Context?, hashedEmail: String)

    /**
     * The promo code and order type go along with the order data.
     */
    fun trackOrderPlaced(context: Context, placeOrderData: PlaceOrderData?, promoCode: String, orderType: String)

    fun trackUserAction(context: Context, userInfo: BaseSharedPreferences)

    fun trackRegistration(context: Context, registerV3Response: RegisterV3Response, birthDate: String)

    /**
     * Reports the form's input, its type and whether the submit succeeded.
     */
    fun trackFormSubmit(context: Context?, input: String?, type: String?, success: Boolean)

    fun trackSearch(context: Context?, plpId: String?)

    fun trackProductView(context: Context, product: ProductContract)

    fun loginStatusEvent(context: Context?, loginStatus: Boolean)

    /**
     * Like trackUserAction, this takes the whole preferences object rather than single fields.
     */
    fun signUpEventSocialLogin(context: Context, result: BaseSharedPreferences)
    fun updateUserInformationEvent(context: Context, appLocale: String?, siteToken: String?)
}
