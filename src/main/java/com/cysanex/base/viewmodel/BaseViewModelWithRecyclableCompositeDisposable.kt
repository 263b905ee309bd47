package com.cysanex.base.viewmodel

/** The view model whose subscriptions are kept in a recyclable container, cleared with it. */
typealias BaseViewModelWithRecyclableCompositeDisposable = CoroutineBaseViewModel
