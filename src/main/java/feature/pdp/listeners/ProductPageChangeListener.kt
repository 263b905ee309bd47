package feature.pdp.listeners

import android.content.Context
import androidx.viewpager.widget.ViewPager
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import analytics.AnalyticsTracker

/**
 * Change Listener for the product image pager.
 * Triggers an analytics event every time a page is selected
 * in the horizontal image slider.
 */
class ProductPageChangeListener(
    private var context: Context,
    private var productName: String,
    private var analyticsScreenName: String
) : ViewPager.OnPageChangeListener {

    /**
     * Scroll callbacks stay empty; only the final page selection is tracked.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Sends one event per selected page. A missing selected country sends an empty store id
        // instead of dropping the event.
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.imageSwipeEvent(
                productName,
                analyticsScreenName,
                CountryConfigHelper.getSelectedCountry(context)?.storeId ?: "",
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }
}
