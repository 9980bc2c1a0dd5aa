/*
 * Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of Realm's generated
 * proxy classes. This stand-in stores plain model instances, never proxies, so no class implements
 * it here; the models only test for it and call realm$injectObjectContext.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
