/*
 * Delegates read tracking to an OptionalFieldState built from the descriptor, and exposes present,
 * which that state's per-element callback sets.
 */
package serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import serializer.internal.OptionalFieldState

internal class OptionalFieldReader(descriptor: SerialDescriptor) {

    var present: Boolean = false
        private set

    private val state = OptionalFieldState(descriptor) { desc, index ->
        val isNullable = !desc.isElementOptional(index) &&
                desc.getElementDescriptor(index).isNullable

        // Each callback call overwrites present, so it holds only the result for the last element
        // checked.
        present = isNullable
        isNullable
    }

    fun markRead(index: Int) = state.markRead(index)

    fun readCount() = state.readCount()
}
