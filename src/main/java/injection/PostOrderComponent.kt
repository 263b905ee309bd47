package injection

import com.cysanex.base.presentation.BaseView
import com.teldatec.features.postorder.returnorder.ReturnOrderActivity
import com.teldatec.features.postorder.returnorder.fragments.ReturnDetailsFragment
import com.teldatec.features.postorder.returnorder.fragments.ReturnsAndRefundsFragment

/**
 * The returns screen's component ([DaggerPostOrderComponent] builds it): the screen hands it to its
 * fragments, which take their injections from it.
 */
interface PostOrderComponent : BaseView {
    fun inject(returnOrderActivity: ReturnOrderActivity)
    fun inject(returnsAndRefundsFragment: ReturnsAndRefundsFragment)
    fun inject(returnDetailsFragment: ReturnDetailsFragment)
}
