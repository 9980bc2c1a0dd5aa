package com.velvara.velvara.util;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

/**
 * Hears the outcome of BaseActivity.startValidation. Subclasses act on success; a failure shows
 * the first failed rule's message on its field (or as a toast) and focuses that field.
 */
public abstract class ValidationListener implements Validator.ValidationListener {

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidationError error = errors.get(0);
        View view = error.getView();
        // The field's first failed rule in sequence, as Saripaar 1 reported it
        String message = error.getFailedRules().get(0).getMessage(view.getContext());
        if (view instanceof EditText) {
            ((EditText) view).setError(message);
            view.requestFocus();
        } else {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
