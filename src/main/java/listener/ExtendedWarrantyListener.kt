package listener

import com.jalladex.carrefouruae.feature.pdp.presentation.listeners.PdpServiceListener

/** The extended-warranty section's listener: the warranty choices, and a tap on the warranty message. */
interface ExtendedWarrantyListener : PdpServiceListener {
    fun onMessageClick()
}
