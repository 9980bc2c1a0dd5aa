/*
 * Groups the value types passed around as navigation events. View and PrefEvent pair each constant
 * with a display label in a public name field, separate from Enum.name(). View is marked for
 * Parceler so it can travel in a Parcel. onBackPressed and onActivityResult are immutable events
 * made only through their nested Builders, whose fields are copied once in the private
 * constructor. The remaining enums are plain tags with no state.
 */
package com.velvara.velvara.event;

import android.content.Intent;
import android.support.annotation.NonNull;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

public class Navigation {

    @Parcel
    public enum View {
        Explore("Explore"), Penpals("My Penpals"), Notifications("Notifications"), LetterCenter("Letters Center"), Preferences("Preferences"), Logout("Logout");
        /**
         * Display text shown to the user, e.g. Penpals carries "My Penpals"; Enum.valueOf and
         * name() still use the identifier "Penpals".
         */
        public final String name;

        @ParcelConstructor
        View(String name) {
            this.name = name;
        }
    }

    public static final class onBackPressed<T> {
        /**
         * The constructor copies builder.object without a check, so object() must be called before
         * build() for this to hold.
         */
        @NonNull
        public final T object;

        private onBackPressed(Builder<T> builder) {
            this.object = builder.object;
        }

        public static final class Builder<T> {
            private T object;

            public Builder<T> object(T object) {
                this.object = object;
                return this;
            }

            public onBackPressed<T> build() {
                return new onBackPressed<T>(this);
            }
        }
    }


    public static final class onActivityResult {
        public final int requestCode;
        public final int resultCode;
        public final Intent intent;

        /**
         * Fields left unset on the builder keep their defaults: 0 for both codes and null for
         * intent.
         */
        private onActivityResult(Builder builder) {
            this.intent = builder.intent;
            this.requestCode = builder.requestCode;
            this.resultCode = builder.resultCode;
        }

        public static final class Builder {
            private Intent intent;
            private int requestCode;
            private int resultCode;

            public Builder intent(Intent intent) {
                this.intent = intent;
                return this;
            }

            public Builder requestCode(int requestCode) {
                this.requestCode = requestCode;
                return this;
            }

            public Builder resultCode(int resultCode) {
                this.resultCode = resultCode;
                return this;
            }

            public onActivityResult build() {
                return new onActivityResult(this);
            }
        }
    }

    //bitte kommt nicht auf die idee dass "to" attribut anfassen
    public enum to {
        FEED, LETTERS, STAMPS, USERS, PREFS, WRITING_DESK
    }

    public enum Audio {
        AudioOn, AudioOff
    }

    public enum LetterAction {
        Like, Unlike, Pin, Unpin
    }

    public enum PrefEvent {
        Profile("Profile"),
        Password("Password"),
        Social_Networks("Social Networks"),
        Notifications("Notifications"),
        Writing_Duration("Writing Duration"),
        Rate_App("Rate velvara®"),
        Test_Premium("Test Premium"),
        Restore_Purchases("Restore Purchases"),
        About_Velvara("About velvara®");

        /**
         * Label for the preferences entry, e.g. Social_Networks carries "Social Networks", while
         * name() still returns "Social_Networks".
         */
        public final String name;

        PrefEvent(String name) {
            this.name = name;
        }
    }
}
