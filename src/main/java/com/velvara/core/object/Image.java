/*
 * An abstract parcelable image value with a URI and three optional nested Image variants, list,
 * detail and ios, so images can nest to any depth. Instances are built through the Builder
 * interface.
 */
package com.velvara.core.object;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.util.DoNotStrip;

@AutoParcelGson
@DoNotStrip
public abstract class Image implements Parcelable {

    public abstract String uri();

    @Nullable
    public abstract Image list();

    @Nullable
    public abstract Image detail();

    /**
     * Letter.getSmallPaper and getFullPaper read the list and detail variants from this ios
     * variant.
     */
    @Nullable
    public abstract Image ios();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoParcelGson_Image.Builder();
    }

    public interface Builder {
        Builder uri(String uri);

        Builder list(Image list);

        Builder detail(Image detail);

        Builder ios(Image ios);

        Image build();
    }
}
