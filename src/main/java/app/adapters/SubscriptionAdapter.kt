/*
 * Shows subscription items through the data-binding layout `item_my_subscription`.
 * `setSubscriptions` replaces the whole list and redraws it. Each row binds its item, a monthly
 * flag, the formatted next delivery date and a delivery-day text. The cancel button passes the
 * subscription id and monthly flag to the navigator given by `setNavigationController`; until that
 * is set, cancel taps do nothing.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemMySubscriptionBinding
import logging.Logger
import navigation.SubscribeNSaveNavigator
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.Frequency
import com.jalladex.carrefouruae.api.model.sns.GetSubscriptionListItem
import com.cysanex.base.utils.DateMillisUtils

/**
 * Adapter for my subscriptions list.
 */
class SubscriptionAdapter : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

    private var navigationController: SubscribeNSaveNavigator? = null
    private var subscriptions: List<GetSubscriptionListItem> = emptyList()

    override fun getItemCount() = subscriptions.size

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        holder.bind(subscriptions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        // The generic inflate result is cast to the layout's generated binding class. A layout
        // whose binding is a different class would throw `ClassCastException` here.
        val binder = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_my_subscription, parent, false
        ) as ItemMySubscriptionBinding
        return SubscriptionViewHolder(binder)
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    fun setSubscriptions(list: List<GetSubscriptionListItem>) {
        this.subscriptions = list
        notifyDataSetChanged()
    }

    fun setNavigationController(navigationController: SubscribeNSaveNavigator) {
        this.navigationController = navigationController
    }

    inner class SubscriptionViewHolder(private val binding: ItemMySubscriptionBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        private val context: Context = binding.root.context

        init {
            val cancelButton = binding.cancelButton
            cancelButton.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
        }

        /**
         * A monthly frequency gives the localized monthly text filled with the day number and its
         * suffix, and a weekly frequency gives the day name for `day`. Any other frequency, or an
         * exception from formatting, results in an empty string; the exception is logged.
         */
        private fun formatDeliveryDay(
            frequency: String,
            day: Int
        ): String {
            try {
                when (frequency) {
                    Frequency.Monthly.value -> return LocalizedStrings.getLocalizedFormattedString(
                        context,
                        R.string.sns_delivery_monthly,
                        day.toString(),
                        DateMillisUtils.getDayOfMonthSuffix(day)
                    )

                    Frequency.Weekly.value -> return DateMillisUtils.getDayOfWeek(day, context)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
            return ""
        }

        fun bind(mySubscription: GetSubscriptionListItem) {
            binding.subscription = mySubscription
            binding.isMonthly = mySubscription.frequency == Frequency.Monthly.value

            // `nextDeliveryDate` is a string parsed as a `Long`. A non-numeric value is logged and
            // leaves the date text empty instead of failing the bind.
            val deliveryDate = try {
                DateMillisUtils.formatDate(
                    mySubscription.nextDeliveryDate.toLong(),
                    "dd MMMM yyyy"
                )
            } catch (e: NumberFormatException) {
                Logger.logError(e)
                ""
            }
            binding.deliveryDate = deliveryDate
            binding.deliveryDayText =
                formatDeliveryDay(mySubscription.frequency, mySubscription.deliveryDay)

            // Applies the pending binding values immediately, so the row shows this item's data
            // before the `RecyclerView` lays it out rather than on a later frame.
            binding.executePendingBindings()
            val cancelButton = binding.cancelButton
            // Reassigned on every bind so the listener captures the current item. A recycled
            // holder therefore never cancels the subscription it showed before.
            cancelButton.setOnClickListener { cancelButtonView: View ->
                onCancelClick(
                    mySubscription,
                    cancelButtonView
                )
            }
        }

        private fun onCancelClick(
            mySubscription: GetSubscriptionListItem,
            cancelButtonView: View
        ) {
            // The second argument tells the navigator whether the subscription is monthly,
            // compared against `Frequency.Monthly.value`.
            navigationController?.cancelSubscription(
                mySubscription.id,
                mySubscription.frequency == Frequency.Monthly.value
            )
        }
    }
}
