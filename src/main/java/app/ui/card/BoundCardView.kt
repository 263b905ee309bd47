package app.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * A [CardView] that inflates the data binding [B] of [getLayout] when it is constructed and takes its
 * lifecycle from the hosting [LifecycleOwner] context.
 */
abstract class BoundCardView<B : ViewDataBinding>(context: Context, attrs: AttributeSet? = null, attachToParent: Boolean) : CardView(context, attrs), LifecycleOwner {
    var binding: B? = null
    /**
     * Requires the view's context to be a LifecycleOwner; any other context makes this cast throw.
     */
    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Runs during construction, so getLayout() is called before subclass fields are
        // initialized and must return a constant.
        binding = DataBindingUtil.inflate(inflater, getLayout(), this, attachToParent)
    }

    @LayoutRes
    abstract fun getLayout(): Int
}
