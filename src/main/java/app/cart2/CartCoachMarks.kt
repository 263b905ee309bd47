/*
 * Decides which cart coach mark to show, keeps it on screen for a timed interval, then may show a
 * country-specific cart disclaimer. showCartCoachMarks chooses between the substitution coach mark
 * and the remove-from-cart tutorial, based on saved preference state and current event values. It
 * then starts an interval whose first tick hides that mark. Only the tutorial path leads to
 * displayCartDisclaimer, either after its timer fires or when the tutorial is skipped; that method
 * sets the message at once and visibility five seconds later. All timers share one
 * CompositeDisposable.
 */
package app.cart2

import android.app.Application
import app.country.CountryConfigHelper
import logging.Logger
import com.jalladex.persistence.data.switchcountry.CountryConfigData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import abtest.AbTestFlags
import java.util.concurrent.TimeUnit

class CartCoachMarks(
    private val baseSharedPreferences: BaseSharedPreferences,
    private val application: Application?
) {

    val disclaimerVisible = SingleLiveEvent<Boolean?>()
    val cartDisclaimerMessage = SingleLiveEvent<String?>()
    val substitutionCoachMarkVisible = SingleLiveEvent<Boolean>()
    val removeFromCartTutorialVisible = SingleLiveEvent<Boolean?>()
    /**
     * Holds every timer started here. A coach-mark timer clears it on its first tick, which stops
     * the repeating interval and also cancels any disclaimer timer still waiting.
     */
    private val disposables = CompositeDisposable()
    private val disclaimerDelay = 5L
    /**
     * Starts at 5 and can be overwritten from the A/B test flag in the tutorial branch. The new
     * value stays on this instance, so later calls, including the substitution timer, use it too.
     */
    private var coachMarkDelaySeconds = 5

    fun showCartCoachMarks(
        checkProductsForSubstitution: () -> Unit,
        cartHasItems: Boolean,
        showCartSubstitution: Boolean,
        displayCartDisclaimer: Boolean,
        isHyperMarketDepartmentOpen: Boolean
    ) {
        // Runs first on every call, even when the cart is empty and nothing else happens.
        checkProductsForSubstitution.invoke()
        if (cartHasItems) {
            // Substitution is shown only when requested, when its saved count is 0, and when the
            // remove-from-cart tutorial is not on screen (value null or false).
            if (showCartSubstitution && baseSharedPreferences.multiCoachMarkShownCount == 0 &&
                (removeFromCartTutorialVisible.value == null ||
                        removeFromCartTutorialVisible.value == false)
            ) {
                Logger.info("showing cart substitution coachMark")
                substitutionCoachMarkVisible.setValue(true)
                baseSharedPreferences.markMultiCoachMarkShown(1)
                disposables.add(
                    Observable.interval(
                        coachMarkDelaySeconds.toLong(),
                        TimeUnit.SECONDS
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(object : Consumer<Long> {
                            override fun accept(aLong: Long) {
                                // The interval would tick every coachMarkDelaySeconds; clearing
                                // here makes the first tick the only one.
                                substitutionCoachMarkVisible.setValue(false)
                                disposables.clear()
                            }
                        })
                )
            } else if (substitutionCoachMarkVisible.getValue() == null ||
                substitutionCoachMarkVisible.getValue() == false
            ) {
                Logger.info("not going to show cart substitution coachMark")
                if (!baseSharedPreferences.isCartTutorialShown &&
                    !isHyperMarketDepartmentOpen
                ) {
                    Logger.info("showing remove from cart tutorial")
                    removeFromCartTutorialVisible.setValue(true)
                    val abTestValue: String? = AbTestFlags.value()
                    if (!StringUtils.isNullOrEmpty(abTestValue)) {
                        try {
                            // Example: a flag value of 8 makes the tutorial last 8 seconds, while
                            // a value such as 8.5 throws, is logged, and the previous delay is
                            // kept.
                            coachMarkDelaySeconds = Integer.valueOf(abTestValue)
                        } catch (exception: NumberFormatException) {
                            Logger.error(exception)
                        }
                    }
                    disposables.add(
                        Observable.interval(
                            coachMarkDelaySeconds.toLong(),
                            TimeUnit.SECONDS
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(object : Consumer<Long> {
                                override fun accept(aLong: Long) {
                                    // Clearing before displayCartDisclaimer matters: that call
                                    // adds a new timer to the same disposables, which a later
                                    // clear would cancel.
                                    baseSharedPreferences.markCoachMarkShown()
                                    removeFromCartTutorialVisible.setValue(false)
                                    disposables.clear()
                                    displayCartDisclaimer(displayCartDisclaimer)
                                }
                            })
                    )
                } else displayCartDisclaimer(displayCartDisclaimer)
            }
        }
    }

    /**
     * The message is published only when showDisclaimer is true, the cart_disclaimer_message
     * toggle is on, and the country config has a non-empty message; otherwise neither event
     * changes.
     */
    private fun displayCartDisclaimer(showDisclaimer: Boolean) {
        val countryConfigData: CountryConfigData? = CountryConfigHelper.getCountryConfig()
        if (showDisclaimer && FeatureToggleHelperImp.isFeatureSupported(
                "cart_disclaimer_message"
            ) &&
            !StringUtils.isNullOrEmpty(countryConfigData?.getCartDisclaimerMessage())
        ) {
            countryConfigData?.getCartDisclaimerMessage()?.let { setDisclaimerMessage(it) }
            scheduleDisclaimerVisibility()
        }
    }

    private fun setDisclaimerMessage(message: String) {
        cartDisclaimerMessage.setValue(message)
    }

    /**
     * disclaimerVisible becomes true after disclaimerDelay (5) seconds. This interval emits once
     * and then completes; clearing disposables before then cancels it.
     */
    private fun scheduleDisclaimerVisibility() {
        disposables.add(
            Observable.interval(disclaimerDelay, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        disclaimerVisible.setValue(true)
                    }
                })
        )
    }

    fun getBaseSharedPreferences(): BaseSharedPreferences {
        return baseSharedPreferences
    }

}
