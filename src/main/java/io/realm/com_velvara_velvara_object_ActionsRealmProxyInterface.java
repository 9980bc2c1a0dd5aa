/*
 * Declares accessor pairs for the nine string fields of the actions object: a realmGet$ reader and
 * a realmSet$ writer for each. The fields are like and unlike URIs, pin and unpin URIs,
 * createReadingTimeLog, translate, moveToShoebox, moveToFridge and requestPublic.
 */
package io.realm;

public interface com_velvara_velvara_object_ActionsRealmProxyInterface {
    public String realmGet$unlikeUri();

    public void realmSet$unlikeUri(String value);

    public String realmGet$unpinUri();

    public void realmSet$unpinUri(String value);

    public String realmGet$pinUri();

    public void realmSet$pinUri(String value);

    public String realmGet$likeUri();

    public void realmSet$likeUri(String value);

    public String realmGet$createReadingTimeLog();

    public void realmSet$createReadingTimeLog(String value);

    public String realmGet$translate();

    public void realmSet$translate(String value);

    public String realmGet$moveToShoebox();

    public void realmSet$moveToShoebox(String value);

    public String realmGet$moveToFridge();

    public void realmSet$moveToFridge(String value);

    public String realmGet$requestPublic();

    public void realmSet$requestPublic(String value);
}
