/*
 * Renders the assistant chat screen from a StateFlow of assistant state: a close bar, a prompt
 * field pinned at the bottom, a greeting, suggestion chips, the message history, an empty-state
 * image, a loader and an error alert. Typed prompts, the keyboard Done action and suggestion taps
 * all go through sendPrompt, which passes the text to the speech listener and then to
 * onMessageSent. Recipe messages that carry items are expanded by ChatListOfProducts. It turns
 * each found ingredient into a product card wired to an add/remove helper, and gathers the missing
 * ones into a single warning bubble. One scroll state is shared by the content column and two
 * effects that jump to the bottom.
 */
package assistant.ui

import alerts.AlertStyle
import alerts.AlertType
import alerts.AlertView
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.list.view.custom.AddRemoveProductHelper
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductAnalyticsTracker
import com.jalladex.carrefouruae.feature.product.list.view.custom.ProductCard
import com.jalladex.carrefouruae.feature.product.list.view.custom.formatSource
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.cysanex.base.R.drawable
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.ui.login.widgets.LoginLoader as MafCenterLoader
import tracking.TrackingManager
import app.receipts.repository.CarrefourAssistantState
import app.receipts.repository.ChatAuthor
import app.receipts.repository.ProductIngredient
import app.loyalty.api.ChatSuggestionModel
import app.utils.GIVE_ME_INGREDIENTS_TO_MAKE_TOMORROW
import assistant.speech.SpeechResultListener
import assistant.speech.rememberImeState
import app.ui.util.LocalizedStrings
import cart.CardCallback
import colors.subtitleTextColor
import colors.warningTextColor
import colors.welcomeTextColor
import dimens.Spacing
import kotlinx.coroutines.flow.StateFlow
import actions.CartActions.addToWishlist as add
import actions.CartActions.removeFromWishlist as remove
import screens.Screen
import style.MessageStyle
import typography.headlineFontFamily

/**
 * Composable for the whole assistant screen. initialPrompt is used only as the name in the
 * greeting, so the default gives "Hello Anonymous". preferences and context are passed on to
 * ChatListOfProducts. A null list shows no suggestions.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CarrefourAssistantUI(
    callback: SpeechResultListener,
    _uiState: StateFlow<CarrefourAssistantState>,
    preferences: BaseSharedPreferences,
    context: Context,
    addRemoveProductInCartCallback: CardCallback,
    onOpenCartCallBack: () -> Unit,
    initialPrompt: String = "Anonymous",
    closeCallback: () -> Unit,
    onMessageSent: (String) -> Unit,
    searchTracker: TrackingManager,
    list: List<ChatSuggestionModel>?
) {
    // Each new value emitted by the flow recomposes the screen with the latest messages and
    // loading, visibility and error flags.
    val uiState by _uiState.collectAsState()
    val textFieldHeight = 56.dp
    // Remembered so the typed text survives recomposition; sendPrompt writes to it to clear the
    // field after sending.
    val promptState = remember { mutableStateOf(TextFieldValue("")) }
    // Shared by the verticalScroll modifier below and both LaunchedEffects, so the effects move
    // the same column the user sees.
    val state = rememberScrollState()
    val keyboardState = rememberImeState()
    // Restarts whenever isLoading changes, but scrolls only when it becomes true, so the loader
    // appended at the bottom comes into view; maxValue is read when the effect runs.
    LaunchedEffect(uiState.isLoading) {
        if (uiState.isLoading)
            state.scrollTo(state.maxValue)

    }
    // Same scroll-to-end rule keyed on the IME state, so the newest content stays visible above
    // the keyboard once it is reported as shown.
    LaunchedEffect(keyboardState.value) {
        if (keyboardState.value)
            state.scrollTo(state.maxValue)

    }
    // Can be null, so sendPrompt calls hide through a safe call.
    val keyBoardController = LocalSoftwareKeyboardController.current
    // testTagsAsResourceId exposes the testTag values below as resource ids for UI automation
    // tools.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F8F9))
            .semantics { testTagsAsResourceId = true },
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // Only invokes closeCallback; no prompt or message state is reset here.
                Image(
                    painter = painterResource(id = drawable.ic_close),
                    contentDescription = "cross button",
                    modifier = Modifier
                        .clickable { closeCallback() }
                        .testTag("assistant_close_button"),
                    colorFilter = ColorFilter.tint(Color.Black)
                )
            }
        },
        bottomBar = {
            Box(modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 16.dp)) {
                // Bottom input. It is a fixed height of 56dp, and its value is kept in promptState
                // by onValueChange.
                TextField(
                    value = promptState.value,
                    onValueChange = { promptState.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(textFieldHeight)
                        .border(1.dp, Color(0xFFF4F4F4), RoundedCornerShape(12.dp))
                        .testTag("assistant_prompt_input"),
                    placeholder = {
                        Text(GIVE_ME_INGREDIENTS_TO_MAKE_TOMORROW)
                    },
                    trailingIcon = {
                        if (promptState.value.text.isNotEmpty())
                            Image(
                                painter = painterResource(id = R.drawable.ic_send),
                                contentDescription = "send_to_ai",
                                modifier = Modifier
                                    .clickable {
                                        // The send icon exists only while the field has text, and
                                        // sendPrompt checks emptiness again, so the Done action on
                                        // an empty field does nothing.
                                        sendPrompt(
                                            keyboardController = keyBoardController,
                                            callback = callback,
                                            onMessageSent = onMessageSent,
                                            promptState = promptState,
                                            prompt = promptState.value.text
                                        )
                                    }
                                    .testTag("assistant_prompt_send")

                            )

                    },
                    keyboardOptions = KeyboardOptions(autoCorrect = false, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        sendPrompt(
                            keyboardController = keyBoardController,
                            callback = callback,
                            onMessageSent = onMessageSent,
                            promptState = promptState,
                            prompt = promptState.value.text
                        )
                    }),
                    shape = RoundedCornerShape(8.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = Color(0xFF979797)
                    )
                )

            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .navigationBarsPadding()
                .imePadding()
                .padding(innerPadding)
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                .verticalScroll(state),
            horizontalAlignment = Alignment.Start
        ) {
            // Greeting block. Its first line interpolates initialPrompt, and its second line is a
            // fixed English subtitle.
            Column {
                Text(
                    text = "Hello $initialPrompt",
                    modifier = Modifier.testTag("assistant_welcome_msg"),
                    color = welcomeTextColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = headlineFontFamily,
                    lineHeight = 32.sp
                )
                // Hard-coded string, unlike the localized strings used for recipe steps and
                // warnings.
                Text(
                    text = "How we can help you today?",
                    color = subtitleTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = headlineFontFamily,
                    lineHeight = 28.sp
                )
            }
            // Gap between the greeting and the suggestion chips.
            Spacer(modifier = Modifier.height(8.dp))
            // A suggestion is drawn only when its searchKeyWord is non-null, but tapping sends its
            // text field instead. When text is null, the chip is shown and a tap sends nothing.
            list?.forEach {
                val answer = it.searchKeyWord
                if (answer != null) {
                    SuggestionBox(answer, it.imageUrl, callback = { _ ->
                        val prompt = it.text
                        if (prompt != null) {
                            // Sending a suggestion also clears whatever the user had already
                            // typed, because sendPrompt resets promptState.
                            sendPrompt(
                                keyboardController = keyBoardController,
                                callback = callback,
                                onMessageSent = onMessageSent,
                                promptState = promptState,
                                prompt = prompt
                            )
                        }

                    })
                    // Added only after rendered suggestions, so skipped items leave no extra gap.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            // Gap between the suggestions and the message history.
            Spacer(modifier = Modifier.height(8.dp))
            // A null message list renders no history. Each message can produce a text bubble, a
            // recipe-steps bubble and a product list, in that order.
            uiState.messages?.forEach {
                // Messages with empty text get no bubble. The flag is true for every author except
                // InputAuthor.
                if (it.getText(LocalContext.current).isNotEmpty())
                    MessageBubble(!(it.author is ChatAuthor.InputAuthor), it.getText(LocalContext.current), initialPrompt)
                if (it.recipeContent != null) {
                    // Builds the steps bubble as localized prefix + " " + title + " : \n  " +
                    // steps joined by newlines. For title Salad and steps Wash and Cut, that gives
                    // "<prefix> Salad : \n  Wash\nCut".
                    it.recipeContent.steps?.let { steps -> MessageBubble(message = LocalizedStrings.getLocalizedString(context, R.string.c_assistant_follow_these_steps_to_make) + " " + it.recipeContent.title + " : \n  " + steps.joinToString("\n")) }
                    // Items are shown as product cards, tagged with the ASSISTANT screen name for
                    // tracking.
                    if (it.recipeContent.items != null)
                        ChatListOfProducts(context, preferences, addRemoveProductInCartCallback, it.recipeContent.items, Screen.ASSISTANT.screenName, searchTracker)
                }

            }
            // The empty-state image fades in and out with isVisible, independently of whether
            // messages exist.
            AnimatedVisibility(visible = uiState.isVisible, enter = fadeIn(), exit = fadeOut()) {
                Image(
                    painter = painterResource(id = R.drawable.empty_state_assistant),
                    contentDescription = "", modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
            }

            // Placed after the messages, which is why the isLoading effect above scrolls to the
            // end.
            if (uiState.isLoading) {
                Spacer(modifier = Modifier.padding(12.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // The loader is centred horizontally in a full-width box.
                    MafCenterLoader()
                }
            }

            // The error alert shows a fixed localized retry message whenever hasError is set,
            // beside any loader or messages.
            if (uiState.hasError) {
                AlertView().Content(
                    AlertType.Error,
                    AlertStyle.Standard,
                    stringResource(id = R.string.something_wrong_happened_please_retry_your_request)
                )
            }
        }
    }
}

// Hides the keyboard, forwards a non-empty prompt and clears the input field.
private fun sendPrompt(
    keyboardController: SoftwareKeyboardController?,
    callback: SpeechResultListener,
    onMessageSent: (String) -> Unit,
    promptState: MutableState<TextFieldValue>,
    prompt: String
) {
    // An empty prompt is ignored entirely: the keyboard stays open and neither callback runs.
    if (prompt.isNotEmpty()) {
        keyboardController?.hide()
        // The prompt string was read before this call, so clearing promptState afterwards does not
        // change what both callbacks receive.
        callback.onSpeechResult(prompt)
        onMessageSent.invoke(prompt)
        // Only the text is replaced, through copy on the current TextFieldValue.
        promptState.value = promptState.value.copy(text = "")
    }
}

/**
 * Renders one card per available ingredient and collects the unavailable ones into a single
 * warning bubble at the end. The cart callback, tracking manager and screen name are passed to
 * each card's helper.
 */
@Composable
fun ChatListOfProducts(context: Context, sharedPreferences: BaseSharedPreferences, addRemoveProductInCartCallback: CardCallback, products: List<ProductIngredient>, screenName: String, searchTracker: TrackingManager

) {
    // One analytics tracker is shared by every helper built in this call, with its current url set
    // to the screen name.
    val productAnalyticsTracker = ProductAnalyticsTracker(context)
    productAnalyticsTracker.setCurrentUrl(screenName)
    Column {
        // Accumulates the names of notFound ingredients, each prefixed by "\n - ". Missing Milk
        // and Eggs give "\n - Milk\n - Eggs".
        var delist = ""
        products.forEach { ingredient ->
            if (ingredient.notFound) {
                delist += "\n - " + ingredient.product.value.name
            } else {
                val wrapper = ingredient.product
                // Keyed on the product wrapper, so a card keeps its helper across recompositions
                // until a different wrapper arrives at that position.
                val helper = remember(wrapper) {
                    AddRemoveProductHelper(context,
                        sharedPreferences,
                        productAnalyticsTracker,
                        searchTracker)
                }
                // These setters run on every recomposition, so the helper always holds the current
                // contract and cart callback, with no cart state listener.
                helper.setProductContract(wrapper.value.contract)
                helper.setCartApi(addRemoveProductInCartCallback)
                helper.setCartStateListener(null)
                Spacer(modifier = Modifier.height(Spacing.small))
                val product = wrapper.value
                // Null when the product has no contract or the contract has no stock.
                val maxquantity = product.contract?.stock?.value
                // Tapping the card opens product details by productId. The cart action toggles the
                // wishlist: add runs when the contract exists and is not in the list. In every
                // other case remove runs, including when the contract is null.
                ProductCard(
                    itemName = product.name,
                    limited = product.isOutOfStock,
                    brandName = product.contract?.brandName,
                    promoType = product.contract?.isOffer() == true,
                    discountedValue = product.weightedTotal,
                    realValue = product.weightedValue,
                    imageUrl = product.thumbnailImage,
                    onClick = { context.startActivity(ProductDetailActivity.createIntent(context, wrapper.value.productId)) },
                    onFavoriteClick = {},
                    onCartClick = {
                        val contract = wrapper.value.contract
                        if (contract != null && !contract.isInMyList()) add(context, wrapper.value.contract) else remove(context, wrapper.value.contract)
                    },
                    helper = helper,
                    isPromoLimited = false,
                    isMax = helper.uiState.collectAsState().value.isMaxReached,
                    maxquantity = maxquantity,
                    source = product.contract?.formatSource(context) ?: "",
                    sharedState = product.contract?.price?.shareState()
                )
            }
            // This spacer runs for every ingredient, including not-found ones that draw no card.
            Spacer(modifier = Modifier.height(Spacing.small))
        }
        // The warning bubble appears only if at least one ingredient was missing, with the
        // collected names formatted into a localized message.
        if (delist.isNotEmpty())
            MessageBubble(
                message = LocalizedStrings.getLocalizedFormattedString(context, R.string.assisitant_the_bellow_products_are_not_available, delist),
                textColor = warningTextColor,
                textStyle = MessageStyle.warning
            )
    }
}
