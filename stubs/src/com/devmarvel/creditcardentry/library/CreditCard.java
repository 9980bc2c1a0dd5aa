/*
 * Stand-in for CreditCardEntry (com.devmarvel:creditcardentry), which Maven Central does not
 * serve. Only the members the app calls are here.
 */
package com.devmarvel.creditcardentry.library;

/**
 * The card details entered in a CreditCardForm. The expiry year has four digits.
 */
public class CreditCard {

    private final String cardNumber;
    private final Integer expMonth;
    private final Integer expYear;
    private final String securityCode;

    public CreditCard(String cardNumber, Integer expMonth, Integer expYear, String securityCode) {
        this.cardNumber = cardNumber;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.securityCode = securityCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getSecurityCode() {
        return securityCode;
    }
}
