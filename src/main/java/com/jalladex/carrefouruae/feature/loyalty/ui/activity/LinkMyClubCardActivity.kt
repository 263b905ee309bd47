package com.jalladex.carrefouruae.feature.loyalty.ui.activity

import android.content.Intent
import android.os.Bundle
import com.jalladex.carrefouruae.app.base.BaseActivity

/**
 * The legacy entry for linking an existing club card to the signed-in account (the in-store hub
 * opens it by its action for a member without a card); the linking flow itself is the loyalty card
 * screen's link-card screen, opened with the extras given here ("moreToShareCard": it closes once
 * the card is linked).
 */
class LinkMyClubCardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, LoyaltyCardActivity::class.java).putExtras(intent))
        finish()
    }
}
