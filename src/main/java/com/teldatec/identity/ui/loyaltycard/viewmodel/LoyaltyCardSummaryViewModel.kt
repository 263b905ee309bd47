/*
 * Drives the loyalty card screens: card summary, personal and generic offers, offer activation,
 * transaction history, reward data, card linking, country-specific cards and help-center content.
 * Most fetch methods take a snapshot of the current state, then launch a coroutine in
 * viewModelScope on the given dispatcher (IO by default). There they call a use case with loader,
 * success and error callbacks that write copies of that snapshot into Compose MutableState holders
 * the UI reads. callInitialApis picks which fetches run, and the card number saved in
 * baseSharedPreferences is shared with the summary flow. Offer lookups and getTransactionData read
 * lists filled by earlier fetches, so they return null, or for transactions throw, until those
 * fetches have succeeded.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network4.RenderState
import com.jalladex.persistence.data.cms.myclub.HomeMyClubSummaryData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.feature.loyalty.OfferListType
import com.cysanex.base.utils.StringUtils
import com.teldatec.identity.data.models.loyalty.HelpCenterResposne
import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.data.usecase.loyaltycard.HelpCenterUseCase
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardOffersUseCase
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardUseCases
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyGenericOffersUseCase
import com.teldatec.identity.data.usecase.loyaltycard.SwitchLoyaltyOfferActivationUseCase
import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState.LoyaltyCardUiState
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse
import com.teldatec.identity.domain.loyaltycard.transactionsummery.LoyaltyTransactionDetail
import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse
import com.teldatec.identity.ui.loyaltycard.OfferType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LoyaltyCardSummaryViewModel(
    private val loyaltyCardUseCases: LoyaltyCardUseCases,
    private val loyaltyCardOffersUseCase: LoyaltyCardOffersUseCase,
    private val loyaltyGenericOffersUseCase: LoyaltyGenericOffersUseCase,
    private val switchLoyaltyOfferActivationUseCase: SwitchLoyaltyOfferActivationUseCase,
    private val helpCenterUseCase: HelpCenterUseCase ,
) : ViewModel() {


    private var _transactionResponse: TransactionListResponse? = null
    /**
     * Set only in the transaction success callback, and reading it earlier, as getTransactionData
     * does, throws UninitializedPropertyAccessException. It holds the whole response, before
     * filterTransactions is applied for display.
     */
    internal lateinit var _transactionUnFilteredResponse: TransactionListResponse
    internal val _loyaltyCardSummaryData: MutableState<LoyaltyCardUiState> =
        mutableStateOf(LoyaltyCardUiState(true))
    internal val _shareRewardCalData: MutableState<LoyaltyCardUiState> =
        mutableStateOf(LoyaltyCardUiState(false))
    internal val _loyaltyOfferData: MutableState<LoyaltyCardUiState> =
        mutableStateOf(LoyaltyCardUiState(true))
    internal val _loyaltyGenericOfferData: MutableState<LoyaltyCardUiState> =
        mutableStateOf(LoyaltyCardUiState(true))
    internal val _transactionFilteredListData: MutableState<LoyaltyCardUiState> =
        mutableStateOf(LoyaltyCardUiState(true))
    internal val _linkCardResponse: MutableState<LoyaltyCardUiState> =
        mutableStateOf(LoyaltyCardUiState(false))
    /**
     * Holds the detail of the offer last looked up by getOfferDetail or getGenericOfferDetail. It
     * is null when the id was not found or the list was not loaded yet.
     */
    private val offerDetailData = MutableStateFlow<LoyaltyOfferData?>(null)
    internal val _helpCenterData = MutableLiveData<HelpCenterResposne>()
    /**
     * Read-only view of the same state object as _loyaltyGenericOfferData, so writes there are
     * seen through getLoyaltyGenericOffer and getOffers.
     */
    private val loyaltyGenericOffer: State<LoyaltyCardUiState> = _loyaltyGenericOfferData
    internal val _countrySpecificCardData: MutableState<LoyaltyCardUiState> =
        mutableStateOf(LoyaltyCardUiState(true))
    /**
     * Starts true, so a summary load with share support asks for the reward data unless
     * isEsaadLinked is set to false before the summary succeeds.
     */
    private var _isEsaadLinked = mutableStateOf(true)
    private val shareTransactionHistoryLiveData = MutableLiveData<RenderState<HomeMyClubSummaryData>>()
    /**
     * Same object as the LiveData above. The getter hands it out as MutableLiveData, so callers
     * can post to it as well as observe it.
     */
    private val shareTransactionHistoryData = shareTransactionHistoryLiveData
    private val myClubOfferLiveData = MutableLiveData<RenderState<HomeMyClubSummaryData>>()
    private val myClubOfferData = myClubOfferLiveData

    fun getShareTransactionHistoryData(): MutableLiveData<RenderState<HomeMyClubSummaryData>> = shareTransactionHistoryData

    fun getMyClubOfferData(): MutableLiveData<RenderState<HomeMyClubSummaryData>> = myClubOfferData

    fun callInitialApis(
        isFirstLoad: Boolean,
        errorMessage: String
    ) {
        // The first load fetches only the summary with share support and the personal offers.
        // Later loads go through callOtherApiForMyClub, which adds reward and generic-offer
        // fetches behind feature toggles.
        if (isFirstLoad) {
            getLoyaltyCardSummary(
                errorMessage = errorMessage, isShareSupported = true
            )
            callLoyaltyCardOffersAPI(errorMessage = errorMessage)
        } else {
            callOtherApiForMyClub(errorMessage)
        }

    }

    private fun callOtherApiForMyClub(errorMessage: String) {
        // Reward data is fetched here only when a MyClub milestone config exists. The summary
        // below runs with share support off, so its success path skips the view model's own reward
        // fetch.
        if (FeatureToggleHelperImp.getMyClubMilestone() != null) {
            getRewardCalData(errorMessage)
        }

        getLoyaltyCardSummary(errorMessage)
        callLoyaltyCardOffersAPI(errorMessage = errorMessage)

        // Generic offers load only when this flag is on; otherwise _loyaltyGenericOfferData keeps
        // its initial state.
        if (FeatureToggleHelperImp.isFeatureSupported("loyalty.generic_offers.enabled")) {
            getLoyaltyGenericOffers(errorMessage = errorMessage)
        }
    }

    fun callLinkMyCardApi(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        errorMessage: String,
        defaultCountryISO: String
    ) {
        // Snapshot taken before the coroutine starts. The loader and error states are built from
        // it, while success copies the current value, keeping the loading copy's other fields,
        // clearing isLoading and adding generatedCardResponse.
        val linkState = _linkCardResponse.value
        viewModelScope.launch(dispatcher) {
            loyaltyCardUseCases.linkCard(
                defaultCountryISO,
                showHideLoader = {
                    if (it) _linkCardResponse.value = linkState.copy(isLoading = true)
                },
                onSuccess = {
                    _linkCardResponse.value = _linkCardResponse.value.copy(isLoading = false, generatedCardResponse = it)
                },
                onError = {
                    _linkCardResponse.value = linkState.copy(isLoading = false, errorMessages = ErrorEntity(errorMessage))
                }
            )
        }
    }

    fun callLoyaltyCardOffersAPI(
        errorMessage: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        offerId: String = ""
    ) {
        // Every write below copies this snapshot, so the stored list replaces whatever the state
        // held when the call was made. The loader callback acts only on true; the false case is
        // left to the success or error write, both of which clear isLoading.
        val offerState = _loyaltyOfferData.value
        viewModelScope.launch(dispatcher) {
            loyaltyCardOffersUseCase(
                onLoading = {
                    if (it) _loyaltyOfferData.value = offerState.copy(isLoading = true)
                },
                onSuccess = { offers ->
                    _loyaltyOfferData.value = offerState.copy(isLoading = false, loyaltyOfferDataList = offers)
                    if (offerId.isNotEmpty()) {
                        // Runs after the new list is stored, so getOfferDetail searches the fresh
                        // offers. With the default empty offerId, no detail is looked up.
                        getOfferDetail(offerId)
                    }
                },
                onError = {
                    _loyaltyOfferData.value = offerState.copy(isLoading = false, errorMessages = ErrorEntity(errorMessage))
                }
            )
        }
    }

    fun callSwitchOfferActivationAPI(
        requestedOfferData: LoyaltyOfferData,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ) {
        // No loader state is written for this call. On both paths updateOfferList settles the
        // offer's entry in the stored list.
        viewModelScope.launch(dispatcher) {
            // The offer's switch has already set the flag to the state asked for (activate when
            // true), which is sent; success keeps it, an error turns it back.
            switchLoyaltyOfferActivationUseCase(
                requestedOfferData.isActivated.value,
                requestedOfferData,
                showHideLoader = {},
                onSuccess = {
                    updateOfferList(requestedOfferData, requestedOfferData.isActivated.value)
                },
                onError = {
                    // back to the previous activation state, and stop the progress indicator
                    updateOfferList(requestedOfferData, !requestedOfferData.isActivated.value)
                }
            )
        }
    }

    fun callTransactionListAPI(
        errorMessage: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ) {
        // Success keeps the full response for getTransactionData and shows only
        // response.filterTransactions(). Error restores this snapshot with the error message.
        val transactionListState = _transactionFilteredListData.value
        viewModelScope.launch(dispatcher) {
            loyaltyCardUseCases.fetchTransactionHistory(
                showHideLoader = {
                    if (it) _transactionFilteredListData.value = transactionListState.copy(isLoading = true)
                },
                onSuccess = { response ->
                    _transactionUnFilteredResponse = response
                    _transactionFilteredListData.value = _transactionFilteredListData.value.copy(
                        isLoading = false,
                        loyaltyTransactionList = response.filterTransactions()
                    )
                },
                onError = {
                    _transactionFilteredListData.value = transactionListState.copy(
                        isLoading = false,
                        errorMessages = ErrorEntity(errorMessage)
                    )
                }
            )}

    }

    fun getCardNumber(): String {
        // Reads the card number persisted by saveCardNumber, which saveCardData calls when a
        // summary response carries one.
        return loyaltyCardUseCases.baseSharedPreferences.cardNumber
    }

    val countrySpecificCardData: MutableState<LoyaltyCardUiState> get() {
        return _countrySpecificCardData
    }

    fun getCountrySpecificCards(
        errorMessage: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // Loading, cards and error each replace the state with a copy of this snapshot, so they
        // follow the same pattern as the other fetches.
        val viewTypeState = _countrySpecificCardData.value
        viewModelScope.launch(dispatcher) {
            loyaltyCardUseCases.getCountrySpecificCard(
                showHideLoader = {
                    if (it) _countrySpecificCardData.value = viewTypeState.copy(isLoading = true)
                },
                onSuccess = { cards ->
                    _countrySpecificCardData.value = viewTypeState.copy(isLoading = false, countrySpecificCard = cards)
                },
                onError = {
                    _countrySpecificCardData.value = viewTypeState.copy(isLoading = false, errorMessages = ErrorEntity(errorMessage))
                }
            )

        }
    }


    /**
     * Searches the generic-offer list, not the personal one, but writes into the same
     * offerDetailData that getOfferDetail uses, so the last call wins.
     */
    fun getGenericOfferDetail(offerId: String) {
        offerDetailData.value = _loyaltyGenericOfferData.value.loyaltyOfferDataList
            ?.firstOrNull { it.id == offerId }
    }

    fun getHelpCenterData(): MutableLiveData<HelpCenterResposne> {
        // Fetches only while no value is held. The error callback posts nothing, so after a
        // failure the value stays null and the next call tries again; until the post lands, the
        // caller gets the LiveData without a value.
        if (_helpCenterData.value == null) {
            getHelpCenterInfo()
        }
        return _helpCenterData
    }

    val linkCardResponse: MutableState<LoyaltyCardUiState> get() {
        return _linkCardResponse
    }

    fun getLoyaltyCardSummary(
        errorMessage: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        isShareSupported: Boolean = false
    ) {
        // This snapshot is used by the loader, the error path and the success handler. With
        // isShareSupported false, as callOtherApiForMyClub passes by default, no reward fetch
        // follows success here.
        val cardState = _loyaltyCardSummaryData.value
        viewModelScope.launch(dispatcher) {
            loyaltyCardUseCases.fetchCardSummary(
                showHideLoader = {
                    if (it) _loyaltyCardSummaryData.value = cardState.copy(isLoading = true)
                },
                onSuccess = { response ->
                    // the summary handler saves the card, decides whether the SHARE card's Esaad
                    // entry shows (it asks for the reward data then) and stores the summary
                    LoyaltyCardSummarySuccessHandler(this@LoyaltyCardSummaryViewModel, isShareSupported, errorMessage, cardState)(response)
                    if (isShareSupported && isEsaadLinked.value) {
                        // Checked after the handler ran, so any change the handler makes to
                        // isEsaadLinked decides this fetch.
                        getRewardCalData(errorMessage)
                    }
                },
                onError = {
                    _loyaltyCardSummaryData.value = cardState.copy(isLoading = false, errorMessages = ErrorEntity(errorMessage))
                }
            )
        }

    }

    val loyaltyCardSummaryData: MutableState<LoyaltyCardUiState> get() {
        return _loyaltyCardSummaryData
    }

    fun getLoyaltyGenericOffer(): State<LoyaltyCardUiState> = loyaltyGenericOffer

    private fun getLoyaltyGenericOffers(
        errorMessage: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // Success and error both start from this snapshot, either replacing the list or adding the
        // error message, and both clear isLoading.
        val genericOfferState = _loyaltyGenericOfferData.value
        viewModelScope.launch(dispatcher) {
            loyaltyGenericOffersUseCase(
                showHideLoader = {
                    if (it) _loyaltyGenericOfferData.value = genericOfferState.copy(isLoading = true)
                },
                onSuccess = { offers ->
                    _loyaltyGenericOfferData.value = genericOfferState.copy(
                        isLoading = false,
                        loyaltyOfferDataList = offers
                    )
                },
                onError = {
                    _loyaltyGenericOfferData.value = genericOfferState.copy(
                        isLoading = false,
                        errorMessages = ErrorEntity(errorMessage)
                    )
                }
            )
        }
    }

    val loyaltyOfferData: MutableState<LoyaltyCardUiState> get() {
        return _loyaltyOfferData
    }

    fun getOfferDetail(offerId: String) {
        // Returns null when the offers have not loaded or no offer has this id.
        // callLoyaltyCardOffersAPI calls this after storing the list whenever it is given an
        // offerId.
        offerDetailData.value = _loyaltyOfferData.value.loyaltyOfferDataList?.find { it.id == offerId }
    }

    fun getOfferDetailData(): MutableStateFlow<LoyaltyOfferData?> {
        return offerDetailData
    }

    fun getOfferViewType(defaultOfferView: String): OfferListType {
        // any view type other than the grid one falls back to the list view
        var offerViewType: OfferListType = OfferListType.ListView
        // For example, passing GridView.viewType yields GridView, while ListView.viewType or any
        // unmatched value yields ListView.
        if (defaultOfferView == OfferListType.GridView.viewType) {
            offerViewType = OfferListType.GridView
        } else if (defaultOfferView == OfferListType.ListView.viewType) {
            offerViewType = OfferListType.ListView
        }
        return offerViewType
    }

    fun getOffers(offerType: String): List<LoyaltyOfferData>? {
        // Activated keeps only the offers whose isActivated state is true, GenericOffers returns
        // the generic list, and any other value returns every personal offer. Each branch gives
        // null while its list is not loaded.
        return if (offerType == OfferType.Activated.param) {
            loyaltyOfferData.value.loyaltyOfferDataList?.filter { it.isActivated.value }
        } else if (offerType == OfferType.GenericOffers.param) {
            loyaltyGenericOffer.value.loyaltyOfferDataList
        } else {
            loyaltyOfferData.value.loyaltyOfferDataList
        }
    }

    fun getRewardCalData(
        errorMessage: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // Success keeps only the shareRewardCalData part of the response. The loader and error
        // paths follow the same snapshot pattern as the other fetches.
        val viewState = _shareRewardCalData.value
        viewModelScope.launch(dispatcher) {
            loyaltyCardUseCases.fetchShareRewardData(
                showHideLoader = {
                    if (it) _shareRewardCalData.value = viewState.copy(isLoading = true)
                },
                onSuccess = { rewardData ->
                    _shareRewardCalData.value = viewState.copy(isLoading = false, rewardCalData = rewardData.shareRewardCalData)
                },
                onError = {
                    _shareRewardCalData.value = viewState.copy(isLoading = false, errorMessages = ErrorEntity(errorMessage))
                }
            )
        }

    }

    val shareRewardCalData: MutableState<LoyaltyCardUiState> get() {
        return _shareRewardCalData
    }

    fun getTransactionData(transactionId: String): LoyaltyTransactionDetail? {
        // Searches the whole saved response, so transactions left out by filterTransactions are
        // still found. Returns null when no id matches.
        val transactionListResponse = _transactionUnFilteredResponse.transactionDataList.find {transaction->
            transaction.transactionID == transactionId
        }
        return transactionListResponse
    }

    fun getTransactionListData(): MutableState<LoyaltyCardUiState> {
        return _transactionFilteredListData
    }

    /**
     * The double negation reduces to StringUtils.isNullOrEmpty on the saved number, so this is
     * true when no card number is stored.
     */
    fun isCardNotSavedLocally(): Boolean = !(!StringUtils.isNullOrEmpty(loyaltyCardUseCases.baseSharedPreferences.cardNumber))

    val isEsaadLinked: MutableState<Boolean> get() = _isEsaadLinked

    override fun onCleared() {
        // Cancels the scope so that use-case coroutines still running are cancelled along with the
        // ViewModel.
        viewModelScope.cancel()
    }

    internal fun saveCardData(cardSummaryResponse: CardSummaryResponse) {
        // save the card number from the response, or fill it in from the saved one
        if (cardSummaryResponse.cardSummaryData?.homeMyClubPoints != null && cardSummaryResponse.cardSummaryData?.homeMyClubPoints?.cardNumber?.isNotEmpty() == true) {
            // The !! holds because the condition above has checked that the number is non-null and
            // not empty.
            saveCardNumber(cardSummaryResponse.cardSummaryData?.homeMyClubPoints?.cardNumber!!)
        } else {
            // This branch also runs when the response number is empty. If homeMyClubPoints is
            // null, the safe calls skip the assignment and nothing is filled in.
            cardSummaryResponse.cardSummaryData?.homeMyClubPoints?.cardNumber = loyaltyCardUseCases.baseSharedPreferences.cardNumber
        }
    }

    internal fun updateOfferList(data: LoyaltyOfferData, isActivated: Boolean) {
        // Looks the offer up by id in the current list, so the entry held in the list is changed
        // even when data is a different instance. Its activation and process flags are state
        // holders that the offer rows can observe.
        _loyaltyOfferData.value.loyaltyOfferDataList?.find { it.id == data.id }?.isActivated?.value = isActivated
        _loyaltyOfferData.value.loyaltyOfferDataList?.find { it.id == data.id }?.isProcessRunning?.value = false
        // Writes a copy back with isLoading cleared, keeping the same list.
        _loyaltyOfferData.value = _loyaltyOfferData.value.copy(
            isLoading = false,
            loyaltyOfferDataList = _loyaltyOfferData.value.loyaltyOfferDataList
        )
    }

    fun saveCardNumber(cardNumber: String) {
        // Persists the number to shared preferences; getCardNumber and isCardNotSavedLocally read
        // this value back.
        loyaltyCardUseCases.baseSharedPreferences.cardNumber = cardNumber
    }


    private fun getHelpCenterInfo(dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatcher) {
            // Runs on IO by default, so the result is delivered with postValue rather than a
            // direct set. Loading and error callbacks are ignored.
            helpCenterUseCase(
                onLoading = {},
                onSuccess = { helpCenterData ->
                    _helpCenterData.postValue(helpCenterData)
                },
                onError = {}
            )
        }
    }
}
