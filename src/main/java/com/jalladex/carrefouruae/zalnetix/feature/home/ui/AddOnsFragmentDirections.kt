package com.jalladex.carrefouruae.zalnetix.feature.home.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class AddOnsFragmentDirections private constructor() {
  public companion object {
    public fun globalActionAddOnsFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_add_ons_fragment)
  }
}
