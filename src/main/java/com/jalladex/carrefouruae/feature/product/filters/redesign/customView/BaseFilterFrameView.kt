/*
 * Common FrameLayout base for the filter views, carrying the filter item type as a type parameter.
 */
package com.jalladex.carrefouruae.feature.product.filters.redesign.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseFilterFrameView<T>(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
}
