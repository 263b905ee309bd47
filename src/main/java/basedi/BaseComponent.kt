package basedi

import com.cysanex.base.presentation.BaseView

/**
 * The injection component a compose screen builds for itself.
 */
interface BaseComponent : BaseView
