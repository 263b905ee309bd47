/*
 * Fluent builder that fills a single Bundle through chained put calls and sets it as a fragment's
 * arguments; new instances come only from create(). attachTo hands the fragment the builder's own
 * Bundle rather than a copy, so puts made after attachTo also change that fragment's arguments.
 */
package com.cysanex.base.utils

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.util.ArrayList

class BundleBuilder private constructor() {
    private val bundle = Bundle()
    val getBundle: Bundle  get() = bundle

    fun putBoolean(key: String, value: Boolean): BundleBuilder {
        bundle.putBoolean(key, value)
        return this
    }

    fun putParcelable(key: String, value: Parcelable): BundleBuilder {
        bundle.putParcelable(key, value)
        return this
    }

    fun putParcelableArrayList(key: String, value: ArrayList<out Parcelable?>?): BundleBuilder {
        bundle.putParcelableArrayList(key, value)
        return this
    }

    fun putString(key: String, value: String): BundleBuilder {
        bundle.putString(key, value)
        return this
    }

    /**
     * Returns the same fragment typed as T, so create().putString(k, v).attachTo(SomeFragment())
     * evaluates to the fragment.
     */
    fun <T : Fragment> attachTo(supportFragment: T): T {
        supportFragment.arguments = getBundle
        return supportFragment
    }

    companion object {
        fun create(): BundleBuilder {
            return BundleBuilder()
        }
    }
}
