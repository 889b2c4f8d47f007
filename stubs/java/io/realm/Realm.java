// Stand-in for Realm (io.realm:realm-android-library): an in-memory object store for the process. Objects
// live in a list per class; transactions run one at a time, the async ones on a new thread.
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** A new object of clazz, made by its no-argument constructor and kept in the store. */
    public <E> E createObject(Class<E> clazz) {
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz, e);
        }
        // No open transaction is checked for here. Realm throws IllegalStateException from
        // createObject outside one.
        synchronized (STORE) {
            List<Object> list = STORE.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                STORE.put(clazz, list);
            }
            list.add(object);
        }
        return object;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> all(Class<E> clazz) {
        synchronized (STORE) {
            List<Object> list = STORE.get(clazz);
            return list == null ? new ArrayList<E>() : new ArrayList<>((List<E>) (List<?>) list);
        }
    }

    static void remove(Object object) {
        synchronized (STORE) {
            List<Object> list = STORE.get(object.getClass());
            for (Iterator<Object> it = list == null ? null : list.iterator(); it != null && it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                }
            }
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            // If execute throws, the objects it created stay in the store. Realm cancels the
            // transaction and rolls them back before rethrowing.
            transaction.execute(this);
        }
    }

    public void executeTransactionAsync(final Transaction transaction) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Realm().executeTransaction(transaction);
            }
        }, "realm-transaction").start();
    }

    @Override
    public void close() {
    }
}
