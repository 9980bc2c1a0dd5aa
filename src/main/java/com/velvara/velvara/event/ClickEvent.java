package com.velvara.velvara.event;

/**
 * Groups click events between the pen pal picker lists; the class itself has no state.
 */
public class ClickEvent {

    /**
     * A pen pal was selected (selected true) or unselected in the picker grid.
     */
    public static final class ShortUser {
        public final com.velvara.velvara.object.ShortUser user;
        public final Boolean selected;

        private ShortUser(Builder builder) {
            this.user = builder.user;
            this.selected = builder.selected;
        }

        public static final class Builder {
            private com.velvara.velvara.object.ShortUser user;
            private Boolean selected;

            public Builder user(com.velvara.velvara.object.ShortUser user) {
                this.user = user;
                return this;
            }

            public Builder selected(Boolean selected) {
                this.selected = selected;
                return this;
            }

            public ShortUser build() {
                return new ShortUser(this);
            }
        }
    }

    /**
     * The selection of this pen pal has to flip, e.g. its avatar was removed from the row.
     */
    public static final class ShortUserToggle {
        public final com.velvara.velvara.object.ShortUser user;

        private ShortUserToggle(Builder builder) {
            this.user = builder.user;
        }

        public static final class Builder {
            private com.velvara.velvara.object.ShortUser user;

            public Builder user(com.velvara.velvara.object.ShortUser user) {
                this.user = user;
                return this;
            }

            public ShortUserToggle build() {
                return new ShortUserToggle(this);
            }
        }
    }
}
