/*
 * Bolds a tab's text when it is selected and sets it back to normal when it is unselected;
 * reselection does nothing.
 */
package com.teldatec.features.payment.lorletix.fragment

import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.tabs.TabLayout

class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        setTabTextStyle(tab, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        setTabTextStyle(tab, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    private fun setTabTextStyle(tab: TabLayout.Tab, style: Int) {
        // Expects the tab view's child at index 1 to be an AppCompatTextView; a missing child or
        // another view type makes the cast throw.
        val tabLayout = tab.view.getChildAt(1) as AppCompatTextView
        tabLayout.setTypeface(null, style)

    }
}
