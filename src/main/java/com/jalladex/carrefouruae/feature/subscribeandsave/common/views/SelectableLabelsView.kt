/*
 * Shows a list of label models as wrapping rows of selectable chips, inflating its layout and
 * finding the recycler view during construction. showLabels marks the chosen entry as selected on
 * the caller's own models. It then installs a new flexbox layout manager and a new adapter on
 * every call, so from then on the adapter holds the list and the selection callback.
 */
package com.jalladex.carrefouruae.feature.subscribeandsave.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.sns.ui.LabelModel
import app.sns.ui.SelectableLabelAdapter
import com.jalladex.carrefouruae.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class SelectableLabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleOwner {

    private lateinit var inflater: LayoutInflater
    private var labels: List<LabelModel>? = null
    private var labelsRecyclerView: RecyclerView? = null

    /**
     * Inflation must come before findViews, since the recycler view lookup searches the inflated
     * children.
     */
    init {
        inflateLayout()
        findViews()
    }

    private fun findViews() {
        labelsRecyclerView = findViewById(R.id.selectable_labels_recycler_view)
    }

    private fun inflateLayout() {
        inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.custom_selectable_labels_view, this, true)
    }

    fun showLabels(
        labels: List<LabelModel>,
        selectedPosition: Int,
        onLabelSelectedListener: ((shippingOption: LabelModel) -> Unit),
        labelPaddingStart: Int = 0,
        labelPaddingEnd: Int = 0,
        labelBackgroundFlag: Boolean = false
    ) {
        // Only the upper bound is checked: a position at or past the end selects nothing, while a
        // negative position throws. The other labels keep whatever selected state they already
        // carry.
        if (selectedPosition < labels.size) {
            labels[selectedPosition].setSelected(true)
        }
        this.labels = labels

        val layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }
        labelsRecyclerView?.layoutManager = layoutManager
        labelsRecyclerView?.adapter =
            SelectableLabelAdapter(
                inflater,
                labels,
                onLabelSelectedListener,
                labelPaddingStart,
                labelPaddingEnd,
                labelBackgroundFlag
            )
    }

    /**
     * Requires an AppCompatActivity context, as the cast throws otherwise.
     */
    override val lifecycle: Lifecycle
        get() = (context as AppCompatActivity).lifecycle
}
