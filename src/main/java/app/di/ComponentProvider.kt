package app.di

import com.cysanex.base.presentation.BaseView

/**
 * A screen or host that hands out the injection component its children use.
 */
interface ComponentProvider {
    fun getComponent(): BaseView
}
