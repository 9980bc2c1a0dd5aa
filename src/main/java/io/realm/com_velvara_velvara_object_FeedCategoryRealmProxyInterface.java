/*
 * Declares a realmGet$ reader and a realmSet$ writer for each field of a feed category. The string
 * fields are its id, name, objectType, objectsUri, filter name and value, orderName, caption,
 * shortCaption and uri. It also has a boolean premium flag and int fields for price, position and
 * feedType. Lists and further state fields follow.
 */
package io.realm;

import com.velvara.velvara.object.Ad;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.User;

public interface com_velvara_velvara_object_FeedCategoryRealmProxyInterface {
    public String realmGet$_id();

    public void realmSet$_id(String value);

    public String realmGet$name();

    public void realmSet$name(String value);

    public String realmGet$objectType();

    public void realmSet$objectType(String value);

    public String realmGet$objectsUri();

    public void realmSet$objectsUri(String value);

    public String realmGet$filterName();

    public void realmSet$filterName(String value);

    public String realmGet$filterValue();

    public void realmSet$filterValue(String value);

    public String realmGet$orderName();

    public void realmSet$orderName(String value);

    public String realmGet$caption();

    public void realmSet$caption(String value);

    public String realmGet$shortCaption();

    public void realmSet$shortCaption(String value);

    public boolean realmGet$premium();

    public void realmSet$premium(boolean value);

    public int realmGet$price();

    public void realmSet$price(int value);

    public String realmGet$uri();

    public void realmSet$uri(String value);

    public int realmGet$position();

    public void realmSet$position(int value);

    public int realmGet$feedType();

    public void realmSet$feedType(int value);

    /**
     * Four list fields follow, each a RealmList of one object type: stamps, letters, users and
     * ads.
     */
    public RealmList<Stamp> realmGet$stamps();

    public void realmSet$stamps(RealmList<Stamp> value);

    public RealmList<Letter> realmGet$letters();

    public void realmSet$letters(RealmList<Letter> value);

    public RealmList<User> realmGet$users();

    public void realmSet$users(RealmList<User> value);

    public RealmList<Ad> realmGet$ads();

    public void realmSet$ads(RealmList<Ad> value);

    /**
     * The remaining fields hold plain int and boolean values: onFeed, isLoading, page,
     * scrollPosition and totalPages.
     */
    public int realmGet$onFeed();

    public void realmSet$onFeed(int value);

    public boolean realmGet$isLoading();

    public void realmSet$isLoading(boolean value);

    public int realmGet$page();

    public void realmSet$page(int value);

    public int realmGet$scrollPosition();

    public void realmSet$scrollPosition(int value);

    public int realmGet$totalPages();

    public void realmSet$totalPages(int value);
}
