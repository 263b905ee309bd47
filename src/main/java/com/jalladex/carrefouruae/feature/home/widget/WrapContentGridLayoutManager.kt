package com.jalladex.carrefouruae.feature.home.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid for product lists that grow and shrink in place (a list inside a scrolling page): it
 * lays items out without predictive animations, so a list whose size changed while an update was
 * pending is measured afresh instead of animated from stale positions.
 */
class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
