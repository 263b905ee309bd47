/*
 * Backs a help-center contact screen. At construction it fills the name, email and local phone
 * number from stored preferences, and it loads the topic list. It then sends either a callback
 * request or a message for whichever topic setTopic last chose; until setTopic is called, requests
 * carry topic id 0 and an empty type. Network calls run through execute with the country and
 * language from the current config, and results reach the UI through loadingLive and metaLive. The
 * validate methods push error and validity flags into LiveData, and isFormValid combines flags the
 * caller passes back in.
 */
package app.helpcenter3

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.HelpCenterApi
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.helpcenter.RequestCallback
import com.jalladex.carrefouruae.data.model.helpcenter.SendMessageRequest
import com.jalladex.carrefouruae.data.model.helpcenter.Topic
import com.jalladex.carrefouruae.data.model.helpcenter.TopicListData
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.Meta
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import app.country.CountryConfigHelper
import java.util.Locale
import logging.Logger
import network.NetworkUtils
import session.AppSession

class HelpCenterViewModel(
    private val application: Application,
    schedulerProvider: SchedulerProvider,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val helpCenterService: HelpCenterApi,

    ) : CoroutineBaseViewModel(application, schedulerProvider) {

    private val messageLive = MutableLiveData<String>()

    /**
     * Free text of the user's message; sendMessage turns newlines into spaces and trims the ends
     * before sending.
     */
    var message: String = ""

    private val _loadingLive = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> get() = _loadingLive

    private val _storeIdLive = MutableLiveData<Int>()
    val storeIdLive: LiveData<Int> get() = _storeIdLive

    /**
     * Holds only the local part, without the country code; getFullPhone puts the code back in
     * front when a request is built.
     */
    var phoneNumber: String = ""

    var email: String = ""

    /**
     * Stays empty unless the country config supplies a code, in which case formatPhoneNumber
     * strips nothing from the stored number.
     */
    var phoneCountryCode: String = ""

    val topicTitle: ObservableField<String> = ObservableField("")

    private val _metaLive = MutableLiveData<Meta?>()
    /**
     * Carries the response meta on success and null on failure or when offline, so observers can
     * tell the two outcomes apart.
     */
    val metaLive: LiveData<Meta?> get() = _metaLive

    var name: String? = null

    /**
     * Set only by loadTopics, and only when the response state is 1; it stays null before that or
     * after a failed load.
     */
    var topicListData: TopicListData? = null
        private set
    /**
     * Null until setTopic runs; requests then fall back to id 0 and an empty type.
     */
    private var selectedTopic: Topic? = null

    private val _phoneErrorLive = MutableLiveData(false)
    val phoneErrorLive: LiveData<Boolean> get() = _phoneErrorLive
    private val _emailErrorLive = MutableLiveData(false)
    val emailErrorLive: LiveData<Boolean> get() = _emailErrorLive
    private val _emailValidLive = MutableLiveData(false)
    val emailValidLive: LiveData<Boolean> get() = _emailValidLive
    private val _nameValidLive = MutableLiveData(false)
    val nameValidLive: LiveData<Boolean> get() = _nameValidLive
    private val _nameErrorLive = MutableLiveData(false)
    val nameErrorLive: LiveData<Boolean> get() = _nameErrorLive
    private val _issueErrorLive = MutableLiveData(false)
    val issueErrorLive: LiveData<Boolean> get() = _issueErrorLive

    private val _phoneInvalidLive = MutableLiveData(false)
    val phoneInvalidLive: LiveData<Boolean> get() = _phoneInvalidLive

    private val flagLive = MutableLiveData(false)

    /**
     * Order matters here: phoneCountryCode must be set before formatPhoneNumber runs below,
     * because its length decides how many leading characters are cut.
     */
    init {
        val countryConfig = CountryConfigHelper.getCountryConfig()
        countryConfig?.phoneCountryCode?.let { phone ->
            phoneCountryCode = phone
        }

        CountryConfigHelper.getCachedCountry()?.let { country ->
            _storeIdLive.value = CountryConfigHelper.getCountryFlag(country.storeId)
        }

        // Trimming drops the joining space when one part is blank, so a first name "Ann" with a
        // last name "" gives "Ann".
        name = (
            baseSharedPreferences.getFirstName() + " " + baseSharedPreferences.getLastName()
        ).trim()
        email = baseSharedPreferences.email

        phoneNumber = formatPhoneNumber( baseSharedPreferences.phoneNumber, phoneCountryCode)
    }


    // Strips the leading country code from a stored phone number
    fun formatPhoneNumber(number:String, countryCode:String): String{
        // A blank number returns "" without slicing; otherwise the first countryCode.length
        // characters are dropped, so "447700900000" with code "44" gives "7700900000".
        return if(number.isBlank()){
            ""
        }else{
            number.subSequence(countryCode.length, number.length).toString()
        }
    }

    /**
     * Plain concatenation with no separator, the reverse of formatPhoneNumber, so "44" plus
     * "7700900000" gives "447700900000".
     */
    private fun getFullPhone(): String {
        return phoneCountryCode+phoneNumber
    }

    fun loadTopics() {
        // When offline, this only logs; the loading flag is not set and topicListData keeps its
        // old value.
        if (NetworkUtils.isNetworkAvailable(application)) {
            _loadingLive.postValue(true)
            // The request is null when there is no country config or no selected country;
            // otherwise the country is lowercased with the default locale and sent with the
            // current app language.
            val request = CountryConfigHelper.getCountryConfig()?.countrySelected?.let {
                helpCenterService.getTopicList(
                    it.lowercase(Locale.getDefault()),
                    CarrefourApplication.getInstance().appPreferences.currentLanguage
                )
            }
            execute(true, request) {
                val status = it.status
                if (status != null) {
                    // State 1 stores the data and state 2 logs; other states are ignored. In every
                    // case the loading flag is cleared after the status check.
                    when (status.currentState) {
                        1 -> topicListData = it.data as TopicListData?
                        2 -> Logger.log("Request callback failed")
                    }
                } else {
                    Logger.log("Request callback failed")
                }
                _loadingLive.postValue(false)
            }
        } else {
            Logger.log("Request callback failed")
        }
    }

    fun requestCallback() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            _loadingLive.postValue(true)
            val topicId = selectedTopic?.id ?: 0
            val topicType = selectedTopic?.type ?: ""
            val callbackRequest = RequestCallback(getFullPhone(), topicType, topicId)
            val request = CountryConfigHelper.getCountryConfig()?.countrySelected?.let {
                helpCenterService.requestCallback(
                    it.lowercase(Locale.getDefault()),
                    CarrefourApplication.getInstance().appPreferences.currentLanguage,
                    callbackRequest
                )
            }
            execute(true, request) {
                // The first handler only logs. The second posts the BaseResponse meta and clears
                // loading, and the third posts a null meta and clears loading.
                switchState(it, {
                    Logger.log("Requesting callback")
                }, { wrapper ->
                    _metaLive.postValue((wrapper.data as BaseResponse<*>).meta)
                    _loadingLive.postValue(false)
                    Logger.log("Request callback success")
                }, {
                    _metaLive.postValue(null)
                    _loadingLive.postValue(false)
                    Logger.log("Request callback failed")
                })
            }
        } else {
            // A null meta tells observers the request failed; the loading flag is left untouched
            // here.
            _metaLive.postValue(null)
        }
    }

    fun sendMessage(type: String) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            _loadingLive.postValue(true)
            val topicId = selectedTopic?.id ?: 0
            val topicDescription = selectedTopic?.type ?: ""
            // Copied into a local val so the null check can smart-cast it, which a mutable
            // property does not allow.
            val currentName = name
            if (currentName != null) {
                val sendMessageRequest = SendMessageRequest(
                    currentName,
                    getFullPhone(),
                    email,
                    topicDescription,
                    topicId,
                    message.replace("\n", " ").trim(),
                    type
                )
                val request = CountryConfigHelper.getCountryConfig()?.countrySelected?.let {
                    helpCenterService.sendMessage(
                        it.lowercase(Locale.getDefault()),
                        CarrefourApplication.getInstance().appPreferences.currentLanguage,
                        sendMessageRequest
                    )
                }
                execute(true, request) {
                    switchState(it, {
                        Logger.log("Requesting callback")
                    }, { wrapper ->
                        _loadingLive.postValue(false)
                        _metaLive.postValue((wrapper.data as BaseResponse<*>).meta)
                        Logger.log("Request callback success")
                    }, {
                        _metaLive.postValue(null)
                        _loadingLive.postValue(false)
                        Logger.log("Request callback failed")
                    })
                }
            }
        } else {
            _metaLive.postValue(null)
        }
    }

    /**
     * Updates both the topic used by the requests and the observable title shown through data
     * binding.
     */
    fun setTopic(topicData: Topic) {
        selectedTopic = topicData
        topicTitle.set(topicData.title)
    }

    /**
     * An empty email raises the error flag; otherwise validity is the inverse of hasError. A
     * non-empty email leaves the error flag as it was.
     */
    fun validateEmail(hasError: Boolean, email: String) {
        if(email.isEmpty())
            _emailErrorLive.postValue(true)
        else
            _emailValidLive.postValue(!hasError)
    }

    fun validateIssue(issue: String) {
        _issueErrorLive.postValue(issue.isEmpty())
    }

    /**
     * Unlike the other validators, this assigns value directly rather than posting, so it must be
     * called on the main thread.
     */
    fun validateName(hasError: Boolean, name: String) {
        if(name.isEmpty())
            _nameErrorLive.value = true
        else
            _nameValidLive.value = !hasError
    }

    /**
     * An empty number raises the error flag; otherwise the invalid flag is set from
     * PhoneNumberFormatter.isValidPhone with the current session and the given repo.
     */
    fun validatePhone(phoneNumber: String, iPhoneNumberRepo: PhoneNumberRepo) {
        if(phoneNumber.isEmpty())
            _phoneErrorLive.postValue(true)
        else
         _phoneInvalidLive.postValue(!PhoneNumberFormatter.isValidPhone(phoneNumber, AppSession.getInstance(), iPhoneNumberRepo))
    }

    /**
     * True only when an error exists and the field is not valid, for example true with false gives
     * true, and true with true gives false.
     */
    fun shouldShowError(hasError: Boolean, isValid: Boolean): Boolean {
       return hasError && !isValid
    }

    fun isFormValid(
        emailErrorDelete: Boolean,
        isReady: Boolean,
        emailValidAfterDelete: Boolean,
        nameValidAfterDelete: Boolean,
        phoneInvalidAfterDelete: Boolean,
    ): Boolean {
        // True only when isReady is true, nameValidAfterDelete is false, emailValidAfterDelete is
        // true, and both emailErrorDelete and phoneInvalidAfterDelete are false.
        return isReady && !nameValidAfterDelete
                && emailValidAfterDelete
                && !emailErrorDelete
                && !phoneInvalidAfterDelete
    }
}
