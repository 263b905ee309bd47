package referral.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import referral.promo.ReferralPageFragment

/**
 * The three pages of the referral programme intro; their images come from the remote config
 * (referral_program.onboarding_images, one URL a page), a page without one shows none.
 */
class ReferralPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val images: List<String> = FeatureToggleHelperImp.getListOfStringFromConfig("referral_program.onboarding_images")

    override fun getItemCount(): Int = PAGE_COUNT

    override fun createFragment(position: Int): Fragment = ReferralPageFragment.newInstance(position, images)

    private companion object {
        const val PAGE_COUNT = 3
    }
}
