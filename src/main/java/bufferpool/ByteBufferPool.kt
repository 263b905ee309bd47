package bufferpool

import java.nio.ByteBuffer
import pooling.Pool
import pooling.SizedByteBufferPool

class ByteBufferPool {

    companion object {
        /**
         * JvmStatic exposes the pool to Java callers as a static getter.
         */
        @JvmStatic
        val pool: Pool<ByteBuffer> = SizedByteBufferPool(2048, 4098)
    }
}
