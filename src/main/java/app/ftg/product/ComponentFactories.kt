/*
 * Turns a BaseView into the view model factory by casting it to the aliased FtgComponent; any
 * other BaseView makes the cast throw ClassCastException.
 */
package app.ftg.product

import com.cysanex.base.presentation.BaseView
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent

object ComponentFactories {
    fun getAppFactory(daggerComponent: BaseView): FtgViewModelFactory {
        return (daggerComponent as AppComponent).getFtgViewModelFactory()
    }
}
