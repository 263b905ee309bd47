/*
 * Collects the settings for one toolbar: required back-button, title and image resources, and
 * optional extras that have defaults.
 */
package app.store

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import databinding.FtgToolbarBinding
import com.jalladex.carrefouruae.landeria.R

/**
 * elevation holds a dimen resource ID, not a pixel value. callback is handed the FtgToolbarBinding
 * for direct changes, and toolbarTitleAsString is the only property that can be reassigned.
 */
data class ToolbarConfig(
    val backButton: BackButton,
    @field:StringRes val toolbarTitleResId: Int,
    @field:DrawableRes val toolbarImageResId: Int,
    val howItWorksSupported: Boolean,
    val elevation: Int = R.dimen.layoutMargin4,
    val showSeparators: Boolean = false,
    @field:DrawableRes val rightIcon: Int? = null,
    val rightClick: (() -> Unit)? = null,
    val callback: ((FtgToolbarBinding) -> Unit)? = null,
    var toolbarTitleAsString: String? = null
)
