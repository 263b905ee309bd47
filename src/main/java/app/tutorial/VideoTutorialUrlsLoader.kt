/*
 * Function object that reads the video tutorial config from feature toggles under one key each
 * time it is invoked, and may return null.
 */
package app.tutorial

import com.jalladex.persistence.data.switchcountry.VideoTutorialURLs
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

object VideoTutorialUrlsLoader : () -> VideoTutorialURLs? {
    override fun invoke(): VideoTutorialURLs? {
        return FeatureToggleHelperImp.getFeatureConfigDataModel(
            VideoTutorialURLs::class.java, "common.video_tutorials.config"
        )

    }
}
