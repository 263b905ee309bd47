/*
 * A toggle row whose icon and text read "show more" or "show less". The caller passes a lambda to
 * setOnClickListener that expands or collapses its own content and returns whether that content is
 * now expanded. The row then shows the "less" label and icon if true, and the "more" ones if
 * false. The view keeps no expanded flag of its own. Setters for the "more" text and icon apply at
 * once because that state is the default; the "less" setters only store values until the next
 * expand.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import databinding.ShowMoreBinding
import app.ui.util.LocalizedStrings

class ShowMoreView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: ShowMoreBinding

    /**
     * Localized defaults read at construction; the setters below can replace them.
     */
    private var showMoreText: String = LocalizedStrings.getLocalizedString(context, R.string.pdp_show_more)
    private var showLessText: String = LocalizedStrings.getLocalizedString(context, R.string.pdp_show_less)
    /**
     * The two default icons come from different resource modules.
     */
    private var showMoreIcon: Int = LandeRiaR.drawable.ic_arrow_down
    private var showLessIcon: Int = R.drawable.ic_arrow_up

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate<ShowMoreBinding>(
            layoutInflater,
            R.layout.show_more_layout, this, true
        )
    }

    private fun showLessState() {
        binding.showLessMoreIcon.setImageResource(showLessIcon)
        binding.showLessMoreTxt.setText(showLessText)
    }

    private fun showMoreState() {
        binding.showLessMoreIcon.setImageResource(showMoreIcon)
        binding.showLessMoreTxt.setText(showMoreText)
    }

    // The callback reports whether the content is expanded after the click
    private fun setArrowIcon(isClicked: () -> Boolean) {
        if (isClicked.invoke()) {
            showLessState()
        } else {
            showMoreState()
        }
    }

    /**
     * Applies the gravity to the inner showLessMoreView instead of this LinearLayout.
     */
    override fun setGravity(gravity: Int) {
        binding.showLessMoreView.gravity = gravity
    }

    /**
     * An overload taking a lambda, not View.setOnClickListener; it resets the row to "more" before
     * any tap.
     */
    fun setOnClickListener(function: () -> Boolean) {
        showMoreState()
        binding.showLessMoreIcon.setOnClickListener { setArrowIcon(function) }
        binding.showLessMoreTxt.setOnClickListener { setArrowIcon(function) }
    }

    fun setShowMoreText(text: String) {
        this.showMoreText = text
        binding.showLessMoreTxt.setText(text)
    }

    fun setShowLessText(text: String) {
        // Not shown until a tap's lambda returns true.
        this.showLessText = text
    }

    fun setShowMoreIcon(showMoreIcon: Int) {
        this.showMoreIcon = showMoreIcon
        binding.showLessMoreIcon.setImageResource(showMoreIcon)
    }

    fun setShowLessIcon(showLessIcon: Int) {
        this.showLessIcon = showLessIcon
    }
}
