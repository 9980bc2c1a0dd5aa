/*
 * Stand-in for the AutoParcelGson Gson support (auto-parcel-gson), which Maven Central does not
 * serve. Only the members the app calls are here.
 */
package auto.parcelgson.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import auto.parcelgson.AutoParcelGson;

/**
 * Reads and writes an @AutoParcelGson type X through its implementation AutoParcelGson_X (for a
 * nested type Outer.X, AutoParcelGson_Outer_X), whose fields Gson maps directly.
 */
public class AutoParcelGsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (!rawType.isAnnotationPresent(AutoParcelGson.class)) {
            return null;
        }
        String packageName = rawType.getPackage().getName();
        String className = rawType.getName().substring(packageName.length() + 1).replace('$', '_');
        String implementationName = packageName + ".AutoParcelGson_" + className;
        try {
            return (TypeAdapter<T>) gson.getAdapter(Class.forName(implementationName));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Could not load AutoParcelGson type " + implementationName, e);
        }
    }
}
