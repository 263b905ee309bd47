package com.jalladex.carrefouruae.feature.subscribeandsave.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import app.sns.ui.LabelModel
import com.cysanex.base.utils.DateMillisUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.Frequency
import com.jalladex.carrefouruae.feature.subscribeandsave.common.views.SelectableLabelsView

/**
 * Picks the day a subscription is delivered on: a weekday (1 Monday to 7 Sunday) for a weekly one, a
 * day of the month (1 to 28, so that every month has it) for a monthly one. The pick goes back to the
 * screen that opened it as the fragment result "setDeliveryDay" with "deliveryDay".
 */
class SubscriptionDeliveryDayFragment : BottomSheetDialogFragment() {

    private var selectedDay = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sns_delivery_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val monthly = args.getString(ARG_FREQUENCY) == Frequency.Monthly.value
        selectedDay = args.getInt(ARG_DELIVERY_DAY)

        val days = if (monthly) (1..LAST_MONTH_DAY) else (1..7)
        val labels = days.map { day ->
            LabelModel(
                if (monthly) day.toString() + DateMillisUtils.getDaySuffix(day) else DateMillisUtils.getWeekDayName(day, context),
                day
            )
        }
        // A day outside the list (none picked yet) leaves nothing preselected.
        val selectedPosition = labels.indexOfFirst { it.value == selectedDay }.let { if (it < 0) labels.size else it }
        view.requireViewById<SelectableLabelsView>(R.id.sns_delivery_day_labels)
            .showLabels(labels, selectedPosition, { label -> selectedDay = label.value })

        bindText(view.requireViewById(R.id.sns_delivery_day_address), R.string.sns_delivery_day_address, args.getString(ARG_ADDRESS))
        bindText(view.requireViewById(R.id.sns_delivery_day_card), R.string.sns_delivery_day_card, args.getString(ARG_CARD))

        view.requireViewById<Button>(R.id.sns_delivery_day_confirm).setOnClickListener {
            // Without a pick there is nothing to send back.
            if (selectedDay in days) {
                parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(RESULT_DELIVERY_DAY to selectedDay))
            }
            dismiss()
        }
    }

    private fun bindText(view: TextView, format: Int, value: String?) {
        view.text = value?.takeIf { it.isNotEmpty() }?.let { getString(format, it) }
        view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val RESULT_KEY = "setDeliveryDay"
        const val RESULT_DELIVERY_DAY = "deliveryDay"
        const val ARG_FREQUENCY = "frequency"
        const val ARG_DELIVERY_DAY = "deliveryDay"
        const val ARG_ADDRESS = "address"
        const val ARG_CARD = "card"
        private const val LAST_MONTH_DAY = 28
    }
}
