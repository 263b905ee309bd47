package instore.onboarding.compose

/**
 * The device's screen size class (Configuration.SCREENLAYOUT_SIZE_*), by which the in-store
 * onboarding scales its art.
 */
enum class ScreenSize { SMALL, NORMAL, LARGE, XLARGE }

/**
 * The size classes by name.
 */
object ScreenSizes {
    fun small(): ScreenSize = ScreenSize.SMALL
    fun normal(): ScreenSize = ScreenSize.NORMAL
    fun large(): ScreenSize = ScreenSize.LARGE
    fun xLarge(): ScreenSize = ScreenSize.XLARGE
}
