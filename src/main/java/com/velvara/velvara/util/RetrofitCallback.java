package com.velvara.velvara.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Base of the app's Retrofit callbacks. Subclasses implement success; a failure by default shows
 * the server's error message, or the network error text, as a toast on the callback's context.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    private static final String TAG = RetrofitCallback.class.getSimpleName();

    /**
     * The application unless a context was given.
     */
    protected Context context;

    public RetrofitCallback() {
        this(VelvaraApplication.getInstance());
    }

    public RetrofitCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void failure(RetrofitError error) {
        Context context = getContext();
        String message = errorMessage(context, error);
        Logger.log(Log.WARN, TAG, message);
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The text to show for a failed call: the network error text when the server was not reached,
     * else the messages of the error body, else the error's own message.
     */
    public static String errorMessage(Context context, RetrofitError error) {
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            Context c = context != null ? context : VelvaraApplication.getInstance();
            return c.getString(R.string.error_network);
        }
        String message = null;
        try {
            JsonElement body = (JsonElement) error.getBodyAs(JsonElement.class);
            if (body != null) {
                message = parseErrorJson(body);
            }
        } catch (RuntimeException e) {
            // The body is missing or not JSON; fall back to the error's message.
        }
        return TextUtils.isEmpty(message) ? String.valueOf(error.getMessage()) : message;
    }

    /**
     * Reduces an error body to its messages, one a line. Reads {"errors": ["..", ..]} and
     * {"errors": {"field": ["..", ..]}}; a JSON string is returned as it is, any other JSON as its
     * text.
     */
    public static String parseErrorJson(JsonElement json) {
        if (json.isJsonObject() && json.getAsJsonObject().has("errors")) {
            List<String> messages = new ArrayList<>();
            collectMessages(json.getAsJsonObject().get("errors"), messages);
            return TextUtils.join("\n", messages);
        }
        if (json.isJsonPrimitive()) {
            return json.getAsString();
        }
        return json.toString();
    }

    private static void collectMessages(JsonElement element, List<String> messages) {
        if (element.isJsonArray()) {
            for (JsonElement item : (JsonArray) element) {
                collectMessages(item, messages);
            }
        } else if (element.isJsonObject()) {
            // Field errors such as {"email": ["is taken"]} read as "email is taken".
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                List<String> fieldMessages = new ArrayList<>();
                collectMessages(entry.getValue(), fieldMessages);
                for (String fieldMessage : fieldMessages) {
                    messages.add(entry.getKey() + " " + fieldMessage);
                }
            }
        } else if (!element.isJsonNull()) {
            messages.add(element.getAsString());
        }
    }
}
