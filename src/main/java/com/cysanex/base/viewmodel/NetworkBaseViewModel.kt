package com.cysanex.base.viewmodel

/** The view model that launches its network work as coroutines. */
typealias NetworkBaseViewModel = BaseViewModel
