/*
 * Screen for reporting a user. It shows the user's photo, name, age and location over a checkable
 * list of reasons that ends in a footer with a free-text field. Views are built only for a
 * logged-in session, and again on each push event. Row taps and adapter callbacks both go through
 * selectReason, which enables Continue and shows the text field only for the "other" reason.
 * ReportClickListener sends the request, and onServerAction closes the screen and reports the
 * outcome in a dialog or message.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.PhotoUploadedEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.manager.ServerManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.adapter.ReasonSelectListener;
import com.galbeto.sdk.ui.adapter.ReportReasonsAdapter;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;

import java.util.ArrayList;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.data.reportUser.ReportUserReasonsData;
import tn.phoenix.api.actions.reportUser.ReportUserAction;

public class ReportUserFragment extends BaseDrawerFragment
{

	/**
	 * The reported user, read from the arguments and swapped for the cached copy with the same id
	 * when the profile cache has one; it is also written to the saved state.
	 */
	protected Profile profile;

	protected Profile displayedProfile;

	protected ReportReasonsAdapter reasonsAdapter;

	protected ListView reasonList;

	protected TextView promptView;

	protected Button continueButton;

	/**
	 * Reasons from the arguments; list position n is reasons.get(n), which selectReason and
	 * ReportClickListener both rely on.
	 */
	protected ArrayList<Property> reasons;

	/**
	 * Tag shared by the show-progress event in ReportClickListener and the hide-progress event in
	 * dismissAndClose.
	 */
	static final String TAG = ReportUserFragment.class.getName();

	private TextView otherReasonEditText;

	/**
	 * Set in onActivityCreated before setupViews; ReportClickListener uses it to send the report.
	 */
	ServerManager reportUserManager;

	/**
	 * Non-null when the arguments carry a reason already in force. It preselects that reason and
	 * makes Continue change the reason instead of filing a new report.
	 */
	String currentReasonId;

	// Reason id that requires a custom text from the user
	protected final String otherReasonId = "7";

	@Override
	protected int getLayoutId()
	{
		return LayoutResources.fragment_report_user;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		reportUserManager = getDatingApplication().getServerManager();
		((MainActivity) getActivity()).setCurrentFragment(this);
		restoreState(savedInstanceState);

		// Without a login nothing is bound and Continue has no listener; onEvent(PushEvent) calls
		// setupViews again later.
		if (reportUserManager.isLoggedIn())
			setupViews();
	}
	private void restoreState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey(extrasUserKey))
				profile = savedInstanceState.getParcelable(extrasUserKey);
		}
	}

	private final String extrasUserKey = "extras_user";

	/**
	 * Needs arguments holding a Profile under its class name; reasons and "current_reason_id" come
	 * from the same bundle.
	 */
	protected void readArguments()
	{
		Bundle bundle = getArguments();
		profile = (Profile) bundle.getParcelable(Profile.class.getName());
		Profile realProfileObject = getDatingApplication().getProfileCache().getProfile(profile.getId());
		if (realProfileObject != null)
			profile = realProfileObject;
		reasons = bundle.getParcelableArrayList(Property.class.getName());
		currentReasonId = bundle.getString("current_reason_id");
	}

	protected void setupViews()
	{
		readArguments();

		displayedProfile = profile;

		continueButton = (Button) getView().findViewById(
				ViewIds.button_continue);
		promptView = (TextView) getView().findViewById(
				ViewIds.report_reasons_prompt);

		reasonList = (ListView) getView().findViewById(ViewIds.reason_list);

		final SquareUserPhotoSection userAvatar = (SquareUserPhotoSection) getView()
				.findViewById(ViewIds.user_avatar);
		final TextView userScreenname = (TextView) getView().findViewById(
				ViewIds.user_screenname);
		final TextView userLocation = (TextView) getView().findViewById(
				ViewIds.user_location);

		final String explanation = getString(StringIds.report_user_explanation);

		// setupViews can run more than once, so the footer is added only on the first pass and
		// otherReasonEditText keeps pointing at it.
		if (reasonList.getFooterViewsCount() == 0)
			addOtherReasonFooter();

		reasonsAdapter = (ReportReasonsAdapter) createAdapter();

		reasonList.setAdapter(reasonsAdapter);

		continueButton.setOnClickListener(getContinueClickListener());
		reasonList.setOnItemClickListener(getItemClickListener());

		userAvatar.setProfile(profile);
		userScreenname.setText(displayedProfile.getLogin() + ", "
				+ displayedProfile.getAge());
		userLocation.setText(displayedProfile.getGeo().getCity() + ", "
				+ displayedProfile.getGeo().getCountry());
		promptView.setText(String.format(explanation, profile.getLogin()));

		// Preselects the reason already in force, which also enables Continue and shows the text
		// field if it is the "other" reason.
		if (currentReasonId != null)
			selectReasonById(currentReasonId);

		reasonsAdapter.setReasonSelectListener(reasonSelectListener);
	}

	protected void addOtherReasonFooter()
	{
		View footer = LayoutInflater.from(getActivity()).inflate(
				LayoutResources.footer_report_user, null);
		otherReasonEditText = (TextView) footer
				.findViewById(ViewIds.report_other_edit_text);

		// The text field stays hidden until selectReason picks the "other" reason.
		otherReasonEditText.setVisibility(View.GONE);
		reasonList.addFooterView(footer);
	}

    /**
     * Searches linearly and takes the first reason with a matching id; with no match, nothing is
     * selected and Continue keeps its initial state.
     */
    private void selectReasonById(String reasonActiveId){
        int activeReasonPosition = -1;
        for(Property reason : reasons){
            if(reason.getId().equals(reasonActiveId)){
                activeReasonPosition = reasons.indexOf(reason);
                break;
            }
        }
        if (activeReasonPosition != -1)
            selectReason(activeReasonPosition);
    }

	ReasonSelectListener reasonSelectListener = new ReasonSelectForwarder(this);

	protected View.OnClickListener getContinueClickListener()
	{
		return continueClickListener;
	}

	protected int getSelectedPosition()
	{
		// Reads ListView's checked row, which selectReason sets with setItemChecked.
		return reasonList.getCheckedItemPosition();
	}

	protected String getOtherReasonText()
	{
		final String typedText = otherReasonEditText.getText().toString();
		return typedText;
	}

	private View.OnClickListener continueClickListener = new ReportClickListener(this);

	/**
	 * Handles a report result. Progress is hidden and the screen is popped first, then a success
	 * dialog, a too-short message when the response meta flags it, or a generic error dialog is
	 * shown.
	 */
	public void onServerAction(ReportUserAction action)
	{
		dismissAndClose();
		if (action.isSuccess())
		{

			getUiHelper().showDialog(null, null,
					getResources().getString(StringIds.report_user_dialog_success_title),
					getResources().getString(StringIds.report_user_dialog_success_text));
		}
		else if(hasTooShortError(action.getResponse())){
			getUiHelper().showMessage(getString(StringIds.report_user_dialog_message_too_short));
		}
		else
			getUiHelper().showErrorDialog();
	}

	/**
	 * Each link of the chain may be null, and any null gives false. The result is true only when
	 * the meta description map has the "message_too_short_or_long" key.
	 */
	private boolean hasTooShortError(ServerResponse<ReportUserReasonsData> response){
		return response != null
				&& response.getMeta() != null
				&& response.getMeta().getDescription() != null
				&& response.getMeta().getDescription().containsKey("message_too_short_or_long");
	}

	protected AdapterView.OnItemClickListener getItemClickListener()
	{
		return reasonItemClickListener;
	}

	/**
	 * Enables Continue, checks the row and toggles the "other" text field. For a list of 5 reasons
	 * where index 4 is the "other" id, selecting 4 shows the field, scrolls to position 5 (the
	 * footer after the adapter's rows) and focuses it.
	 */
	protected void selectReason(int position)
	{
		continueButton.setEnabled(true);
		reasonList.setItemChecked(position, true);
		final boolean showOtherTextView = otherReasonId.equals(reasons
				.get(position).getId());

		final int otherVisibility = showOtherTextView ? View.VISIBLE
				: View.GONE;
		getOtherReasonView().setVisibility(otherVisibility);

		if (showOtherTextView)
		{
			reasonList.smoothScrollToPosition(reasonsAdapter.getCount());
			getOtherReasonView().requestFocus();
		}
	}

	protected View getOtherReasonView()
	{
		return otherReasonEditText;
	}

	protected BaseAdapter createAdapter()
	{
		return new ReportReasonsAdapter(getActivity(), reasons);
	}

	private AdapterView.OnItemClickListener reasonItemClickListener = new ReasonItemClickListener(this);

	@Override
	public void onEvent(PhotoUploadedEvent event)
	{
		getUiHelper().showErrorDialog();
	}

	/**
	 * Hides progress under TAG and pops this fragment off the activity's back stack.
	 */
	private void dismissAndClose()
	{
		getEventBus().post(
				BusEventChangeProgressVisibility.hideProgress(TAG));
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public String getTitle()
	{
		return getString(StringIds.report);
	}

	@Override
	protected GATracking.Pages getTrackingPage()
	{
		return GATracking.Pages.REPORT_USER;
	}

	/**
	 * A push event rebuilds the views, which also re-reads the arguments and re-applies
	 * currentReasonId.
	 */
	@Override
	public void onEvent(PushEvent event)
	{
		super.onEvent(event);
		setupViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only the profile is saved; the reasons and the selected row come from the arguments
		// again.
		outState.putParcelable(extrasUserKey, profile);
	}

	@Override
	public String getMenuKey()
	{
		// Marks the screen as one with no drawer menu entry.
		return "NOT_PRESENT_IN_MENU";
	}

}
