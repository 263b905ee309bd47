package app.di

import com.cysanex.base.presentation.BaseView

/**
 * A screen or host that hands out the injection component its children use. A screen builds its
 * component in [provideComponent] and injects itself with it in [initDagger].
 */
interface ComponentProvider {
    fun getComponent(): BaseView

    fun provideComponent(): BaseView

    fun initDagger()
}
