package com.jalladex.carrefouruae.feature.loyalty.ui.activity

import android.os.Bundle
import com.jalladex.carrefouruae.app.base.BaseActivity

/**
 * The legacy entry for linking an existing club card to the signed-in account; the linking flow
 * itself is the loyalty card's link-card screen.
 */
class LinkMyClubCardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
