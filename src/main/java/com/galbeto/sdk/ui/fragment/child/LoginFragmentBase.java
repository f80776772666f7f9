/*
 * Base for login screens: a subclass supplies the layout, and this class wires up the
 * email-or-phone input, the password field and the login, forgot-password and back buttons, then
 * fills them from stored login data. The root view is attached and decorated in onViewCreated. The
 * inputs are found later, in onActivityCreated, which also takes parentCallbacks from the parent
 * fragment for the click listeners in this package. submitLogin validates the data, shows a
 * blocking progress indicator and starts the network login. A failed LoginAction, or detaching the
 * fragment, hides that indicator again.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.widget.EditTextWithClickableDrawables;
import com.galbeto.sdk.ui.widget.EditTextWithClickableDrawables.DrawableClickListener;
import com.galbeto.sdk.ui.widget.logininput.TextInputView;

import tn.phoenix.api.actions.LoginAction;

public abstract class LoginFragmentBase extends AppFragment
{

	protected static final String LOG_TAG = LoginFragmentBase.class.getName();

	protected TextInputView mailPhoneInput;
	protected EditText passwordInput;
	protected TextView forgotPasswordView;

	/**
	 * Null until onActivityCreated, so listener callbacks that use it depend on that step having
	 * run.
	 */
	protected BaseLoginFragment parentCallbacks;

	View loginButton;

	/**
	 * Holds the last stored or submitted credentials; fillPasswordField reads the password from
	 * here.
	 */
	private LoginData loginData;

	private View.OnClickListener forgotPasswordClickListener = new RestorePasswordClickListener( this );
	private View.OnClickListener backClickListener = new BackButtonListener( this );
	private View.OnClickListener loginClickListener = new LoginButtonListener( this );

	@Override
	public View onCreateView(
			final LayoutInflater inflater,
			final ViewGroup viewGroup,
			final Bundle savedInstanceState )
	{
		return inflater.inflate( getLayoutId(), viewGroup, false );
	}

	@Override
	public void onViewCreated( final View view, @Nullable final Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );
		attachRootView();
		getDatingApplication().getViewDecorator().decorate( getView() );
	}

	@Override
	public void onStart()
	{
		super.onStart();
		getDatingApplication().getTrackingManager().trackPageView( GATracking.Pages.LOGIN );
		getDatingApplication().getNetworkManager().register( this );
	}

	@Override
	public void onStop()
	{
		super.onStop();
		getDatingApplication().getNetworkManager().unregister( this );
	}

	protected void attachRootView()
	{
		getDatingApplication().getRootViewHelper().attach( getView() );
	}

	protected abstract int getLayoutId();

	@Override
	public void onActivityCreated( final Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		initViews();
		// The parent fragment must be a BaseLoginFragment, or this cast throws.
		parentCallbacks = (BaseLoginFragment)getParentFragment();
		// A tap on a drawable in the password field goes to TermsClickListener; this only works
		// when the field is an EditTextWithClickableDrawables.
		setDrawableClickListener( new TermsClickListener( this ) );
	}

	protected String getMailOrPhone()
	{
		return mailPhoneInput.getEmail();
	}

	protected String getPassword()
	{
		return passwordInput.getText().toString();
	}

	public void setDrawableClickListener(
			DrawableClickListener listener )
	{
		// For a plain EditText the listener is silently not installed.
		if( passwordInput instanceof EditTextWithClickableDrawables )
		{
			((EditTextWithClickableDrawables)passwordInput).setDrawableClickListener( listener );
		}
	}

	public void initViews()
	{
		// Unlike the other views, this one is looked up in the activity's view tree rather than
		// the fragment's.
		this.mailPhoneInput = (TextInputView)getActivity().findViewById( ViewIds.mail_phone_input );
		initPasswordInput();

		loginButton = getView().findViewById( ViewIds.login_button_login );
		loginButton.setOnClickListener( loginClickListener );

		// May be null, in which case fillLoginData only focuses the login input.
		loginData = getDatingApplication().getPreferencesManager().getLoginData();
		fillLoginData( loginData );
		initForgotPassword();
		initBackButton();
		setActionBarTitle();
	}

	protected View getPasswordFocusView()
	{
		return passwordInput;
	}

	protected void initPasswordInput()
	{
		passwordInput = (EditText)getView().findViewById( ViewIds.login_edit_password );
		// The forgot-password icon goes in the end slot; the zeros leave the other three slots
		// empty.
		passwordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
				0, 0,
				DrawableResources.ic_forgot_password_vector_wrapper, 0 );
		passwordInput.setOnEditorActionListener( new ImeDoneListener( this, passwordInput ) );
	}

	private void setActionBarTitle()
	{
		TextView title = (TextView)getView().findViewById( ViewIds.action_bar_title );

		if( title != null )
		{
			title.setText( StringIds.sign_in );
		}
	}


	// the stored login data's password is used, not the argument
	protected void fillPasswordField( final String tempPassword )
	{
		passwordInput.setText( loginData.getPassword() );
	}

	protected void setLoginText( final String login )
	{
		mailPhoneInput.setEmail( login );
		mailPhoneInput.focusInput();
	}


	private void fillLoginData( final LoginData loginData )
	{
		if( loginData != null )
		{
			String email = loginData.getEmailOrPhone();
			// The stored email or phone is preferred, with the login name as fallback. Example: an
			// empty email with login "user1" fills "user1".
			setLoginText( TextUtils.isEmpty( email ) ? loginData.getLogin() : email );
			fillPasswordField( loginData.getPassword() );
		}
		else
		{
			mailPhoneInput.focusInput();
		}

	}

	protected void initForgotPassword()
	{
		forgotPasswordView = (TextView)getView().findViewById( ViewIds.login_forgot_password );
		// Optional in the layout; layouts without it skip the setup.
		if( forgotPasswordView == null )
		{
			return;
		}

		// Underlined only when the resource flag is set; setPaintFlags replaces all existing paint
		// flags with the underline flag.
		if( getResources().getBoolean( BoolRes.Login_ForgotPassword_Underlined ) )
		{
			forgotPasswordView.setPaintFlags( Paint.UNDERLINE_TEXT_FLAG );
		}

		forgotPasswordView.setOnClickListener( getForgotPasswordListener() );
	}


	protected void initBackButton()
	{
		View backButton = getView().findViewById( ViewIds.btn_reg_back );
		// Optional in the layout; without it no back handling is wired.
		if( backButton == null )
		{
			return;
		}

		backButton.setOnClickListener( backClickListener );
	}

	protected View.OnClickListener getForgotPasswordListener()
	{
		return forgotPasswordClickListener;
	}

	void trackClick( GATracking.Label action )
	{
		getDatingApplication().getTrackingManager().trackEvent( GATracking.Category.LOGIN, GATracking.Action.CLICK, action );
	}

	protected void submitLogin( final LoginData loginData )
	{
		// Valid data is submitted. Otherwise the empty-login check is made first, then the
		// empty-password check, so the user always sees one message at a time.
		if( loginData.isValid() )
		{
			getEventBus().post( BusEventChangeProgressVisibility.showProgressDisabledUi( LOG_TAG ) );

			// The submitted data replaces the stored copy only when it carries a login.
			if( !TextUtils.isEmpty( loginData.getLogin() ) )
			{
				this.loginData = loginData;
			}

			getDatingApplication().getNetworkManager().login( loginData );
		}
		else if( TextUtils.isEmpty( loginData.getLogin() ) )
		{
			// With an empty login, focus moves to the login input, and the message depends on
			// whether the password is empty too.
			mailPhoneInput.focusInput();

			if( TextUtils.isEmpty( loginData.getPassword() ) )
			{
				showToast( StringIds.error_login_pass_and_email_is_empty );
			}
			else
			{
				showLoginWarning( StringIds.error_login_email_is_empty );
			}

		}
		else if( TextUtils.isEmpty( loginData.getPassword() ) )
		{
			// The login is present but the password is empty, so focus moves to the password view
			// and an error is shown.
			getPasswordFocusView().requestFocus();
			showLoginError( StringIds.error_profile_invalid_password_length );
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Uses the same tag as the show call, so a progress indicator left by an unfinished login
		// is cleared when the fragment leaves.
		getEventBus().post( BusEventChangeProgressVisibility.hideProgress( LOG_TAG ) );
	}

	private void onServerAction( LoginAction action )
	{
		// A successful login leaves the progress indicator as it is.
		if( !action.isSuccess() )
		{
			getEventBus().post( BusEventChangeProgressVisibility.hideProgress( LOG_TAG ) );
		}
	}

	protected void showLoginError( final int str )
	{
		showToast( str );
	}

	protected void showLoginWarning( int str )
	{
		showToast( str );
	}

	protected void showToast( final int msgId )
	{
		String text = getResources().getString( msgId );
		getDatingApplication().getToastManager().showMessage( text );
	}
}
