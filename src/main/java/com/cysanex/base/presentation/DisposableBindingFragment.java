/*
 * Combines BindingFragment with FilterSelectionListener without adding code, leaving the
 * listener's methods to subclasses.
 */
package com.cysanex.base.presentation;

import androidx.databinding.ViewDataBinding;

import filter.FilterSelectionListener;

public abstract class DisposableBindingFragment<B extends ViewDataBinding> extends BindingFragment<B> implements FilterSelectionListener{
}
