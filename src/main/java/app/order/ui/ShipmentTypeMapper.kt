/*
 * Maps fulfillment codes from the API to shipment codes, builds a themed button background, and
 * provides two helpers for views. The two sealed classes of codes are the input and output
 * vocabularies of mapShipmentType. The background colour comes from AbTestFlags at call time, so
 * each call reflects the current theme value.
 */
package app.order.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import abtest.AbTestFlags
import com.bumptech.glide.Glide

object ShipmentTypeMapper {

    /**
     * Matches codes exactly; any unrecognised code, for example "XYZ", falls back to STD_FOOD,
     * while "FEX" maps to "EXP".
     */
    fun mapShipmentType(shipmentTypeFromAPI: String): String {
        return when (shipmentTypeFromAPI) {
            FulfillmentType.FoodFulfillment.code -> ShipmentType.StandardFoodShipment.code
            FulfillmentType.NonFoodFulfillment.code -> ShipmentType.StandardNonFoodShipment.code
            FulfillmentType.FcFulfillment.code -> ShipmentType.FulfillmentCenterShipment.code
            FulfillmentType.ExpressFulfillment.code -> ShipmentType.ExpressShipment.code
            FulfillmentType.MarketplaceFulfillment.code -> ShipmentType.MarketplaceShipment.code
            else -> ShipmentType.StandardFoodShipment.code
        }
    }

    fun createBackgroundDrawable(): StateListDrawable {
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        val color: Int = Color.parseColor(AbTestFlags.getThemeColor())

        val enabledBackground: PaintDrawable = PaintDrawable(color)
        // An intrinsic size of -1 means the drawable has no intrinsic size and takes the bounds it
        // is given.
        enabledBackground.setIntrinsicWidth(-1)
        enabledBackground.setIntrinsicHeight(-1)
        enabledBackground.setCornerRadius(8F)

        val disabledBackground: PaintDrawable = PaintDrawable(color)
        disabledBackground.setIntrinsicWidth(-1)
        disabledBackground.setIntrinsicHeight(-1)
        disabledBackground.setCornerRadius(8F)
        // Alpha uses a 0 to 255 scale, so the disabled background is a faint version of the same
        // colour.
        disabledBackground.setAlpha(40)

        val sld: StateListDrawable = StateListDrawable()
        // A StateListDrawable uses the first state set that matches, in the order the sets were
        // added.
        sld.addState(intArrayOf(-android.R.attr.state_pressed, android.R.attr.state_enabled), enabledBackground)
        sld.addState(intArrayOf(-android.R.attr.state_enabled), disabledBackground)
        return sld
    }

    @JvmStatic
    fun getFcVisibility(value: String?) = when(value) {
        FulfillmentType.FcFulfillment.code -> View.VISIBLE
        else -> View.GONE
    }

    @JvmStatic
    fun loadImage(context: Context?, url: String?, placeHolder: Int, view: ImageView?) {
        // A null context or view throws NullPointerException through the non-null assertions.
        Glide.with(context!!).load(url).apply(RequestOptions().placeholder(placeHolder)).into(view!!)
    }

    /**
     * Output codes of mapShipmentType.
     */
    sealed class ShipmentType(val code: String) {
        object StandardFoodShipment : ShipmentType("STD_FOOD")
        object FulfillmentCenterShipment : ShipmentType("FC")
        object ExpressShipment : ShipmentType("EXP")
        object MarketplaceShipment : ShipmentType("MKP")
        object StandardNonFoodShipment : ShipmentType("STD_NONFOOD")
    }

    /** The type an order carries; an express order is delivered within the hour. */
    sealed class OrderType(val type: String) {
        object Express : OrderType("EXPRESS")
    }

    /**
     * Input codes as they come from the API; "MKP" is the same string in both vocabularies.
     */
    sealed class FulfillmentType(val code: String) {
        object FoodFulfillment : FulfillmentType("F")
        object FcFulfillment : FulfillmentType("FC")
        object ExpressFulfillment : FulfillmentType("FEX")
        object MarketplaceFulfillment : FulfillmentType("MKP")
        object NonFoodFulfillment : FulfillmentType("NF")
    }
}
