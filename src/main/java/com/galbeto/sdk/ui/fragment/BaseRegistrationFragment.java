/*
 * Runs a registration screen: it inflates the subclass layout, binds the email, gender, birthday,
 * password and terms views, restores registration data, checks the input and passes it to the
 * network manager for registration. The lifecycle sets the order: onActivityCreated binds views,
 * then loads data, then fills the fields. onStart registers for server actions such as the
 * geo-location result, and onStop saves the form and unregisters. The shared registrationData
 * object is the single target that collectFormData writes the form into before each save or
 * submit. A register click runs the checks in a fixed order, including a throttle on repeated
 * attempts, before submitting.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.widget.logininput.RegistrationForm;
import com.galbeto.sdk.ui.widget.logininput.TextInputView;
import com.galbeto.sdk.ui.widget.util.TextColorWatcher;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.DateUtils2;
import com.galbeto.sdk.util.linkMovementMethods.LinkClickMovementMethod;

import java.util.Calendar;

import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.GeoExampleLocationAction;

public abstract class BaseRegistrationFragment extends AppFragment {

	protected View.OnClickListener birthdayClickListener;
	protected EditText passwordInput;
	public TextInputView emailInput;
	protected RegistrationData registrationData;
	protected RegistrationForm genderInput;
	protected RegistrationForm emailInputView;
	protected EditText birthdayInput;
	private View backButton;
	private View registerButton;
	protected TextColorWatcher errorHighlighter;
	/**
	 * Count of recorded attempts at which the cooldown check in checkRegistrationAllowed starts to
	 * apply.
	 */
	private final int maxRegistrationAttempts;
	/**
	 * 5 * 60 * 1000 = 300000 ms, a five-minute cooldown.
	 */
	private final int registrationCooldownMillis;
	private final int denialLimit;
	private LinkClickMovementMethod termsLinkMovementMethod;
	private View.OnClickListener registerClickListener;
	private View.OnClickListener backClickListener;

    /**
     * Each listener keeps a reference to this fragment, so bindViews can attach them later.
     */
    public BaseRegistrationFragment() {
		maxRegistrationAttempts = 2;
		registrationCooldownMillis = 5 * 60 * 1000;
		denialLimit = 2;
		termsLinkMovementMethod = new RegistrationLinkHandler( this );
		birthdayClickListener = new BirthdayClickListener( this );
		registerClickListener = new RegisterClickListener( this );
		backClickListener = new RegistrationBackClickListener( this );
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher gets the normal text color through setColor and the error color through
        // setInitialColor; showError attaches it to the field being flagged.
        errorHighlighter = new TextColorWatcher();
        int defalutColor = getResources().getColor(ColorResourceIds.auth_textColorPrimary);
        int errorColor = getResources().getColor(ColorResourceIds.auth_errorColor);
        errorHighlighter.setColor(defalutColor);
        errorHighlighter.setInitialColor(errorColor);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styling is applied before the decorator runs on the same view tree.
        applyViewStyling();
		getDatingApplication().getViewDecorator().decorate(view);
    }

    protected void applyViewStyling() {
		getDatingApplication().getStyleManager().applyStyle(getView());
	}

	protected abstract int getLayoutId();

	/**
	 * Only a successful response with a non-empty location replaces the stored location; failures
	 * and empty strings leave it unchanged.
	 */
	public void onServerAction(GeoExampleLocationAction exampleLocationAction) {
		if (exampleLocationAction.isSuccess()) {
			String location = exampleLocationAction.getResponse().getData().getExampleLocation();
			if (!TextUtils.isEmpty(location)) {
				registrationData.setLocation(location);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getDatingApplication().getAnalytics().trackPage(GATracking.Pages.REGISTRATION);
		// Paired with the unregister in onStop, so server actions reach this fragment only while
		// it is started.
		getDatingApplication().getNetworkManager().registerServerActions(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be bound first, because populateFields uses genderInput, emailInputView and
		// birthdayInput without null checks.
		bindViews();
		loadRegistrationData(savedInstanceState);
		populateFields(registrationData);
	}

	private void loadRegistrationData(Bundle savedInstanceState) {
		// Loads only once per instance. Sources are tried in order: the arguments (which also
		// trigger a submit), then the saved state, then the registration manager's stored copy.
		if (registrationData == null) {
			registrationData = resolveRegistrationData(getArguments(), savedInstanceState);
			if (registrationData == null) {
				registrationData = getDatingApplication().getRegistrationManager().getSavedRegistrationData();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Saving reads the form views, so it runs only while the fragment is attached; the data is
		// then stored under the class-name key that resolveRegistrationData reads back.
		if (isAdded()) {
			saveRegistrationData();
		}

		if (registrationData != null) {
			outState.putParcelable(RegistrationData.class.getName(), registrationData);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		saveRegistrationData();
		getDatingApplication().getNetworkManager().unregisterServerActions(this);
		super.onStop();
	}

	protected void saveRegistrationData() {
		// Creates an empty object when none was loaded, so collectFormData has a target.
		if (registrationData == null) {
			registrationData = new RegistrationData();
		}
		collectFormData();
		getDatingApplication().getRegistrationManager().saveRegistrationData(registrationData);
	}

	/**
	 * Checks stop at the first failure. Gender and email failures show their message here, while
	 * validateAll and checkRegistrationAllowed show their own. Because of short-circuiting, the
	 * attempt throttle is only checked, and tracked, once birthday and password pass.
	 */
	protected boolean validateInput() {
		boolean valid = false;
		if (!genderInput.validate()) {
			showErrorResource(StringIds.error_choose_gender);
		} else if (!emailInputView.validate()) {
			showErrorResource(StringIds.notification_email_or_password_only);
		} else if (!validateAll() || !checkRegistrationAllowed()) {
		} else {
			valid = true;
		}
		return valid;
	}

	protected void collectFormData() {

		// The password field may be missing from a layout. Gender and email have no null check and
		// must be present.
		if (passwordInput != null) {
			String password = readPassword();
			registrationData.setPassword(password);
		}

		genderInput.saveTo(registrationData);
		emailInputView.saveTo(registrationData);
		updateTargetGender();
	}

	/**
	 * The login is copied from the email. The target gender is the opposite of the chosen one, and
	 * any value other than MALE, including null, gives MALE.
	 */
	protected void updateTargetGender() {
		registrationData.setLogin(registrationData.getEmail());
		Gender targetGender = registrationData.getGender() == Gender.MALE
			? Gender.FEMALE
			: Gender.MALE;
		registrationData.setTargetGender(targetGender);
	}

	protected String readPassword() {
		String password = passwordInput.getText().toString();
		return password;
	}

	public void bindViews() {

		emailInput = (TextInputView)getView().findViewById(ViewIds.email_input);
		// The email view must be both a TextInputView and a RegistrationForm, or this cast fails.
		emailInputView = (RegistrationForm)emailInput;

		bindBirthdayField();

		View genderView = getView().findViewById(ViewIds.registration_gender);

		// When IsGayApp is true the gender view is hidden but still used as genderInput, so
		// validate, saveTo and populate still run on it.
		if (getResources().getBoolean(BoolRes.IsGayApp) && genderView != null) {
			genderView.setVisibility(View.GONE);
		}
		genderInput = (RegistrationForm)genderView;

		registerButton = getView().findViewById(ViewIds.registration_button_registration);
		// The register button is required. The back button and terms text are optional.
		registerButton.setOnClickListener(registerClickListener);
		passwordInput = (EditText)getView().findViewById(ViewIds.registration_password);
		bindTermsLink();
		bindBackButton();

		// The result comes back through onServerAction while the fragment is registered.
		getDatingApplication().getNetworkManager().requestGeoLocation();
	}

	protected void bindBackButton() {
		backButton = getView().findViewById(ViewIds.btn_reg_back);
		if (backButton != null) {
			backButton.setOnClickListener(backClickListener);
		}
	}

	protected void bindBirthdayField() {
		birthdayInput = (EditText)getView().findViewById(ViewIds.registration_birthday);
		birthdayInput.setOnClickListener(birthdayClickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(getLayoutId(), container, false);
	}

	protected void bindTermsLink() {

		@SuppressWarnings("UnnecessaryLocalVariable")
		final SpannableStringBuilder empty = buildTermsText();
		final TextView termsText = (TextView)getView().findViewById(ViewIds.registration_terms);

		if (termsText != null) {
			termsText.setText(empty, TextView.BufferType.SPANNABLE);
			// The movement method handles taps on the URLSpans built in buildTermsText.
			termsText.setMovementMethod(termsLinkMovementMethod);
		}
	}

	/**
	 * Builds part one, the terms link, part two, then the privacy link. Each span covers its whole
	 * segment and carries a key string such as KEY_TERMS_LINK instead of a web address.
	 */
	protected SpannableStringBuilder buildTermsText() {

		final SpannableStringBuilder empty = new SpannableStringBuilder();

		empty.append(getString(StringIds.registration_terms_p1));

		final SpannableString termsLink = new SpannableString(getString(StringIds.registration_terms));
		termsLink.setSpan(createLinkSpan("KEY_TERMS_LINK"), 0, termsLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		empty.append(termsLink);
		empty.append(getString(StringIds.registration_terms_p2));

		final SpannableString privacyLink = new SpannableString(getString(StringIds.registration_terms_privacy_policy));
		privacyLink.setSpan(createLinkSpan("KEY_PRIVACY_LINK"), 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		empty.append(privacyLink);

		return empty;
	}

	/**
	 * Subclasses may override this to use another span for the link keys.
	 */
	protected URLSpan createLinkSpan(String key) {
		return new URLSpan(key);
	}

	private RegistrationData resolveRegistrationData(Bundle args, Bundle bundle) {

		RegistrationData data = null;
		if (args != null) {
			data = args.getParcelable(RegistrationData.class.getName());
			// Data handed over in the arguments is submitted right away
			if (data != null) {
				submitRegistration(data);
			}
		}

		// The saved state is read only when the arguments held no data.
		if (data == null && bundle != null) {
			data = (RegistrationData)bundle.getParcelable(RegistrationData.class.getName());
		}

		return data;
	}

	protected void populateFields(RegistrationData data) {
		genderInput.populate(data);
		emailInputView.populate(data);
		// A time of 0 means no birthday is set, and the field keeps its current text.
		if (data.getBirthdayTime() != 0) {
			String text = AndroidUtils.formatDate(data.getBirthdayTime(), getDatingApplication());
			setBirthdayText(text);
		}
	}

	protected void setBirthdayText(String str) {
		birthdayInput.setText(str);
	}

	protected void setBirthdayHintColor(int color) {
		birthdayInput.setHintTextColor(color);
	}

	/**
	 * The password is checked only when the birthday passes, so at most one error dialog is shown.
	 */
	protected boolean validateAll() {
		boolean valid = validateBirthday();
		if (valid) {
			valid = validatePassword(passwordInput);
		}
		return valid;
	}

	/**
	 * Reads the birthday from registrationData rather than the text field, so the value must
	 * already be stored there. An empty birthday also turns the field hint to the error color.
	 */
	protected boolean validateBirthday() {
		boolean valid = false;
		long birthday = registrationData.getBirthdayTime();
		if (birthday == 0) {
			setBirthdayHintColor(getResources().getColor(ColorResourceIds.auth_errorColor));
			showError(getString(StringIds.notification_birthday_empty), birthdayInput);
		} else if (!DateUtils2.isBirthdayAllowed(birthday)) {
			showError(getString(StringIds.notification_birthday_not_allowed), birthdayInput);
		} else {
			valid = true;
		}
		return valid;
	}

	protected boolean validatePassword(EditText passwordInput) {
		boolean valid = false;
		String password = passwordInput.getText().toString();
		// The minimum and maximum lengths are put into the message resource in that order.
		if (!AndroidUtils.isValidPassword(getDatingApplication(), password)) {
			int minLength = AndroidUtils.getPasswordMinLength(getDatingApplication());
			int maxLength = AndroidUtils.getPasswordMaxLength(getDatingApplication());
			String message = String
				.format(getDatingApplication().getString(StringIds.notification_password_length),
					minLength, maxLength);
			showError(message, passwordInput);
		} else {
			valid = true;
		}
		return valid;
	}

	protected void showError(String message, EditText passwordInput) {
		// With a null field, as from showErrorResource, only the dialog is shown and nothing is
		// highlighted.
		if (passwordInput != null) {
			errorHighlighter.attach(passwordInput);
		}
		getDatingApplication().getDialogManager().showMessage(message);
	}

	protected void showErrorResource(int resId) {
		showError(getString(resId), null);
	}

	protected void onRegisterClicked() {
		if (validateInput()) {
			// Form data is copied into registrationData only after every check passes, then
			// submitted.
			collectFormData();
			submitRegistration(registrationData);
		}
	}

	public void submitRegistration(RegistrationData data) {
		// The progress dialog needs an attached activity, but the register call runs either way.
		if (getActivity() != null) {
			//noinspection ConstantConditions
			getUiHelper().showProgressDialog("Connection", getString(StringIds.notification_connecting));
		}
		getDatingApplication().getNetworkManager().register(data);
	}

	// Stored birthday, or 18 years and one day ago when none or a too recent one is set
	long defaultBirthdayMillis() {
		long date = registrationData.getBirthdayTime();
		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.YEAR, -18);
		calendar.add(Calendar.DAY_OF_YEAR, -1);

		// A stored birthday later than the cutoff is replaced, so the result is never later than
		// 18 years and one day before now.
		if (date == 0 || date > calendar.getTimeInMillis()) {
			date = calendar.getTimeInMillis();
		}
		return date;
	}

	protected void goBack() {
		// The mediator is told before the activity handles back.
		getFragmentMediator().onRegistrationBackPressed();
		getActivity().onBackPressed();
	}

	public boolean canSkip() {
		return false;
	}

	/**
	 * Below 2 recorded attempts, registration is always allowed. With 2 or more and the last
	 * attempt 3 minutes ago (180000 < 300000 ms), it is denied and a message is shown. At 6
	 * minutes, the counter is reset and registration is allowed. Every call records an allowed or
	 * denied analytics event.
	 */
	protected boolean checkRegistrationAllowed() {

		boolean allowed = true;
		if (getDatingApplication().getRegistrationManager().getRegistrationAttempts() >= maxRegistrationAttempts) {
			long lastDenial = getDatingApplication().getRegistrationManager().getLastRegistrationAttemptTime();
			if (System.currentTimeMillis() - lastDenial < registrationCooldownMillis) {
				allowed = false;
				String info = getString(StringIds.registration_attempt_denied);
				getDatingApplication().getDialogManager().showMessage(info);
			} else {
				getDatingApplication().getRegistrationManager().resetRegistrationAttempts();
				allowed = true;
			}
		}

		final GATracking.Category category;
		if (allowed) {
			category = GATracking.Category.REGISTRATION_ALLOWED;
		} else {
			category = GATracking.Category.REGISTRATION_DENIED;
			getDatingApplication().getAnalytics()
				.trackCustomEvent(GATracking.CustomEvent.REGISTRATION_CLICK_JOINBTN_ERRQ);
		}
		trackRegistrationAttempt(category);

		return allowed;
	}

	private void trackRegistrationAttempt(final GATracking.Category category) {
		getDatingApplication().getAnalytics()
			.trackEvent(category, GATracking.Action.CLICK, GATracking.Label.REGISTRATION_ATTEMPT);
	}
}
