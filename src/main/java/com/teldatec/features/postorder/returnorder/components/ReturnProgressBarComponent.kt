/*
 * A compound view that shows a return's four step labels and its current status. Its data-binding
 * adapter copies each attribute into the inflated binding and then colours the status text
 * according to the status value.
 */
package com.teldatec.features.postorder.returnorder.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import bindings.ReturnProgressBarBinding

class ReturnProgressBarComponent(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {

        /**
         * requireAll = false lets a layout set any subset of these attributes; each missing one is
         * passed to the binding as null.
         */
        @BindingAdapter(
            "stepOne", "stepTwo", "stepThree", "status", "stepFour",
            requireAll = false
        )
        @JvmStatic
        fun bindData(
            view: ReturnProgressBarComponent,
            stepOne: String?,
            stepTwo: String?,
            stepThree: String?,
            status: String?,
            stepFour: String?
        ) {
            with(view.binding) {
                setStepOne(stepOne)
                setStepTwo(stepTwo)
                setStepThree(stepThree)
                setStatus(status)
                setStepFour(stepFour)

                // The colour comes from colorForStatus called with progressBar as receiver,
                // passing the status, which may be null, and a black ColorStateList as the second
                // argument.
                progressBar.run {
                    val color =  colorForStatus(status, ColorStateList.valueOf(Color.BLACK))
                    statusText.setTextColor(color)
                }
            }
        }
    }

    private lateinit var binding: ReturnProgressBarBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ReturnProgressBarBinding.inflate(layoutInflater, this, true)
    }

}
