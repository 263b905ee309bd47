package postorder.substitution

import com.cysanex.base.presentation.BaseView
import com.teldatec.features.postorder.substitution.PostOrderSubstitutionActivity
import com.teldatec.features.postorder.substitution.fragments.PostOrderSubstitutionFragment
import com.teldatec.features.postorder.substitution.fragments.PostOrderSubstitutionSubmitedFragment

/**
 * The substitution screens' component (DaggerSubstitutionComponent builds it with a [SubstitutionModule]):
 * the activity hands it to its fragments, which take their injections from it.
 */
interface SubstitutionComponent : BaseView {
    fun inject(activity: PostOrderSubstitutionActivity)
    fun inject(fragment: PostOrderSubstitutionFragment)
    fun inject(fragment: PostOrderSubstitutionSubmitedFragment)
}
