package app.ftg.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.content.ContentController

/**
 * Makes the Food-To-Go screens' view models, each on the screens' one ContentController (the
 * store, cart, product and order services). The requested class needs a public constructor taking
 * exactly a ContentController, as the FTG view models have.
 */
class FtgViewModelFactory(private val contentController: ContentController) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(ContentController::class.java).newInstance(contentController)
}
