/*
 * Computes one hash block over the prefix, a 4-byte round, a 2-byte counter, a 0xFF marker byte
 * and the suffix, and writes the digest into the caller's array. Round and counter are mutable
 * state set through the setters. update can advance the counter after hashing, so successive calls
 * hash distinct inputs.
 */
package security.kdf;

import org.bouncycastle.crypto.Digest;

class KdfRound {

    private final byte[] prefix;

    private final byte[] suffix;

    private int counter;

    private int round;

    private final Digest digest;

    public KdfRound(byte[] prefix, byte[] suffix, Digest digest) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.digest = digest;
    }

    public void update(byte[] lowerBound, boolean increaseCounter, int i) {
        doFinal(lowerBound, i);
        if (increaseCounter) {
            counter = counter + 1;
        }
    }

    public byte[] doFinal(byte[] target, int offset) {
        if (target.length < digest.getDigestSize()) {
            throw new IllegalArgumentException("target length is less than digest size.");
        }
        digest.update(prefix, 0, prefix.length);
        digest.update((byte) (round >>> 24));
        digest.update((byte) (round >>> 16));
        digest.update((byte) (round >>> 8));
        digest.update((byte) round);
        // Only the low 16 bits of counter are hashed, so counter values 65536 apart give the same
        // input.
        digest.update((byte) (counter >>> 8));
        digest.update((byte) counter);
        digest.update((byte) 0xFF);
        digest.update(suffix, 0, suffix.length);
        this.digest.doFinal(target, offset);
        return target;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setRound(int round) {
        this.round = round;
    }
}
