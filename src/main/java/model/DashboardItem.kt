package model

import androidx.annotation.DrawableRes

/**
 * An entry of the in-store dashboard and its More menu (discover, order history, payment methods,
 * settings, ...): the CMS key that picks its destination, its title, subtitle and icon.
 */
data class DashboardItem(
    val cmsId: String,
    val title: String,
    val subtitle: String,
    @DrawableRes val icon: Int
)
