package app.mapsupport

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory

/** Builds a Huawei map marker's icon from a drawable (vector drawables included). */
class HuaweiMarkerIconFactory {

    /** Null when the drawable can't be loaded; the map then shows its default marker. */
    fun createIcon(context: Context, @DrawableRes iconRes: Int): BitmapDescriptor? {
        val drawable = ContextCompat.getDrawable(context, iconRes) ?: return null
        return BitmapDescriptorFactory.fromBitmap(drawable.toBitmap())
    }
}
