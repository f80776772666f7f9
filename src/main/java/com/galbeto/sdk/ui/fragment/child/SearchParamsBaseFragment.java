/*
 * Shows and edits search criteria: gender, an age range on a seek bar, online status, an optional
 * with-video filter and an advanced-criteria child panel that slides in from the bottom. Search
 * data comes from saved instance state or from preferences, and collectSearchData reads the views
 * back into it when the user searches or state is saved. A search click goes to resultListener,
 * which is this fragment unless a subclass overrides getResultListener, and this fragment forwards
 * it to the listener set by setResultListener. The advanced child is given searchData together
 * with ChildFragmentCallback, which persists the data when the child completes.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.SearchListener;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.SearchDataCallback;
import com.galbeto.sdk.ui.widget.AgeRangeSeekBar;
import com.galbeto.sdk.ui.widget.GenderSelectable;
import com.galbeto.sdk.ui.widget.util.ViewTranslateFactory;
import com.galbeto.sdk.ui.widget.util.ViewTranslator;
import com.galbeto.sdk.util.Logger;
import com.rey.material.widget.CheckBox;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class SearchParamsBaseFragment extends AppFragment implements SearchDataCallback {

    protected final String TAG = "SearchFragment";
    /**
     * This is the only tag createChildFragment accepts. It serves both as the child fragment's tag
     * and as the analytics label of the advanced button.
     */
    protected final String ADVANCED_TAG = "search_advanced_criteria_fragment_tag";
    /**
     * Working age bounds shown in the label. Reads from the seek bar order them so that minAge is
     * not above maxAge, and only collectSearchData copies them into searchData.
     */
    protected int minAge;
    protected int maxAge;
    protected BaseSearchFragment childFragment;
    protected SearchData searchData;
    protected ViewTranslator translator;
    protected GenderSelectable genderView;
    protected TextView ageRangeText;
    protected Button searchButton;
    protected SearchDataCallback listener;
    protected AgeRangeSeekBar<Integer> ageRangeSeekBar;
    SearchDataCallback resultListener;
    private TextView minAgeText;
    private TextView maxAgeText;
    private boolean isGayApp;
    private final String ageRangeFormat = "%d - %d";
    protected View.OnClickListener searchClickListener = new SearchButtonClickListener(this);
    private final ActionCallback childCallback = new ChildFragmentCallback(this);

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        resultListener = getResultListener();
    }

    /*
     * Returns the listener that receives the collected search data; subclasses may override it
     */
    protected SearchDataCallback getResultListener() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup cont, Bundle bundle) {
        return inflater.inflate(LayoutResources.fragment_search_criterias, cont, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Params are read before the super call, and readSearchParams needs getView(), so this
        // relies on onCreateView having already returned the layout.
        readSearchParams(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    protected void resetSearchParams() {
        // No bundle is passed, so an existing searchData is kept and only the defaults and views
        // are re-applied from it.
        readSearchParams(null);
    }

    protected void readSearchParams(Bundle savedInstanceState) {
        Logger.log(TAG, "Reading search params");
        isGayApp = getResources().getBoolean(BoolRes.IsGayApp);
        loadSearchData(savedInstanceState);

        Profile profile = getDatingApplication().getUserManager().getCurrentProfile();
        if (profile != null && searchData.getGender() == null && !isGayApp) {
            /*
			 * Default gender is the one the logged in user is looking for
			 */
            searchData.setGender(profile.getLookingFor().getGender());
        }
        setupViews();
    }

    /**
     * If a bundle is given, its parcel replaces searchData even when that parcel is null. A null
     * result then falls back to preferences, and with no bundle an already held searchData is
     * kept.
     */
    protected void loadSearchData(Bundle in) {
		/*
		 * Restore search data from the saved state
		 */
        if (in != null) {
            searchData = (SearchData) in.getParcelable("extra_search_params");
        }

        if (searchData == null) {
            searchData = getDatingApplication().getPreferencesManager().getSearchData();
        }
    }

    /**
     * Any PushEvent rebuilds the views from the current search data. The event arrives only while
     * the fragment is registered, between onStart and onStop.
     */
    public void onEvent(PushEvent event) {
        resetSearchParams();
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
    }

    protected void readAgeRangeValues() {
        // Orders the two thumbs: for example, 40 and 25 give minAge 25 and maxAge 40. Equal values
        // put the same age in both.
        int selectedFrom = ageRangeSeekBar.getSelectedMinValue();
        int selectedTo = ageRangeSeekBar.getSelectedMaxValue();

        if (selectedFrom < selectedTo) {
            minAge = selectedFrom;
            maxAge = selectedTo;
        } else {
            minAge = selectedTo;
            maxAge = selectedFrom;
        }
    }

    protected void setupAgeRange() {
        ageRangeSeekBar = (AgeRangeSeekBar<Integer>) getView().findViewById(ViewIds.search_menu_age);
        // The bar spans ages 18 to 70. The selected thumbs are set last, after initAgeRange has
        // filled minAge and maxAge.
        ageRangeSeekBar.setRangeValues(18, 70);

        ageRangeSeekBar.setTickValues(new Integer[]{18, 28, 38, 48, 58, 68, 78});

        ageRangeSeekBar.setOnRangeChangeListener(new AgeRangeChangeListener(this));
        initAgeRange();
        ageRangeSeekBar.setSelectedMinValue(minAge);
        ageRangeSeekBar.setSelectedMaxValue(maxAge);
    }

    protected void initAgeRange() {
        // Both ages being zero means no range was stored, so the app config defaults are used. If
        // only one age is zero, the stored pair is used as it is.
        if (searchData.getStartAge() == 0 && searchData.getEndAge() == 0) {
            minAge = getDatingApplication().getAppConfig().getDefaultMinAge();
            maxAge = getDatingApplication().getAppConfig().getDefaultMaxAge();
        } else {
            minAge = searchData.getStartAge();
            maxAge = searchData.getEndAge();
        }
    }

    protected void setupViews() {
        // setupAgeRange must run before updateAgeText, which prints the minAge and maxAge filled
        // in during that setup.
        genderView = (GenderSelectable) getView().findViewById(ViewIds.search_gender);

        // Gender is pushed into the selector only when it is known and isGayApp is off, the same
        // mode in which collectSearchData reads it back.
        if (searchData.getGender() != null && !isGayApp) {
            genderView.setGender(searchData.getGender());
        }

        ageRangeText = (TextView) getView().findViewById(ViewIds.search_criterias_age_range);
        minAgeText = (TextView) getView().findViewById(ViewIds.age_range_min);
        maxAgeText = (TextView) getView().findViewById(ViewIds.age_range_max);
        setupAgeRange();
        updateAgeText();

        onAdvancedApplied();
        setupOnlineStatus();

        searchButton = (Button) getView().findViewById(ViewIds.search_user_button);
        searchButton.setOnClickListener(searchClickListener);
        setupAdvancedButton();

        View looking_for_container = getView().findViewById(ViewIds.looking_for_container);
        if (isGayApp && looking_for_container != null) {
            looking_for_container.setVisibility(View.GONE);
        }

        setupVideoCheckbox();
    }

    protected void setupVideoCheckbox() {
        // The container is optional in the layout. When it is present, the resource flag decides
        // its visibility, and the checkbox is set from searchData before its click listener is
        // attached.
        boolean video_send_feature_is_enabled = getResources().getBoolean(BoolRes.video_send_feature_is_enabled);
        View container = getView().findViewById(ViewIds.search_with_video_container);
        if (container != null) {
            container.setVisibility(video_send_feature_is_enabled ? View.VISIBLE : View.GONE);
            CheckBox checkBox = (CheckBox) getView().findViewById(ViewIds.search_with_video_checkbox);
            if (checkBox != null) {
                checkBox.setCheckedImmediately(searchData.isOnlyWithVideo());
                checkBox.setOnClickListener(new VideoCheckClickListener(this, checkBox));
            }
        }
    }

    protected void setupAdvancedButton() {
        getView().findViewById(ViewIds.search_params_advanced).setOnClickListener(new AdvancedButtonClickListener(this, ADVANCED_TAG));

        setupTranslator();
    }

    protected void setupTranslator() {
        translator = ViewTranslateFactory.create(ViewTranslateFactory.Direction.BOTTOM, getView().findViewById(ViewIds.search_params_child_frame), true);
    }

    protected void setupOnlineStatus() {
        SearchListener listener = (SearchListener) getView().findViewById(ViewIds.online_status_selector);
        if (!searchData.isOnline() && !searchData.isOnlyNew()) {
            // default search all
            searchData.setSearchAll(true);
        }
        // The online-status view gets the data after the default is applied, so it shows
        // search-all when neither online nor new-only was chosen.
        listener.onSearchLoaded(searchData);
    }

    protected void updateAgeText() {
        // Layouts have either one combined label, such as "25 - 40" for 25 and 40, or separate min
        // and max labels. The combined label is used whenever it exists.
        if (ageRangeText != null) {
            ageRangeText.setText(String.format(ageRangeFormat, minAge, maxAge));
        } else {
            minAgeText.setText(String.valueOf(minAge));
            maxAgeText.setText(String.valueOf(maxAge));
        }
    }

    protected void syncAgeRange() {
        // Orders the bar's two values the same way readAgeRangeValues does. collectSearchData
        // calls it, so a search uses the bar's current position even if no change callback ran.
        int selectedFrom = ageRangeSeekBar.getSelectedMinValue();
        int selectedTo = ageRangeSeekBar.getSelectedMaxValue();

        if (selectedFrom < selectedTo) {
            minAge = selectedFrom;
            maxAge = selectedTo;
        } else {
            minAge = selectedTo;
            maxAge = selectedFrom;
        }
    }

    /**
     * Persists the current search data.
     */
    protected void saveSearchData() {
        getDatingApplication().getPreferencesManager().saveSearchData(searchData);
    }

    @Override
    public void onSearchDataSelected(SearchData searchData) {
        // With no listener set, the selected search data goes nowhere.
        if (listener != null) {
            listener.onSearchDataSelected(searchData);
        }
    }

    protected SearchData collectSearchData() {
        // Gender is read only when isGayApp is off. The returned object is searchData itself,
        // updated in place.
        if (!isGayApp) {
            Gender gender = genderView.getGender();
            searchData.setGender(gender);
        }
        syncAgeRange();
        searchData.setStartAge(minAge);
        searchData.setEndAge(maxAge);
        return searchData;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // collectSearchData reads views, so it is skipped when there is no view. The key matches
        // the one loadSearchData reads.
        if (getView() != null) {
            outState.putParcelable("extra_search_params", collectSearchData());
        }
        super.onSaveInstanceState(outState);
    }

    public void setResultListener(SearchDataCallback listener) {
        this.listener = listener;
    }

    protected void showChildFragment(BaseSearchFragment child, String tag) {
        // The child is compared with equals against the current child. The transaction runs only
        // for a different child, but the panel is shown either way.
        boolean replace = !child.equals(childFragment);
        if (replace) {
            getChildFragmentManager().beginTransaction().replace(ViewIds.search_params_child_frame, child, tag).commit();
            childFragment = child;
        }
        showTranslator();
    }

    protected BaseSearchFragment findChildFragment(String tag) {
        // The tag is looked up in the fragment manager first, and a new child is built only when
        // none is found.
        BaseSearchFragment child = (BaseSearchFragment) getFragmentManager().findFragmentByTag(tag);
        return child != null ? child : createChildFragment(tag);
    }

    protected BaseSearchFragment createChildFragment(String tag) {
        BaseSearchFragment child;
        // Only ADVANCED_TAG is supported, and any other tag throws.
        if (ADVANCED_TAG.equals(tag)) {
            child = newAdvancedFragment();
        } else {
            throw new RuntimeException("Cant create fragment. Unknown tag: " + tag);
        }
        // The new child gets searchData and childCallback, whose completion saves the data and
        // calls onAdvancedApplied.
        child.setSearchData(searchData);
        child.setCallback(childCallback);
        return child;
    }

    protected SearchParamsAdvancedFragment newAdvancedFragment() {
        return new SearchParamsAdvancedFragment();
    }

    /**
     * Empty hook, called from setupViews and again after the advanced child completes.
     */
    protected void onAdvancedApplied() {
    }

    public void showTranslator() {
        // The translator is built lazily when setupViews has not created it yet.
        if (translator == null) {
            setupTranslator();
        }
        translator.show();
    }
}
