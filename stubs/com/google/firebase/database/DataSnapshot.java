// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): the value at
// one location of the JSON tree, its children in the order the real database gives them.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds one location's value and gives its key, whether it exists, its children sorted in database
 * order and a converted value; unlike the real class, it has no child(), hasChild(),
 * getChildrenCount() or getRef().
 */
public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderByChild;

    DataSnapshot(String key, Object value, String orderByChild) {
        this.key = key;
        this.value = value;
        this.orderByChild = orderByChild;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Sorted by key (whole-number keys first, numerically) or, for a query ordered by a child, by
     * that child's value, then by key.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), null));
            }
        }
        Collections.sort(children, (a, b) -> {
            if (orderByChild != null) {
                int byValue = compareValues(a.valueAt(orderByChild), b.valueAt(orderByChild));
                if (byValue != 0) {
                    return byValue;
                }
            }
            return compareKeys(a.key, b.key);
        });
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(value, valueType);
    }

    private Object valueAt(String path) {
        Object node = value;
        for (String segment : Query.segments(Collections.emptyList(), path)) {
            node = childValue(node, segment);
        }
        return node;
    }

    static Object childValue(Object node, String key) {
        return node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }

    // Missing, then booleans (false first), numbers, strings, objects (all equal among themselves).
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    private static int compareKeys(String a, String b) {
        Integer intA = tryParseInt(a);
        Integer intB = tryParseInt(b);
        if (intA != null && intB != null) {
            int byInt = Integer.compare(intA, intB);
            return byInt != 0 ? byInt : Integer.compare(a.length(), b.length());
        }
        if (intA != null) return -1;
        if (intB != null) return 1;
        return a.compareTo(b);
    }

    private static Integer tryParseInt(String s) {
        if (s.isEmpty() || s.length() > 11 || s.charAt(0) == '+') {
            return null;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
