/*
 * Drives an assistant chat screen. The user's text is appended to a message list, and the query,
 * the stored location and the delivery category are sent to the product finder service. The reply
 * becomes agent text and a recipe card with priced ingredients. Every change goes through one
 * MutableStateFlow holding the messages, a loading flag and an error flag, which the UI reads as a
 * read-only flow. addUserMessage turns loading on, and each path of sendChatToAssistant (recipe
 * reply, other reply, no network) turns it off again.
 */
package app.receipts.repository

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import app.loyalty.api.ProductFinderService
import app.loyalty.api.RecipeSearchResponse
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.list.view.custom.DealsAdapterUtils
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductItemState
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.model.data.Resource
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ProductPriceHelper as ProductPriceUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.RemoteDataViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import network.NetworkUtils

/**
 * ViewModel for the shopping assistant chat. It sends the user's query to the
 * assistant API and turns the response into [ChatMessage]s kept in the
 * [CarrefourAssistantState].
 */
class CarrefourAssistantVM(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val api: ProductFinderService,
    private val prefs: BaseSharedPreferences,
) : RemoteDataViewModel(application, schedulerProvider) {
    
    /**
     * Holds the single UI state. Every public method rewrites it through update, so each change is
     * applied to the latest value.
     */
    private var _uiStateFlow = MutableStateFlow(CarrefourAssistantState())
    val uiState: StateFlow<CarrefourAssistantState> = _uiStateFlow.asStateFlow()
    
    fun clear() {
        // Emits a state with an empty message list and does nothing when messages is null.
        _uiStateFlow.update { state -> state.messages?.let { state.copy(messages = ArrayList()) } ?: state }
    }
    
    /**
     * Connectivity is checked first. Without a network no request is made, and an agent message
     * from a string resource is appended instead.
     */
    fun sendChatToAssistant(query: String) {
        if (NetworkUtils.isNetworkAvailable(getApplication<Application>())) {
            // The first lambda flags loading and then runs the request. The second lambda receives
            // the Resource and may add up to two messages: the agent's text and a recipe card.
            launchNetworkJobWithException({
                _uiStateFlow.update { currentState ->
                    currentState.copy(isLoading = true)
                }
                api.findProducts(query,
                    prefs.latitude,
                    prefs.longitude,
                    prefs.getDeliveryTypeCategory()?.value ?: "")!!
            }, { result: Resource<RecipeSearchResponse?> ->
                var handled = false
                // Null data skips both additions and falls through to the fallback update below.
                result.data?.let { response ->
                    response.message?.takeIf { InStoreHelper.isNotBlankString(it) }?.let { message ->
                        _uiStateFlow.update {
                            // Creates the list on the current state when it is absent, so the
                            // append below always has a target. That same list is then passed into
                            // the copy.
                            if (it.messages == null) {
                                it.messages = ArrayList()
                            }
                            val messages = it.messages?.apply {
                                add(ChatMessage(message, author = ChatAuthor.AgentAuthor()))
                            }
                            it.copy(isLoading = false, messages = messages)
                        }
                    }
                    // Only the first recipe becomes a card. If that recipe or its product list is
                    // null, the chain yields null and handled stays false. An empty product list
                    // still yields a card with no ingredients.
                    response.recipes?.firstOrNull()?.let { recipe ->
                        recipe.products?.filterNotNull()?.map { product ->
                            if (product.notFound) {
                                // Products the service could not match keep only their name, with
                                // zeros and empty strings elsewhere, and are flagged notFound.
                                ProductIngredient(mutableStateOf(ProductItemState("", product.name
                                    ?: "", "", 0.0, 0.0, "", "", 0.0, false, 0.0, 0, false, false, false, "",
                                    null, null)), 0, notFound = true)
                            } else {
                                // Shelf price is the weighted value and price is the weighted
                                // total, both computed from the product's minimumToOrder.
                                val calculateWeightedValue =
                                    ProductPriceUtils.calculateWeightedValue(getApplication<Application>(),
                                        product.minimumToOrder,
                                        product)
                                val calculateWeightedTotal =
                                    ProductPriceUtils.calculateWeightedTotal(getApplication<Application>(),
                                        product.minimumToOrder,
                                        product)
                                // Out of stock is a case-insensitive match of the stock status
                                // against "outofstock", so a missing stock gives false. Every
                                // ingredient starts with suggestedQuantity 0.
                                ProductIngredient(
                                    mutableStateOf(
                                        ProductItemState(
                                            id = product.productId ?: "",
                                            name = product.name ?: "",
                                            imageUrl = product.thumbnailImage ?: "",
                                            price = calculateWeightedTotal,
                                            shelfPrice = calculateWeightedValue,
                                            currency = product.price?.currency ?: "",
                                            minimumQty = product.minimumQuantity.toString(),
                                            stepQty = product.quantityIncrementValue,
                                            isCarrefourExpress = product.isCarrfourExpress,
                                            minToOrder = product.minimumToOrder,
                                            maxToOrder = product.maxToOrder,
                                            soldByWeight = product.soldByWeight,
                                            isOutOfStock = product.stock?.stockLevelStatus.equals(
                                                "outofstock", true
                                            ),
                                            stockLabel = DealsAdapterUtils.getStockLabel(product, getApplication<Application>()),
                                            shareState = product.price?.shareState(),
                                            product = product
                                        )
                                    ),
                                    0
                                )
                            }
                        }
                    }?.let { ingredients ->
                        _uiStateFlow.update { state ->
                            val messages = mutableListOf<ChatMessage>().apply {
                                // Copies the earlier messages into a fresh list before the recipe
                                // card is appended.
                                state.messages?.toMutableList()?.let { messages ->
                                    addAll(messages)
                                }
                                
                                // The dish name defaults to empty, and the steps are passed
                                // through as given, possibly null.
                                add(ChatMessage(recipeContent = RecipeChatContent(response.recipes?.firstOrNull()?.dish
                                    ?: "", ingredients, response.recipes?.firstOrNull()?.steps)))
                            }
                            state.copy(isLoading = false, messages = messages)
                        }
                        // Set only when a recipe card was added, so a reply that carries only text
                        // still reaches the fallback below.
                        handled = true
                    }
                }
                // Clears loading without reporting an error for replies with no recipe card; any
                // agent text added above stays.
                if (!handled) {
                    _uiStateFlow.update {
                        it.copy(isLoading = false, hasError = false)
                    }
                }
            })
        } else {
            _uiStateFlow.update {
                // Copies the messages to a new list, keeping null as null, before addMessage
                // appends the connectivity notice.
                val state = it.copy(isLoading = false, hasError = false, messages = it.messages?.toMutableList())
                state.addMessage((ChatMessage(msgRes = R.string.please_make_sure_you_re_connected_to_internet,
                    author = ChatAuthor.AgentAuthor())))
                state
            }
        }
    }
    
    /**
     * Appends the user's text as an input-authored message on a copied list and raises the loading
     * flag.
     */
    fun addUserMessage(message: String) {
        _uiStateFlow.update {
            // Fills a null list on the current state first, so the copy below always produces a
            // list.
            if (it.messages == null) {
                it.messages = ArrayList()
            }
            val messages = it.messages?.let { list -> ArrayList(list) }?.apply {
                add(ChatMessage(message, author = ChatAuthor.InputAuthor()))
            }
            it.copy(isLoading = true, messages = messages)
        }
    }
}
