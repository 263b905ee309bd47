/*
 * Declares a single method that supplies a PageBinding to callers.
 */
package app.binding

import app.page.PageBinding

interface BindingProvider {
    fun getBinding(): PageBinding
}
