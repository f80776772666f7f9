/*
 * Shows a profile's details as a list of labelled property rows in a RecyclerView, with either a
 * remarketing banner or a looking-for banner. onProfileLoaded stores the profile and calls
 * refreshView. refreshView rebuilds the rows through getDisplayItems and buildPropertyItems,
 * creates the adapter on first use or refreshes the existing one, and picks which banner to show.
 * Boolean resources decide whether empty properties are hidden, whether the list starts empty
 * while orientation is unknown, and whether the orientation row is left out. Login and map events
 * on the event bus trigger a banner request or a profile reload.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.LoginEvent;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.model.PropertyItem;
import com.galbeto.sdk.model.PropertyType;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.BannerListener;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.ui.adapter.AnimatedPropertyItemAdapter;
import com.galbeto.sdk.ui.adapter.PropertyItemAdapter;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.banner.LookingForBanner;
import com.galbeto.sdk.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

import static com.galbeto.sdk.model.PropertyType.ABOUT_BUILD;
import static com.galbeto.sdk.model.PropertyType.ABOUT_CHILDREN;
import static com.galbeto.sdk.model.PropertyType.ABOUT_DRINK;
import static com.galbeto.sdk.model.PropertyType.ABOUT_FAMILY_STATUS;
import static com.galbeto.sdk.model.PropertyType.ABOUT_HEIGHT;
import static com.galbeto.sdk.model.PropertyType.ABOUT_ORIENTATION;
import static com.galbeto.sdk.model.PropertyType.ABOUT_SMOKER;

public class UserInfoFragment extends AppFragment implements ProfileListener, BannerListener {

	private static final String TAG = UserInfoFragment.class.getName();
	/**
	 * Null until onProfileLoaded supplies it; refreshView does nothing while it is null.
	 */
	protected Profile profile;

	private RecyclerView recyclerView;

	protected List<PropertyItem> propertyItems;
	protected PropertyItemAdapter adapter;

	private BannerImageView remarketingBanner;

	/**
	 * Passed to the animated adapter when buildAdapter creates it.
	 */
	private boolean orientationMissing;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	protected @LayoutRes int getLayoutId() {return LayoutResources.fragment_user_info;}

	/**
	 * Order of the per-property rows; the placeholder pass in buildPropertyItems walks the same
	 * order.
	 */
	private static final PropertyType[] USER_INFO_PROPERTY_TYPES = {
			ABOUT_HEIGHT, ABOUT_BUILD, ABOUT_ORIENTATION, ABOUT_FAMILY_STATUS, ABOUT_SMOKER, ABOUT_DRINK, ABOUT_CHILDREN};

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		refreshView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Events are received only between onStart and onStop, while the fragment is started.
		getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getEventBus().unregister(this);
		// Also undoes the network manager registration made by the MapEvent handler.
		getDatingApplication().getNetworkManager().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// refreshView looks the banner up again, and onBannerReady checks it for null.
		remarketingBanner = null;
		recyclerView = null;
	}

	protected void refreshView() {
		// Both the profile and the view are needed. onViewCreated may run before the profile
		// arrives, and onProfileLoaded may run before the view exists; whichever comes second does
		// the drawing.
		if(profile != null && getView() != null) {

			propertyItems = getDisplayItems();

			// The adapter is built once from the items just assigned; later calls give the new
			// list to the existing adapter instead of replacing it.
			if(recyclerView.getAdapter() == null) {
				// Create and set adapter
				adapter = createAdapter();
				recyclerView.setAdapter(adapter);
			} else {
				// Refresh
				adapter.setItems(propertyItems);
				adapter.notifyDataSetChanged();
			}

			remarketingBanner = (BannerImageView) getView().findViewById(ViewIds.remarketing_banner);

			View lookingForBannerView = getLookingForBannerView();

			RemarketingManager remarketingManager = getDatingApplication().getRemarketingManager();
            // The remarketing banner is tried only on every fifth profile view count, e.g. 0, 5 or
            // 10, and only if the manager allows the profile placement. If it is shown, the
            // looking-for banner is hidden; otherwise the remarketing banner is hidden and the
            // looking-for banner is updated.
            if (getDatingApplication().getSessionManager().getProfileViewsCount() % 5 == 0 &&
                    remarketingManager.canShowBanner(RemarketingManager.RemarketingPlacement.PROFILE)) {
                remarketingManager.showBanner(this, RemarketingManager.RemarketingPlacement.PROFILE);
                if (lookingForBannerView != null) {
                    lookingForBannerView.setVisibility(View.GONE);
                }
            } else {
                if (remarketingBanner != null) {
                    remarketingBanner.setVisibility(View.GONE);
                }
                updateLookingForBanner();
            }

			// A resource switch turns on a header of login and age, e.g. "login, 29".
			if(getResources().getBoolean(BoolRes.UserInfo_HasUserBasics)){
				TextView userBasics = (TextView) getView().findViewById(ViewIds.user_basics);
				userBasics.setVisibility(View.VISIBLE);
				userBasics.setText(profile.getLogin() + ", " + profile.getAge());
			}
		}
	}

	/**
	 * After a login the profile banner is requested whenever that placement is registered, without
	 * the every-fifth-view check used in refreshView.
	 */
	public void onEvent(LoginEvent paramLoginEvent){
		RemarketingManager rManager = getDatingApplication().getRemarketingManager();
		if ( rManager.isPlacementRegistered(RemarketingManager.RemarketingPlacement.PROFILE) ) {
			getDatingApplication().getRemarketingManager().showBanner(this, RemarketingManager.RemarketingPlacement.PROFILE);
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(MapEvent paramMapEvent) {
		updateLookingForBanner();
		getDatingApplication().getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
		getDatingApplication().getNetworkManager().register(this);
		getDatingApplication().getNetworkManager().requestProfile(profile.getId(), "Update after successful payment");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Hides any progress indicator posted under this tag, so it does not stay on screen after
		// the fragment is detached.
		getDatingApplication().getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
	}

	/**
	 * Hides the progress indicator only when the action's user id matches the displayed profile.
	 */
	private void onServerAction(ProfileAction action) {
		if (profile != null && profile.getId().equals(action.getUserId())) {
			getDatingApplication().getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
		}
	}

	protected View getLookingForBannerView() {
		return getView().findViewById(ViewIds.looking_for_banner);
	}

	@Override
	public void onBannerReady(RemarketingBanner paramRemarketingBanner) {
		if (remarketingBanner != null) {
			remarketingBanner.onBannerReady(paramRemarketingBanner);
		}
	}

	@NonNull
	protected List<PropertyItem> getDisplayItems() {
		// With the skip-on-init switch on, a profile without a sexual orientation gives an empty
		// list instead of the built rows.
		return (profile.getSexualOrientation() == null && shouldSkipItemsOnInit()) ? Collections.<PropertyItem>emptyList() : buildPropertyItems();
	}

	@Override
	public void onProfileLoaded(Profile profile) {
		this.profile = profile;
		// The OR keeps the flag true even after a later profile that does have an orientation.
		orientationMissing |= (profile != null && profile.getSexualOrientation() == null);
		// Stops a profile that arrives before the view exists, or after it is gone, from touching
		// missing widgets; onViewCreated draws it later.
		if (isAdded() && getView() != null) {
			refreshView();
		}
	}

	protected PropertyItemAdapter createAdapter() {
		return buildAdapter();
	}

	protected void updateLookingForBanner() {
		View lookingForBannerView = getLookingForBannerView();
		// Only a LookingForBanner widget is driven; a layout without one, or with another view
		// under that id, is left alone.
		if (lookingForBannerView != null && lookingForBannerView instanceof LookingForBanner) {
			LookingForBanner banner = (LookingForBanner) lookingForBannerView;
			// Without looking-for details, the banner is bound to the payment variant for that
			// zone and to the profile id; with them, it is hidden.
			if (!hasLookingForDetails()) {
				banner.bind(getDatingApplication().getPaymentManager().getVariant(PaymentZone.LOOKING_FOR), profile.getId());
			} else {
				banner.hide();
			}
		}
	}

	/**
	 * Counts as filled when a looking-for block exists and has either a non-empty location or a
	 * positive lower age, e.g. age from 25 with no location.
	 */
	protected boolean hasLookingForDetails(){
		return profile.getLookingFor() != null &&
				(!TextUtils.isEmpty(profile.getLookingFor().getLocation()) || profile.getLookingFor().getAgeFrom() > 0);
	}

	protected PropertyItemAdapter buildAdapter(){
		return new AnimatedPropertyItemAdapter(getActivity(), propertyItems, orientationMissing);
	}

	/**
	 * A null value returns null, and addItem and insertItem skip nulls, so a property with no text
	 * produces no row.
	 */
	protected PropertyItem createPropertyItem(int stringIdsName, String value, int drawableId){
		PropertyItem propertyItem = null;
		String propertyName = getString(stringIdsName);
		if(value != null){
			propertyItem = new PropertyItem(propertyName, value, drawableId);
		}
		return propertyItem;
	}

	protected void addItem(List<PropertyItem> items, PropertyItem item){
		if(item != null){
			items.add(item);
		}
	}

	protected void insertItem(List<PropertyItem> items, int where, PropertyItem item){
		if(item != null){
			items.add(where, item);
		}
	}

	protected PropertyItem buildDescriptionItem(){
		// A null or empty description gives no row, and the text is trimmed before display.
		return !TextUtils.isEmpty(profile.getDescription()) ? createPropertyItem(StringIds.description, profile.getDescription().trim(), DrawableResources.ic_profile_description) : null;
	}

	protected PropertyItem buildProfessionItem(){
		return !TextUtils.isEmpty(profile.getProfession()) ? createPropertyItem(StringIds.profession, profile.getProfession(), DrawableResources.ic_profile_profession) : null;
	}

	protected PropertyItem buildBirthDateItem(){
		return profile.getBirthday() != null ? createPropertyItem(StringIds.birth_date,
				AndroidUtils.formatDate(profile.getBirthday().getTime(), getDatingApplication()), DrawableResources.ic_profile_birth_date) : null;
	}

	protected PropertyItem buildHeightItem(boolean placeholder){
		return createPropertyItem(StringIds.height, getPropertyValue(ABOUT_HEIGHT, profile, placeholder), DrawableResources.ic_profile_hight);
	}

	protected PropertyItem buildBodyItem(boolean placeholder){
		// Only MALE gets the male body icon; every other gender value gets the female one.
		@DrawableRes int iconId = (profile.getGender() == Gender.MALE ? DrawableResources.ic_profile_body_male : DrawableResources.ic_profile_body_female);
		return createPropertyItem(StringIds.body, getPropertyValue(ABOUT_BUILD, profile, placeholder), iconId);
	}

	protected PropertyItem buildOrientationItem(boolean placeolder){
		return createPropertyItem(StringIds.orientation, getPropertyValue(ABOUT_ORIENTATION, profile, placeolder), DrawableResources.ic_profile_orientation);
	}

	protected PropertyItem buildMaritalStatusItem(boolean placeholder){
		return createPropertyItem(StringIds.marital_status, getPropertyValue(ABOUT_FAMILY_STATUS, profile, placeholder), DrawableResources.ic_profile_marital_status);
	}

	protected PropertyItem buildSmokeItem(boolean placeholder){
		return createPropertyItem(StringIds.smoke, getPropertyValue(ABOUT_SMOKER, profile, placeholder), DrawableResources.ic_profile_smoke);
	}

	protected PropertyItem buildDrinkItem(boolean placeholder){
		return createPropertyItem(StringIds.drink, getPropertyValue(ABOUT_DRINK, profile, placeholder), DrawableResources.ic_profile_drink);
	}

	protected PropertyItem buildChildrenItem(boolean placeholder){
		return createPropertyItem(StringIds.children, getPropertyValue(ABOUT_CHILDREN, profile, placeholder), DrawableResources.ic_profile_children);
	}

	/**
	 * Expects getLookingFor to be non-null, as buildPropertyItems checks. An age-from of 0 gives
	 * no row; otherwise the value reads e.g. "25 - 40".
	 */
	protected PropertyItem buildMatchAgeItem(){
		PropertyItem propertyItem = null;
		int ageFrom = profile.getLookingFor().getAgeFrom();
		int ageTo = profile.getLookingFor().getAgeTo();
		if (ageFrom != 0) {
			String age = ageFrom + " - " + ageTo;
			propertyItem = createPropertyItem(StringIds.match_age, age, DrawableResources.ic_profile_match);
		}
		return propertyItem;
	}

	protected PropertyItem buildLookingForItem(){
		final String location = profile.getLookingFor().getLocation();
		String lookingFor = null;
		// An empty location shows the not-given text, or no row when empty items are skipped.
		// Otherwise the miles_from format gets the distance and then the location.
		if (TextUtils.isEmpty(location)) {
			if (!shouldSkipEmptyItems()) {
				lookingFor = getDatingApplication().getString(StringIds.self_profile_property_not_given);
			}
		} else {
			lookingFor = String.format(getDatingApplication().getString(StringIds.miles_from),
					profile.getLookingFor().getDistance(),
					location);
		}
		PropertyItem propertyItem = createPropertyItem(StringIds.looking_for, lookingFor, DrawableResources.ic_profile_looking_for);
		return propertyItem;
	}

	@NonNull
	public List<PropertyItem> buildPropertyItems() {
		final List<PropertyItem> propertyItemList = new ArrayList<>();
		addItem(propertyItemList, buildDescriptionItem());
		addItem(propertyItemList, buildProfessionItem());
		addItem(propertyItemList, buildBirthDateItem());
		final boolean isGayApp = getResources().getBoolean(BoolRes.IsGayApp);
		// Index where the per-property rows begin, just after description, profession and birth
		// date; placeholders are inserted from here.
		int firstPlaceholder = propertyItemList.size();
		for (PropertyType type : USER_INFO_PROPERTY_TYPES) {
			// When the gay-app flag is set, the orientation row is never shown.
			if (isGayApp && type == ABOUT_ORIENTATION) {
				continue;
			}
			addItem(propertyItemList, buildPropertyItem(type, false));
		}
		if (profile.getLookingFor() != null) {
			addItem(propertyItemList, buildMatchAgeItem());
			addItem(propertyItemList, buildLookingForItem());
		}
		// When empty items are skipped and fewer than two rows exist, placeholder rows for missing
		// properties are inserted in order at firstPlaceholder until there are two. E.g. with only
		// a description, firstPlaceholder is 1, and a missing height becomes a not-given row at
		// index 1, giving two rows. Looking-for rows stay after the placeholders.
		if (shouldSkipEmptyItems() && propertyItemList.size() < 2) {
			for (PropertyType type : USER_INFO_PROPERTY_TYPES) {
				if (isGayApp && type == ABOUT_ORIENTATION) {
					continue;
				}
				// A property that yields a real row is already in the list, so it gets no
				// placeholder.
				if (buildPropertyItem(type, false) != null) {
					continue;
				}
				insertItem(propertyItemList, firstPlaceholder++, buildPropertyItem(type, true));
				if (propertyItemList.size() >= 2) {
					break;
				}
			}
		}
		return propertyItemList;
	}

	protected String getPropertyValue(PropertyType type, Profile profile, boolean placeholder){
		// The third argument is the not-given text, or null when empty items are skipped and no
		// placeholder is wanted; a null result makes createPropertyItem return no row.
		return PropertyHelper.getUserInfoValue(
				type,
				profile,
				(!shouldSkipEmptyItems() || placeholder) ? getDatingApplication().getString(StringIds.self_profile_property_not_given) : null
		);
	}

	private boolean shouldSkipEmptyItems() {
		return getDatingApplication().getResources().getBoolean(BoolRes.UserInfo_List_SkipEmptyItems);
	}

	private boolean shouldSkipItemsOnInit() {
		return getDatingApplication().getResources().getBoolean(BoolRes.UserInfo_List_SkipItemsOnInit);
	}

	private PropertyItem buildPropertyItem(PropertyType propertyType, boolean placeHolder) {
		// Maps each property type to its builder. Any type other than the seven listed gives null,
		// which callers treat as no row.
		switch (propertyType) {
			case ABOUT_HEIGHT: return buildHeightItem(placeHolder);
			case ABOUT_BUILD: return buildBodyItem(placeHolder);
			case ABOUT_ORIENTATION: return buildOrientationItem(placeHolder);
			case ABOUT_FAMILY_STATUS: return buildMaritalStatusItem(placeHolder);
			case ABOUT_CHILDREN: return buildChildrenItem(placeHolder);
			case ABOUT_SMOKER: return buildSmokeItem(placeHolder);
			case ABOUT_DRINK: return buildDrinkItem(placeHolder);
			default: return null;
		}
	}
}
