package com.cysanex.base.viewmodel

import androidx.lifecycle.MutableLiveData

/** A value the screens observe and the view model sets. */
typealias ObservableData<T> = MutableLiveData<T>
