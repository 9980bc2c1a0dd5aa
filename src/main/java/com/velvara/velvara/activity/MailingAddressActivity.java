/*
 * Collects a postal mailing address for a Letter passed in as an extra. The country spinner and
 * the international switch drive each other: the first spinner entry turns the switch off, and
 * turning the switch off selects that entry. Next validates the required fields in their sequence
 * order, writes the entered values into the letter's address and opens the postal delivery review
 * screen with the letter. Cancel and the back key both ask for confirmation before closing.
 */
package com.velvara.velvara.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.MailingAddress;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

public class MailingAddressActivity extends BaseActivity{

    @NotEmpty(messageResId = R.string.error_field_required, sequence = 1)
    @ViewById
    EditText nameField;
    @NotEmpty(messageResId = R.string.error_field_required, sequence = 2)
    @ViewById
    EditText address1Field;
    @ViewById
    EditText address2Field;
    @NotEmpty(messageResId = R.string.error_field_required, sequence = 3)
    @ViewById
    EditText cityField;
    @NotEmpty(messageResId = R.string.error_field_required, sequence = 4)
    @ViewById
    EditText stateField;
    @NotEmpty(messageResId = R.string.error_field_required, sequence = 5)
    @ViewById
    EditText postalCodeField;
    @ViewById
    Switch internationalSwitch;
    @ViewById
    Spinner countrySpinner;
    @Extra
    Letter letter;

    @AfterViews
    void init() {

        Typeface typeFace = getDefaultTypeface();
        internationalSwitch.setSwitchTypeface(typeFace);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is treated as the non-international choice. Picking entry 0 turns the
                // switch off, and any other entry turns it on.
                if(position == 0) {

                    internationalSwitch.setChecked(false);

                } else {

                    internationalSwitch.setChecked(true);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // When the selection is cleared, the switch is turned on.
                internationalSwitch.setChecked(true);

            }

        });

        setDefaultTypeface(nameField, address1Field, address2Field,
            cityField, stateField, postalCodeField);

    }

    @Click
    void cancelButton() {

        // Routes through the override below, so that cancel and the hardware back key show the
        // same confirmation.
        onBackPressed();

    }

    @Override
    public void onBackPressed() {

        confirmDialogBuilder()
            .setTitle(R.string.sure_to_quit_postal_delivery)
            .setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    finish();

                }

            })
            .show();

    }

    @CheckedChange
    void internationalSwitch() {

        // Turning the switch off forces the spinner to entry 0. That selection fires
        // onItemSelected with position 0, which sets the switch to false again. It is already
        // false, so the two do not keep triggering each other. Turning the switch on leaves the
        // spinner unchanged.
        if(!internationalSwitch.isChecked()) {

            countrySpinner.setSelection(0, true);

        }

    }

    @Click
    void nextButton() {

        startValidation(new ValidationListener() {

            @Override
            public void onValidationSucceeded() {

                // The letter's existing address object is reused when present, so earlier values
                // are overwritten in place. A new one is created and attached only when none
                // exists.
                MailingAddress address = letter.getLetterAddress();

                if(address == null) {

                    address = new MailingAddress();
                    letter.setLetterAddress(address);

                }

                address.setName(nameField.getText().toString());
                address.setAddressLineOne(address1Field.getText().toString());
                // address2Field carries no NotEmpty rule, so an empty string can be stored here.
                address.setAddressLineTwo(address2Field.getText().toString());
                address.setCity(cityField.getText().toString());
                address.setState(stateField.getText().toString());
                address.setZipcode(postalCodeField.getText().toString());
                address.setInternational(internationalSwitch.isChecked());
                // The country is stored as the spinner item's string form, and the international
                // flag comes from the switch.
                address.setCountry(countrySpinner.getSelectedItem().toString());

                PostalDeliveryReviewActivity_.intent(MailingAddressActivity.this).letter(letter).start();

            }

        });

    }

}
