/*
 * Change-password screen with three fields that the Saripaar validator checks when the check menu
 * item is tapped. On success it sends the old, new and confirmation passwords through restClient
 * behind a spinner, and it pops back once the call succeeds. On failure each invalid field shakes
 * and shows its message on its TextInputLayout. The home item pops back without saving.
 */
package com.velvara.velvara.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velvara.velvara.R;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EFragment(R.layout.change_password)
public class ChangePasswordFragment extends BaseFragment {

    @NotEmpty(message = "Old password is required.", trim = true)
    @Order(1)
    @ViewById
    EditText oldPasswordEditText;

    /**
     * Validated second; it needs at least 6 characters.
     */
    @Order(2)
    @Password(min = 6, messageResId = R.string.password_lt_6_chars)
    @ViewById
    EditText newPasswordEditText;

    @ConfirmPassword
    @Order(3)
    @ViewById
    EditText confirmPasswordEditText;

    @ViewById
    TextInputLayout oldPasswordTil;

    @ViewById
    TextInputLayout newPasswordTil;

    @ViewById
    TextInputLayout confirmPasswordTil;

    private Context mContext;
    private Validator validator;

    @AfterViews
    void init() {
        mContext = getContext();
        setHasOptionsMenu(true);
        // The validator is built only after view binding and reads this fragment's annotated
        // fields, so validate cannot run before this point.
        validator = new Validator(this);
        validator.setValidationListener(new ValidationListener());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu comes from attachment_picker; only its menu_check item is handled here.
        inflater.inflate(R.menu.attachment_picker, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_check:
                // validate gives no return value; its result arrives through ValidationListener.
                validator.validate();
                return true;
            case android.R.id.home:
                getFragmentManager().popBackStack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class ValidationListener implements Validator.ValidationListener {

        @Override
        public void onValidationSucceeded() {
            final ProgressDialog spinner = spinner(getContext(), R.string.saving);
            spinner.show();
            // The spinner is also handed to the callback.
            restClient.changePassword(oldPasswordEditText.getText().toString(),
                    newPasswordEditText.getText().toString(),
                    confirmPasswordEditText.getText().toString(),
                    new RetrofitCallback<Response>(spinner) {

                        @Override
                        public void success(Response s, Response response) {
                            spinner.dismiss();
                            // The screen closes only after the server accepts the change.
                            getFragmentManager().popBackStack();
                        }
                    });
        }

        @Override
        public void onValidationFailed(List<ValidationError> errors) {
            // All three errors are cleared first, so a field that now passes loses its old
            // message.
            oldPasswordTil.setError(null);
            newPasswordTil.setError(null);
            confirmPasswordTil.setError(null);
            for (ValidationError error : errors) {
                View view = error.getView();
                String message = error.getCollatedErrorMessage(mContext);
                // Display error messages
                if (view instanceof EditText) {
                    // Each failing field shakes for 700 ms.
                    YoYo.with(Techniques.Shake)
                            .duration(700)
                            .playOn(view);

                    switch ((view).getId()) {
                        case R.id.oldPasswordEditText:
                            oldPasswordTil.setErrorEnabled(true);
                            oldPasswordTil.setError(message);
                            break;
                        case R.id.newPasswordEditText:
                            newPasswordTil.setErrorEnabled(true);
                            newPasswordTil.setError(message);
                            break;
                        case R.id.confirmPasswordEditText:
                            confirmPasswordTil.setErrorEnabled(true);
                            confirmPasswordTil.setError(message);
                            break;
                        // Fields without a matching layout show the error on the EditText itself.
                        default:
                            ((EditText) view).setError(message);
                            break;
                    }
                }
            }
        }
    }
}
