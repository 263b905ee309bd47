/*
 * Holds the state for a card sharing screen and loads its earn-more suggestion list. Three boolean
 * flags (share success, share error and loader) are each kept in a private MutableStateFlow. Each
 * flag changes only through the setter of the same name, and observers read it through a read-only
 * StateFlow. Suggestions arrive through the use case in a coroutine and are stored in Compose
 * state, which recomposes any reader. Loading and error progress go straight back to the caller's
 * callbacks.
 */
package com.teldatec.identity.ui.essad.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.env.FlutterConstants
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.models.essad.EsaadSuggestionModel
import com.teldatec.identity.domain.esaad.EsaadCardUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EsaadCardViewModel(val esaadCardUseCase: EsaadCardUseCase) : ViewModel() {
  var functionCall: Boolean = false
  /**
   * StateFlow skips a value equal to the current one, so setting a flag to true twice in a row
   * emits only once.
   */
  private val subscribeToShareSuccessEvent = MutableStateFlow(false)
  val subscribeToShareSuccess: StateFlow<Boolean> = subscribeToShareSuccessEvent
  private val subscribeToShareErrorEvent = MutableStateFlow(false)
  val subscribeToShareError: StateFlow<Boolean> = subscribeToShareErrorEvent
  private val loaderEvent = MutableStateFlow(false)
  val loader: StateFlow<Boolean> = loaderEvent
  /**
   * This starts as EsaadSuggestionModel(null) until the first successful load, and each later
   * success replaces the whole model.
   */
  val esaadSuggestionList: MutableState<EsaadSuggestionModel> = mutableStateOf(EsaadSuggestionModel(null))

  fun buildUrl(token: String, sharedCardNumber: String, lang: String): String {
    // For example, token abc, card 123 and lang en give the base URL followed by
    // ?token=abc&share_id=123&lang=en, with each value inserted exactly as given.
    return "${FlutterConstants.esaadShareBaseUrl()}?token=$token&share_id=$sharedCardNumber" + "&lang=$lang"
  }

  fun loaderEvent(value: Boolean) {
    loaderEvent.value = value
  }

  fun subscribeToShareErrorEvent(value: Boolean) {
    subscribeToShareErrorEvent.value = value
  }

  fun subscribeToShareSuccessEvent(value: Boolean) {
    subscribeToShareSuccessEvent.value = value
  }

  fun getEsaadSuggestionList(
    pageId: String,
    onError: (ErrorEntity?) -> Unit,
    onLoading: (Boolean) -> Unit,
  ) {
    // Running in viewModelScope ties the request to this view model, so it is cancelled when the
    // view model is cleared.
    viewModelScope.launch {
      esaadCardUseCase.getEarnMoreSuggestionList(
        id = pageId,
        onLoading = onLoading,
        onSuccess = { esaadSuggestionList.value = it },
        onError = { onError(it) }
      )
    }
  }

}
