/*
 * Returns the given activity's view model store on every call.
 */
package app.ftg.product

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activityHolder: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activityHolder.viewModelStore
}
