/*
 * Exposes one statically reachable ktor pool of reusable ByteBuffer objects shared by all callers.
 */
package bufferpool

import java.nio.ByteBuffer
import io.ktor.utils.io.pool.ObjectPool
import io.ktor.utils.io.pool.ByteBufferPool as SizedByteBufferPool

class ByteBufferPool {

    companion object {
        @JvmStatic
        val pool: ObjectPool<ByteBuffer> = SizedByteBufferPool(2048, 4098)
    }
}
