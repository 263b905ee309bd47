/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (not served by the registry):
 * StorageStrategy, which names the key type a tracker keeps its selection in.
 */
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

public final class StorageStrategy<K> {
    private final Class<K> keyType;

    private StorageStrategy(Class<K> keyType) {
        this.keyType = keyType;
    }

    @NonNull
    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>(String.class);
    }

    @NonNull
    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>(Long.class);
    }

    @NonNull
    public Class<K> getKeyType() {
        return keyType;
    }
}
