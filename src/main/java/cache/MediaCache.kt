package cache

import com.cysanex.base.utils.BaseSharedPreferences

/**
 * The media the app keeps on the device between runs: the downloaded splash video, known by the
 * path the preferences hold.
 */
object MediaCache {

    /**
     * Records [path] as the cached splash video; null forgets it (after a sign-out or a change of
     * country, when the file itself is deleted too).
     */
    @JvmStatic
    fun update(path: String?, preferences: BaseSharedPreferences) {
        preferences.setSplashVideoPath(path)
    }
}
