/*
 * Shows HTML text in a block that collapses to a fixed line limit and has a view-more toggle.
 * setupView renders the text with no line cap, then posts a check that runs once the text view has
 * been laid out. If the text runs past the limit, the check caps it, shows the button and wires
 * the button to flip between capped and full height. Each click flips the shared expanded flag and
 * passes SeeMore.HIGHLIGHT and the new state to the optional listener.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.utils.SeeMore
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView
import databinding.HighLightViewBinding
import text.setHtmlText
import app.widget.hide

class HighlightView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    private val binding: HighLightViewBinding = DataBindingUtil.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        R.layout.highlight_view,
        this,
        true
    )

    /**
     * Collapsed line limit: text of 13 or more lines gets the toggle, while exactly 12 lines does
     * not.
     */
    private val maxLines = 12
    private var expanded = false

    private fun setMaxHeight(expanded: Boolean) {
        if (expanded) {
            binding.tvHighlight.maxLines = Int.MAX_VALUE
        } else {
            binding.tvHighlight.maxLines = maxLines
        }
    }

    /**
     * Optional, because clicks still toggle the text when no listener is set.
     */
    private var viewMoreListener: ((SeeMore, Boolean) -> Unit)? = null

    fun setViewMoreListener(listener: (SeeMore, Boolean) -> Unit) {
        viewMoreListener = listener
    }

    private fun scheduleLineCountCheck() {
        // post runs the check after layout, when lineCount is filled in, because before layout
        // lineCount reads 0 and the toggle would never appear.
        binding.tvHighlight.post {
            updateViewMoreVisibility(binding.tvHighlight, this) }
    }

    fun setupView(highLightText: String?) {
        if (!highLightText.isNullOrEmpty()) {
            visibility = View.VISIBLE
            binding.tvHighlight.setHtmlText(highLightText)
            // Removing the cap first lets the posted check measure the whole text, not a limit
            // left over from an earlier collapse.
            binding.tvHighlight.maxLines = Int.MAX_VALUE
            scheduleLineCountCheck()
        } else {
            hide()
        }

    }

    /**
     * Returns the new state so the click handler can report it.
     */
    private fun flipExpanded(): Boolean {
        expanded = !expanded
        setMaxHeight(expanded)
        return expanded
    }

    companion object {

        // Collapses the text and wires the toggle only when the text overflows the line limit.
        private fun updateViewMoreVisibility(
            textView: MafTextView,
            highlightView: HighlightView
        ) {
            val maxLines = highlightView.maxLines
            when {
                textView.lineCount > maxLines -> {
                    highlightView.binding.tvHighlight.maxLines = maxLines
                    highlightView.binding.btnViewMore.visibility = View.VISIBLE
                    // Resetting the flag makes the first click expand, even when new text arrives
                    // while the view is expanded.
                    highlightView.expanded = false
                    highlightView.binding.btnViewMore.setOnClickListener {
                        val isExpanded = highlightView.flipExpanded()
                        highlightView.viewMoreListener?.let { listener ->
                            listener(SeeMore.HIGHLIGHT, isExpanded)
                        }
                        isExpanded
                    }
                }
                else -> highlightView.binding.btnViewMore.visibility = View.GONE
            }
        }
    }
}
