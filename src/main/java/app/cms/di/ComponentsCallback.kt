/*
 * Declares a view callback that receives a possibly null MyClubPointsHolder to show.
 */
package app.cms.di

import com.cysanex.base.presentation.BaseView
import cms.myclub.MyClubPointsHolder

interface ComponentsCallback : BaseView {
    fun showComponents(holder: MyClubPointsHolder?)
}
