package viewkit

import androidx.annotation.DrawableRes
import com.teldatec.features.postorder.R

/** The icon an express order row shows over its status: the rider while the order is on its way, else the Now mark. */
object DeliveryIconProvider {

    @DrawableRes
    fun getDeliveryIconRes(isNowJourneyEnabled: Boolean, isOnTheWay: Boolean): Int = when {
        isOnTheWay -> R.drawable.ic_now_delivering
        isNowJourneyEnabled -> R.drawable.ic_now_icon_v2
        else -> R.drawable.ic_now_icon
    }
}
