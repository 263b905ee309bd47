package app.ixmetro

import app.base.BaseView

interface IxmeTroComponentFactory : BaseView{
    /**
     * Each call builds a component from the module passed in.
     */
    fun createComponent(ixmeTroModule: IxmeTroModule): IxmeTroComponent
}
