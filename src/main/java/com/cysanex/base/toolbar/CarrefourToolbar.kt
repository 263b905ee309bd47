package com.cysanex.base.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/**
 * Toolbar that resolves its styling for NowJourney in one place.
 */
class CarrefourToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    /**
     * Read once per instance, so a toggle change after construction does not restyle this toolbar
     * (setNewCarrefourNowJourney does). It is declared above init so it is set before applyStyling
     * runs.
     */
    private var isNewJourney: Boolean = FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()

    init {
        applyStyling()
    }


    /**
     * Right now condition is on nowjourney.
     */
    private fun applyBackground() {
        if (isNewJourney) {
            setBackgroundColor(resources.getColor(R.color.colorF7F8F9))
        } else {
            setBackgroundColor(resources.getColor(R.color.color_primary))
        }
    }

    private fun applyNavigationIconTint() {
        if (isNewJourney) {
            navigationIcon?.setTint(ResourcesCompat.getColor(resources, R.color.black, null))
        } else {
            navigationIcon?.setTint(ResourcesCompat.getColor(resources, R.color.white, null))
        }
    }

    private fun applyTitleColor() {
        if (isNewJourney)
            setTitleTextColor(resources.getColor(R.color.black))
        else
            setTitleTextColor(resources.getColor(R.color.white))
    }

    /**
     * Runs once from init, so only the icon and title present at construction are tinted here.
     */
    private fun applyStyling() {
        applyNavigationIconTint()
        applyTitleColor()
        applyBackground()
    }

    /**
     * Icons set later are tinted black only in the new journey. Otherwise they keep their own
     * colour rather than the white tint applied at init.
     */
    final override fun setNavigationIcon(drawable: Drawable?) {
        if (isNewJourney && drawable != null) {
            drawable.setTint(ResourcesCompat.getColor(resources, R.color.black, null))
        }
        super.setNavigationIcon(drawable)
    }

    /** Styles the toolbar for the new Now journey, or for the classic one. */
    fun setNewCarrefourNowJourney(newJourney: Boolean) {
        isNewJourney = newJourney
        applyStyling()
    }
}
