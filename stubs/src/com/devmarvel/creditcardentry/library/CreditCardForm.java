/*
 * Stand-in for CreditCardEntry (com.devmarvel:creditcardentry), which Maven Central does not
 * serve. Only the members the app calls are here.
 */
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A row of three fields: card number, expiry (MM/YY) and security code. The card is valid when
 * the number has 12 to 19 digits and passes the Luhn check, the expiry month has not passed and
 * the security code has 3 or 4 digits.
 */
public class CreditCardForm extends LinearLayout {

    private static final Pattern EXPIRY = Pattern.compile("\\s*(\\d{1,2})\\s*/\\s*(\\d{2}|\\d{4})\\s*");

    private final EditText cardNumberText;
    private final EditText expDateText;
    private final EditText securityCodeText;

    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cardNumberText = addField(context, "Card number", InputType.TYPE_CLASS_NUMBER, 3);
        expDateText = addField(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 1);
        securityCodeText = addField(context, "CVC",
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 1);
    }

    private EditText addField(Context context, String hint, int inputType, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public boolean isCreditCardValid() {
        CreditCard card = getCreditCard();
        return isValidNumber(card.getCardNumber())
                && card.getExpMonth() != null && !hasExpired(card.getExpMonth(), card.getExpYear())
                && card.getSecurityCode().matches("\\d{3,4}");
    }

    public CreditCard getCreditCard() {
        String number = cardNumberText.getText().toString().replaceAll("[\\s-]", "");
        Integer expMonth = null;
        Integer expYear = null;
        Matcher matcher = EXPIRY.matcher(expDateText.getText().toString());
        if (matcher.matches()) {
            int month = Integer.parseInt(matcher.group(1));
            int year = Integer.parseInt(matcher.group(2));
            if (month >= 1 && month <= 12) {
                expMonth = month;
                expYear = year < 100 ? 2000 + year : year;
            }
        }
        return new CreditCard(number, expMonth, expYear, securityCodeText.getText().toString().trim());
    }

    private static boolean isValidNumber(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleDigit = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleDigit) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleDigit = !doubleDigit;
        }
        return sum % 10 == 0;
    }

    private static boolean hasExpired(int month, int year) {
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year < currentYear || (year == currentYear && month < currentMonth);
    }
}
