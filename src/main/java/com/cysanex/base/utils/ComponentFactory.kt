package com.cysanex.base.utils

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Makes fragments ready to be shown.
 */
object ComponentFactory {

    @JvmStatic
    fun get(): ComponentFactory = this

    /**
     * The fragment, given an arguments bundle when it has none (so later steps can add to it).
     */
    fun <T : Fragment> attachTo(fragment: T): T {
        if (fragment.arguments == null) fragment.arguments = Bundle()
        return fragment
    }
}
