/*
 * Feeds data into a Bouncy Castle Digest: whole arrays as given, and shorts and ints as big-endian
 * bytes, most significant byte first.
 */
package security.kdf;

import org.bouncycastle.crypto.Digest;

class ByteWriter {
    static void writeBytes(byte[] buffer, Digest digest) {
        digest.update(buffer, 0, buffer.length);
    }

    static void writeShort(short k, Digest digest) {
        // For 0x1234 this feeds 0x12, then 0x34.
        digest.update((byte) (k >>> 8));
        digest.update((byte) k);
    }

    static void writeInt(int k, Digest digest) {
        digest.update((byte) (k >>> 24));
        digest.update((byte) (k >>> 16));
        digest.update((byte) (k >>> 8));
        digest.update((byte) k);
    }
}
