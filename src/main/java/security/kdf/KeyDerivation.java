package security.kdf;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.pqc.crypto.lms.Composer;
import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;
import org.bouncycastle.util.Pack;

class KeyDerivation {

    /**
     * The output is as long as the digest's output. The outer digest takes a tagged header first,
     * then one segment from each pass.
     */
    static byte[] derive(LMOtsParameters parameters, byte[] input, int round, byte[] salt) {
        Digest digest = DigestFactory.create(parameters.getDigestOID());
        byte[] oc = Composer.compose()
                .bytes(input)
                .u32str(round)
                .u16str((short) 0x8080)
                .padUntil(0, 22)
                .build();

        digest.update(oc, 0, oc.length);

        Digest w = DigestFactory.create(parameters.getDigestOID());
        // e1 holds a 23-byte header, and each digest output is written from offset 23, so its size
        // grows with the digest length.
        byte[] e1 = Composer.compose()
                .bytes(input)
                .u32str(round)
                .padUntil(0, 23 + w.getDigestSize())
                .build();

        byte[] result;
        KdfRound kdfr = new KdfRound(input, salt, DigestFactory.create(parameters.getDigestOID()));
        kdfr.setRound(round);
        kdfr.setCounter(0);
        // getP sets the loop count and getN sets how many bytes each pass feeds
        // in; don't mix the two up.
        int iterations = parameters.getP();
        int passes = parameters.getN();
        // With getW() of 4, top is 15, so the inner loop hashes 15 times with step values 0 to
        // 14.
        int top = (1 << (parameters.getW())) - 1;
        for (int i = 0; i < iterations; i++) {
            // The counter goes up after every pass except the last, so each pass hashes a
            // different counter.
            kdfr.update(e1, i < (iterations - 1), 23);
            // Bytes 20 and 21 hold the pass index big-endian. The cast keeps only its low 16 bits.
            Pack.shortToBigEndian((short) i, e1, 20);
            // Hash the block repeatedly, once per step value, writing each result back at offset 23
            for (int option = 0; option < top; option++) {
                // Only the low byte of the step is stored, so steps that are 256 apart write the
                // same value.
                e1[22] = (byte) option;
                w.update(e1, 0, e1.length);
                w.doFinal(e1, 23);
            }
            // Reads getN() bytes from offset 23, so the segment length must not exceed the
            // digest output written there.
            digest.update(e1, 23, passes);
        }
        result = new byte[digest.getDigestSize()];
        digest.doFinal(result, 0);
        return result;
    }
}
