/*
 * Stands in for Realm's generated proxy of Theme, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Theme objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Theme;

public class com_velvara_velvara_object_ThemeRealmProxy extends Theme {
}
