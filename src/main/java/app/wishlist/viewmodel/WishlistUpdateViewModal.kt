/*
 * Runs wishlist changes through WishlistRepository and reports each outcome on single-shot
 * LiveData events for a screen to observe. Every method except fetchWishlistForProduct starts a
 * job with launchJob and sets loading to true. It then calls the repository, sets loading back to
 * false, and emits either a success event or an error text from CartActions.getErrorMessage. Both
 * create paths also pass area parameters built from shared preferences.
 * deleteAndCreateWishlistWithProduct chains a delete and a create in one job, and the create runs
 * only if the delete did not fail.
 */
package app.wishlist.viewmodel

import app.wishlist.mapper.CartActions
import android.app.Application
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import com.jalladex.carrefouruae.feature.wishlistv2.data.model.CreateWishlistRequestBody
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.model.data.Response
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HexUtils
import com.cysanex.base.viewmodel.BaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.wishlist.repository.WishlistRepository

class WishlistUpdateViewModal(application: Application, val repo: WishlistRepository,
                              private val sharedPreferences: BaseSharedPreferences) :
    BaseViewModel(application) {

    /**
     * Set only by fetchWishlistForProduct, and only when the repository answers with Success.
     */
    val productWishlist = SingleLiveEvent<WishlistV2>()
    val nameChanged = SingleLiveEvent<Boolean>()
    val wishlistDeleted = SingleLiveEvent<Boolean>()
    val defaultSet = SingleLiveEvent<Boolean>()
    val productDeleted = SingleLiveEvent<String>()// emits product id
    val productAdded = SingleLiveEvent<String>()// emits product id
    val wishlistCreated = SingleLiveEvent<WishlistV2>()
    /**
     * Each launched operation sets this to true before its first repository call and back to false
     * before or after the result event, so observers can drive a progress indicator from it.
     */
    val loading = SingleLiveEvent<Boolean>()
    /**
     * Carries the text CartActions.getErrorMessage makes from the failed response's error message,
     * which may be null because of the safe call.
     */
    val error = SingleLiveEvent<String>()

    fun setWishlistDefault(listId: String) {

        launchJob {
            notifyLiveDataValue(loading, true)
            when (val setDefaultResponse = repo.setWishlistAsDefault(listId)) {
                is Response.Success -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(defaultSet, true)
                }
                else -> {
                    notifyLiveDataValue(loading, false)
                    // Any response that is not Success lands here and is read as Response.Error to
                    // pull its message.
                    notifyLiveDataValue(error, CartActions.getErrorMessage((setDefaultResponse as Response.Error).error?.message))
                }
            }
        }
    }

    fun addProductToWishlist(wishlist: WishlistV2, product: CommonProductContract) {

        launchJob {
            notifyLiveDataValue(loading, true)
            // The request carries a one-element product list, so each call adds exactly one
            // product to the given list.
            val addToWishlistRequestBody = CartActions.createAddToWishlistRequestBody(wishlist.listId,
                listOf(product))

            when (val addResultResponse = repo.addProductToWishlist(addToWishlistRequestBody)) {
                is Response.Success -> {
                    notifyLiveDataValue(loading, false)
                    // Emits the code of the product that was passed in, not a value read back from
                    // the response.
                    notifyLiveDataValue(productAdded, product.productCode)
                }
                else -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(error, CartActions.getErrorMessage((addResultResponse as Response.Error).error?.message))
                }
            }
        }
    }


    /**
     * Unlike the other methods, this calls the repository directly on the calling thread without
     * launchJob and never touches loading. A non-Success result emits nothing, so observers keep
     * whatever productWishlist held before.
     */
    fun fetchWishlistForProduct(productId: String) {
        val wishlistForProductResponse = repo.getWishlistForProduct(productId)
        if (wishlistForProductResponse is Response.Success)
            productWishlist.value = wishlistForProductResponse.data
    }

    fun changeName(listId: String, name: String) {
        launchJob {
            notifyLiveDataValue(loading, true)

            when (val changeNameResponse = repo.changeWishlistName(name, listId)) {
                is Response.Success -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(nameChanged, true)
                }
                else -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(error, CartActions.getErrorMessage((changeNameResponse as Response.Error).error?.message))
                }
            }
        }
    }

    /**
     * Sends a request with no products. On success the created wishlist returned by the server is
     * emitted on wishlistCreated.
     */
    fun createNewWishlist(name: String, default: Boolean) {
        launchJob {
            notifyLiveDataValue(loading, true)
            val requestBody = CreateWishlistRequestBody(name, default)

            val areaParams = buildAreaParams()

            when (val newWishlistResponse = repo.createWishlist(requestBody, areaParams)) {
                is Response.Success -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(wishlistCreated, newWishlistResponse.data)
                }
                else -> {
                    notifyLiveDataValue(loading, false)
                    handleError(newWishlistResponse)
                }
            }
        }
    }

    /**
     * listId is nullable and is handed to the repository unchanged. On success the same productId
     * the caller passed is emitted.
     */
    fun deleteProductFromWishlist(listId: String?, productId: String) {
        launchJob {
            notifyLiveDataValue(loading, true)

            when (val deleteResultResponse = repo.deleteProductFromWishlist(listId, productId)) {
                is Response.Success -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(productDeleted, productId)
                }
                else -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(error, CartActions.getErrorMessage((deleteResultResponse as Response.Error).error?.message))
                }
            }
        }
    }

    fun deleteWishlist(listId: String) {
        launchJob {
            notifyLiveDataValue(loading, true)

            when (val deleteResultResponse = repo.deleteWishlist(listId)) {
                is Response.Success -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(wishlistDeleted, true)
                }
                else -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(error, CartActions.getErrorMessage((deleteResultResponse as Response.Error).error?.message))
                }
            }
        }
    }

    fun createWishlistWithProduct(name: String, default: Boolean, product: CommonProductContract) {
        launchJob {
            notifyLiveDataValue(loading, true)

            // The product is stored with its price value as read at call time.
            val wishlistProduct = WishlistProduct(product.productCode, product.price.value)

            val requestBody: CreateWishlistRequestBody = CreateWishlistRequestBody(name, default, mutableListOf(wishlistProduct))

            val areaParams = buildAreaParams()

            when (val newWishlistResponse = repo.createWishlist(requestBody, areaParams)) {
                is Response.Success -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(wishlistCreated, newWishlistResponse.data)
                }
                else -> {
                    notifyLiveDataValue(loading, false)
                    handleError(newWishlistResponse)

                }
            }
        }
    }

    /**
     * Replaces one list with a new one holding a single product, in two sequential calls. If the
     * delete returns Error, the job stops early and no list is created. If the delete succeeds but
     * the create fails, the old list is already gone and only an error is emitted. For example, a
     * delete that answers Success followed by a create that answers Error leaves the user with
     * neither list.
     */
    fun deleteAndCreateWishlistWithProduct(listIdToDelete: String, newListName: String, isDefault: Boolean,
                                           product: CommonProductContract) {

        launchJob {
            notifyLiveDataValue(loading, true)

            // First delete the old list
            when (val deleteResponse = repo.deleteWishlist(listIdToDelete)) {
                is Response.Error -> {
                    // Here the error is emitted before loading is cleared, the reverse of the
                    // order used on the other failure paths.
                    handleError(deleteResponse)
                    notifyLiveDataValue(loading, false)
                    // Returning from the launchJob lambda ends only this job, so the create below
                    // never runs.
                    return@launchJob
                }
                else -> {
                    // proceed to create new list
                }
            }

            // Then create the new list with the product
            val wishlistProduct = WishlistProduct(product.productCode, product.price.value)
            val requestBody: CreateWishlistRequestBody = CreateWishlistRequestBody(newListName, isDefault, mutableListOf(wishlistProduct))
            val areaParams = buildAreaParams()

            when (val newWishlistResponse = repo.createWishlist(requestBody, areaParams)) {
                is Response.Success -> {
                    notifyLiveDataValue(loading, false)
                    notifyLiveDataValue(wishlistCreated, newWishlistResponse.data)
                }
                else -> {
                    notifyLiveDataValue(loading, false)
                    handleError(newWishlistResponse)
                }
            }
        }
    }

    /**
     * Shared failure path for the create methods; it reads the response as Response.Error and
     * posts its message on error.
     */
    private fun handleError(response: Response<*>) {
        val errorMsg = CartActions.getErrorMessage((response as Response.Error).error?.message)
        notifyLiveDataValue(error, errorMsg)
    }

    /**
     * Gives HexUtils.getAreaCodeOrLocation the application context plus the stored area code,
     * location id and country code, and uses the map it returns as extra parameters for
     * createWishlist.
     */
    private fun buildAreaParams(): Map<String, String> {
        return HexUtils.getAreaCodeOrLocation(getApplication(), sharedPreferences.areaCode, sharedPreferences.locationId,
            sharedPreferences.countryCode, true)
    }


}
