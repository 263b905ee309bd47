package com.teldatec.features.postorder.myorders.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import returnprogress.ReturnProgressIndicator

class ReturnProgressComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private var totalCount: Int = 0
    private var pendingCount = 0
    private val progressState = mutableStateOf(0)
    private val refreshCount = mutableStateOf(0)

    @Composable
    override fun Content() {
        // Read so that refresh() redraws with the current total and pending counts.
        refreshCount.value
        ReturnProgressIndicator(progressState.value, totalCount, pendingCount)
    }

    /** Redraws the indicator with the values last set, also when only total or pending changed. */
    fun refresh() {
        refreshCount.value++
    }

    fun setProgress(progress: Int, total: Int, pending: Int) {
        // Writing progressState is what triggers recomposition, and total and pending are read
        // when it runs. Changing only total or pending, with the same progress value, does not
        // redraw.
        progressState.value =
            progress
        totalCount =
            total
        pendingCount =
            pending
    }
}
