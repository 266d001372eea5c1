/*
 * Pairs the entry list of IterableLinkedMap with a HashMap index from key to entry, so lookups
 * avoid the linear scan, and every change must update both.
 */
package app.collections;

import java.util.HashMap;

public class HashLinkedMap extends IterableLinkedMap {
    public HashMap index = new HashMap();

    @Override
    public MapEntry findEntry(Object obj) {
        return (MapEntry) this.index.get(obj);
    }

    public boolean contains(Object obj) {
        return this.index.containsKey(obj);
    }

    @Override
    public Object putIfAbsent(Object obj, Object obj1) {
        MapEntry entry = (MapEntry) this.index.get(obj);
        if (entry != null) {
            return entry.value;
        }
        this.index.put(obj, appendEntry(obj, obj1));
        return null;
    }

    @Override
    public Object remove(Object obj) {
        // super.remove finds the entry through this index, so the key is dropped from the index
        // only afterwards.
        Object remove = super.remove(obj);
        this.index.remove(obj);
        return remove;
    }
}
