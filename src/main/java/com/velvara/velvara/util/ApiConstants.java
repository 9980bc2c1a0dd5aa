package com.velvara.velvara.util;

/**
 * Keys the app presents to outside services.
 */
public class ApiConstants {

    /**
     * The sender id (Google project number) that GCM registration asks tokens for. The project's
     * own number is not part of the sources; pushes are sent under this id.
     */
    public static final String GOOGLE_CLIENT_ID = "000000000000";
}
