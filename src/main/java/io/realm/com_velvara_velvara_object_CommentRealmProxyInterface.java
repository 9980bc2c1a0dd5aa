/*
 * Declares reader and writer pairs for a comment's fields: its id, its creation time and its
 * content, all held as strings, plus a ShortUser author and a boolean deletable flag.
 */
package io.realm;

import com.velvara.velvara.object.ShortUser;

public interface com_velvara_velvara_object_CommentRealmProxyInterface {
    public String realmGet$_id();

    public void realmSet$_id(String value);

    public String realmGet$createdAt();

    public void realmSet$createdAt(String value);

    public String realmGet$content();

    public void realmSet$content(String value);

    public ShortUser realmGet$author();

    public void realmSet$author(ShortUser value);

    public boolean realmGet$deletable();

    public void realmSet$deletable(boolean value);
}
