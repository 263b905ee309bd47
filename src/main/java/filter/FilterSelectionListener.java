package filter;

/**
 * Marks a screen that hosts filter selection (listing pages, sheets and pages that narrow a list).
 * Implementers take the selection calls through their own listener interfaces; this type only
 * tags them, so it declares no members.
 */
public interface FilterSelectionListener {
}
