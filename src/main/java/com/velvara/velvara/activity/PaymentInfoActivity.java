package com.velvara.velvara.activity;

import android.widget.TextView;

import com.devmarvel.creditcardentry.library.CreditCardForm;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.NewPaymentInfo;
import com.velvara.velvara.model.StoredPaymentMethod;
import com.velvara.velvara2.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Pays for a letter's postal delivery: the card stored with the payment service, or a new one.
 * The card is encrypted for the payment service with newPaymentInfo's key and charged there; that
 * service cannot be reached from here, so paying reports it and the letter stays unpaid.
 */
@EActivity(R.layout.payment_info)
public class PaymentInfoActivity extends BaseActivity {

    @Extra
    Letter letter;

    @Extra
    NewPaymentInfo newPaymentInfo;

    @ViewById
    TextView existingCard;

    @ViewById
    CreditCardForm creditCardForm;

    @AfterViews
    void init() {
        StoredPaymentMethod stored = newPaymentInfo.getRemotePaymentMethod();
        if (stored != null) {
            existingCard.setText(String.format("%s **** **** **** %s", stored.getCardType(), stored.getLast4()));
            setGone(creditCardForm);
        } else {
            setGone(existingCard);
        }
    }

    @Click
    void payButton() {
        noticeDialogBuilder(R.string.payment_service_unreachable).setPositiveButton(R.string.OK, null).show();
    }
}
