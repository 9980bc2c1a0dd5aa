/*
 * Stand-in for Realm Java's io.realm.RealmQuery (Realm's native core cannot load on this JVM).
 * Conditions are checked by reflection on the stored objects' fields; a field name may be a path
 * through links ("book._id"), where a list link matches when any of its elements does.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return matching(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return matching(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return matching(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return matching(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        final List<Field> path = path(fieldName);
        final List<String> accepted = Arrays.asList(values);
        conditions.add(object -> {
            for (Object found : values(object, path)) {
                if (accepted.contains(found)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        order = comparator(path(fieldName), sortOrder);
        return this;
    }

    /**
     * The first stored object that matches, or null.
     */
    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The results are given only the objects that match at this call, not the conditions, so they
     * can't pick up rows stored or changed later, whereas Realm's own RealmResults are live and
     * follow later writes.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, find());
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return sort(fieldName, sortOrder).findAll();
    }

    private List<E> find() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (RealmModel row : realm.store.rows(clazz)) {
            if (matches(row)) {
                found.add(clazz.cast(row));
            }
        }
        if (order != null) {
            Collections.sort(found, order);
        }
        return found;
    }

    private boolean matches(Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> matching(String fieldName, final Object value) {
        final List<Field> path = path(fieldName);
        conditions.add(object -> {
            for (Object found : values(object, path)) {
                if (same(found, value)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    /**
     * A value whose type differs from the field's just fails to match here, so equalTo("age", "5")
     * on a numeric field finds nothing, where Realm throws IllegalArgumentException for such a
     * type mismatch; numbers compare by their long value, so Integer 5 matches a long field
     * holding 5L.
     */
    private static boolean same(Object found, Object value) {
        if (found instanceof Number && value instanceof Number) {
            return ((Number) found).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(found, value);
    }

    private List<Field> path(String fieldName) {
        return path(clazz, fieldName);
    }

    /**
     * The fields along a dotted field name, checked against the model classes.
     */
    static List<Field> path(Class<?> clazz, String fieldName) {
        List<Field> path = new ArrayList<>();
        Class<?> current = clazz;
        for (String name : fieldName.split("\\.", -1)) {
            Field field = current == null ? null : RealmStore.fields(current).get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                        + (current == null ? clazz.getSimpleName() : current.getSimpleName()) + "'.");
            }
            path.add(field);
            current = RealmModel.class.isAssignableFrom(RealmStore.linkedClass(field)) ? RealmStore.linkedClass(field) : null;
        }
        return path;
    }

    /**
     * The values at the end of the path, one per object reached through the links.
     */
    static List<Object> values(Object object, List<Field> path) {
        List<Object> current = Collections.singletonList(object);
        for (int i = 0; i < path.size(); i++) {
            Field field = path.get(i);
            boolean last = i == path.size() - 1;
            List<Object> next = new ArrayList<>();
            for (Object item : current) {
                if (item == null) {
                    continue;
                }
                Object value = RealmStore.get(field, item);
                if (!last && value instanceof RealmList) {
                    next.addAll((RealmList<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Comparator<Object> comparator(final List<Field> path, Sort sortOrder) {
        Comparator<Object> ascending = (left, right) -> {
            List<Object> a = values(left, path);
            List<Object> b = values(right, path);
            Comparable x = a.isEmpty() ? null : (Comparable) a.get(0);
            Comparable y = b.isEmpty() ? null : (Comparable) b.get(0);
            if (x == null || y == null) {
                return x == y ? 0 : (x == null ? -1 : 1);
            }
            return x.compareTo(y);
        };
        return sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
    }
}
