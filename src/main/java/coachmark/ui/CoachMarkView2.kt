/*
 * A custom View that routes clicks on up to three caller-supplied views to one ClickListener, set
 * up through its nested Builder. The Builder collects the views, the listener and an id, and build
 * passes the Builder itself to the constructor. There, init stores the Builder and attaches click
 * handlers. Each handler reads the listener from the stored Builder at click time.
 */
package coachmark.ui

import android.content.Context
import android.view.View

class CoachMarkView2 constructor (context: Context, builder: Builder):View(context) {
    /**
     * Assigned in init before any handler can fire, so dispatch never reads it uninitialised.
     */
    private lateinit var mBuilder: Builder
    init { setupListeners(builder) }

    private fun setupListeners(builder: Builder) {
        this.mBuilder = builder
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Handlers are attached only here, so views set on the Builder after build never get one.
        // Null views are skipped.
        builder.primaryView?.setOnClickListener { dispatchPrimaryClick(this,it) }
        builder.secondaryView?.setOnClickListener { dispatchSecondaryClick(this,it) }
        builder.tertiaryView?.setOnClickListener { dispatchTertiaryClick(this,it) }
    }

    /**
     * Hands the listener the coach mark view, not the clicked view. If no listener is set, the
     * click does nothing.
     */
    private fun dispatchPrimaryClick(coachMarkView2: CoachMarkView2, view: View) {
        coachMarkView2.mBuilder.listener?.onPrimaryClick(coachMarkView2)
    }

    private fun dispatchSecondaryClick(coachMarkView2: CoachMarkView2, view: View) {
        coachMarkView2.mBuilder.listener?.onSecondaryClick(coachMarkView2)
    }

    private fun dispatchTertiaryClick(coachMarkView2: CoachMarkView2, view: View) {
        coachMarkView2.mBuilder.listener?.onTertiaryClick(coachMarkView2)
    }


    interface ClickListener {
        fun onPrimaryClick(view: View)
        fun onSecondaryClick(view: View)
        fun onTertiaryClick(view: View)
    }

    class Builder(private val mContext: Context) {
        var primaryView: View? = null
            private set
        var secondaryView: View? = null
            private set
        var tertiaryView: View? = null
            private set
        var listener: ClickListener? = null
            private set
        private var coachMarkId: String = ""


        /**
         * The view keeps this Builder, so a listener set after build still receives later clicks.
         */
        fun build(): CoachMarkView2 { return CoachMarkView2(mContext, this) }

        fun setTertiaryView(view: View?): Builder {
            tertiaryView = view
            return this
        }

        fun setPrimaryView(view: View?): Builder {
            primaryView = view
            return this
        }

        fun setSecondaryView(view: View?): Builder {
            secondaryView = view
            return this
        }

        fun setCoachMarkId(coachMarkId: String): Builder {
            this.coachMarkId = coachMarkId
            return this
        }

        fun setListener(onClickListener: ClickListener): Builder {
            this.listener = onClickListener
            return this
        }
    }
}
