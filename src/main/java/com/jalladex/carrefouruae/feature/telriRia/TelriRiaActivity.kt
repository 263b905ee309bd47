/*
 * Forwards to PromotionActivity. The two companion builders give the same intent. onCreate copies
 * the leaflet index and multiple-leaflet flag onto a PromotionActivity intent under the same extra
 * keys, then finishes without showing anything.
 */
package com.jalladex.carrefouruae.feature.telriRia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalladex.carrefouruae.feature.promotion.PromotionActivity

/**
 * Entry to the multiple-leaflet screen: the leaflet list lives in PromotionActivity, which this
 * opens with the requested leaflet index, then closes itself so Back returns to the caller.
 */
class TelriRiaActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_LEAFLET_INDEX = "extra_leaflet_index"
        const val EXTRA_MULTIPLE_LEAFLET = "extra_multiple_leaflet"

        @JvmStatic
        fun createIntent(context: Context, leafletIndex: Int, isMultipleLeaflet: Boolean): Intent =
            Intent(context, TelriRiaActivity::class.java)
                .putExtra(EXTRA_LEAFLET_INDEX, leafletIndex)
                .putExtra(EXTRA_MULTIPLE_LEAFLET, isMultipleLeaflet)

        /**
         * Same result as createIntent, under a second name.
         */
        @JvmStatic
        fun getIntent(context: Context, leafletIndex: Int, isMultipleLeaflet: Boolean): Intent =
            createIntent(context, leafletIndex, isMultipleLeaflet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to leaflet index 0 and multiple-leaflet true.
        startActivity(
            Intent(this, PromotionActivity::class.java)
                .putExtra(EXTRA_LEAFLET_INDEX, intent.getIntExtra(EXTRA_LEAFLET_INDEX, 0))
                .putExtra(EXTRA_MULTIPLE_LEAFLET, intent.getBooleanExtra(EXTRA_MULTIPLE_LEAFLET, true))
        )
        finish()
    }
}
