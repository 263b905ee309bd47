/*
 * A compound view that inflates its own layout, with a progress bar, a title and a percentage
 * label. Each public setter first changes the bar or a label. It then calls updateProgressColors,
 * which sets both label colors from the bar's current progress. The colors depend only on
 * progress, so calling the setters in any order gives the same final look.
 */
package com.jalladex.carrefouruae.feature.more.profile.view.activity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat.getColor
import com.jalladex.carrefouruae.R
import com.cysanex.base.utils.StringUtils
import databinding.MafCompletionProgressBinding

class MafCompletionProgressBar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val binding: MafCompletionProgressBinding


    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is attached to this FrameLayout, so its views become children of this view.
        binding = MafCompletionProgressBinding.inflate(inflater, this, true)
        // Colors the labels for whatever progress the inflated layout starts with.
        updateProgressColors()
    }

    private fun updateProgressColors() {
        val currentProgress = binding.progressBar.progress
        // The thresholds work like this. Below 20, both labels use the dark color. From 20 to 89,
        // the title uses the bg-dark color and the percentage uses the dark color. From 90 on,
        // both use the bg-dark color. For example, 50 gives a bg-dark title and a dark percentage.
        if (currentProgress >= 20) {
            binding.titleText.setTextColor(getColor(context, R.color.profile_progress_bg_dark_color))
            if (currentProgress >= 90)
                binding.percentageText.setTextColor(getColor(context, R.color.profile_progress_bg_dark_color))
            else
                binding.percentageText.setTextColor(getColor(context, R.color.profile_progress_dark_color))
        } else {
            binding.titleText.setTextColor(getColor(context, R.color.profile_progress_dark_color))
            binding.percentageText.setTextColor(getColor(context, R.color.profile_progress_dark_color))
        }
    }

    fun setPercentage(percentage: Int) {
        binding.progressBar.progress = percentage
        // The label goes through a format string resource; the value is not clamped here, so the
        // bar's own range applies only to the bar.
        binding.percentageText.text = context.getString(R.string.progress_percentage_text, percentage)
        updateProgressColors()
    }

    fun setProgressBarTitle(title: String) {
        // A null-like or padded title is normalised by trimOrEmpty before it is shown.
        binding.titleText.text = StringUtils.trimOrEmpty(title)
        updateProgressColors()
    }
}
