package com.velvara.velvara.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class StringUtils {

    private static Context mContext;

    static {
        mContext = VelvaraApplication.getInstance();
    }

    public static Uri generateUriWithIdAndObject(String id, String object) {
        return Uri.parse(mContext.getResources().getString(R.string.url_scheme) + "://" + object + "/" + id);
    }

    public static String getAmountIn$(double price) {
        NumberFormat n = NumberFormat.getCurrencyInstance(Locale.US);

        // The input is in cents, so 1999 becomes 19.99 and formats as "$19.99".
        return n.format(price/100);
    }

    public static int get$InInteger(String amount) {
        double price = 0;

        try {
            price = NumberFormat.getCurrencyInstance(Locale.US).parse(amount).doubleValue();
        } catch (ParseException e) {
            Logger.log(Log.WARN, "ParseException", e.getMessage());
        }

        // Inverse of getAmountIn$: "$19.99" parses to 19.99 and rounds to 1999, while unparsable
        // text is logged and gives 0.
        return (int) Math.round(price*100);
    }
}
