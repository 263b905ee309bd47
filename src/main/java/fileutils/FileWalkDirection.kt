package fileutils

/**
 * An enumeration to describe the traversal direction of a directory walk, its default value
 * is [TOP_DOWN].
 *
 * @see FileTreeWalk
 */
public enum class FileWalkDirection {
    /** Depth-first top-down traversal. */
    TOP_DOWN,
    /** Depth-first bottom-up traversal. */
    BOTTOM_UP
}
