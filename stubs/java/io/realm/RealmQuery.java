// Stand-in for Realm (io.realm:realm-android-library): a query over the stored objects of one class.
package io.realm;

public class RealmQuery<E> {
    private final Class<E> clazz;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(Realm.all(clazz));
    }
}
