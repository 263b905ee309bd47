/*
 * Shows one general promo badge by writing PromoBadgesUiData text into an inflated layout. When
 * the offer has a valid time, the text gets an end-date suffix with the leading badge text in
 * bold. Offers of a day or less get a DiscountTimer that rewrites the badge's ObservableField
 * every second. Longer ones are formatted once. setStyleForText drives this, and onStop, reached
 * through ForegroundObserver, cancels any running timer.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview.promoBanner

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import app.ui.common.ForegroundObserver
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.databinding.PdpPrinoNixItemBinding
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PromoBadgesUiData
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpPriceUtil
import com.jalladex.carrefour.instore.util.CustomTypefaceSpan
import com.cysanex.base.utils.StringUtils2
import java.util.Locale

class PromoSticker(context: Context, attrs: AttributeSet?) : PrinoNixView(context, attrs),
    ForegroundObserver.ForegroundListener {

    private val binding: PdpPrinoNixItemBinding

    /**
     * startTimer cancels the previous timer before replacing it, so each sticker runs at most one.
     */
    private var timer: CountDownTimer? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            inflater, R.layout.pdp_promo_badge_item, this, true
        )
        // Hands this sticker to ForegroundObserver as its listener, which is how onStop can reach
        // it.
        ForegroundObserver.setHandler(this)
    }

    fun setStyleForText(badgeData: PromoBadgesUiData) {
        binding.badgeData = badgeData
        if (badgeData.offerValidTime > 0)
            setValueForDiscountTimer(badgeData)
        // Read after setValueForDiscountTimer, so text formatted by the over-a-day branch is
        // already in the field; later timer ticks only update the field, not this assignment.
        badgeData.text.let {
            binding.offerStickerText.text = it.get()
        }
    }

    fun setStickerPadding(left: Float, top: Float, right: Float, bottom: Float) {
        ViewUtils.run { binding.offerStickerText.setMarginsDp(marginStart = left, marginTop = top, marginEnd = right, marginBottom = bottom) }
    }

    private fun startTimer(textView: ObservableField<Spanned>, endDate: Long, endLabel: String) {

        timer?.cancel()
        timer = DiscountTimer(textView, endDate, this, endLabel)
        timer?.start()
    }

    private class DiscountTimer(
        private val target: ObservableField<Spanned>,
        private val endDate: Long,
        val sticker: PromoSticker,
        private val endLabel: String
    ) : CountDownTimer(endDate, 1000) {

        /**
         * Captured once at construction, so each tick formats from the plain badge text instead of
         * the previous tick's output, which would stack the suffix.
         */
        private val text = target.get()

        override fun onFinish() {
            sticker.timer?.cancel()
            // When time runs out the badge text is emptied.
            target.set(StringUtils2.toSpanned(""))
        }

        // Override the onTick() Method
        override fun onTick(millisUntilFinished: Long) {
            // Example: for badge text "20% OFF" of length 7, characters 0 to 7 of the formatted
            // string become bold.
            val mText = String.format(
                Locale.ENGLISH,
                sticker.context.getString(R.string.pdp_badges_format_discount_with_timer),
                text,
                LocalizedStrings.getLocalizedString(
                    sticker.context,
                    R.string.pdp_badges_label_ends_in
                ),
                PdpPriceUtil.getOfferEndDateString(endDate, endLabel)
            )
            //apply typeface for the only the first part of the timehandler string
            target.set(sticker.applyTypeface(mText, 0, text?.length ?: 0))
        }

    }

    /**
     * offerValidTime is compared with 86400, so it is in seconds: 3600 starts a timer, while
     * 172800 is formatted once here.
     */
    private fun setValueForDiscountTimer(badgeData: PromoBadgesUiData) {
        val endLabel = context.getString(R.string.offer_ends_in_days)
        // check if  DAY 24 hour , if it is one day then implement timer
        if (badgeData.offerValidTime <= 1L * 24 * 60 * 60) {
            startTimer(badgeData.text, badgeData.offerEndDate, endLabel)
        } else {
            val text = badgeData.text.get()
            val mText =
                String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.pdp_badges_format_discount_with_timer),
                    text,
                    LocalizedStrings.getLocalizedString(context, R.string.pdp_badges_label_ends_in),
                    PdpPriceUtil.getOfferEndDateString(badgeData.offerEndDate, endLabel)
                )
            // set typeface for only the first part of tag
            val formatAppliedBadge =
                applyTypeface(mText, 0, text?.length ?: 0)
            badgeData.text.set(formatAppliedBadge)
        }
    }

    override fun onStart() {

    }

    override fun onStop() {
        // Stops the per-second updates when the foreground observer reports a stop.
        timer?.cancel()
    }

    /**
     * Applies the bold typeface to the given range; returns null when the font is missing
     * or the range is invalid.
     */
    private fun applyTypeface(
        text: String,
        start: Int,
        endIndex: Int,
    ): SpannableStringBuilder? {
        val googleBoldTypeface =
            ResourcesCompat.getFont(context, com.cysanex.base.R.font.googlesans_bold)
        val sputred = SpannableStringBuilder(text)
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at endIndex would also be bold, while text
        // inserted before start would not.
        if (googleBoldTypeface != null && start >= 0 && endIndex <= text.length) {
            sputred.apply {
                setSpan(
                    CustomTypefaceSpan(googleBoldTypeface),
                    start,
                    endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            return sputred
        }
        return null
    }

}
