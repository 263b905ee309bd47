package fileutils

import java.io.File
import java.io.IOException
import java.util.ArrayDeque

/**
 * A sequence that traverses files in a given directory. This class implements `Sequence<File>`
 * and can produce a sequence of files visited in a given directory.
 *
 * Files and directories are visited in depth-first order. The traversal order of files within
 * a directory is undefined.
 */
public class FileTreeWalk private constructor (
    private val start: File,
    private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {

    /**
     * No hooks, and no depth limit.
     */
    internal constructor(start: File, direction: FileWalkDirection) : this(
        start, direction,
        null, null, null
    )

    /**
     * Returns an iterator walking through files.
     */
    override fun iterator(): Iterator<File> = FileTreeWalkIterator()

    // State of the walk below a single root, yielding its files one by one
    private abstract class WalkState(
        /** Directory for this state */
        val root: File
    ) { public abstract fun step(): File? }

    // Abstract class for both directory visiting algorithms: bottom-up and top-down
    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    // Iterator class
    private inner class FileTreeWalkIterator : AbstractIterator<File>() {

        // Stack of directory states, beginning from the start directory
        private val state = ArrayDeque<WalkState>()

        init {
            // A start that is neither a directory nor a file gives an empty sequence.
            if (start.isDirectory) state.push(directoryState(start)) else if (start.isFile) state.push(
                SingleFileState(start)
            ) else done()
        }

        // Yields the next file, or finishes the iteration when there is none
        override fun computeNext() {
            val nextFile = gotoNext()
            if (nextFile != null) setNext(nextFile) else done()
        }

        // Return next file
        private fun gotoNext(): File? {
            while (true) {
                // An empty stack ends the walk.
                val topState = state.peek() ?: return null
                val file = topState.step()

                // This state is exhausted; it is popped and its parent resumes.
                if (file == null) {
                    state.pop()
                } else if (file == topState.root || !file.isDirectory || state.size >= maxDepth) {
                    return file
                } else {
                    // The new state yields the directory itself, first in top-down order or last
                    // in bottom-up order.
                    state.push(directoryState(file))
                }
            }
        }

        /** Visiting algorithm for directories */
        private fun directoryState(rootDir: File): DirectoryState {
            return when(direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        /** Visiting algorithm for BOTTOM_UP FileWalkDirection. */
        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            private var rootVisited = false
            private var fileList: Array<File>? = null
            private var fileIndex = 0
            private var failed = false

            override fun step(): File? { // visit Files
                // The directory is listed only once, and failed stops a retry after listFiles
                // returned null.
                if (!failed && fileList == null) {
                    // If onEnter rejects the directory, neither it nor its contents are yielded,
                    // and onLeave is not called.
                    if (onEnter != null && !onEnter.invoke(root)) {
                        return null
                    }

                    val listResult = root.listFiles()
                    if (listResult == null) {
                        // After a failed listing, the root is still yielded and onLeave still
                        // runs.
                        onFail?.invoke(root, AccessDeniedException(file = root, reason = "Cannot list files in a directory"))
                        failed = true
                    } else {
                        fileList = listResult
                    }
                }

                // fileList can still be null
                val fileList = fileList
                // Children come before the root, so contents precede their directory.
                if (fileList != null && fileIndex < fileList.size) {
                    return fileList[fileIndex++]
                } else if (!rootVisited) { // visit rootDir
                    rootVisited = true
                    return root
                } else {
                    onLeave?.invoke(root)
                    return null
                }
            }
        }

        /** Visiting algorithm for TOP_DOWN FileWalkDirection. */
        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            private var rootVisited = false
            private var fileList: Array<out File>? = null
            private var fileIndex = 0

            override fun step(): File? {
                // Step 1. Visit root directory
                if (!rootVisited) {
                    // A rejected directory is neither yielded nor left.
                    if (onEnter != null && !onEnter.invoke(root)) {
                        return null
                    }
                    rootVisited = true
                    return root
                }

                // Step 2. Visit i'th file of the root directory

                val fileList = fileList
                // The listing is deferred until after the root has been yielded.
                if (fileList == null || fileIndex < fileList.size) {
                    if (fileList == null) {
                        val listResult = root.listFiles()

                        if (listResult == null) {
                            onFail?.invoke(
                                root,
                                AccessDeniedException(
                                    file = root,
                                    reason = "Cannot list files in a directory"
                                )
                            )
                        }

                        // An empty or unlistable directory calls onLeave and finishes at once.
                        if (listResult.isNullOrEmpty()) {
                            onLeave?.invoke(root)
                            return null
                        } else {
                            this.fileList = listResult
                        }
                    }

                    // Not null here: it was either set just above or on an earlier step.
                    return this.fileList!![fileIndex++]
                } else {
                    onLeave?.invoke(root)
                    return null
                }
            }
        }

        /** State for walking the single file */
        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {

            private var visited = false

            override fun step(): File? {
                // The single file is yielded exactly once.
                if (visited) return null
                else {
                    visited = true
                    return root
                }
            }
        }
    }
}
