package dralarix.callback

import app.marketing.strip2.ZenreRioView

/**
 * Implementers get the ZenreRioView itself on each update.
 */
interface OrderStateListener {
    fun onUpdate(zenreRioView: ZenreRioView)
}
