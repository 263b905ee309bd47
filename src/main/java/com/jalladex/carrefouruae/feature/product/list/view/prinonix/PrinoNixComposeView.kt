/*
 * Hosts a Compose view inside a classic View hierarchy and feeds it four values kept in Compose
 * MutableState holders. bind and showAdBadge write into those holders, and Content reads all four
 * through the getters, so a change to any value recomposes the view. The set...State methods swap
 * in a holder owned by the caller, and getAlignToLeftState returns the current one, so outside
 * code can share a holder with this view.
 */
package com.jalladex.carrefouruae.feature.product.list.view.prinonix

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

import prinonix.PrinoNixView
import com.jalladex.persistence.data.product.model.PrinoNix

class PrinoNixComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Each holder starts at false, or an empty PrinoNix, so Content has something to render before
     * bind is called.
     */
    private var adBadgeState: MutableState<Boolean> = mutableStateOf(false)
    private var alignToLeftState: MutableState<Boolean> = mutableStateOf(false)

    private var newBadgesSupportedState: MutableState<Boolean> = mutableStateOf(false)

    private var prinoNixState: MutableState<PrinoNix> = mutableStateOf(PrinoNix())

    private val alignToLeft: Boolean
        get() {
            return alignToLeftState.value
        }

    private val isAdBadge: Boolean
        get() = adBadgeState.value

    private val isNewBadgesSupported: Boolean
        get() {
            return newBadgesSupportedState.value
        }

    private val prinoNix: PrinoNix
        get() {
            return prinoNixState.value
        }

    @Composable
    override fun Content() {
        // The values are read inside composition through the getters, so Compose tracks these
        // holders and redraws when their values change.
        PrinoNixView(prinoNix, isNewBadgesSupported, isAdBadge, alignToLeft)
    }

    fun getAlignToLeftState(): MutableState<Boolean> {
        return alignToLeftState
    }

    /**
     * Replaces the holder object rather than its value, so later writes through setAdBadge or
     * showAdBadge go into the holder the caller passed.
     */
    fun setAdBadgeState(adBadgeState: MutableState<Boolean>) {
        this.adBadgeState = adBadgeState
    }

    fun setAlignToLeftState(alignToLeftState: MutableState<Boolean>) {
        this.alignToLeftState = alignToLeftState
    }

    fun setNewBadgesSupportedState(newBadgesSupportedState: MutableState<Boolean>) {
        this.newBadgesSupportedState = newBadgesSupportedState
    }

    private fun setAdBadge(isAdBadge: Boolean) {
        this.adBadgeState.value = isAdBadge
    }

    private fun setAlignToLeft(state: Boolean) {
        alignToLeftState.value = state
    }

    private fun setNewBadgesSupported(isNewBadgesSupported: Boolean) {
        this.newBadgesSupportedState.value = isNewBadgesSupported
    }

    private fun setPrinoNix(prinoNix: PrinoNix) {
        this.prinoNixState.value = prinoNix
    }

    fun showAdBadge() {
        this.setAdBadge(true)
    }

    /**
     * Overwrites all four values, so an ad badge turned on earlier by showAdBadge is reset to the
     * isAdBadge passed here.
     */
    fun bind(
        prinoNix: PrinoNix,
        isNewBadgesSupported: Boolean,
        isAdBadge: Boolean,
        alignToLeft: Boolean,
    ) {
        this.setNewBadgesSupported(isNewBadgesSupported)
        this.setPrinoNix(prinoNix)
        this.setAdBadge(isAdBadge)
        this.setAlignToLeft(alignToLeft)
    }
}
