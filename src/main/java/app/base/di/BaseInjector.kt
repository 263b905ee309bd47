package app.base.di

import com.cysanex.base.presentation.BaseView

/**
 * A screen-group injector: a component that screens obtain from their host and inject themselves
 * from.
 */
interface BaseInjector : BaseView
