package com.cysanex.base.presentation

/** The data-binding fragment that takes its injections from the host's component. */
typealias BaseDataBindingFragment<B> = BaseComponentBindingFragment<B>
