/*
 * Wraps a stream in a buffered reader that enforces an overall deadline and an optional cap on
 * total bytes, and that stops once the thread is interrupted. Every bulk read, including those
 * made by readAll, passes through the overridden read(byte[], int, int). That method checks the
 * stop conditions, clamps the request to the remaining budget and subtracts what was read. mark
 * and reset keep the budget in step with the buffer position.
 */
package net.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import com.google.common.base.Preconditions;

public final class TimeoutInputStream extends BufferedInputStream {
  /**
   * Set once a thread interrupt has been seen; from then on every read reports end of stream.
   */
  private boolean interrupted;
  private long startNanos;
  /**
   * Zero means no deadline, so isTimedOut returns false.
   */
  private long timeoutNanos = 0;
  private final int maxBytes;
  private int remainingBytes;
  private int markedRemainingBytes;
  private final boolean limited;
  // A maxBytes of 0 means the stream is not limited
  private TimeoutInputStream(final InputStream in, final int bufSize, final int maxBytes) {
    super(in, bufSize);
    Preconditions.checkArgument(maxBytes >= 0);
    this.maxBytes = maxBytes;
    remainingBytes = maxBytes;
    limited = maxBytes != 0;
    startNanos = System.nanoTime();
  }
  private boolean isTimedOut() {
    if (timeoutNanos == 0) return false;
    return System.nanoTime() - startNanos > timeoutNanos;
  }
  public static TimeoutInputStream wrap(final InputStream in, final int bufSize, final int maxBytes) {
    // A stream that is already wrapped is returned as is, so its own buffer size, budget and
    // deadline stay in force.
    if (in instanceof TimeoutInputStream) return (TimeoutInputStream) in;
    return new TimeoutInputStream(in, bufSize, maxBytes);
  }
  public ByteBuffer readAll(final int maxSize) throws IOException {
    Preconditions.checkArgument(maxSize >= 0, "maxSize must be 0 (unlimited) or larger");
    final boolean capped = maxSize > 0;
    // For example, maxSize 1000 gives a 1000-byte buffer, while 0 or 100000 give 32768.
    final int initialBufferSize = capped && maxSize < 32768 ? maxSize : 32768;
    final byte[] buffer = new byte[initialBufferSize];
    final ByteArrayOutputStream out = new ByteArrayOutputStream(initialBufferSize);
    int remaining = maxSize;
    int read;
    while ((read = read(buffer)) != -1) {
      if (capped) {
        // With maxSize 100 and reads of 60 and 60, remaining drops to 40 after the first read, and
        // the second read copies only 40 bytes and stops.
        if (read >= remaining) {
          out.write(buffer, 0, remaining);
          break;
        }
        remaining -= read;
      }
      out.write(buffer, 0, read);
    }
    return ByteBuffer.wrap(out.toByteArray());
  }
  public TimeoutInputStream setTimeout(final long start, final long timeoutMillis) {
    startNanos = start;
    // Converts milliseconds to nanoseconds, so 1500 becomes 1,500,000,000.
    timeoutNanos = timeoutMillis * 1000000;
    return this;
  }
  @Override
  public int read(final byte[] b, final int off, int len) throws IOException {
    if (interrupted || (limited && remainingBytes <= 0)) return -1;
    // Thread.interrupted clears the thread's flag, so the field keeps the result for later reads.
    if (Thread.interrupted()) {
      interrupted = true;
      return -1;
    }
    if (isTimedOut()) throw new SocketTimeoutException("Read timeout");
    if (limited && len > remainingBytes) len = remainingBytes;
    int n;
    try {
      n = super.read(b, off, len);
    } catch (final SocketTimeoutException ignored) {
      // A socket timeout on a single read is reported as zero bytes read
      return 0;
    }
    remainingBytes -= n;
    return n;
  }
  @Override
  public synchronized void mark(final int readlimit) {
    super.mark(readlimit);
    markedRemainingBytes = remainingBytes;
  }
  @Override
  public void reset() throws IOException {
    // After rewinding, the budget returns to what remained when the mark was set.
    super.reset();
    remainingBytes = markedRemainingBytes;
  }
}
