/*
 * Part of the stand-in for Realm Java (io.realm): the in-memory data of one Realm name. It holds
 * the stored objects per model class, the instance cache with its open count, the write
 * transaction state, and the reflection that copies objects in and out. Fields are read and
 * written directly, so models in source form and in Realm-transformer form (realmGet$/realmSet$)
 * are handled alike; static, transient and @Ignore fields are not stored.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

final class RealmStore {

    /**
     * Stores live only in this static map, keyed by Realm name, so stored objects survive closing
     * every instance but not the end of the process; real Realm keeps them in a file on disk.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final Map<Object, Boolean> managed = new IdentityHashMap<>();
    private final Map<Object, Boolean> deleted = new IdentityHashMap<>();

    private Realm instance;
    private int openCount;
    private boolean inTransaction;

    private Map<Class<?>, List<RealmModel>> savedTables;
    private Map<Object, Boolean> savedManaged;
    private Map<Object, Boolean> savedDeleted;

    private RealmStore() {
    }

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    /**
     * The store holding this object as a stored object, or null for an unmanaged one.
     */
    static synchronized RealmStore owning(Object object) {
        for (RealmStore store : STORES.values()) {
            if (store.isManaged(object)) {
                return store;
            }
        }
        return null;
    }

    static synchronized boolean wasDeleted(Object object) {
        for (RealmStore store : STORES.values()) {
            if (store.deleted.containsKey(object)) {
                return true;
            }
        }
        return false;
    }

    // ---- instances and transactions

    synchronized Realm acquire(RealmConfiguration configuration) {
        // One instance per name is shared by all threads here, whereas real Realm caches a
        // separate instance per thread and counts opens per thread.
        if (instance == null) {
            instance = new Realm(configuration, this);
        }
        openCount++;
        return instance;
    }

    synchronized void release(Realm realm) {
        if (realm != instance) {
            return;
        }
        openCount--;
        if (openCount == 0) {
            if (inTransaction) {
                rollback();
            }
            realm.markClosed();
            instance = null;
        }
    }

    synchronized boolean isOpen() {
        return instance != null;
    }

    boolean inTransaction() {
        return inTransaction;
    }

    void checkWrite() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * Only the row lists and the managed and deleted maps are copied, not field values. A rollback
     * therefore undoes objects added or deleted in the transaction, but not values written onto
     * objects that were already stored, for example by an update with the same primary key. Real
     * Realm's cancelTransaction discards every change.
     */
    void begin() {
        savedTables = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
        savedManaged = new IdentityHashMap<>(managed);
        savedDeleted = new IdentityHashMap<>(deleted);
        inTransaction = true;
    }

    void commit() {
        savedTables = null;
        savedManaged = null;
        savedDeleted = null;
        inTransaction = false;
    }

    void rollback() {
        tables.clear();
        tables.putAll(savedTables);
        managed.clear();
        managed.putAll(savedManaged);
        deleted.clear();
        deleted.putAll(savedDeleted);
        commit();
    }

    // ---- rows

    boolean isManaged(Object object) {
        return managed.containsKey(object);
    }

    List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    Collection<List<RealmModel>> tables() {
        return tables.values();
    }

    /**
     * Deletes the objects and, as Realm does, clears every link to them: link fields become null
     * and lists drop them.
     */
    void remove(Collection<?> objects) {
        Map<Object, Boolean> gone = new IdentityHashMap<>();
        for (Object object : objects) {
            if (managed.remove(object) != null) {
                gone.put(object, Boolean.TRUE);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        deleted.putAll(gone);
        for (List<RealmModel> rows : tables.values()) {
            rows.removeIf(gone::containsKey);
        }
        for (Object object : managed.keySet()) {
            for (Field field : fields(object.getClass()).values()) {
                Object value = get(field, object);
                if (value instanceof RealmList) {
                    ((RealmList<?>) value).dropDeleted(gone);
                } else if (value != null && gone.containsKey(value)) {
                    set(field, object, null);
                }
            }
        }
    }

    // ---- copying in

    @SuppressWarnings("unchecked")
    <E> E copyIn(E object, boolean update) {
        return (E) manage(object, update, new IdentityHashMap<>());
    }

    /**
     * Returns the stored object for this one: itself if it is stored here already (its links are
     * stored too), else a stored copy, or for update the stored object with the same primary key
     * with the values copied onto it.
     */
    private Object manage(Object object, boolean update, Map<Object, Object> seen) {
        if (object == null) {
            return null;
        }
        Object done = seen.get(object);
        if (done != null) {
            return done;
        }
        Class<?> clazz = object.getClass();
        Object target;
        if (isManaged(object)) {
            target = object;
        } else {
            Field primaryKey = primaryKey(clazz);
            target = null;
            if (primaryKey != null) {
                Object key = get(primaryKey, object);
                for (RealmModel row : rows(clazz)) {
                    if (Objects.equals(get(primaryKey, row), key)) {
                        target = row;
                        break;
                    }
                }
                if (target != null && !update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key + " ('" + clazz.getSimpleName() + "')");
                }
            }
            if (target == null) {
                target = newInstance(clazz);
                rows(clazz).add((RealmModel) target);
                managed.put(target, Boolean.TRUE);
            }
        }
        seen.put(object, target);
        for (Field field : fields(clazz).values()) {
            Object value = get(field, object);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                List<Object> items = new ArrayList<>();
                if (value != null) {
                    for (Object item : (List<?>) value) {
                        items.add(item instanceof RealmModel ? manage(item, update, seen) : item);
                    }
                }
                Object current = get(field, target);
                RealmList<Object> list;
                if (current instanceof RealmList && ((RealmList<?>) current).store == this) {
                    list = (RealmList<Object>) current;
                } else {
                    list = new RealmList<>();
                    list.store = this;
                    set(field, target, list);
                }
                list.setItems(items);
            } else if (value instanceof RealmModel) {
                set(field, target, manage(value, update, seen));
            } else if (target != object) {
                set(field, target, copyValue(value));
            }
        }
        return target;
    }

    /**
     * For an element added to a stored list: the element as a stored object.
     */
    Object manageElement(Object element) {
        checkWrite();
        return element instanceof RealmModel ? manage(element, true, new IdentityHashMap<>()) : element;
    }

    // ---- copying out

    @SuppressWarnings("unchecked")
    <E> E copyOut(E object) {
        return (E) detach(object, new IdentityHashMap<>());
    }

    private Object detach(Object object, Map<Object, Object> seen) {
        Object done = seen.get(object);
        if (done != null) {
            return done;
        }
        Object copy = newInstance(object.getClass());
        seen.put(object, copy);
        for (Field field : fields(object.getClass()).values()) {
            Object value = get(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) {
                    list.add(item instanceof RealmModel ? detach(item, seen) : item);
                }
                set(field, copy, list);
            } else if (value instanceof RealmModel) {
                set(field, copy, detach(value, seen));
            } else {
                set(field, copy, copyValue(value));
            }
        }
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    // ---- reflection

    /**
     * The stored fields of a model class by name, superclass fields included.
     */
    static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || fields.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The class a link field points to: its own type, or for a RealmList the element type.
     */
    static Class<?> linkedClass(Field field) {
        if (RealmList.class.isAssignableFrom(field.getType())) {
            Type type = field.getGenericType();
            if (type instanceof ParameterizedType) {
                Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (element instanceof Class) {
                    return (Class<?>) element;
                }
            }
            return Object.class;
        }
        return field.getType();
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a no-argument constructor: " + clazz.getName(), e);
        }
    }
}
