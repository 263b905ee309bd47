/*
 * Pages customer reviews in a ViewPager, one inflated, data-bound review layout per page, and uses
 * that layout's root view as the page key. instantiateItem adds the root to the container and
 * returns it, isViewFromObject matches by identity, and destroyItem removes that same view.
 */
package app.cart.quantity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import app.databinding.ItemPdpCustomerReviewBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract

class ReviewPagerAdapter(private val context: Context, private val reviews: List<ReviewContract>) :
    PagerAdapter() {
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    @Override
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    @Override
    override fun getCount(): Int {
        return reviews.size
    }

    @Override
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false so the root can be added explicitly below and then
        // returned as the key.
        val binding: ItemPdpCustomerReviewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_pdp_customer_review,
            view,
            false
        )
        binding.setReview(reviews.get(position))
        binding.executePendingBindings()
        view.addView(binding.getRoot())
        return binding.getRoot()
    }

    @Override
    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }
}
