/*
 * Declares a sealed class that has no members of its own.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

sealed class CustomViewBase
