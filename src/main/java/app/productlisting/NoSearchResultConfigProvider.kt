/*
 * Callback that reads the no-search-result configuration from the feature toggle helper.
 */
package app.productlisting

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.NoSearchResultConfig

/** Supplies no-search-result view configuration from feature toggle. */
object NoSearchResultConfigProvider : Function0<NoSearchResultConfig?> {
	override fun invoke(): NoSearchResultConfig? {
		// The result is nullable, so callers must handle a missing configuration under the
		// "search.empty_list.config" key.
		return FeatureToggleHelperImp.getFeatureConfigDataModel(NoSearchResultConfig::class.java, "search.empty_list.config")
	}
}
