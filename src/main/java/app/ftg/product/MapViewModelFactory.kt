/*
 * Creates ViewModels from a Dagger-injected map that pairs each ViewModel class with a Provider.
 * When ViewModelProvider calls create, the class is looked up in the map and its provider builds
 * the instance. A class with no entry, or a provider that yields null, raises an
 * IllegalStateException. Its message, built by throwExceptionMessage, spells out the binding
 * method to add to the module.
 */
package app.ftg.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.teldatec.identity.di.ViewModelKey as FtgBcoViewKey
import app.ftg.product.FtgViewModelFactory as FtgViewModelModule
import dagger.Binds
import dagger.multibindings.IntoMap
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 *  It is important that every ViewModel is available in the MapViewModelFactory
 *  to create ViewModel instance, else there is an IllegalStateException.
 */
class MapViewModelFactory @Inject constructor(
    private val providerMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup matches the exact class key, so a subclass or superclass of a bound ViewModel
        // finds no entry.
        val creator = providerMap[modelClass]
        val viewModel = creator?.get()
        if (viewModel != null) {
            // Unchecked cast that relies on every map key being bound to a provider of that same
            // class.
            return viewModel as T
        } else {
            throw IllegalStateException(
                throwExceptionMessage(
                    modelClass
                )
            )
        }
    }

    private fun throwExceptionMessage(
        modelClass: Class<out ViewModel>
    ): String {
        val modelClassName = modelClass.simpleName
        // Only the first character is changed, so an already capitalised simple name such as
        // "MainViewModel" comes back unchanged.
        val formattedClassName =
            modelClassName.replaceFirstChar { it.titlecase(Locale.getDefault()) }

        val fileName = FtgViewModelModule::class.simpleName
        val separator =
            "\n---------------------------------------------\n---------------------------------------------"

        // The message shows a ready-to-paste declaration between separator lines, for example
        // "@Binds @IntoMap @ViewModelKey(MainViewModel::class) abstract fun
        // bindMainViewModel(MainViewModel : MainViewModel) : ViewModel".
        return "please check if below method details missing inside ".plus(
            "$fileName$separator".plus(
                "\n@${Binds::class.simpleName}" +
                        "\n@${IntoMap::class.simpleName}" +
                        "\n@${FtgBcoViewKey::class.simpleName}" +
                        "(${modelClassName}::class)" +
                        "\nabstract fun bind$modelClassName($formattedClassName : $modelClassName) : ${ViewModel::class.java.simpleName}".plus(
                            "$separator"
                        )
            )
        )
    }
}
