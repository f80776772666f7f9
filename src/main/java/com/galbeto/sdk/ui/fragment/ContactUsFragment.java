/*
 * Shows a contact form with a section spinner, a subject spinner, a message field and a send
 * button, and drives it through a presenter. The presenter is created in onCreate and started and
 * stopped with onStart and onStop. The presenter hands over the section and subject lists through
 * showCategories and builds the widgets through showCategoryPicker, so the lists must arrive
 * first. sendFeedback checks the message and passes the chosen section, subject and text to the
 * presenter, which calls onMessageSent back to clear the field. The selected spinner positions
 * survive recreation through the saved instance state.
 */
package com.galbeto.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.contactus.presenter.ContactUsPresenter;
import com.galbeto.sdk.contactus.view.ContactUsView;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.GATracking.Pages;

import java.util.List;

public class ContactUsFragment extends BaseDrawerFragment implements ContactUsView {
    protected AnalyticsManager analytics;

    private EditText messageField;
    private Button sendButton;

    /**
     * UI spinner showing available topics.
     */
    protected Spinner sectionSpinner;

    /**
     * UI spinner showing available subjects depending on the topic chosen.
     */
    protected Spinner subjectSpinner;

    /**
     * A list of all available topics.
     */
    protected List<String> sections;

    /**
     * Subject lists, looked up by section position.
     */
    protected List<List<String>> subjects;

    private ContactUsPresenter presenter;

    /**
     * When true, showCategoryPicker selects the saved positions instead of the presenter's default
     * section.
     */
    private boolean restored;
    private int savedSectionPosition;
    private int savedSubjectPosition;

    /**
     * Keys under which onSaveInstanceState stores the spinner positions.
     */
    private final String sectionStateKey = "KEY_STATE_SELECTED_SECTION";
    private final String subjectStateKey = "KEY_STATE_SELECTED_SUBJECT";

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restored = savedInstanceState != null;
            // getInt gives 0 for an absent key, for example when onSaveInstanceState skipped
            // saving because the lists were not loaded yet.
            savedSectionPosition = savedInstanceState.getInt(sectionStateKey);
            savedSubjectPosition = savedInstanceState.getInt(subjectStateKey);
        }

        // Created here so it exists before onStart starts it.
        presenter = getDatingApplication().getPresenterFactory().createContactUsPresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        analytics = getDatingApplication().getAnalyticsManager();
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_contact_us;
    }

    @Override
    public String getTitle() {
        return getString(StringIds.side_navigation_feedback);
    }

    @Override
    protected Pages getTrackingPage() {
        return Pages.SETTINGS_CONTACT_US;
    }

    @Override
    public void onMessageSent() {
        messageField.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void showCategoryPicker() {

        // Needs the fragment's view and the sections list set by showCategories; the adapter is
        // built straight from that list.
        sectionSpinner = (Spinner) getView().findViewById(ViewIds.contact_us_section);

        sectionSpinner.setPrompt(getString(StringIds.settings_contact_us_section_prompt));

        sectionSpinner.setOnItemSelectedListener(sectionSelectedListener);
        ArrayAdapter<String> topicAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, sections);

        topicAdapter.setDropDownViewResource(LayoutResources.item_spinner_drop_down);

        sectionSpinner.setAdapter(topicAdapter);

        subjectSpinner = (Spinner) getView().findViewById(ViewIds.contact_us_subject);
        // Only the prompt is set on the subject spinner here; this method attaches no adapter to
        // it.
        subjectSpinner.setPrompt(getString(StringIds.settings_contact_us_subject_prompt));


        messageField = (EditText) getView().findViewById(ViewIds.contact_us_edit_block);

        sendButton = (Button) getView().findViewById(ViewIds.send_feedback);
        sendButton.setOnClickListener(sendClickListener);

        sectionSpinner.setClickable(true);

        subjectSpinner.setClickable(true);

        if (restored) {

            // The section is selected before the subject, in the same order as they were saved.
            sectionSpinner.setSelection(savedSectionPosition);
            subjectSpinner.setSelection(savedSubjectPosition);
        } else {
            selectDefaultSubject();
        }
    }

    private void selectDefaultSubject() {
        // Only the section gets a default; the subject spinner keeps whatever selection it has.
        int defaultSectionPosition = presenter.getSelectedCategoryIndex();
        sectionSpinner.setSelection(defaultSectionPosition);
    }

    final void sendFeedback() {
        final String body = messageField.getText().toString();
        // An empty body only shows a toast and sends nothing.
        if (TextUtils.isEmpty(body)) {
            Toast.makeText(getActivity(), StringIds.settings_contact_us_empty_body, Toast.LENGTH_LONG).show();
        } else {
            analytics.trackEvent(GATracking.Category.FEEDBACK, GATracking.Action.CLICK, GATracking.Label.CONTACT_US_ITEM);
            String section = sectionSpinner.getSelectedItem().toString();
            Object subjectItem = subjectSpinner.getSelectedItem();
            // A missing subject selection is sent as an empty string.
            String subject = subjectItem != null ? subjectItem.toString() : "";
            presenter.sendMessage(section, subject, body);
        }
    }

    /**
     * These listeners are created when the fragment is constructed and hold a reference to it.
     */
    private AdapterView.OnItemSelectedListener sectionSelectedListener = new ContactUsSectionSelectedListener(this);
    private View.OnClickListener sendClickListener = new ContactUsClickListener(this);

    @Override
    public void showCategories(List<String> categories, List<List<String>> subjects) {
        sections = categories;
        this.subjects = subjects;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Positions are saved only once both lists are loaded; otherwise restoring falls back to
        // position 0.
        if (sections != null && subjects != null) {
            outState.putInt(sectionStateKey, sectionSpinner.getSelectedItemPosition());
            outState.putInt(subjectStateKey, subjectSpinner.getSelectedItemPosition());
        }

        super.onSaveInstanceState(outState);
    }
}
