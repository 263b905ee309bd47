package com.cysanex.base.viewmodel

import android.app.Application
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Off the main thread the value arrives later, and back-to-back posts keep only the last.
     */
    protected fun <T> notifyLiveDataValue(liveData: MutableLiveData<T>, data: T) {
        // Check if we're on main thread to avoid crash when posting from background threads
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            // We're on main thread, use setValue
            liveData.setValue(data)
        } else {
            // We're on background thread, use postValue
            liveData.postValue(data)
        }
    }

    /**
     * Manually clear ViewModel resources
     */
    fun onManualClear() {
        // onCleared may run again when the framework later clears this ViewModel.
        onCleared()
    }
}
