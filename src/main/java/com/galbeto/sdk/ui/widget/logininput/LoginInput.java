/*
 * Compound view that shows an email-only login form and serves as both TextInputView and
 * RegistrationForm over a single EditText. Every constructor goes through the three-argument one
 * into initView, which prepares an error highlighter, inflates the layout from getLayoutId and
 * looks up the email field. Every other method assumes that lookup has already happened. Data
 * comes in through setEmail or populate, is checked by validate, and goes out through getEmail or
 * saveTo, which both pass the text through ViewUtils.trim.
 */
package com.galbeto.sdk.ui.widget.logininput;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.widget.util.TextColorWatcher;
import com.galbeto.sdk.util.ViewUtils;

public class LoginInput extends RelativeLayout implements TextInputView, RegistrationForm {

    /**
     * Package-visible so FocusRequester can reach it; it stays null until initView finds it in the
     * inflated layout.
     */
    EditText emailField;

    private TextColorWatcher errorHighlighter;

    public LoginInput(Context context) {
        this(context, null);
    }

    public LoginInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * field initializers. This is where getLayoutId is read, which lets subclasses swap the
     * layout.
     */
    public void initView(Context context) {
        errorHighlighter = new TextColorWatcher();
        int                           color          = context.getResources().getColor(ColorResourceIds.auth_textColorPrimary);
        int                           errorColor     = context.getResources().getColor(ColorResourceIds.auth_errorColor);
        errorHighlighter.setColor(color);
        errorHighlighter.setInitialColor(errorColor);

        // The inflated layout must contain a view with id input_email, because every later call
        // dereferences emailField.
        inflate(context, getLayoutId(), this);

        emailField = (EditText) findViewById(ViewIds.input_email);
    }

    protected int getLayoutId() {
        return LayoutResources.section_login_input;
    }

    @Override
    public void setEmail(String email) {
        emailField.setText(email);
    }

    @Override
    public String getEmail() {
        // Unlike saveTo, an empty field is not mapped to null here; the text goes straight to
        // ViewUtils.trim.
        return ViewUtils.trim(emailField.getText().toString());
    }

    @Override
    public void populate(RegistrationData data) {
        // No trimming or null handling happens on the way in; the stored value is shown as is.
        String email = data.getEmail();
        emailField.setText(email);
    }

    @Override
    public boolean validate() {
        boolean isValid = true;
        // Only emptiness is checked, so text made only of spaces passes. On failure the
        // highlighter is attached to the field and false is returned.
        if (TextUtils.isEmpty(emailField.getText())) {
            errorHighlighter.attach(emailField);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void saveTo(RegistrationData data) {
        data.setEmail(getTrimmedText(emailField));
    }

    private String getTrimmedText(EditText text) {
        // Empty text becomes null rather than an empty string, so saveTo passes null to setEmail
        // when the field is blank.
        return !TextUtils.isEmpty(text.getText()) ? ViewUtils.trim(text.getText().toString()) : null;
    }

    @Override
    public void focusInput() {
        // Focus is not requested at once: the request is posted to the field's handler and runs
        // 200 ms later through FocusRequester.
        emailField.postDelayed(new FocusRequester(this), 200L);
    }
}
