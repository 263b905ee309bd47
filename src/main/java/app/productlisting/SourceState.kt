/*
 * Three singleton states that a source's load moves through: idle, loading and loaded.
 */
package app.productlisting

sealed class SourceState {
    object Idle : SourceState()
    object Loading : SourceState()
    object Loaded : SourceState()
}
