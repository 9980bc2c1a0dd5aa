/*
 * Stand-in for Realm Java's io.realm.RealmModel (Realm's native core cannot load on this JVM).
 * Marker interface of the classes that Realm stores; see Realm for how this stand-in keeps them.
 */
package io.realm;

public interface RealmModel {
}
