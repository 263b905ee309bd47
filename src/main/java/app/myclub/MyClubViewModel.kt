/*
 * Backs the loyalty-club home screen. Four mutable flags (loggedIn, subscribed, hasClubCard,
 * featureEnabled), set by the caller, drive the computed visibility, text, color and drawable
 * getters. loadPoints and loadWallet pick a service call from the flags and pass it to execute.
 * Each result goes through switchState with loading, success and error callbacks, which toggle the
 * matching loading event and write formatted points or a wallet balance into LiveData. Set the
 * flags before calling either load, because both loads return at once while featureEnabled is
 * false.
 */
package app.myclub

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.country.CountryConfigHelper
import logging.Logger
import app.service.CmsCategoryService
import app.service.PageComponentService
import app.service.WalletService
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.jalladex.persistence.data.cms.myclub.HomeMyClubSummaryData
import com.jalladex.persistence.data.cms.wallet.WalletData
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.BaseComponentViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import java.util.Locale
import javax.inject.Inject

class MyClubViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    private val myClubService: WalletService,
    private val baseCmsService: CmsCategoryService,
    componentsRepository: ComponentsRepository,
    pageComponentService: PageComponentService,
    baseSharedPreferences: BaseSharedPreferences
) : BaseComponentViewModel(application, schedulerProvider, componentsRepository, pageComponentService, baseSharedPreferences) {

    /**
     * Formatted points text; only onPointsSuccess writes it, so it stays unset until a load
     * succeeds with a non-empty value.
     */
    private val points = MutableLiveData<String>()
    private val convertedPoints = SingleLiveEvent<String>()
    val pointsData: MutableLiveData<String>
        get() = points
    /**
     * Starts at "0.00", so observers see a zero balance before any wallet load, and every failure
     * path writes the same value back.
     */
    private val walletBalance = SingleLiveEvent<String>().apply { value = "0.00" }
    val walletBalanceData: SingleLiveEvent<String>
        get() = walletBalance
    private val pointsLoading = SingleLiveEvent<Boolean>()
    val pointsLoadingData: SingleLiveEvent<Boolean>
        get() = pointsLoading
    private val walletLoading = SingleLiveEvent<Boolean>()
    val walletLoadingData: SingleLiveEvent<Boolean>
        get() = walletLoading
    /**
     * These flags are plain vars with no notification, and every getter below reads them on each
     * access, so the view must re-read the getters after changing a flag.
     */
    var loggedIn = false
    var subscribed = false
    var hasClubCard = false
    var featureEnabled = false

    /**
     * Hidden once logged in. For a guest, it is hidden only when a card and the feature are both
     * on; for example, loggedIn=false, hasClubCard=true and featureEnabled=false gives VISIBLE.
     */
    val loginButtonVisibility: Int
        get() = if (!loggedIn) if (hasClubCard && featureEnabled) View.GONE else View.VISIBLE else View.GONE

    val nonMemberVisibility: Int
        get() = if (!loggedIn && !subscribed && hasClubCard && featureEnabled) View.VISIBLE else View.GONE

    val loggedInVisibility: Int
        get() = if (loggedIn) View.VISIBLE else View.GONE

    /**
     * Needs both a card and the feature, then shows for any logged-in user or for a guest who is
     * not subscribed; a subscribed guest gets GONE.
     */
    val guestVisibility: Int
        get() = if (loggedIn && featureEnabled && hasClubCard || !loggedIn && !subscribed && hasClubCard && featureEnabled) View.VISIBLE else View.GONE

    /**
     * Uses the same conditions as nonMemberVisibility, plus the configured phone code must not
     * equal the one compared here.
     */
    val myClubBannerVisibility: Int
        get() = if (!loggedIn && !subscribed && hasClubCard && featureEnabled &&
            !CountryConfigHelper.getPhoneCode().let { it.isNotEmpty() && it == "+965" }) View.VISIBLE else View.GONE

    val notSubscribedVisibility: Int
        get() = if (!subscribed) View.VISIBLE else View.GONE

    /**
     * Visible only for a card holder who is not subscribed; the first branch makes subscribed card
     * holders GONE.
     */
    val cardVisibility: Int
        get() = if (hasClubCard && subscribed) View.GONE else if (hasClubCard) View.VISIBLE else View.GONE

    /**
     * The first matching branch wins, so order matters. A disabled feature overrides every other
     * flag, and the loggedIn branch is reached only with the feature on, not subscribed and
     * holding a card. For example, subscribed=true and hasClubCard=false gives the cashback string
     * even for a guest.
     */
    val loginTitleRes: Int
        get() = when {
            !featureEnabled -> R.string.login_register_club
            subscribed && !hasClubCard -> com.jalladex.components.R.string.subscribe_cashback_value
            subscribed && hasClubCard -> R.string.show_myclub
            !hasClubCard -> R.string.subscribe_value
            loggedIn -> R.string.show_mshare
            else -> R.string.show_myclub
        }

    val loginButtonBackgroundRes: Int
        get() = R.drawable.cms_login_button_background

    val subscribedCardVisibility: Int
        get() = if (subscribed && hasClubCard && featureEnabled) View.VISIBLE else View.GONE

    val subscriptionVisibility: Int
        get() = if (subscribed) View.VISIBLE else View.GONE

    val barcodeIcon: Int?
        get() = if (hasClubCard) com.jalladex.components.R.drawable.myclub_barcode else null

    val headerTextColor: Int
        get() = if (loggedIn) R.color.color_89123D else if (subscribed) R.color.color_8A1516 else R.color.color_8A1516

    val shareVisibility: Int
        get() = if (featureEnabled &&
            (CountryConfigHelper.isCarrefourPayWalletSupported() && CountryConfigHelper.isCarrefourPayWalletSupported() && hasClubCard)
        ) View.GONE else View.VISIBLE

    val convertedPointsData: SingleLiveEvent<String>
        get() = convertedPoints

    /**
     * Read once on first access and cached for the view model's lifetime, so later config changes
     * do not reach it.
     */
    val lazyString: String by lazy {
        CountryConfigHelper.getCurrencyCode2()
    }

    val headerBackgroundRes: Int
        get() = if (loggedIn) {
            R.drawable.mshare_home_header_background
        } else if (subscribed) {
            R.drawable.mshare_home_header_background
        } else {
            R.drawable.mshare_home_header_background
        }

    val walletVisibility: Int
        get() = if (featureEnabled && CountryConfigHelper.isCarrefourPayWalletSupported() && hasClubCard) View.VISIBLE else View.GONE

    /**
     * Card holders get a points label chosen by wallet support; users without a card get login or
     * register text chosen by loggedIn.
     */
    val pointsLabelRes: Int
        get() = if (hasClubCard) {
            if (CountryConfigHelper.isCarrefourPayWalletSupported()) R.string.my_club_share_points_label_text
            else R.string.my_club_points_label_text
        } else {
            if (loggedIn) R.string.login_register_share else R.string.login_register_myclub
        }

    val walletTitleRes: Int
        get() = R.string.carrefour_wallet

    /**
     * Every view type maps to 0.
     */
    override fun resolveViewHolderType(viewType: Int): Int {
        return 0
    }

    /**
     * Passes components through unchanged.
     */
    override fun decorateComponents(data: List<PageChildComponent>): List<PageChildComponent> {
        return data
    }

    /**
     * Does nothing while the feature is off. Logged-in users read loyalty info, and guests read
     * the club card summary; both results end in updatePointsState.
     */
    fun loadPoints(storeId: String, lang: String) {
        if (!featureEnabled) {
            return
        }
        if (loggedIn) {
            execute(true, baseCmsService.getLoyaltyInfo()) {
                // The callback's value is cast to the wrapper type that updatePointsState expects.
                handleBaseCmsPoints(it as DataWrapper<BaseResponse<HomeMyClubSummaryData>>)
            }
        } else {
            execute(true, myClubService.getMyClubCardSummary(storeId, lang), this::handleClubCardPoints)
        }
    }

    private fun handleBaseCmsPoints(wrapper: DataWrapper<BaseResponse<HomeMyClubSummaryData>>) {
        updatePointsState(wrapper)
    }

    private fun handleClubCardPoints(wrapper: DataWrapper<BaseResponse<HomeMyClubSummaryData>>) {
        updatePointsState(wrapper)
    }

    private fun updatePointsState(wrap: DataWrapper<BaseResponse<HomeMyClubSummaryData>>) {
        // The success lambda captures wrap, and onPointsSuccess reads its data from this captured
        // wrapper, not from the value switchState passes.
        switchState(wrap, this::onPointsLoading, { onPointsSuccess(wrap, it) }, this::onPointsError)
    }

    private fun onPointsLoading(wrap: DataWrapper<*>) {
        pointsLoading.value = true
    }

    private fun onPointsSuccess(
        wrapOrigin: DataWrapper<BaseResponse<HomeMyClubSummaryData>>,
        wrapper: DataWrapper<BaseResponse<HomeMyClubSummaryData>>
    ) {
        // If the response or its inner data is null, no value changes, but the loading event is
        // still cleared below.
        wrapOrigin.data?.data?.also {
            try {
                if (!it.homeMyClubPoints.points.isNullOrEmpty()) {
                    points.value = StringUtils.formatThousands(it.homeMyClubPoints.points)
                }
                if (!it.homeMyClubPoints.convertedPoints.isNullOrEmpty()) {
                    convertedPoints.value =
                        StringUtils.formatThousands(it.homeMyClubPoints.convertedPoints)
                }
                if (CountryConfigHelper.isBahrain(getApplication()) || CountryConfigHelper.isKuwait(
                        getApplication()
                    )
                ) {
                    points.value =
                        String.format(
                            Locale.ENGLISH,
                            "%.3f",
                            (it.homeMyClubPoints.convertedPoints).orEmpty().toDouble()
                        )
                }

                // Stores the raw, unformatted points. This runs only if no NumberFormatException
                // was thrown above.
                getSharedPreferences().saveMyClubPoints(it.homeMyClubPoints.points)
            } catch (e: NumberFormatException) {
                Logger.d(e)
            }
        }
        // Runs whether or not data was present, so the loading indicator always ends after this
        // success callback.
        pointsLoading.value = false
    }

    private fun onPointsError(wrap: DataWrapper<*>) {
        pointsLoading.value = false
    }

    fun loadWallet(storeId: String, lang: String) {
        if (!featureEnabled) {
            return
        }
        if (loggedIn) {
            // Joins the two field names into one comma-separated query value:
            // "mafPayWalletBalance,mafPayWalletDetails".
            val params = listOf("mafPayWalletBalance", "mafPayWalletDetails").joinToString(",")
            execute(true, myClubService.getWallet(storeId, lang, params), this::handleMafPayWallet)
        } else {
            execute(true, myClubService.getMyClubCardSummary(storeId, lang), this::handleClubCardSummary)
        }
    }

    private fun handleClubCardSummary(
        wrapper: DataWrapper<BaseResponse<HomeMyClubSummaryData>>
    ) {
        updatePointsState(wrapper)
    }

    private fun updateWalletState(wrap: DataWrapper<WalletData>) {
        switchState(wrap, this::onWalletLoading, { onWalletSuccess(wrap, it) }, this::onWalletError)
    }

    /**
     * A failed wallet load shows a zero balance again.
     */
    private fun onWalletError(wrap: DataWrapper<*>) {
        walletLoading.value = false
        walletBalance.value = "0.00"
    }

    private fun onWalletLoading(wrap: DataWrapper<*>) {
        walletLoading.value = true
    }

    private fun onWalletSuccess(
        wrapOrigin: DataWrapper<WalletData>,
        wrapper: DataWrapper<WalletData>
    ) {
        // With null data, the previous balance stays and only the loading flag is cleared.
        if (wrapOrigin.data != null) {
            val walletData = wrapOrigin.data as WalletData
            walletData.walletBalance?.also {
                if ("${it.balance}".isNotEmpty()) {
                    try {
                        val balance =
                            it.balance?.toDoubleOrNull() ?: 0.0
                        val balanceString = String.format(Locale.ENGLISH, "%.2f", balance)
                        walletBalance.value = balanceString
                    } catch (e: NumberFormatException) {
                        Logger.d(e)
                        walletBalance.value = "0.00"
                    }
                } else {
                    walletBalance.value = "0.00"
                }
            }
            ?: run { walletBalance.value = "0.00"  }
        }
        // Cleared on every success path, including a response with null data.
        walletLoading.value = false
    }

    private fun handleMafPayWallet(wrapper: DataWrapper<WalletData>) {
        updateWalletState(wrapper)
    }
}
