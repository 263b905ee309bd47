/*
 * Declares the injection entry point for OrderStatusHostFragment.
 */
package app.di9

import express.ordersummary.OrderStatusHostFragment
import javax.inject.Singleton

@Singleton
interface AppInjector {
    fun inject(fragment: OrderStatusHostFragment)
}
