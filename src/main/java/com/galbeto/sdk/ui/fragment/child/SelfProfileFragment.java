/*
 * Editable profile screen for the signed-in user. It works on a copy of the current profile and
 * shows that copy's fields as a list of EditableItem rows. On stop it saves the copy through the
 * network manager once any edit has marked it dirty. Edits arrive from the helper listeners in
 * this package, from a broadcast receiver registered between onStart and onStop, and from event
 * bus events; each edit calls refreshItems, which rebuilds every row. bindProfile must run before
 * refreshItems because it creates the adapter, and the working copy survives recreation through
 * the saved state.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ErrorMessageEvent;
import com.galbeto.sdk.events.SearchQueryEvent;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.listeners.PropertyClickListener;
import com.galbeto.sdk.model.EditableItem;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.model.PropertyType;
import com.galbeto.sdk.ui.adapter.EditableItemAdapter;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class SelfProfileFragment  extends AppFragment {
    public static final String TAG = SelfProfileFragment.class.getSimpleName();





    /**
     * Cached in onAttach. The row builders read strings through it, so they can only run after
     * attachment.
     */
    protected Resources resources;
    /**
     * Working copy of the user's profile. It is restored from saved state or set from clone() of
     * the profile manager's current profile. Edits are applied here.
     */
    protected Profile profile;

    protected View view;
    /**
     * Set by the edit paths and never cleared in this class. While true, onStop passes the profile
     * to saveProfile.
     */
    protected boolean dirty;


    // Lets the date picker callback show a toast through the private helper.
    static void access$2000(SelfProfileFragment fragment, int text) {
        fragment.showToast(text);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        resources = getResources();

    }

    /**
     * Bundle key under which the working profile is parceled in onSaveInstanceState and read back
     * in onViewCreated.
     */
    private final String stateKey = "STATE_KEY_VCARD";
    private TextView headerText;
    /**
     * Package-private so ListLayoutListener can reach its tree observer and unregister itself.
     */
    RecyclerView recyclerView;

    private EditableItemAdapter adapter;
    /**
     * Added in bindProfile. It removes itself after the first layout and calls refreshItems;
     * onDestroyView removes it again in case no layout ran.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ListLayoutListener(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * A zero layoutResId falls back to the default own-properties layout.
     */
    protected int getLayoutResId() {
        return layoutResId != 0 ? layoutResId : LayoutResources.fragment_own_properties;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is found by the platform id android.R.id.list, so any layout from
        // getLayoutResId must hold a RecyclerView with that id.
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        headerText = (TextView) getView().findViewById(ViewIds.user_info_header);
        // A restored profile takes priority. bindProfile only clones the current profile when none
        // was restored, so unsaved edits survive recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(stateKey)) {
            profile = savedInstanceState.getParcelable(stateKey);
        }
        bindProfile();
    }

    private ProfessionClickListener professionListener = new ProfessionClickListener(this);

    private DescriptionClickListener descriptionListener = new DescriptionClickListener(this);

    /**
     * Listens for the property dialog's callback action. It is registered in onStart and
     * unregistered in onStop.
     */
    private BroadcastReceiver propertyReceiver = new PropertyResultReceiver(this);

    private int layoutResId;

    @Override
    public void onStart() {
       // Registration happens before super.onStart and unregistration before super.onStop. The
       // pair must stay balanced, because unregistering a receiver that is not registered throws
       // IllegalArgumentException.
       getActivity().registerReceiver(propertyReceiver,
                new IntentFilter("com.galbeto.sdk.ui.dialog.ProfilePropertiesDialog.ACTION_PROPERTY_CALLBACK"));
        super.onStart();
        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(propertyReceiver);
        super.onStop();
        getEventBus().unregister(this);
        // The save runs after the receiver and event bus are detached, so no further edits reach
        // the profile here.
        if (isDirty()) {
            getDatingApplication().getNetworkManager().saveProfile(profile);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        headerText = null;
        // Covers the case where no layout pass ran after bindProfile, so the listener does not
        // stay attached to a discarded view tree.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        recyclerView = null;
    }

    /**
     * Does nothing unless the user is logged in. In that case no adapter is created, and
     * refreshItems relies on the adapter set here.
     */
    protected void bindProfile() {
        if (getDatingApplication().getNetworkManager().isLoggedIn()) {
            if (profile== null) {
                profile = getDatingApplication().getProfileManager().getCurrentProfile().clone();
            }
            if (headerText!=null) {
                // For example, a login of user1 with age 29 shows "user1, 29".
                headerText.setText(profile.getLogin() + ", " + profile.getAge());
            }
             // Each call builds a new adapter and adds the layout listener again, so the rows are
             // filled on the next layout pass rather than immediately.
             adapter = createAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Hook for subclasses to supply a different EditableItemAdapter for the list.
     */
    protected EditableItemAdapter createAdapter() {
        return new EditableItemAdapter(getActivity());
    }


    /**
     * Event bus handler, active between onStart and onStop. The event's message is stored as the
     * profile description, which also marks the profile dirty and rebuilds the rows.
     */
    public void onEvent(ErrorMessageEvent errorMessageEvent) {
        setDescription(errorMessageEvent.getMessage());
    }


    /**
     * A search-started event runs bindProfile again, recreating the header text, the adapter and
     * the pending layout listener.
     */
    public void onEvent(SearchStartedEvent event) {
        bindProfile();
    }


    /**
     * Reads a PropertyType ordinal and a position from the broadcast extras and looks up the
     * option at that position in PropertyHelper.valuesMap. It then copies the option's id and
     * title into the working profile's property of that type. For example, ordinal 2 and position
     * 3 pick the fourth option of the third PropertyType constant.
     */
    protected void applyPropertyResult(Intent data) {
        int typeOrdinal = data.getExtras().getInt(PropertyType.class.getName());
        // The ordinal must match PropertyType's declaration order; a value outside 0 to length
        // minus one throws ArrayIndexOutOfBoundsException.
        PropertyType type = PropertyType.values()[typeOrdinal];
        int position = data.getExtras().getInt("position");
        Property property = PropertyHelper.valuesMap.get(type).get(position);
        Property incomingProperty = PropertyHelper.getPropertyByType(type, profile);
        incomingProperty.setId(property.getId());
        incomingProperty.setTitle(property.getTitle());

    }

    /**
     * Returns the value, or the "not given" text whenever PropertyHelper.fillIfEmpty treats the
     * value as empty.
     */
    protected String valueOrDefault(@Nullable String value) {
        return PropertyHelper.fillIfEmpty(value, getDefaultText());
    }

    protected String getDefaultText() {
        return resources.getString(StringIds.self_profile_property_not_given);
    }


    /**
     * Wraps the activity, the type and its current property in the PropertyClickListener that each
     * property row uses as its click action.
     */
    private PropertyClickListener createPropertyDialog(PropertyType type, Property property, Profile profile) {
        PropertyClickListener listener = new PropertyClickListener(getActivity(), type, property);
        return listener;
    }

    /**
     * Uses the same "not given" fallback text as getDefaultText.
     */
    protected String getOwnPropertyValue(PropertyType type, Profile profile) {
        return PropertyHelper.getOwnPropertyValue(type, profile, resources.getString(StringIds.self_profile_property_not_given));
    }


    private BirthDateClickListener birthDateListener = new BirthDateClickListener(this);


    /**
     * A null birthday shows the default text instead of a formatted date, so this row is never
     * skipped.
     */
    protected EditableItem createBirthDateItem() {
        String title = resources.getString(StringIds.birth_date);
        String date = profile.getBirthday() == null ? valueOrDefault(null) :
                AndroidUtils.formatDate(profile.getBirthday().getTime(), getActivity());
        return new EditableItem(title, date, DrawableResources.ic_profile_birth_date, birthDateListener);
    }


    protected EditableItem createDescriptionItem() {
        String descriptionTitle = resources.getString(StringIds.description);
        String descriptionValue = valueOrDefault(profile.getDescription());
        EditableItem item = new EditableItem(descriptionTitle, descriptionValue, DrawableResources.ic_profile_description, descriptionListener);
        // The default text is stored on the item as well as being used as its value when the
        // description is empty.
        item.setDefaultValue(getDefaultText());
        return item;
    }


    protected EditableItem createProfessionItem() {
        String professionTitle = resources.getString(StringIds.profession);
        String professionValue = valueOrDefault(profile.getProfession());
        EditableItem item = new EditableItem(professionTitle, professionValue, DrawableResources.ic_profile_profession, professionListener);
        item.setDefaultValue(getDefaultText());
        return item;
    }


    /**
     * Returns null when the profile has no property of this type, and addIfNotNull then leaves the
     * row out.
     */
    protected EditableItem createPropertyItem(@StringRes int titleRes, @DrawableRes int iconRes, PropertyType type) {
        String title = resources.getString(titleRes);
        String description = getOwnPropertyValue(type, profile);
        EditableItem item = null;
        Property property = PropertyHelper.getPropertyByType(type, profile);
        if (property != null) {
            PropertyClickListener listener = createPropertyDialog(type, property, profile);
            item = new EditableItem(title, description, iconRes, listener);
        }
        return item;
    }

    /**
     * A search query event replaces the profile's profession with the query text and marks the
     * profile dirty.
     */
    public void onEvent(SearchQueryEvent query) {
        profile.setProfession(query.getQuery());
        dirty = true;
        refreshItems();
    }


    protected EditableItem createHeightItem() {
        return createPropertyItem(StringIds.height, DrawableResources.ic_profile_hight, PropertyType.ABOUT_HEIGHT);
    }


    /**
     * The icon follows the gender of the profile manager's current profile, not the working copy.
     * MALE gets the male body icon; any other value gets the female one.
     */
    protected EditableItem createBodyItem() {
        int default_icon = DrawableResources.ic_profile_body_female;
        if (getDatingApplication().getProfileManager().getCurrentProfile().getGender() == Gender.MALE) {
            default_icon = DrawableResources.ic_profile_body_male;
        }
        return createPropertyItem(StringIds.body, default_icon, PropertyType.ABOUT_BUILD);
    }


    protected EditableItem createOrientationItem() {
        return createPropertyItem(StringIds.orientation, DrawableResources.ic_profile_orientation, PropertyType.ABOUT_ORIENTATION);
    }


    protected EditableItem createMaritalStatusItem() {
        return createPropertyItem(StringIds.marital_status, DrawableResources.ic_profile_marital_status, PropertyType.ABOUT_FAMILY_STATUS);
    }


    protected EditableItem createSmokeItem() {
        return createPropertyItem(StringIds.smoke, DrawableResources.ic_profile_smoke, PropertyType.ABOUT_SMOKER);
    }


    protected EditableItem createDrinkItem() {
        return createPropertyItem(StringIds.drink, DrawableResources.ic_profile_drink, PropertyType.ABOUT_DRINK);
    }


    protected EditableItem createChildrenItem() {
        return createPropertyItem(StringIds.children, DrawableResources.ic_profile_children, PropertyType.ABOUT_CHILDREN);
    }

    /**
     * Row order is fixed: description, profession, birth date, height, body, orientation, marital
     * status, smoke, drink, children. Orientation is left out when the IsGayApp boolean resource
     * is true, giving at most nine rows instead of ten. Property rows whose property is missing
     * are also dropped.
     */
    protected List<EditableItem> buildItems() {
        final List<EditableItem> items = new ArrayList<>();
        addIfNotNull(items, createDescriptionItem());
        addIfNotNull(items, createProfessionItem());
        addIfNotNull(items, createBirthDateItem());
        addIfNotNull(items, createHeightItem());
        addIfNotNull(items, createBodyItem());
        if (!getResources().getBoolean(BoolRes.IsGayApp)) {
            addIfNotNull(items, createOrientationItem());
        }
        addIfNotNull(items, createMaritalStatusItem());
        addIfNotNull(items, createSmokeItem());
        addIfNotNull(items, createDrinkItem());
        addIfNotNull(items, createChildrenItem());
        return items;
    }

    protected void addIfNotNull(List<EditableItem> items, EditableItem item) {
        if (item != null) {
            items.add(item);
        }
    }

    protected void trackClick(GATracking.Label label) {
        getDatingApplication().getAnalytics().trackEvent(GATracking.Category.SELF_PROFILE, GATracking.Action.CLICK, label);
    }

    /**
     * Private, but reachable from BirthDatePickerCallback through access$2000.
     */
    private void showToast(int text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds all rows from the working profile and hands the full list to the adapter. It needs
     * the adapter created in bindProfile.
     */
    protected void refreshItems() {
        adapter.setItems(buildItems());
        adapter.notifyDataSetChanged();
    }

    public boolean isDirty() {
        return dirty;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setDescription(String description) {
        profile.setDescription(description);
        dirty = true;
        refreshItems();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The working copy is stored before the superclass saves its own state, so onViewCreated
        // can restore it after recreation.
        outState.putParcelable(stateKey, profile);
        super.onSaveInstanceState(outState);
    }
}
