/*
 * Fixed parameter sets, each with a numeric id, a digest length of 32, a cost and the SHA-256 OID,
 * looked up by id through fromId. The five constants are registered in BY_ID during static
 * initialization. That works only because the constants are declared first; placed above them,
 * BY_ID would read their ids from null references.
 */
package security.kdf;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;

public class KeyParams {

    /**
     * The first argument is the id used by fromId and the third is the cost; for example,
     * PARAMS_10 has id 6 and cost 10.
     */
    public static final KeyParams PARAMS_5 = new KeyParams(5, 32, 5, NISTObjectIdentifiers.id_sha256);
    public static final KeyParams PARAMS_10 = new KeyParams(6, 32, 10, NISTObjectIdentifiers.id_sha256);
    public static final KeyParams PARAMS_15 = new KeyParams(7, 32, 15, NISTObjectIdentifiers.id_sha256);
    public static final KeyParams PARAMS_20 = new KeyParams(8, 32, 20, NISTObjectIdentifiers.id_sha256);
    public static final KeyParams PARAMS_25 = new KeyParams(9, 32, 25, NISTObjectIdentifiers.id_sha256);

    private final int id;
    private final int digestLength;
    private final int cost;
    private final ASN1ObjectIdentifier oid;

    /**
     * Keys are boxed Integer ids, so the int argument of fromId autoboxes to a matching key, and
     * an unknown id returns null.
     */
    private static Map<Object, KeyParams> BY_ID = new HashMap<Object, KeyParams>() {{
        put(PARAMS_5.id, PARAMS_5);
        put(PARAMS_10.id, PARAMS_10);
        put(PARAMS_15.id, PARAMS_15);
        put(PARAMS_20.id, PARAMS_20);
        put(PARAMS_25.id, PARAMS_25);
    }};

    protected KeyParams(int id, int digestLength, int cost, ASN1ObjectIdentifier oid) {
        this.id = id;
        this.digestLength = digestLength;
        this.cost = cost;
        this.oid = oid;
    }

    static KeyParams fromId(int id) {
        return BY_ID.get(id);
    }

    public ASN1ObjectIdentifier getOid() {
        return oid;
    }

    public int getCost() {
        return cost;
    }

    public int getDigestLength() {
        return digestLength;
    }

    public int getId() {
        return id;
    }
}
