package com.cysanex.base.presentation

/** The data-binding bottom sheet that takes its injections from the host's component. */
typealias BindingBottomSheetFragment<B> = BaseComponentFragment<B>
