package com.cysanex.base.presentation

import androidx.databinding.ViewDataBinding

/** The data-binding bottom sheet whose binding is used as its general type. */
typealias BaseBottomSheetFragment = BaseFragment<ViewDataBinding>
