/*
 * Four-cell PIN entry row made of PinDigitView children that share the width equally through
 * layout weights. Each cell reports fills and delete-key presses by index through two
 * PublishSubjects. While the view is attached, subscriptions move focus, clear cells, and push the
 * joined code to allCellsFilled once every cell holds text. Detaching clears the subscriptions,
 * and attaching again resubscribes.
 */
package com.jalladex.carrefouruae.landeria.otp

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.cysanex.base.viewmodel.ObservableData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import ui2.PinDigitView

class OTPView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    val disposable: CompositeDisposable = CompositeDisposable()
    val filledItem = PublishSubject.create<Int>()
    val deleteKeyPressed = PublishSubject.create<Int>()
    val errorPublished = ObservableData<Boolean>()
    val allCellsFilled = ObservableData<String>()
    /**
     * Converted with the display density, so 50 dp becomes 100 px on a screen with density 2.0;
     * the zero width lets each cell's weight of 1 split the row.
     */
    val heightPinInput = dpToPx(50)
    val widthPinInput = dpToPx(0)
    val listOfInputs = mutableListOf<PinDigitView>()
    val defaultOTPLength = 4

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // weightSum equals the cell count, so four cells with weight 1 each take a quarter of the
        // row.
        weightSum = defaultOTPLength.toFloat()
        (1..defaultOTPLength).forEach { _ ->
            listOfInputs.add(
                PinDigitView(
                    context, attributeSet
                )
            )
        }

        listOfInputs.forEachIndexed { index, pinDigitView ->
            pinDigitView.layoutParams = LayoutParams(widthPinInput.toInt(), heightPinInput.toInt(), 1f)
            pinDigitView.withOrder(index)
                .withFilledListener(filledItem)
                ?.withDelKeyListener(deleteKeyPressed)
                .let { addView(it) }
        }
    }

    fun clearInputs() {
        listOfInputs.forEach {
            it.setText("")
        }
        // Focus goes back to the first cell so entry restarts from the left.
        listOfInputs[0].requestFocus()
    }

    fun dpToPx(details: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, details.toFloat(), context.resources?.displayMetrics
        )
    }

    fun subscribeToSubjects() {
        // Moves focus to the next empty cell and publishes the code once every cell is filled
        disposable.add(filledItem.subscribe(object : Consumer<Int> {
            override fun accept(index: Int?) {
                index!!.apply {

                    // Focus moves only when the next cell is empty: filling cell 1 while cell 2 is
                    // blank focuses cell 2, and filling the last cell (index 3) never moves focus.
                    if (index < listOfInputs.size - 1 && listOfInputs[index + 1].isTextEmpty()) {
                        listOfInputs[index + 1].requestFocus()
                    }

                    // Checked on every fill, so once digits 1, 2, 3 and 4 occupy all cells, the
                    // value "1234" is published.
                    if (listOfInputs.count { !it.isTextEmpty() } == listOfInputs.size) {
                        StringBuilder().apply {
                            listOfInputs.forEach { input -> append(input.text) }
                        }.also { allCellsFilled.value = it.toString() }
                    }

                }
            }
        }))

        // Clears the cell and moves focus back to the previous one
        disposable.add(deleteKeyPressed.subscribe(object : Consumer<Int> {
            override fun accept(index: Int?) {
                index!!.apply {
                    listOfInputs[index].setText("")
                    // Clearing index 0 leaves focus where it is, because there is no earlier cell.
                    if (index > 0) {
                        listOfInputs[index - 1].requestFocus()
                    }
                }
            }
        }))
    }

    fun resetInputs() {
        listOfInputs.forEach {
            it.showError()
        }
        errorPublished.value = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeToSubjects()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable.clear()
    }
}
