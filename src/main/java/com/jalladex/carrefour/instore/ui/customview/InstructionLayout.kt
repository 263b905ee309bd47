/*
 * A paged instruction view that turns horizontal swipes into page requests and reports when paging
 * passes the last instruction. Every touch first goes to a gesture detector. Its swipe callbacks
 * compute a wrapping next or previous index and hand it to InstructionCallback.instruction; they
 * do not move the pager themselves. A page-change callback calls finish when the current item
 * equals instructionCount. mCallback must be initialized before any swipe or page change, or
 * reading it throws.
 */
package com.jalladex.carrefour.instore.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.viewpager2.widget.ViewPager2
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.SwipeGestureListener
import instruction.InstructionCallback
import databinding.InstructionBinding

class InstructionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defAttrStyle: Int = 0)
    : FrameLayout(context, attrs, defAttrStyle), SwipeGestureListener.OnSwipeListener {
    private val binding: InstructionBinding = InstructionBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this, true)
    private lateinit var mCallback: InstructionCallback

    /**
     * With wrap set and an RTL locale the directions swap. In LTR a left swipe (back true) asks
     * for nextIndex; in RTL it asks for previousIndex.
     */
    private fun navigate(back: Boolean, wrap: Boolean) {
        val index = if (back)
                    if (wrap && InStoreHelper.isCurrentLocaleRtl()) previousIndex else nextIndex
                else
                    if (wrap && InStoreHelper.isCurrentLocaleRtl()) nextIndex else previousIndex
        mCallback.instruction(index)
    }

    /**
     * Wraps to 0 past the end. With 3 instructions at item 2, 3 > 3 is false, so the result is 0.
     */
    val nextIndex: Int get() = if (mCallback.instructionCount() > currentItem + 1) currentItem + 1 else 0
    /**
     * Wraps to the last index from the start. At item 0 with 3 instructions it returns 2.
     */
    private val previousIndex: Int get() {
        val count = mCallback.instructionCount()
        return if (currentItem - 1 >= 0) currentItem - 1 else count - 1
    }
	val currentItem: Int get() = binding.instructionViewPager.currentItem
    private val gestureDetector = GestureDetectorCompat(context, SwipeGestureListener(this))

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored, so the pager and children still receive every event.
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onSwipeRight() {
        navigate(false, true)
    }

    override fun onSwipeLeft() {
        navigate(true, true)
    }

    init{
        // Turns off the pager's own drag paging, which leaves swipes to the gesture detector.
        setUserInputEnabled(false)
    }

    fun getViewPager2(): ViewPager2 {
        return binding.instructionViewPager
    }

    fun setOffscreenPageLimit(limit: Int){
        // Limits below 1 are ignored and the current limit is kept.
        if(limit >= 1){
            binding.instructionViewPager.offscreenPageLimit = limit
        }
    }

    fun setOrientation(orientation: Int){
        binding.instructionViewPager.orientation = orientation
    }

    fun setUserInputEnabled(enabled: Boolean){
        binding.instructionViewPager.setUserInputEnabled(enabled)
    }

    private val pageCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // This reads the pager's current item, not position. finish fires when that index
            // equals the count, one past the last instruction: with 3 instructions, at page 3.
            if (mCallback.instructionCount() == currentItem)
                mCallback.finish()
        }

    }

    init {
        // This init sits below pageCallback because initializers and init blocks run in
        // declaration order; registering earlier would pass a not-yet-set callback.
        binding.instructionViewPager.registerOnPageChangeCallback(pageCallback)
    }
}
