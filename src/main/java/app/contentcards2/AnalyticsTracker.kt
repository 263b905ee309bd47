package app.contentcards2

import android.content.Context
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.data.models.register.RegisterV3Response
import java.util.HashMap

/**
 * One set of analytics hooks for page views, orders, registration, search, product views and user
 * changes. Every call takes a Context.
 */
interface AnalyticsTracker {
    fun trackEvent(context: Context, params: HashMap<String, Any>)

    fun trackPageView(context: Context, pageName: String)

    /**
     * The label and order type go along with the order data.
     */
    fun trackOrderPlaced(context: Context, placeOrderData: PlaceOrderData, label: String, orderType: String)

    fun trackUserAction(context: Context, userInfo: BaseSharedPreferences)

    fun trackRegistration(context: Context, data: RegisterV3Response, attributionSource: String)

    /**
     * Reports the phone number and whether the form submit succeeded.
     */
    fun trackFormSubmit(context: Context, label: String, phoneNumber: String, isSuccess: Boolean)

    fun trackSearch(context: Context, text: String)

    fun trackProductView(context: Context, product: ProductContract)

    fun loginStatusEvent(context: Context, loggedIn: Boolean)

    fun signUpEventSocialLogin(context: Context, result: BaseSharedPreferences)
    fun updateUserInformationEvent(context: Context, result: String, newPhoneNumber: String)
}
