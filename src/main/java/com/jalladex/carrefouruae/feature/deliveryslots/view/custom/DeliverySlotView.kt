/*
 * Shows the next express and standard delivery slots as two text-and-icon rows inside one
 * container, driven by a shared view model. On construction it inflates its binding, paints the
 * messages last saved in shared preferences, then observes the view model's standard, express,
 * clear-slots and slot-info streams with the hosting activity as lifecycle owner. A slot-info
 * response is turned into display strings on an IO thread and posted back through the message
 * streams, whose observers show or hide each row. The same strings are also saved to preferences,
 * and the delivery area is published on the event bus.
 */
package com.jalladex.carrefouruae.feature.deliveryslots.view.custom

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.widget.ViewUtils
import app.widget.setImageDrawableRes
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.cysanex.base.R
import com.cysanex.base.basefeatures.deliveryslot.model.DeliverySlotInfoResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.runOnIOThread
import express.LabelText
import spannable.applySpan
import spannable.substringSpannable
import spannable.toSpannable
import session.AppSession
import language.LanguageProvider
import formatter.DeliveryAreaFormatter
import app.deliveryslot.viewmodel.DeliverySlotInfoViewModel
import events.EventBus
import databinding.DeliverySlotViewBinding
import java.util.Locale

class DeliverySlotView(context: Context) : ConstraintLayout(context) {
    /**
     * Resolved lazily from the app session's component on first access, which happens inside init
     * when the observers attach.
     */
    private val deliverySlotInfoViewModel: DeliverySlotInfoViewModel by lazy {
        AppSession.getInstance().getAppComponent().deliverySlotInfoViewModel
    }
    private val baseSharedPreferences: BaseSharedPreferences by lazy {
        AppSession.getInstance().baseSharedPreferences
    }
    var binding: DeliverySlotViewBinding

    /**
     * The binding must be inflated before the show calls, because they write to its views. Cached
     * messages are painted before the observers attach, so the rows are not blank while waiting
     * for the first emission.
     */
    init {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DeliverySlotViewBinding.inflate(inflater, this, true)

        showExpressMessage(baseSharedPreferences.expressMessage)
        showStandardMessage(baseSharedPreferences.standardMessage)

        observeStandardMessage()
        observeExpressMessage()
        observeClearSlots()

        observeSlotInfo()
    }

    private fun hideExpressDelivery() {
        binding.expressDeliveryTextView.visibility = View.GONE
        binding.expressDeliveryImageView.visibility = View.GONE
    }


    private fun hideStandardDelivery() {
        binding.standardDeliveryTextView.visibility = View.GONE
        binding.standardDeliveryImageView.visibility = View.GONE
    }


    /**
     * Every observer casts context to BaseActivity, so this view must be built with such an
     * activity as its context or construction throws ClassCastException.
     */
    private fun observeClearSlots() {
        deliverySlotInfoViewModel.clearSlotsEvent.observe(
            context as BaseActivity,
            Observer { clearSlotsEvent -> clearSlotSelection(clearSlotsEvent) }

        )
    }

    /**
     * The event value is ignored, so any emission, even false or null, hides the whole container
     * and clears both saved messages. Row visibilities are left as they were, and a later show
     * call makes the container visible again.
     */
    private fun clearSlotSelection(clearSlotsEvent: Boolean?) {
        binding.deliverySlotContainer.visibility = View.GONE
        baseSharedPreferences.setStandardDeliveryPromise(null)
        baseSharedPreferences.setExpressDescription(null)
    }

    private fun observeExpressMessage() {
        deliverySlotInfoViewModel.expressMessageData.observe(
            context as BaseActivity,
            Observer { message -> onExpressMessage(message) })
    }

    /**
     * A null or empty message hides only the express row; the container's visibility is not
     * touched here.
     */
    private fun onExpressMessage(message: String?) {
        if (message.isNullOrEmpty()) {
            hideExpressDelivery()
        } else {
            showExpressMessage(message)
        }
    }

    private fun observeStandardMessage() {
        deliverySlotInfoViewModel.standardMessageData.observe(
            context as BaseActivity,
            Observer { message -> onStandardMessage(message) })
    }

    private fun onStandardMessage(message: String?) {
        if (message.isNullOrEmpty()) {
            hideStandardDelivery()
        } else {
            showStandardMessage(message)
        }
    }

    private fun observeSlotInfo() {
        deliverySlotInfoViewModel.slotInfoData.observe(
            context as BaseActivity,
            Observer { slot -> onSlotInfoReceived(slot) })
    }

    private fun onSlotInfoReceived(slotInfo: DeliverySlotInfoResponse) {
        handleSlotInfo(slotInfo)
    }

    /**
     * Runs off the main thread, which is why results go out through postValue and the views are
     * changed only in the observers. Express text prefers the next slot's description, then the
     * minutes text when the toggle is on, then the day and time range, and otherwise null.
     */
    private fun handleSlotInfo(slotInfo: DeliverySlotInfoResponse) {
        runOnIOThread {
            var expressMessage: String? = null
            var standardMessage: String? = null
            // With both slots null the message streams are not updated; preferences are cleared
            // and the clear event hides the container instead.
            if (slotInfo.mStandardSlot != null || slotInfo.mExpressSlot != null) {
                slotInfo.mExpressSlot?.let { expressSlot ->
                    expressMessage = expressSlot.nextAvailableSlot?.description

                    // Without a slot description, fall back to the earliest delivery minutes, then to the slot's day and time range
                    if (TextUtils.isEmpty(expressMessage)) {
                        val earliestDeliveryInMinutes = expressSlot.expressDeliveryMessage
                        if (FeatureToggleHelperImp.isFeatureSupported("earliest_delivery_in_minutes") && !earliestDeliveryInMinutes.isNullOrEmpty()) {
                            // Only the digits of the minutes text are kept and substituted into
                            // the minutes string, so "45 min" becomes "45".
                            expressMessage = String.format(
                                context.resources.getString(R.string.minutes),
                                earliestDeliveryInMinutes.filter { it.isDigit() }
                            )
                        } else {
                            // Locale.ENGLISH fixes the number formatting of the template, while
                            // the day name itself is formatted with the app's chosen locale.
                            expressMessage = if (expressSlot.dayOfWeek != null) {
                                String.format(
                                    Locale.ENGLISH,
                                    AppSession.getInstance()
                                        .getString(R.string.delivery_slot_info_text),
                                    DeliveryAreaFormatter.formatDay(
                                        context,
                                        expressSlot.dayOfWeek,
                                        expressSlot.deliveryDate,
                                        LanguageProvider.getLocale(AppSession.getInstance())
                                    ),
                                    DeliveryAreaFormatter.formatTime(
                                        context,
                                        expressSlot.beginTime
                                    ),
                                    DeliveryAreaFormatter.formatTime(
                                        context,
                                        expressSlot.endTime
                                    )
                                )
                            } else null
                        }
                    }
                }

                // The standard slot has no description or minutes fallback; its text is only the
                // day and time range, or null when dayOfWeek is null.
                slotInfo.mStandardSlot?.also { standardSlot ->
                    standardMessage = if (standardSlot.dayOfWeek != null) {
                        String.format(
                            Locale.ENGLISH,
                            AppSession.getInstance().getString(R.string.delivery_slot_info_text),
                            DeliveryAreaFormatter.formatDay(
                                context,
                                standardSlot.dayOfWeek,
                                standardSlot.deliveryDate,
                                LanguageProvider.getLocale(AppSession.getInstance())
                            ),
                            DeliveryAreaFormatter.formatTime(context, standardSlot.beginTime),
                            DeliveryAreaFormatter.formatTime(context, standardSlot.endTime)
                        )
                    } else null
                }

                // Null values are posted too, so a missing slot hides its row through
                // onStandardMessage or onExpressMessage.
                deliverySlotInfoViewModel.standardMessageData.postValue(standardMessage)
                deliverySlotInfoViewModel.expressMessageData.postValue(expressMessage)

                // Saves the same strings, possibly null, that were just posted.
                baseSharedPreferences.apply {
                    setStandardDeliveryPromise(standardMessage)
                    setExpressDescription(expressMessage)
                }
            } else {
                baseSharedPreferences.clearSlots()
                deliverySlotInfoViewModel.clearSlotsEvent.postValue(true)
            }
            // The area is formatted, saved and published whether or not any slot exists.
            val cartDeliveryArea: String? =
                DeliveryAreaFormatter.formatArea(slotInfo.deliveryAreaInfo)
            baseSharedPreferences.deliveryArea = cartDeliveryArea

            // The published label joins the fresh area with the label and footer already held in
            // preferences.
            EventBus.publishLabelText(
                LabelText(
                    cartDeliveryArea,
                    baseSharedPreferences.deliveryTimeLabel,
                    baseSharedPreferences.deliveryFooter
                )
            )
        }
    }

    /**
     * The icon is chosen from the feature toggle each time the row is shown. textEnd is used both
     * to cut the substring and as the span range, so the span covers the whole substring.
     */
    private fun showExpressMessage(message: String?) {
        if (message != null && message.isNotEmpty()) {
            binding.deliverySlotContainer.visibility = VISIBLE
            binding.expressDeliveryTextView.visibility = VISIBLE
            binding.expressDeliveryImageView.setImageDrawableRes(
                context,
                ViewUtils.nowIconRes(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported())
            )
            binding.expressDeliveryImageView.visibility = VISIBLE

            binding.expressDeliveryTextView.text = toSpannable {
                applySpan(
                    substringSpannable(
                        message, 0,
                        DeliveryAreaFormatter.textEnd(message)
                    ),
                    0,
                    DeliveryAreaFormatter.textEnd(message)
                )

            }
        } else {
            hideExpressDelivery()
        }
    }


    /**
     * Same flow as the express row, except the icon is not replaced, so the standard image keeps
     * whatever drawable the layout gives it.
     */
    private fun showStandardMessage(
        message: String?
    ) {
        if (message != null && message.isNotEmpty()) {
            binding.deliverySlotContainer.visibility = VISIBLE
            binding.standardDeliveryTextView.visibility = VISIBLE
            binding.standardDeliveryImageView.visibility = VISIBLE

            binding.standardDeliveryTextView.text = toSpannable {
                applySpan(
                    substringSpannable(
                        message, 0,
                        DeliveryAreaFormatter.textEnd(message)
                    ),
                    0,
                    DeliveryAreaFormatter.textEnd(message)
                )
            }
        } else {
            hideStandardDelivery()
        }
    }

    /**
     * Only triggers loading; any resulting response reaches this view through the slotInfoData
     * observer.
     */
    fun getNextDeliverySlot() {
        deliverySlotInfoViewModel.loadNextSlot()
    }
}
