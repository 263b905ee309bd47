/*
 * Lays out a product's promo badges as stickers in horizontal rows that wrap by screen width.
 * showPromoBadges builds a PromoBadgesModel, gets the badge list, sorts it by priority, and hides
 * the container when the list is empty. setProductBadges clears old rows and passes each badge to
 * addStickerToRow, which builds and measures a sticker. That method appends the sticker to the
 * current row, or starts a new row once the running width passes the screen width minus 40 dp. The
 * row, width and id fields carry this state from one badge to the next, and getDiscountBadge must
 * follow showPromoBadges.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview.promoBanner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromoBadgesModel
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PrinoNixStickerType
import com.jalladex.carrefouruae.feature.pdp.domain.promobadges.PromoBadgesUiData
import com.cysanex.base.utils.StringUtils2
import display.DisplayUtils
import ui.layout.HorizontalContainer

class PrinoNixContainer(
    context: Context,
    val attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    /**
     * Rebuilt from the given product on every showPromoBadges call.
     */
    private lateinit var prinoNixModel: PromoBadgesModel

    /**
     * Last row used; showPromoBadges nulls it so each call starts on a fresh row.
     */
    var row: LinearLayout? = null

    /**
     * Never reset, so every row this container creates gets a distinct id across calls;
     * setProductBadges relies on that to tell a new row from the current one.
     */
    private var nextRowId = 1

    /**
     * Sum in pixels of the measured widths of stickers on the current row, including the one just
     * placed.
     */
    private var currentRowWidth = 0

    lateinit var sticker: PrinoNixView

    /**
     * Create the new Sticker here. Based on StickerType create the StickerView
     */
    private fun createSticker(badgesData: PromoBadgesUiData): PrinoNixView {

        return when (badgesData.prinoNixStickerType) {
            PrinoNixStickerType.ORDER -> PromoOrderBadge(context, null)
            PrinoNixStickerType.GENERAL -> {
                PromoSticker(context, null).apply {
                    // These values go to setMarginsDp on the text view, so they are dp margins:
                    // start 0, top 8, end 5, bottom 5.
                    setStickerPadding(0f, 8f, 5f, 5f)
                    setStyleForText(badgesData)
                }
            }
        }
    }

    /**
     * Prepares new row to add the sticker or return the existing one if still has
     * available width.
     */
    private fun addStickerToRow(rootRow: LinearLayout?, badgesData: PromoBadgesUiData): LinearLayout {

        sticker = createSticker(badgesData)
        rootRow?.let {
            // The new sticker's width is added before the check, so a sticker that would overflow
            // is moved whole onto a new row.
            currentRowWidth += sticker.measureWidth(StringUtils2.getScreenWidth())

            // Example: a 1080 px screen at density 3 gives a limit of 1080 − 2×60 = 960; a row at
            // 800 px plus a 200 px sticker reaches 1000, so a new row starts with width 200.
            if (currentRowWidth > StringUtils2.getScreenWidth() - DisplayUtils.dpToPx(context, 20) * 2) {
                currentRowWidth = 0

                val newRow: LinearLayout = createRow()

                currentRowWidth = 0
                currentRowWidth += sticker.measureWidth(StringUtils2.getScreenWidth())

                newRow.addView(sticker)
                return newRow
            }
            rootRow.addView(sticker)
            return rootRow

        } ?: kotlin.run {
            // With no current row, the width count restarts from this sticker alone.
            currentRowWidth = 0
            currentRowWidth += sticker.measureWidth(StringUtils2.getScreenWidth())

            val newRow: LinearLayout = createRow()

            newRow.addView(sticker)
            return newRow
        }
    }

    private fun createRow(): LinearLayout {
        val newRow = HorizontalContainer(context)
        newRow.configure()
        newRow.id = nextRowId++
        return newRow
    }

    /**
     * Adds every badge sticker, attaching a row to this container only when a new row
     * was created for it.
     */
    private fun setProductBadges(priceBadgeData: List<PromoBadgesUiData>) {
        // Drops rows from any earlier call before rebuilding.
        removeAllViews()
        priceBadgeData.forEach {
            val newRow = addStickerToRow(row, it)
            row?.let { currentRow ->
                if (currentRow.id != newRow.id)
                    addView(newRow)
            } ?: kotlin.run {
                addView(newRow)
            }
            row = newRow
        }
    }

    fun getDiscountBadge(productContract: ProductContract): PromoBadgesUiData? {
        // Needs showPromoBadges to have run first, since prinoNixModel is lateinit. Returns null
        // whenever a timed discount exists.
        return if (prinoNixModel.getDiscountWithTimer(productContract) == null) {
            prinoNixModel.getDiscountBadges(productContract.price) ?: null
        } else
            null
    }

    fun showPromoBadges(productContract: ProductContract, languageCode: String) {
        row = null
        prinoNixModel = PromoBadgesModel(context, productContract)
        val priceBadgeList = prinoNixModel.getPromoBadgesData(languageCode)
        if (priceBadgeList.isNotEmpty()) {
            show()
            // Ascending, so lower priority values come first in the rows.
            priceBadgeList.sortBy { it.priority }
            setProductBadges(priceBadgeList)
        } else
            hide()
    }

}
