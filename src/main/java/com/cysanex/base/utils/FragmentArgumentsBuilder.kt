package com.cysanex.base.utils

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Collects a fragment's arguments, then hands them to the fragment.
 */
class FragmentArgumentsBuilder private constructor() {

    private val arguments = Bundle()

    fun putString(key: String, value: String?): FragmentArgumentsBuilder = apply { arguments.putString(key, value) }

    fun putBoolean(key: String, value: Boolean): FragmentArgumentsBuilder = apply { arguments.putBoolean(key, value) }

    /**
     * The fragment, with the collected arguments added to any it has.
     */
    fun applyTo(fragment: Fragment): Fragment {
        val existing = fragment.arguments
        if (existing != null) existing.putAll(arguments) else fragment.arguments = arguments
        return fragment
    }

    companion object {
        @JvmStatic
        fun create(): FragmentArgumentsBuilder = FragmentArgumentsBuilder()
    }
}
