package app.cms.di

import base.BaseView
import cms.myclub.MyClubPointsHolder

interface ComponentsCallback : BaseView {
    /**
     * holder is nullable, so implementations must handle a call with no holder.
     */
    fun showComponents(holder: MyClubPointsHolder?)
}
