/*
 * Exposes Realm accessors for a container that holds a list of letters together with plain paging
 * and scroll fields, all stored on one Realm object.
 */
package io.realm;

import com.velvara.velvara.object.Letter;

public interface com_velvara_velvara_object_LetterCenterRealmProxyInterface {
    /**
     * The letters list is a RealmList of Letter objects, so each entry is a linked Realm object
     * and not a copy held here.
     */
    public RealmList<Letter> realmGet$letters();
    public void realmSet$letters(RealmList<Letter> value);
    public String realmGet$mode();
    public void realmSet$mode(String value);
    public int realmGet$page();
    public void realmSet$page(int value);
    public int realmGet$scrollPosition();
    public void realmSet$scrollPosition(int value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public boolean realmGet$isLoading();
    public void realmSet$isLoading(boolean value);
}
