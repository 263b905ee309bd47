/*
 * Callback contract for reacting to an event that carries a banner page component holder.
 */
package app.components

import banner.BannerPageComponentHolder

interface ComponentEventHandler {

    fun onEvent(componentHolder: BannerPageComponentHolder)

}
