package com.jalladex.carrefour.wrapper.hmsgms.maps.instore

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view that holds the in-store map (Google's or Huawei's, whichever the device has) and that the
 * map controllers wrap.
 */
class CustomMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
