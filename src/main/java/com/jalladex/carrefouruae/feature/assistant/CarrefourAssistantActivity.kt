/*
 * Builds the assistant chat screen by hand in onCreate from the application's component and a
 * ReceiptsModule, then hands the activity and a feature-toggle config to AssistantContent for the
 * Compose tree. Prompts reach the assistant view model through the speech listener. Cart card
 * actions (add, update, remove) go to the component's cart view model, each with false as its
 * third argument. Order amendments go to the edit-order view model. The lateinit fields are set
 * only in onCreate, so any call into them before then throws UninitializedPropertyAccessException.
 */
package com.jalladex.carrefouruae.feature.assistant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.cart.CartViewModel
import app.di.receipts.ReceiptsModule
import app.loyalty.api.ChatSuggestionConfig
import app.receipts.repository.CarrefourAssistantVM
import app.receipts.storage.AssistantAnalytics
import assistant.speech.SpeechResultListener
import cart.CardCallback
import cart.CartActionListener
import com.cysanex.base.feature.featuretoggle.FeatureToggleConstant
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import editorder.viewmodel.EditOrderViewModel
import postorder.amend.AmendOrderCallback
import session.AppSession
import tracking.TrackingManager

/**
 * The shopping assistant's chat, opened from the home page's assistant bubble. A prompt goes to
 * the assistant view model (the product finder); the products of the recipe it answers with are
 * added to the cart or the user's list from their cards.
 */
class CarrefourAssistantActivity : ComponentActivity(), SpeechResultListener, CardCallback {

    /**
     * These are assigned in onCreate before setContent runs; reading one earlier throws.
     */
    lateinit var assistantViewModel: CarrefourAssistantVM
    lateinit var assistantAnalytics: AssistantAnalytics
    lateinit var trackingManager: TrackingManager
    private lateinit var cartViewModel: CartViewModel
    private lateinit var editOrderViewModel: EditOrderViewModel

    /** The name the greeting uses: the signed-in user's first name. */
    val userName: String
        get() = AppSession.getInstance().baseSharedPreferences.getUserFirstName() ?: "Anonymous"

    /**
     * Every field is assigned before AssistantContent receives this activity and setContent runs,
     * so the listener methods find their view models set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = CarrefourApplication.getInstance().getAppComponent()
        // The module is created here rather than taken from the component; its provide methods
        // receive the component's scheduler provider, Retrofit and shared preferences.
        val module = ReceiptsModule()
        assistantViewModel = module.provideReceiptsRepository(
            application,
            component.provideSchedulerProvider(),
            module.provideLoyaltyApi(component.provideRetrofit()),
            component.provideBaseSharedPreferences()
        )
        assistantAnalytics = module.provideStorage(this)
        trackingManager = component.getTrackingManager()
        cartViewModel = component.provideCartViewModel()
        editOrderViewModel = component.provideEditOrderViewModel()
        // Runs on each onCreate, so a recreated activity, such as after a configuration change,
        // tracks the screen open again.
        assistantAnalytics.trackScreenOpen()
        // The config is read from the CARREFOUR_ASSISTANT_CONFIG toggle as a ChatSuggestionConfig
        // and passed on unchanged.
        val config = FeatureToggleHelperImp.getFeatureConfigDataModel(
            ChatSuggestionConfig::class.java, FeatureToggleConstant.CARREFOUR_ASSISTANT_CONFIG
        )
        // Built once outside setContent, so recomposition invokes this same content object.
        val content = AssistantContent(this, config)
        setContent { content() }
    }

    /** A prompt (typed or chosen) goes to the assistant. */
    override fun onSpeechResult(result: String) {
        assistantViewModel.sendChatToAssistant(result)
    }

    override fun addProductToCart(cartProduct: CartProduct, productCartUpdateCallback: CartActionListener) {
        cartViewModel.addToCart(cartProduct, false, productCartUpdateCallback)
    }

    override fun updateCartProduct(cartProduct: CartProduct, entryNumber: String?, productCartUpdateCallback: CartActionListener) {
        // A null entry number is sent as an empty string.
        cartViewModel.addProductWithEntry(cartProduct, entryNumber ?: "", false, productCartUpdateCallback)
    }

    override fun removeProduct(
        entryNumber: String,
        offerId: String,
        productCartUpdateCallback: CartActionListener,
        cartSource: String?,
        isExpress: Boolean,
    ) {
        // The card's cartSource is passed as the shipment type.
        cartViewModel.removeFromCart(entryNumber, offerId, false, productCartUpdateCallback, shipmentType = cartSource, isExpress = isExpress)
    }

    override fun amendOrder(body: AmendOrderBody?, editOrdersCallback: AmendOrderCallback) {
        editOrderViewModel.amendOrder(body, editOrdersCallback)
    }

    companion object {
        /**
         * Lets Java callers write CarrefourAssistantActivity.getIntent(context) without going
         * through Companion.
         */
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, CarrefourAssistantActivity::class.java)
    }
}
