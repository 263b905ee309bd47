/*
 * Connects the assistant activity's view model, analytics, tracking manager and session
 * preferences to the CarrefourAssistantUI composable, and turns its callbacks into actions on the
 * activity. UI state flows from the view model into the composable, and each sent message goes
 * back into the view model and to analytics. Closing clears the view model and tracks engagement
 * before the activity finishes.
 */
package com.jalladex.carrefouruae.feature.assistant

import android.content.Intent
import androidx.compose.runtime.Composable
import app.loyalty.api.ChatSuggestionConfig
import assistant.ui.CarrefourAssistantUI
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import session.AppSession

/**
 * Compose content for the assistant screen, reading all state and callbacks from the activity;
 * request (the assistant's configuration) supplies the suggestions and may be null.
 */
class AssistantContent(
    private val activity: CarrefourAssistantActivity,
    private val request: ChatSuggestionConfig?
) {
    /** The content that CarrefourAssistantActivity.onCreate sets; skipping is left to the Compose compiler. */
    @Composable
    operator fun invoke() {
            // The activity fills three roles here: the first positional argument, the context and
            // the add/remove cart callback. `list` is null whenever request is null, because `?.`
            // stops the chain.
            CarrefourAssistantUI(
                activity,
                _uiState = activity.assistantViewModel.uiState,
                preferences = AppSession.getInstance().baseSharedPreferences,
                context = activity,
                addRemoveProductInCartCallback = activity,
                onOpenCartCallBack = {
                    if (FeatureToggleHelperImp.isFeatureSupported("cart.cart_activity_v2.enabled")) {
                        // The toggle is read on each cart tap, not at composition time, so a
                        // changed flag takes effect on the next tap.
                        activity.startActivity(Intent(activity, CartActivityV2::class.java))
                    } else {
                        activity.startActivity(Intent(activity, CartActivity::class.java))
                    }
                },
                initialPrompt = activity.userName,
                closeCallback = {
                    activity.assistantViewModel.clear()
                    activity.assistantAnalytics.trackEngagement()
                    activity.finish()
                },
                onMessageSent = { message ->
                    activity.assistantViewModel.addUserMessage(message)
                    activity.assistantAnalytics.trackMessageSent(message)
                },
                searchTracker = activity.trackingManager,
                list = this.request?.items
            )
    }
}
