/*
 * Feeds a ViewPager2 with one new PaymentFragment for each PaymentItem, and a null list counts as
 * zero pages.
 */
package payment.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import fragments.PaymentFragment
import app.wallet.model2.PaymentItem

class PaymentPagerAdapter(
    private var items: List<PaymentItem>?,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Only the reference is replaced, with no notifyDataSetChanged, so the pager sees the new list
     * once it is notified.
     */
    fun setItems(items: List<PaymentItem>?) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = PaymentFragment()
        // ViewPager2 only requests positions below getItemCount, and that count is zero when items
        // is null.
        fragment.setPaymentItem(items!![position])
        return fragment
    }

}
