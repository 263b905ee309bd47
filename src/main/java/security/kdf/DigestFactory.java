/*
 * Maps a parameter set's digest identifier to a new Bouncy Castle digest on each call, so no two
 * callers share digest state.
 */
package security.kdf;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * A new digest for the parameter set's digest identifier: SHA-256 or SHAKE256.
 */
class DigestFactory {

    static Digest create(ASN1ObjectIdentifier oid) {
        if (NISTObjectIdentifiers.id_sha256.equals(oid)) {
            return new SHA256Digest();
        }
        // The length-tagged and the plain SHAKE256 identifiers give the same digest, and
        // SHAKEDigest(256) is the SHAKE256 variant.
        if (NISTObjectIdentifiers.id_shake256_len.equals(oid) || NISTObjectIdentifiers.id_shake256.equals(oid)) {
            return new SHAKEDigest(256);
        }
        // Any other identifier, null included, throws here instead of falling back to a default
        // digest.
        throw new IllegalArgumentException("unrecognized digest OID: " + oid);
    }
}
