/*
 * Base view holder that carries a data binding of type B, assigned after construction, plus an
 * abstract layout id.
 */
package base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<B: ViewDataBinding>(view: View): RecyclerView.ViewHolder(view) {

    lateinit var binding: B

    abstract val layout: Int

}
