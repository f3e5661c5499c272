package com.elnovik.eduol.util.ui;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the keys of a map by their values, ascending (for a TreeMap built over that map).
 * Keys with equal values are ordered by the keys themselves, so no entry is lost.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MapValueSorting implements Comparator {
    private final Map map;

    public MapValueSorting(Map map) {
        this.map = map;
    }

    @Override
    public int compare(Object a, Object b) {
        int c = compareNullable(map.get(a), map.get(b));
        return c != 0 ? c : compareNullable(a, b);
    }

    private static int compareNullable(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
