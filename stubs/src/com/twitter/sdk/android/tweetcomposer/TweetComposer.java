/*
 * Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android:tweet-composer), which Maven
 * Central does not serve. Only the members the app calls are here: the composer becomes a plain
 * share intent carrying the text, the link and the image.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {

        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        /**
         * Starts an ACTION_SEND intent with the text and link as EXTRA_TEXT and the image, if
         * any, as EXTRA_STREAM.
         */
        public void show() {
            StringBuilder message = new StringBuilder();
            if (text != null) {
                message.append(text);
            }
            if (url != null) {
                if (message.length() > 0) {
                    message.append(' ');
                }
                message.append(url.toString());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message.toString());
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
            } else {
                intent.setType("text/plain");
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
