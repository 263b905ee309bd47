/*
 * Declares injection entry points for four order-summary fragments. The overloads are chosen by
 * the argument's static type, so each fragment class needs its own inject method here.
 */
package app.di9

import express.ordersummary.ExpressSummaryFragment
import express.ordersummary.NowOrderDeliveredFragment
import express.ordersummary.NowOrderDeliveryFailedFragment
import express.ordersummary.NowOrderPwaFragment
import javax.inject.Singleton

@Singleton
interface FeatureInjector {

    fun inject(fragment: NowOrderPwaFragment)

    fun inject(fragment: NowOrderDeliveryFailedFragment)

    fun inject(fragment: ExpressSummaryFragment)

    fun inject(fragment: NowOrderDeliveredFragment)
}
