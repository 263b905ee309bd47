/*
 * Decides, for each CMS page component, whether it shows a Criteo ad banner, and fills in the
 * banner's data. processComponent routes on the component's adPlatform and a feature toggle. When
 * a placement id exists without a Criteo object, it creates one. It then hands off to
 * applyCriteoData, which matches Criteo data by placement id and sets bannerType to 2 on a match,
 * or to 0 otherwise. groupByRowCount separately indexes components by row count.
 */
package app.analytics2

import android.text.TextUtils
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.criteo.CriteoData
import com.jalladex.persistence.data.product.CommonTrackingUrlImpl
import com.jalladex.persistence.data.cms.basecms.Tracking
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

class AdTrackingConfig {
    /**
     * Helpers for CMS ad placement processing of page components.
     */
    companion object {
        /**
         * Process-wide flag held in the companion object; only isEnabled and setEnabled touch it
         * here.
         */
        private var enabled = false
        fun isEnabled(): Boolean = enabled
        fun setEnabled(value: Boolean) { enabled = value }

        /** True while the post-purchase sponsor toggle is on: the product badges then show no ad label. */
        fun getIsPostPurchaseSponsorFlagOn(): Boolean = FeatureToggleHelperImp.isFeatureSupported("post_purchase_sponsor")

        /**
         * True when a placement id exists but no Criteo object does yet, the case where
         * processComponent builds one.
         */
        private fun hasPlacementWithoutCriteo(component: PageChildComponent): Boolean =
            !TextUtils.isEmpty(component.placementId) && component.criteo == null

        private fun isDisabledPlatform(platform: String?): Boolean = platform == "disabled"

        /**
         * Inactive unless the Criteo object's enabled is exactly true (null counts as off) and
         * matching Criteo data was found.
         */
        private fun isCriteoInactive(enabled: Boolean?, criteoDataFound: Boolean): Boolean =
            enabled != true || !criteoDataFound

        /**
         * A null adPlatform counts as Criteo, but only while the criteo_ad_enabled toggle is on;
         * otherwise such components end with bannerType 0.
         */
        private fun isCriteoPlatform(platform: String?): Boolean =
            (platform == "criteo" || platform == null) && FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")

        /**
         * Orders by rowCount through compareValues, so null row counts sort before any number.
         */
        private class RowCountComparator : Comparator<PageChildComponent>{
            override fun compare(
                o1: PageChildComponent,
                o2: PageChildComponent
            ): Int {
               return compareValues(o1.rowCount, o2.rowCount)
            }
        }
        private fun applyCriteoData(
            component: PageChildComponent,
            criteo: Pair<Boolean, List<CriteoData>?>,
            targetPlacementId: String?
        ) {
            // Takes the first entry whose placement id equals the target; only the list half of
            // the pair is read here.
            val data = criteo.second?.firstOrNull { entry ->
                entry.placementId == targetPlacementId
            }
            val criteoObj = component.criteo
            // Example: Criteo enabled true but no entry for placement "p1" gives bannerType 0 and
            // leaves the Criteo fields as they were.
            if (isCriteoInactive(criteoObj?.enabled, data != null)) {
                component.bannerType = 0
                return
            }
            component.bannerType = 2
            component.criteo?.imageUrl = data?.mobileBackgroundImage
            component.criteo?.ctaUrl = data?.redirectUrlApp
            component.criteo?.isViewTrackingTriggered = false
            setTrackingUrls(component.criteo, data?.tracking)
        }

        /**
         * Replaces tracking URLs only when both values are present; a null tracking list keeps the
         * trackingUrlObj the Criteo object already had.
         */
        private fun setTrackingUrls(criteo: Criteo?, trackings: List<Tracking>?) {
            if (trackings != null && criteo != null) {
                criteo.trackingUrlObj = CommonTrackingUrlImpl(trackings)
            }
        }

        /**
         * Group components by row count. Returns empty map if list is null/empty.
         */
        fun groupByRowCount(components: List<PageChildComponent>?): Map<Int?, PageChildComponent> {
            // Components with rowCount 0 and no placement id are dropped. associateBy keeps the
            // last component for each rowCount, and sortedWith is stable, so among duplicates the
            // later one in list order wins.
            if (components == null || components.isEmpty()) return emptyMap()
            return components.filter { it.rowCount != 0 || !it.placementId.isNullOrEmpty() }
                .sortedWith(RowCountComparator())
                .associateBy { it.rowCount }
        }

        fun processComponent(
            pageChildComponent: PageChildComponent,
            criteo: Pair<Boolean, List<CriteoData>?>
        ): PageChildComponent {
            // A "disabled" platform wins over everything else, whatever the toggle says.
            if (isDisabledPlatform(pageChildComponent.adPlatform)) {
                pageChildComponent.bannerType = 0
                return pageChildComponent
            }
            // Example: adPlatform null, toggle on, placementId "p1", criteo null. A new enabled
            // Criteo for "p1" is attached, then the data for "p1" decides bannerType 2 or 0.
            if (isCriteoPlatform(pageChildComponent.adPlatform) &&
                hasPlacementWithoutCriteo(pageChildComponent)
            ) {
                val newCriteo =
                    Criteo()
                newCriteo.enabled = true
                newCriteo.placementId = pageChildComponent.placementId
                pageChildComponent.criteo = newCriteo

                applyCriteoData(pageChildComponent, criteo, pageChildComponent.placementId)
                return pageChildComponent
            }

            // Here the component already has a Criteo object or has no placement id, and matching
            // uses the Criteo object's own placement id. A null criteo gives enabled null and so
            // bannerType 0.
            if (isCriteoPlatform(pageChildComponent.adPlatform)) {
                applyCriteoData(pageChildComponent, criteo, pageChildComponent.criteo?.placementId)
                return pageChildComponent
            }
            // Any other platform value, or Criteo with the toggle off, gets no banner.
            pageChildComponent.bannerType = 0
            return pageChildComponent
        }
    }
}
