package com.jalladex.carrefouruae.feature.deeplink.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation.DeepLinkNavigator

/**
 * Opens a link that arrives from outside the screens (a push message): hands the intent's uri to
 * [DeepLinkNavigator], whose navigation object the running screens route, and closes at once.
 */
class LinkDispatcherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.let { DeepLinkNavigator.navigate(it.toString()) }
        finish()
    }
}
