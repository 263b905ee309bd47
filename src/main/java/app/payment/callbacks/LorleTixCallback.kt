package app.payment.callbacks

import com.teldatec.features.payment.lorletix.LorleTixActivity

interface LorleTixCallback {
    /*
        Called with the digital pay activity
     */
    fun onLorleTix(lorleTixActivity:LorleTixActivity)
}
