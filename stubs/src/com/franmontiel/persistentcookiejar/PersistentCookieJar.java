/*
 * Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which is published
 * on JitPack only and so is not served by Maven Central. Only the members the app calls are here.
 */
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * A cookie jar that keeps every cookie in memory and the persistent ones (those with an expiry)
 * in SharedPreferences too, so a session cookie of the server survives a restart. The persisted
 * cookies are loaded into the cache when the jar is built; expired cookies are dropped from both
 * stores when a request asks for cookies.
 */
public class PersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistentCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }
        persistor.saveAll(persistentCookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expiredCookies = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                expiredCookies.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                validCookies.add(cookie);
            }
        }
        persistor.removeAll(expiredCookies);
        return validCookies;
    }

    /**
     * Forgets every cookie, in memory and in SharedPreferences.
     */
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
