/*
 * Compose-backed view that lets non-Compose layouts show a promo message. setData writes the text
 * into mutable state, and because Content reads that state, a change recomposes
 * PromoMessageIconComponent with the new text.
 */
package com.jalladex.carrefouruae.landeria.promobundle

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.jalladex.carrefouruae.landeria.promobundle.PromoMessageIconComponent

class PromoMessageComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Starts empty, so the component renders an empty message until setData is called.
     */
    private var promoMessage = mutableStateOf("")

    private var promoMessageText: String
        get() = promoMessage.value
        set(value) {
            promoMessage.value = value
        }

    @Composable
    override fun Content() {
        PromoMessageIconComponent(promoMessageText)
    }

    fun setData(promoMessageText: String) {
        this.promoMessageText = promoMessageText
    }
}
