package app.ftg.product

import app.di.BaseView
import app.ftg.di.AppComponent

object ComponentFactories {
    fun getAppFactory(daggerComponent: BaseView): FtgViewModelFactory {
        // Cast is unchecked: throws ClassCastException unless the component is an AppComponent.
        return (daggerComponent as AppComponent).getFtgViewModelFactory()
    }
}
