/*
 * Ends the in-store journey when no store is selected; otherwise asks uiComponent to create a cart
 * using the socket id and watches the product state flow. Idle calls stopDelegate, Retrying calls
 * startDelegate, and Failed reports the error, calls startDelegate and goes back.
 */
package com.jalladex.carrefouruae.zalnetix.feature.intermediate.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ftg.product.ErrorState2
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import ftg.ui.FtgFragment
import ftg.ui.handleError
import javax.inject.Inject
import kotlinx.coroutines.launch
import socket.client.SocketClientViewModel
import databinding.FtgFragmentIntermediateBinding

class FtgCreateBasketFragment : FtgFragment<FtgFragmentIntermediateBinding>() {


    @Inject
    lateinit var socketViewModel:SocketClientViewModel



    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun getLayout() = R.layout.ftg_fragment_intermediate

    override fun initViews() {
        // Zero dim and a transparent background let the screen beneath show through; the safe
        // calls skip this when there is no dialog or window.
        dialog?.window?.apply {
            setDimAmount(0F)
            setBackgroundDrawableResource(android.R.color.transparent)
        }


        val context = requireActivity()
        if (!uiComponent.hasSelectedStore) {
            InStoreHelper.finishUserJourney(
                context,
                "${FtgCreateBasketFragment::class.java.simpleName} called this because shared-vm don't have any selected store"
            )
            // Returning here means neither the flow collection nor the cart creation runs without
            // a selected store.
            return
        }


        val flow = uiComponent.getProductsStateFlow()
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts each time it reaches
            // STARTED again.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { state ->
                    when (state) {
                        ErrorState2.Idle -> stopDelegate()
                        ErrorState2.Retrying -> startDelegate()
                        is ErrorState2.Failed -> {
                            // Report the error, then leave this screen
                            state.errorEntity.handleError(this@FtgCreateBasketFragment.context, state.data)
                            startDelegate()
                            // Goes back through the activity's dispatcher captured above.
                            context.onBackPressedDispatcher.onBackPressed()

                        }
                    }
                }
            }
        }

        // If getSocketId returns null, toString passes the text "null" rather than throwing.
        uiComponent.createCart(socketViewModel.getSocketId().toString())







    }


}
