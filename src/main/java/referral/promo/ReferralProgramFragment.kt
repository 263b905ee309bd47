/*
 * Hosts the referral intro as swipeable pages in a ViewPager2 fed by ReferralPagerAdapter, with a
 * worm dots indicator tied to the pager. A page-change callback switches the skip button to a
 * "done" label on the last page and back to "skip" on earlier ones. The button pops the back stack
 * whichever label it shows, removing the intro screen.
 */
package referral.promo

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import localization.getFragmentString
import com.jalladex.referralprogram.R
import com.jalladex.referralprogram.databinding.ReferralProgramBinding
import com.cysanex.base.presentation.LayoutBindingFragment
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import referral.adapter.ReferralPagerAdapter

class ReferralProgramFragment : LayoutBindingFragment<ReferralProgramBinding>() {
    override fun getLayout() = R.layout.fragment_referal_program
    override fun initiView() {
        val pagerAdapter = ReferralPagerAdapter(this)
        // The layout's indicator view is cast to WormDotsIndicator so it can be attached to the
        // ViewPager2.
        val indicator = binding.dotsIndicator as WormDotsIndicator
        binding.referralProgramViewPager.adapter = pagerAdapter
        indicator.setViewPager2(binding.referralProgramViewPager)

        binding.skipButton.setOnClickListener { onCloseClick(it) }

        binding.referralProgramViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val adapter = binding.referralProgramViewPager.adapter
                // The last page is itemCount minus one; with three pages, position 2 shows "done".
                if (adapter != null && position == adapter.itemCount - 1) {
                    binding.skipButton.text = getFragmentString(R.string.referral_done)
                } else {
                    binding.skipButton.text = getFragmentString(R.string.skip)
                }
            }
        })
    }

    private fun onCloseClick(it: View?) {
        // The pop is queued rather than run at once.
        activity?.supportFragmentManager?.popBackStack()
    }

    companion object {
        fun newInstance() = ReferralProgramFragment()
    }
}
