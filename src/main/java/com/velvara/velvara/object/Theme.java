/*
 * A Realm-stored theme: ink colour id and code, paper, font, name, id and a default flag. Lombok
 * supplies the accessors, equals, hashCode and toString. Parceler copies it through those bean
 * accessors and also accepts the Realm proxy class. The helpers build a custom theme around an
 * image URI, tell a custom theme by its paper name, and resolve paper image URIs and the ink
 * colour, falling back to null or black when parts are missing.
 */
package com.velvara.velvara.object;

import android.graphics.Color;

import com.velvara.velvara.R;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_ThemeRealmProxy;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.parceler.Parcel;

@Getter
@Setter
@ToString
@RealmClass
@Parcel(analyze = Theme.class, implementations = com_velvara_velvara_object_ThemeRealmProxy.class, value = Parcel.Serialization.BEAN)
@EqualsAndHashCode
public class Theme implements RealmModel {
    private static final String TAG = "Theme";

    /**
     * Starting at "#000000" gives getInkColor a parsable value; the Parcel reader calls this
     * constructor and then overwrites the code with whatever was parcelled.
     */
    public Theme() {
        setInkColorCode("#000000");
    }

    @PrimaryKey
    public String _id;
    public String inkColorId;
    public String inkColorCode;
    public String name;
    public Paper paper;
    public Font font;
    public boolean isDefault;

    /**
     * Builds a separate Theme that keeps this theme's font. It gets a paper named "custom", which
     * makes isCustom true, and a paper image set to the given URI.
     */
    public Theme customTheme(String imageUri) {

        Theme theme = new Theme();
        theme.set_id("custom_theme_id");
        theme.setName("custom");
        theme.setInkColorId("51dfd90e637085469600000c");
        // Color.parseColor accepts colour names such as "white" as well as hex codes, so
        // getInkColor can parse this.
        theme.setInkColorCode("white");
        theme.setDefault(false);
        theme.setFont(getFont());

        Paper paper = new Paper();
        paper.set_id("custom_paper_id");
        paper.setName("custom");

        // The icon URI is "res:/" followed by the numeric drawable id, for example "res:/" plus
        // the value of R.drawable.custom_theme.
        paper.setIconUri("res:/" + String.valueOf(R.drawable.custom_theme));
        paper.setImageUri(imageUri);

        theme.setPaper(paper);

        return theme;
    }

    public boolean isCustom() {
        Paper paper = getPaper();
        // The name match ignores case, so "Custom" also counts, and a missing paper or name gives
        // false.
        return paper != null && paper.getName() != null && paper.getName().equalsIgnoreCase("custom");
    }

    public String getFullPaperImageURI() {
        try {
            // A missing paper ends in the NullPointerException handler and gives null.
            return getPaper().getImageUri();
        } catch (NullPointerException exception) {
            return null;
        }
    }

    public String getListPaperImageURI() {
        try {
            // Custom themes use the paper icon; the rest walk image → ios → list → uri, and a null
            // anywhere on that path gives null.
            return isCustom() ? getPaper().getIconUri() : getPaper().getImage().getIos().getList().getUri();
        } catch (NullPointerException exception) {
            return null;
        }
    }

    public int getInkColor() {
        // A null code falls back to black; a string Color.parseColor cannot read makes it throw
        // IllegalArgumentException.
        return getInkColorCode() != null ? Color.parseColor(getInkColorCode()) : Color.parseColor("#000000");

    }
}
