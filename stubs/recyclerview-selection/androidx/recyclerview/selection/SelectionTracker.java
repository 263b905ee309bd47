/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (not served by the registry):
 * SelectionTracker with its Builder, SelectionObserver and SelectionPredicate. The built tracker
 * keeps the selected keys, selects the item a user taps (through the ItemDetailsLookup), asks
 * the predicate before each change, clears the rest when the predicate allows only one, tells
 * the observers and refreshes the changed rows of the adapter.
 */
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the selection only in memory: the Builder ignores the storage strategy and the tracker
 * never uses the selection id, so nothing is saved to or restored from instance state, unlike the
 * library, which keys the saved selection by that id.
 */
public abstract class SelectionTracker<K> {

    public abstract void addObserver(@NonNull SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(@NonNull K key);

    public abstract boolean deselect(@NonNull K key);

    public abstract boolean clearSelection();

    /** Told of each key whose state changes. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(@NonNull K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    /** Decides which keys may change state and whether more than one may be selected. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(@NonNull K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return true;
            }
        };

        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                       @NonNull ItemKeyProvider<K> keyProvider, @NonNull ItemDetailsLookup<K> detailsLookup,
                       @NonNull StorageStrategy<K> storage) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        @NonNull
        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        @NonNull
        public SelectionTracker<K> build() {
            return new DefaultTracker<>(selectionId, recyclerView, keyProvider, detailsLookup, predicate);
        }
    }

    private static final class DefaultTracker<K> extends SelectionTracker<K> {
        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final SelectionPredicate<K> predicate;
        private final Set<K> selection = new LinkedHashSet<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();

        DefaultTracker(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.predicate = predicate;
            GestureDetector taps = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(@NonNull MotionEvent e) {
                            // Any single tap on an item with a key selects it, and a tap on an
                            // item that is already selected does nothing; in the library a tap
                            // only toggles items once a selection exists, and a first selection
                            // starts with a long press or a hotspot tap.
                            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                            if (details == null || details.getSelectionKey() == null) return false;
                            if (!predicate.canSetStateAtPosition(details.getPosition(), true)) return false;
                            return select(details.getSelectionKey());
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    taps.onTouchEvent(e);
                    return false;
                }
            });
        }

        @Override
        public void addObserver(@NonNull SelectionObserver<K> observer) {
            observers.add(observer);
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public boolean isSelected(K key) {
            return key != null && selection.contains(key);
        }

        @Override
        public boolean select(@NonNull K key) {
            if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
            if (!predicate.canSelectMultiple()) {
                for (K old : new ArrayList<>(selection)) {
                    changeState(old, false);
                }
            }
            changeState(key, true);
            for (SelectionObserver<K> observer : observers) observer.onSelectionChanged();
            return true;
        }

        @Override
        public boolean deselect(@NonNull K key) {
            if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
            changeState(key, false);
            for (SelectionObserver<K> observer : observers) observer.onSelectionChanged();
            return true;
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) return false;
            for (K old : new ArrayList<>(selection)) changeState(old, false);
            for (SelectionObserver<K> observer : observers) observer.onSelectionChanged();
            return true;
        }

        private void changeState(K key, boolean selected) {
            if (selected) selection.add(key); else selection.remove(key);
            int position = keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && position != RecyclerView.NO_POSITION) {
                // Rebinds the row with no payload, so onBindViewHolder gets an empty payload list,
                // whereas the library passes a selection-changed marker payload.
                adapter.notifyItemChanged(position);
            }
            for (SelectionObserver<K> observer : observers) observer.onItemStateChanged(key, selected);
        }
    }
}
