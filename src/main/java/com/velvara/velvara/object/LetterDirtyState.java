/*
 * Tracks which parts of a letter have changed, with one boolean per part. isDirty reports whether
 * any flag is set and cleanAll resets them all.
 */
package com.velvara.velvara.object;

import org.parceler.Parcel;

@Parcel
public class LetterDirtyState {

    public boolean date;
    public boolean initialCreation;
    public boolean attachments;
    public boolean signature;
    public boolean stamp;
    public boolean theme;
    public boolean draftType;
    public boolean content;
    public boolean tags;
    public boolean geolocation;

    /**
     * Clears all ten flags, so isDirty returns false afterwards. A field added to the class needs
     * a line here and a term in isDirty, or both methods will ignore it.
     */
    public void cleanAll(){
        this.stamp = false;
        this.geolocation = false;
        this.theme = false;
        this.draftType = false;
        this.attachments = false;
        this.tags = false;
        this.date = false;
        this.content = false;
        this.signature = false;
        this.initialCreation = false;
    }

    /**
     * True when at least one flag is set. A fresh instance reports false, since boolean fields
     * default to false.
     */
    public boolean isDirty(){
        return initialCreation || content || date || tags || attachments || draftType || theme || geolocation || signature || stamp;
    }
}
