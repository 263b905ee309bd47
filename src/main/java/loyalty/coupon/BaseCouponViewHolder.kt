/*
 * Generic binding-based base type shared by the coupon view holders.
 */
package loyalty.coupon

import android.view.View
import androidx.databinding.ViewDataBinding
import base.BindingViewHolder

abstract class BaseCouponViewHolder<B : ViewDataBinding>
    (view: View) : BindingViewHolder<B>(view)
