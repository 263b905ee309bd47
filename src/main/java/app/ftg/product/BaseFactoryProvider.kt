/*
 * Supplies a ViewModel factory lazily, as a function, asking the fragment for its component each
 * time it is invoked.
 */
package app.ftg.product

import androidx.lifecycle.ViewModelProvider
import app.instore.fragment.BaseInStoreFragment

class BaseFactoryProvider(private val component: BaseInStoreFragment<*>) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ComponentFactories.getAppFactory(component.getComponent())
    }
}
