package com.jalladex.carrefouruae.feature.assistant

import android.content.Intent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import assistant.ui.CarrefourAssistantUI
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import kotlin.jvm.functions.Function2
import loyalty.CancelBurnPointRequest
import session.AppSession

/**
 * Compose content for the assistant screen, reading all state and callbacks from the activity;
 * request supplies the item list and may be null.
 */
class AssistantContent(
    private val activity: CarrefourAssistantActivity,
    private val request: CancelBurnPointRequest?
) : Function2<Composer, Int, Unit> {
    /**
     * Bits of changed report whether the inputs are unchanged; skipping then reuses the previous
     * output.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when the inputs are unchanged and the composer allows skipping
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            // The trace section opens only while tracing is active and is closed again after the
            // UI call, so both checks must stay paired.
            if (isTraceInProgress()) traceEventStart(
                -1743822341,
                changed,
                -1,
                "com.jalladex.carrefouruae.feature.assistant.CarrefourAssistantActivity.onCreate.<anonymous> (CarrefourAssistantActivity.kt:61)"
            )
            CarrefourAssistantUI(
                activity,
                uiState = activity.assistantViewModel.uiState,
                prefs = AppSession.getInstance().baseSharedPreferences,
                onSubmit = activity,
                onInputChange = activity,
                onOpenCart = {
                    if (FeatureToggleHelperImp.isFeatureSupported("cart.cart_activity_v2.enabled")) {
                        // The toggle is read on each click, not at composition, so a changed flag
                        // picks the cart screen on the next tap.
                        activity.startActivity(Intent(activity, CartActivityV2::class.java))
                    } else {
                        activity.startActivity(Intent(activity, CartActivity::class.java))
                    }
                },
                initialPrompt = activity.promptStore.lastPrompt,
                onClearChat = {
                    activity.assistantViewModel.clear()
                    activity.assistantAnalytics.clearChat()
                    activity.finish()
                },
                onSendMessage = { message ->
                    activity.assistantViewModel.addMessage(message)
                    activity.assistantAnalytics.trackMessage(message)
                },
                trackingService = activity.trackingManager,
                items = this.request?.items,
                composer = composer,
                changed = 37448,
                changed1 = 8,
                0
            )
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
