package com.cysanex.base.viewmodel

/** The application-aware base view model. */
typealias BaseAndroidViewModel = BaseViewModel
