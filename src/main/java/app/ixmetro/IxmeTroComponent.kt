/*
 * Injection graph interface that fills an IxmeTroFragment's dependencies.
 */
package app.ixmetro

import com.cysanex.base.presentation.BaseView
import com.jalladex.carrefouruae.feature.jfu.view.IxmeTroFragment

interface IxmeTroComponent : BaseView {

    fun inject(fragment: IxmeTroFragment)
}
