/*
 * Stores key-value entries in a doubly linked list that keeps insertion order, with head, tail and
 * size kept in step by appendEntry and remove. Each iterator handed out is recorded in a
 * WeakHashMap, so remove can tell every live one about an entry before that entry's links are
 * cleared; iterators that are no longer referenced drop out on their own. Lookup here scans the
 * list comparing keys with equals, and subclasses may replace findEntry with an index.
 */
package app.collections;

import util.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class IterableLinkedMap implements Iterable {
    public MapEntry head;
    public MapEntry tail;
    /**
     * Weak keys let an iterator that is no longer referenced be dropped without any explicit close
     * call.
     */
    public WeakHashMap activeIterators = new WeakHashMap();
    public int size = 0;

    public MapEntry findEntry(Object key) {
        for (MapEntry entry = this.head; entry != null; entry = entry.next) {
            // equals is called on each stored key, so stored keys must not be null; the first
            // match from head wins.
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    public ReverseEntryIterator descendingIterator() {
        ReverseEntryIterator descendingIterator = new ReverseEntryIterator(this);
        this.activeIterators.put(descendingIterator, Boolean.FALSE);
        return descendingIterator;
    }

    @Override
    public Iterator iterator() {
        EntryIterator iterator = new EntryIterator(this.head, this.tail, 0);
        this.activeIterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public MapEntry appendEntry(Object obj, Object obj2) {
        MapEntry entry = new MapEntry(obj, obj2);
        this.size++;
        MapEntry last = this.tail;
        // An empty list has a null tail, so the new entry becomes both head and tail; otherwise it
        // is linked after the old tail.
        if (last == null) {
            this.head = entry;
            this.tail = entry;
        } else {
            last.next = entry;
            entry.previous = last;
            this.tail = entry;
        }
        return entry;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap iterableLinkedMap = (IterableLinkedMap) obj;
        // Differing sizes settle inequality without walking either list; equal sizes still need
        // the pairwise walk, which compares entries in order, so the same pairs in another order
        // are unequal.
        if (this.size != iterableLinkedMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = iterableLinkedMap.iterator();
        while (true) {
            if (!it.hasNext() || !it2.hasNext()) {
                return !it.hasNext() && !it2.hasNext();
            }
            Map.Entry entry = (Map.Entry) it.next();
            Object next = it2.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
    }

    public Object putIfAbsent(Object obj, Object obj2) {
        MapEntry findEntry = findEntry(obj);
        if (findEntry != null) {
            return findEntry.value;
        }
        appendEntry(obj, obj2);
        return null;
    }

    public Object remove(Object obj) {
        MapEntry findEntry = findEntry(obj);
        if (findEntry == null) {
            return null;
        }
        this.size--;
        // Listeners get the entry while its next and previous links are still intact, so an
        // iterator can step past it before the unlinking below clears them.
        if (!this.activeIterators.isEmpty()) {
            for (RemovalListener listener : (Set<RemovalListener>) this.activeIterators.keySet()) {
                listener.onRemoved(findEntry);
            }
        }
        MapEntry previous = findEntry.previous;
        if (previous != null) {
            previous.next = findEntry.next;
        } else {
            this.head = findEntry.next;
        }
        MapEntry next = findEntry.next;
        if (next != null) {
            next.previous = findEntry.previous;
        } else {
            this.tail = findEntry.previous;
        }
        findEntry.next = null;
        findEntry.previous = null;
        return findEntry.value;
    }

    @Override
    public int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            i += ((Map.Entry) it.next()).hashCode();
        }
        return i;
    }

    @Override
    public String toString() {
        StringBuilder s = StringUtils.builder("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            s.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                s.append(", ");
            }
        }
        s.append("]");
        return s.toString();
    }
}
