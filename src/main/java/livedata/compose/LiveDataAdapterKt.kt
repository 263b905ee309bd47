/*
 * Bridges a LiveData into Compose State: both overloads return a remembered State that a
 * lifecycle-bound observer keeps updated with each emitted value.
 */
package livedata.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@Composable
fun <T> LiveData<T>.observeAsState(): State<T?>{
    // An unset LiveData reports a null value here, so the State then starts at null.
    return observeAsState(initialValue = value)
}

@Composable
fun <R, T: R> LiveData<T>.observeAsState(initialValue: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Start from the current value only if the LiveData has already been set
    val state = remember {
        mutableStateOf(
            if (this.isInitialized) value as T
            else initialValue
        )
    }

    // Keyed on the LiveData and the lifecycle owner, so changing either removes the old observer
    // and registers a new one.
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> {
            state.value = it
        }

        observe(lifecycleOwner, observer)

        onDispose {
            removeObserver(observer)
        }
    }

    return state
}
