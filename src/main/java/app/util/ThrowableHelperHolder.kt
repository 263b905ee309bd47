/*
 * Holds one shared ThrowableHelper, created through ApiLevelAwareFactory.
 */
package app.util

import app.zenvador.ApiLevelAwareFactory

object ThrowableHelperHolder {

    @JvmField
    val helper: ThrowableHelper = ApiLevelAwareFactory()
}
