/*
 * Stand-in for the AutoParcelGson runtime annotation (auto-parcel-gson), which Maven Central does
 * not serve. Its annotation processor is not used: the AutoParcelGson_ classes are in the source
 * tree. The annotation is kept at run time so AutoParcelGsonTypeAdapterFactory can find it.
 */
package auto.parcelgson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an abstract value class X whose implementation is AutoParcelGson_X in the same package.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParcelGson {

    /**
     * Marks the nested builder type of an @AutoParcelGson class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    @interface Builder {
    }
}
