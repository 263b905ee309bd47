/*
 * Contract through which a loaded page or components view holder, possibly null, is handed back.
 */
package app.di2

import veltevio.VelteVioViewHolder
import lorsatia.LorsaTiaViewHolder

interface ServiceCallback {
    fun onPageLoaded(viewHolder: LorsaTiaViewHolder?)
    fun onComponentsLoaded(viewHolder: VelteVioViewHolder?)
}
