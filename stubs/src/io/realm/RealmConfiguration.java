/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration (Realm's native core cannot load on this
 * JVM). The name picks the in-memory data set (see Realm); the other options are accepted and
 * kept, as nothing is written to disk here.
 */
package io.realm;

public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";
    static final int KEY_LENGTH = 64;

    private final String name;
    private final byte[] encryptionKey;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.encryptionKey = builder.encryptionKey;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    String getName() {
        return name;
    }

    public static class Builder {

        private String name = DEFAULT_REALM_NAME;
        private byte[] encryptionKey;
        private boolean deleteRealmIfMigrationNeeded;

        /**
         * The body is empty, so a configuration can be built before Realm.init has run; Realm's
         * own no-argument Builder throws IllegalStateException until Realm.init(Context) has been
         * called.
         */
        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (key.length != KEY_LENGTH) {
                throw new IllegalArgumentException(String.format("The provided key must be %s bytes. Yours was: %s", KEY_LENGTH, key.length));
            }
            this.encryptionKey = key.clone();
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
