/*
 * Carries the credentials and chosen action of a sign-in or registration step, and checks them. An
 * instance is made only through Builder, which gathers the fields and hands itself to the private
 * constructor; after that the fields have getters only. The validation methods match fields
 * against Android's Patterns regexes. isUserNameValid accepts a user name that looks like either
 * an email or a phone number. Fields never set on the builder stay null, which matters for the
 * checks that do not guard against null.
 */
package com.velvara.velvara.event;

import android.util.Patterns;

public class SignIn {

    private String userName;
    private String userPhone;
    private String userEmail;
    private String userPassword;
    private String smsVerification;
    private Event event;

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getSmsVerification() {
        return smsVerification;
    }

    public Event getEvent() {
        return event;
    }

    private SignIn() {
        //no-op so constructor is private
    }

    private SignIn(Builder builder) {
        userName = builder.userName;
        userPhone = builder.userPhone;
        userEmail = builder.userEmail;
        userPassword = builder.userPassword;
        smsVerification = builder.smsVerification;
        event = builder.event;
    }

    public boolean isPhoneValid() {
        // userPhone must be non-null, since Pattern.matcher throws NullPointerException on null
        // input. The same holds for userEmail in isEmailValid and userName in isEmail and isPhone.
        return Patterns.PHONE.matcher(userPhone).matches();
    }

    public boolean isEmailValid() {
        return Patterns.EMAIL_ADDRESS.matcher(userEmail).matches();
    }

    public boolean isUserNameValid() {
        // Null and empty are rejected first, and && short-circuits, so isEmail and isPhone only
        // ever see a non-empty string; "" returns false without any matching.
        return userName != null &&
                userName.length() != 0 &&
                (isEmail() || isPhone());
    }

    public boolean isEmail() {
        return Patterns.EMAIL_ADDRESS.matcher(userName).matches();
    }
    public boolean isPhone() {
        return Patterns.PHONE.matcher(userName).matches();
    }


    public boolean isPassword() {
        // Six characters or more pass: "abc123" is accepted, "abc12" is not. A null password
        // throws NullPointerException.
        return userPassword.length() >= 6;
    }

    public static class Builder {
        private String userName;
        private String userPhone;
        private String userEmail;
        private String userPassword;
        private String smsVerification;
        private Event event;

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder userPhone(String userPhone) {
            this.userPhone = userPhone;
            return this;
        }

        public Builder userEmail(String userEmail) {
            this.userEmail = userEmail;
            return this;
        }

        public Builder userPassword(String userPassword) {
            this.userPassword = userPassword;
            return this;
        }

        public Builder smsVerification(String smsVerification) {
            this.smsVerification = smsVerification;
            return this;
        }

        public Builder event(Event event) {
            this.event = event;
            return this;
        }

        public SignIn build() {
            return new SignIn(this);
        }
    }

    /**
     * Names the sign-in, registration, password or screen-switch action this SignIn stands for.
     */
    public enum Event {
        SIGN_IN_WITH_VELVARA,
        REGISTER_EMAIL_WITH_VELVARA,
        REGISTER_PHONE_WITH_VELVARA,
        FORGOT_PASSWORD,
        SIGN_IN_WITH_FACEBOOK,
        SIGN_IN_WITH_TWITTER,
        SIGN_IN_WITH_GOOGLE,
        SWITCH_TO_EMAIL_REGISTRATION,
        SWITCH_TO_PHONE_REGISTRATION,
        SWITCH_TO_FORGOT_PASSWORD,
        SWITCH_TO_SIGN_IN,
        SESSION_RELOAD
    }
}
