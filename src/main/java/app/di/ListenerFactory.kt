/*
 * Builds an EventListener from an AppModule through its single create method.
 */
package app.di

import app.di3.AppModule

interface ListenerFactory {
    fun create(module: AppModule): EventListener
}
