/*
 * Builds a new CyberSourceSaveCardView for each context it receives, sized to fill its parent.
 */
package com.jalladex.carrefouruae.feature.checkout

import android.content.Context
import android.view.ViewGroup
import com.teldatec.features.payment.view.non_hosted_cyberource.CyberSourceSaveCardView

/**
 * Creates a [CyberSourceSaveCardView] that fills its parent.
 */
object CheckoutCyberourceViewFactory : Function1<Context, CyberSourceSaveCardView> {
    override fun invoke(context: Context): CyberSourceSaveCardView =
        CyberSourceSaveCardView(context).apply {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so both the width and the height match
            // the parent.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
}
