/*
 * Works like BaseFactoryProvider, but reads the component from a ComponentProvider, again on every
 * invoke.
 */
package app.ftg.product

import androidx.lifecycle.ViewModelProvider
import app.di.ComponentProvider

class DaggerFactoryProvider(private val component: ComponentProvider) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ComponentFactories.getAppFactory(component.getComponent())
    }
}
