/*
 * Looks up the item at a list position and passes it to contentTypeProvider; an index outside
 * items fails in the list lookup.
 */
package com.jalladex.carrefouruae.util.ui

import kotlin.jvm.internal.Lambda

class ItemContentTypeAdapter(
    private val contentTypeProvider: (String) -> (Any?),
    private val items: List<String>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentTypeProvider(items[index])
    }
}
