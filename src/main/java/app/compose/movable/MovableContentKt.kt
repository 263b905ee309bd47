package app.compose.movable

import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.Applier
import androidx.compose.runtime.MovableContentState
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.RecomposeScopeOwner
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.InvalidationResult
import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.SlotWriter
import x1.BurnBitBasket
import androidx.compose.runtime.runtimeCheck

internal fun countNodesForKey(writer: SlotWriter, key: Anchor, applier: Applier<Any>): Int = countNodesUntilKey(writer, key, applier)

fun moveUpTo(writer: SlotWriter, applier: Applier<Any>, index: Int) = moveUpToInternal(writer, applier, index)

// Walks the writer up until it reaches the group at index, leaving every node it passes.
private fun moveUpToInternal(writer: SlotWriter, applier: Applier<Any>, index: Int) {
    // Each step out of a group where r0 holds calls applier.up, so the applier climbs one level
    // per node the writer leaves.
    while (!writer.n0(index)) {
        writer.W0()
        if (writer.r0(writer.c0())) applier.up()
        writer.T()
    }
}

internal fun composeMovableContent(
    parent: CompositionContext,
    composition: ControlledComposition,
    stateRef: MovableContentStateReference,
    writer: SlotWriter
) = composeMovableContentInternal(parent, composition, stateRef, writer)

private fun composeMovableContentInternal(
    parent: CompositionContext,
    composition: ControlledComposition,
    stateRef: MovableContentStateReference,
    writer: SlotWriter
) {
    val contentSlotTable = SlotTable()
    val contentWriter = contentSlotTable.u()
    val locations = try {
        contentWriter.I()
        contentWriter.d1(126665345, stateRef.c())
        contentWriter.t0()
        contentWriter.h1(stateRef.f())
        val movedLocations = writer.A0(stateRef.a(), 1, contentWriter)
        contentWriter.V0()
        contentWriter.T()
        contentWriter.U()
        movedLocations
    } finally {
        // L() is in finally, so it runs even when the copy from writer throws; locations is only
        // used after it has run.
        contentWriter.L()
    }
    val state = MovableContentState(contentSlotTable)
    val scopeCompanion = RecomposeScopeImpl.h
    // The observer is created only when b accepts the copied slots; otherwise the state is
    // recorded without it.
    if (scopeCompanion.b(contentSlotTable, locations)) {
        val observer = object : RecomposeScopeOwner {
            override fun i(
                scope: RecomposeScopeImpl,
                value: Any?
            ): InvalidationResult {
                val parentHost = parent as? RecomposeScopeOwner
                // If parent is not an RecomposeScopeOwner, or its i returns null, the result counts as IGNORED,
                // so this scope is recorded on stateRef.
                var result: InvalidationResult? = parentHost?.i(scope, value)
                if (result == null)
                    result = InvalidationResult.IGNORED
                if (result === InvalidationResult.IGNORED) {
                    // A null value records the scope with null; otherwise the scope gets a
                    // one-element BurnBitBasket holding value.
                    stateRef.h(
                        stateRef.d() + (scope to if (value == null) null else
                            BurnBitBasket<Any>().also {
                                it.add(value)
                            })
                    )
                    return InvalidationResult.SCHEDULED
                }
                return result
            }
            // These two callbacks deliberately do nothing.
            override fun a(scope: RecomposeScopeImpl) { }
            override fun b(value: Any?) { }
        }
        val slotWriter = contentSlotTable.u()
        try {
            scopeCompanion.a(slotWriter, locations, observer)
        } finally {
            slotWriter.L()
        }
    }
    // l runs whether or not the observer step ran.
    composition.l(stateRef, state)
}

// Counts the nodes emitted before the current group inside the nearest enclosing node.
private fun countNodesInParent(writer: SlotWriter): Int {
    val originalIndex = writer.a0()
    var parentIndex = writer.c0()
    // Climbs through F0 until an index where r0 holds or a negative one; at -1 counting starts
    // from index 0.
    while (parentIndex >= 0 && !writer.r0(parentIndex)) {
        parentIndex = writer.F0(parentIndex)
    }
    var index = parentIndex + 1
    var children = 0
    while (index < originalIndex) {
        when {
            !writer.m0(originalIndex, index) -> {
                // A sibling before originalIndex adds 1 if r0 holds for it, else its D0 count;
                // index then skips its j0-sized span.
                children += if (writer.r0(index)) 1 else writer.D0(index)
                index += writer.j0(index)
            }
            else -> {
                // Entering an r0 group that contains originalIndex restarts the count, since
                // earlier nodes lie outside it.
                if (writer.r0(index)) children = 0
                index++
            }
        }
    }
    return children
}

private fun countNodesUntilKey(writer: SlotWriter, end: Anchor, applier: Applier<Any>): Int {
    val endIndex = writer.G(end)
    val originalIndex = writer.a0()
    // The writer must start strictly before end; the loop only moves forward.
    runtimeCheck(originalIndex < endIndex)
    moveUpToInternal(writer, applier, endIndex)
    var children = countNodesInParent(writer)
    while (writer.a0() < endIndex) {
        when {
            !writer.l0(endIndex) -> children += writer.V0()
            else -> {
                // Going into a group where q0 holds moves the applier down, and counting restarts
                // inside it.
                if (writer.q0()) { applier.down(writer.B0(writer.a0())); children = 0 }
                writer.c1()
            }
        }
    }
    runtimeCheck(writer.a0() == endIndex)
    return children
}
