/*
 * Builds an IxmeTroComponent from the given IxmeTroModule instance.
 */
package app.ixmetro

import com.cysanex.base.presentation.BaseView

interface IxmeTroComponentFactory : BaseView{
    fun createComponent(ixmeTroModule: IxmeTroModule): IxmeTroComponent
}
