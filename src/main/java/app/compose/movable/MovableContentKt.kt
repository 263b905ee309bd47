@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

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
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.runtimeCheck

internal fun countNodesForKey(writer: SlotWriter, key: Anchor, applier: Applier<Any>): Int = countNodesUntilKey(writer, key, applier)

fun moveUpTo(writer: SlotWriter, applier: Applier<Any>, index: Int) = moveUpToInternal(writer, applier, index)

// Walks the writer up until it reaches the group at index, leaving every node it passes.
private fun moveUpToInternal(writer: SlotWriter, applier: Applier<Any>, index: Int) {
    // Each step out of a group that is a node calls applier.up, so the applier climbs one level
    // per node the writer leaves.
    while (!writer.indexInParent(index)) {
        writer.skipToGroupEnd()
        if (writer.isNode(writer.parent)) applier.up()
        writer.endGroup()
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
    val contentWriter = contentSlotTable.openWriter()
    val locations = try {
        contentWriter.beginInsert()
        contentWriter.startGroup(126665345, stateRef.content)
        contentWriter.markGroup()
        contentWriter.update(stateRef.parameter)
        val movedLocations = writer.moveTo(stateRef.anchor, 1, contentWriter)
        contentWriter.skipGroup()
        contentWriter.endGroup()
        contentWriter.endInsert()
        movedLocations
    } finally {
        // close() is in finally, so it runs even when the copy from writer throws; locations is only
        // used after it has run.
        contentWriter.close(true)
    }
    val state = MovableContentState(contentSlotTable)
    val scopeCompanion = RecomposeScopeImpl.Companion
    // The observer is created only when hasAnchoredRecomposeScopes accepts the copied slots; otherwise the state is
    // recorded without it.
    if (scopeCompanion.hasAnchoredRecomposeScopes(contentSlotTable, locations)) {
        val observer = object : RecomposeScopeOwner {
            override fun invalidate(
                scope: RecomposeScopeImpl,
                value: Any?
            ): InvalidationResult {
                val parentHost = composition as? RecomposeScopeOwner
                // If composition is not a RecomposeScopeOwner, or its invalidate returns null, the result counts as IGNORED,
                // so this scope is recorded on stateRef.
                var result: InvalidationResult? = parentHost?.invalidate(scope, value)
                if (result == null)
                    result = InvalidationResult.IGNORED
                if (result === InvalidationResult.IGNORED) {
                    // A null value records the scope with null; otherwise the scope gets a
                    // one-element MutableScatterSet holding value.
                    stateRef.invalidations = (
                        stateRef.invalidations + (scope to if (value == null) null else
                            MutableScatterSet<Any>().also {
                                it.add(value)
                            })
                    )
                    return InvalidationResult.SCHEDULED
                }
                return result
            }
            // These two callbacks deliberately do nothing.
            override fun recomposeScopeReleased(scope: RecomposeScopeImpl) { }
            override fun recordReadOf(value: Any) { }
        }
        val slotWriter = contentSlotTable.openWriter()
        try {
            scopeCompanion.adoptAnchoredScopes(slotWriter, locations, observer)
        } finally {
            slotWriter.close(true)
        }
    }
    // movableContentStateReleased runs whether or not the observer step ran.
    parent.movableContentStateReleased(stateRef, state)
}

// Counts the nodes emitted before the current group inside the nearest enclosing node.
private fun countNodesInParent(writer: SlotWriter): Int {
    val originalIndex = writer.currentGroup
    var parentIndex = writer.parent
    // Climbs through parent until a node index or a negative one; at -1 counting starts
    // from index 0.
    while (parentIndex >= 0 && !writer.isNode(parentIndex)) {
        parentIndex = writer.parent(parentIndex)
    }
    var index = parentIndex + 1
    var children = 0
    while (index < originalIndex) {
        when {
            !writer.indexInGroup(originalIndex, index) -> {
                // A sibling before originalIndex adds 1 if it is a node, else its nodeCount;
                // index then skips its groupSize-sized span.
                children += if (writer.isNode(index)) 1 else writer.nodeCount(index)
                index += writer.groupSize(index)
            }
            else -> {
                // Entering a node group that contains originalIndex restarts the count, since
                // earlier nodes lie outside it.
                if (writer.isNode(index)) children = 0
                index++
            }
        }
    }
    return children
}

private fun countNodesUntilKey(writer: SlotWriter, end: Anchor, applier: Applier<Any>): Int {
    val endIndex = writer.anchorIndex(end)
    val originalIndex = writer.currentGroup
    // The writer must start strictly before end; the loop only moves forward.
    runtimeCheck(originalIndex < endIndex)
    moveUpToInternal(writer, applier, endIndex)
    var children = countNodesInParent(writer)
    while (writer.currentGroup < endIndex) {
        when {
            !writer.indexInCurrentGroup(endIndex) -> children += writer.skipGroup()
            else -> {
                // Going into a node group moves the applier down, and counting restarts
                // inside it.
                if (writer.isNode) { applier.down(writer.node(writer.currentGroup)!!); children = 0 }
                writer.startGroup()
            }
        }
    }
    runtimeCheck(writer.currentGroup == endIndex)
    return children
}
