package com.velvara.velvara.event;

/**
 * Groups search events; the class itself has no state.
 */
public class SearchEvent {

    /**
     * A new search was submitted; every result list starts again from page 1.
     */
    public static final class Query {
        public final String query;

        private Query(Builder builder) {
            this.query = builder.query;
        }

        public static final class Builder {
            private String query;

            public Builder query(String query) {
                this.query = query;
                return this;
            }

            public Query build() {
                return new Query(this);
            }
        }
    }
}
