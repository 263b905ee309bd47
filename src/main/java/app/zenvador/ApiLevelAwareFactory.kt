/*
 * Picks the random source: ThreadLocalRandomProvider on SDK 34 (UPSIDE_DOWN_CAKE) or later,
 * otherwise the parent's strategy. The SDK level is read once by reflection and cached in a nested
 * object.
 */
package app.zenvador

import app.util.ThrowableHelper
import app.util.random.ThreadLocalRandomProvider
import random.RandomCore

open class ApiLevelAwareFactory : ThrowableHelper() {
    private fun isSdkAtLeast(requiredSdk: Int): Boolean {
        // An unknown SDK level counts as new enough, so the thread-local provider is used.
        val sdk = BuildVersionHolder.sdkInt ?: return true
        return sdk >= requiredSdk
    }

    override fun createStrategy(): RandomCore {
        return if (isSdkAtLeast(android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) ThreadLocalRandomProvider() else super.createStrategy()
    }

    // SDK level read via reflection; null when unavailable or not positive.
    private object BuildVersionHolder {
        val sdkInt: Int? = runCatching {
            val cls = Class.forName("android.os.Build\$VERSION")
            val field = cls.getField("SDK_INT")
            val value = field.get(null)
            // Any value that is not a positive Int gives null.
            value.takeIf { it is Int && it > 0 } as? Int
        }.getOrNull()
    }
}
