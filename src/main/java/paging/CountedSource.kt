/*
 * Contract for a source that reports an Int count and emits values of T as a Flow.
 */
package paging

import kotlinx.coroutines.flow.Flow

interface CountedSource<T> {

    fun getCount(): Int

    fun asFlow(): Flow<T>

}
