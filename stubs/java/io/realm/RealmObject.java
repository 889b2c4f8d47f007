// Stand-in for Realm (io.realm:realm-android-library): base of stored model classes (the app's PicDb).
package io.realm;

public abstract class RealmObject {
    /** Removes this object from the store. */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
