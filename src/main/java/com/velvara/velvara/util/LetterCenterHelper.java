/*
 * Wraps writes and lookups on one Realm instance that is opened when the class loads and shared by
 * every helper object. Each write runs in its own begin/commit transaction. updateLetterCenter
 * opens the transaction itself and calls allLetters inside it.
 */
package com.velvara.velvara.util;

import com.velvara.velvara.global.Constants;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.LetterCenter;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.List;

public class LetterCenterHelper {

    /**
     * Realm instances are bound to the thread that opened them, so every method here must run on
     * the thread that first loads this class.
     */
    private static Realm realm = Realm.getDefaultInstance();

    /**
     * Saves a model to realm.
     */
    public <T extends RealmModel> T saveToRealm(T letter, Class<T> realmClass) {
        realm.beginTransaction();
        T realmLetter = realm
                .copyToRealmOrUpdate(realmClass.cast(letter));
        realm.commitTransaction();

        return realmLetter;
    }

    /**
     * Saves a list of models to realm.
     */
    public <T extends RealmModel> List<T> saveListToRealm(List<T> letters) {
        realm.beginTransaction();
        letters = realm.copyToRealmOrUpdate(letters);
        realm.commitTransaction();

        return letters;
    }

    /**
     * Finds the first object whose field values[0] equals values[1].
     */
    public <T extends RealmModel> T allLetters(Class<T> realmClass, String[] values) throws Exception {
        // values must be exactly a key and a value; findFirst gives null when nothing matches.
        if (values.length != 2)
            throw new Exception("Invalid arguments in keyPair.");

        String targetKey = values[0], targetValue = values[1];
        return realm.where(realmClass)
                .equalTo(targetKey, targetValue)
                .findFirst();
    }

    /**
     * Appends letters to the letter center of the given mode.
     */
    public List<Letter> updateLetterCenter(Constants.Mode mode, List responses) throws Exception {
        realm.beginTransaction();

        LetterCenter letterCenter =
                allLetters(LetterCenter.class, new String[]{"mode", mode.name()});
        // Cancelling rolls back the open transaction before throwing, so the shared Realm is not
        // left inside a transaction.
        if (letterCenter == null) {
            realm.cancelTransaction();
            throw new Exception("No letter center for mode " + mode.name());
        }
        letterCenter.getLetters().addAll(responses);

        realm.copyToRealmOrUpdate(letterCenter);
        realm.commitTransaction();

        return letterCenter.getLetters();
    }
}
