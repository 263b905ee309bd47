/*
 * Declares a callback that receives a DaldaNorViewHolder when components load.
 */
package componentsmodule

import app.daldanor.DaldaNorViewHolder

interface ComponentsCallback {

    fun onComponentsLoaded(viewHolder: DaldaNorViewHolder)

}
