/*
 * Keeps the profile list of a paged user search and sends its requests through the network
 * manager, reacting to event-bus events and server replies. A search or refresh goes through
 * applySearchData, which sends the request, stores a clone as lastSearch and marks currentSearch
 * as in flight. The SearchAction reply updates the banner and, via onSearchResult, appends
 * profiles only when the reply's tag equals the in-flight search, then clears currentSearch.
 * canLoadMore() is true only while nothing is in flight and the last reply was non-empty and
 * error-free. lastSearch and canLoadMore can be saved to and restored from a Bundle.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.BlockEvent;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.events.MatchFoundEvent;
import com.galbeto.sdk.events.PhotoUploadedEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.model.payment.PaymentZone;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.funnel.DefaultSearchParams;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.FunnelAction;
import tn.phoenix.api.actions.SearchAction;

public class SearchManager
{
    private static final String TAG = SearchManager.class.getName();

    private static final String STATE_LAST_SEARCH = "search_manager_last_search";

    private static final String STATE_CAN_LOAD_MORE = "search_manager_can_load_more";

    protected DatingApplication app;

    private de.greenrobot.event.EventBus eventBus;

    /**
     * Starts true so the first refresh can run; onSearchResult sets it false when a reply is empty
     * or carries an exception.
     */
    private boolean            canLoadMore     = true;

    /**
     * Holds the list object most recently passed to appendProfiles, the latest page rather than
     * the whole result.
     */
    private List<Profile>     lastLoadedProfiles = new ArrayList<>();

    /**
     * Built from funnel parameters; null until a successful FunnelAction carries them, and null
     * again once a PushEvent saves it.
     */
    private SearchData defaultSearch;

    /**
     * The request in flight: while non-null it blocks canLoadMore(), and only a reply whose tag
     * equals it is appended.
     */
    private SearchData currentSearch;

    private boolean searchActive;

    private PaymentVariantData searchBanner;

    /**
     * The onEvent methods are picked up by the event bus by name and parameter type.
     */
    public SearchManager(Context context)
    {
        this.app = ((DatingApplication) context.getApplicationContext());

        this.app.getNetworkManager().register(this);

        this.eventBus = app.getEventBus();
        this.eventBus.register(this);
    }

    public void onEvent(PushEvent event)
    {
        // Saves the funnel default once, then drops it so getDefaultSearchData falls back to the
        // computed ages.
        if (defaultSearch != null)
        {
            app.getPreferences().setSearchData(defaultSearch);
            defaultSearch = null;
        }
    }

    public void onEvent(ChatSyncEvent event) {
        reset();
    }

    public void onEvent(MapEvent event)
    {
        // Unlike reset, keeps the loaded profiles and searchActive; it only re-allows loading and
        // clears the banner.
        setCanLoadMore(true);
        searchBanner = null;
    }

    protected void reset()
    {
        // Clears the list in place, so callers holding getProfiles() see it empty; currentSearch
        // is not cleared, so a reply in flight can still be appended.
        profiles.clear();
        searchActive = false;
        canLoadMore = true;
        searchBanner = null;
    }

    public void refresh()
    {
        // Re-sends lastSearch for the next page; it checks only canLoadMore, not currentSearch, so
        // callers use canLoadMore() to avoid overlapping requests.
        if (canLoadMore)
        {
            applySearchData(lastSearch);
        }
    }

    public void search(SearchData searchData)
    {
        // Resets first so the new results start from an empty list.
        reset();
        searchActive = true;
        applySearchData(searchData);
    }

    protected void onServerAction(FunnelAction action)
    {
        if (action.isSuccess() && !action.isScreenNameChange() && action.getFunnelData() != null)
        {
            DefaultSearchParams defaultSearchParams = action.getFunnelData().getDefaultSearchParams();
            if (defaultSearchParams != null)
            {
                defaultSearch = new SearchData();
                // Any gender other than FEMALE, null included, becomes MALE.
                Gender gender = defaultSearchParams.getGender() == Gender.FEMALE ? Gender.FEMALE : Gender.MALE;
                defaultSearch.setGender(gender);
                // Ages are bounded by 18 below and 70 above, e.g. params 16 to 80 give 18 to 70.
                defaultSearch.setStartAge(Math.max(defaultSearchParams.getAgeFrom(), 18));
                defaultSearch.setEndAge(Math.min(defaultSearchParams.getAgeTo(), 70));
            }
        }
    }

    public boolean isSearchActive()
    {
        return searchActive;
    }

    public void setSearchActive(boolean searchActive)
    {
        this.searchActive = searchActive;
    }

    protected void applySearchData(SearchData searchData)
    {

        // lastSearch gets getClone()'s result while currentSearch keeps the caller's object, which
        // is later compared with the reply tag.
        app.getNetworkManager().search(searchData);

        lastSearch = searchData.getClone();
        currentSearch = searchData;
    }

    private void onSearchResult(List<Profile> users, Throwable exception, Object tag)
    {
        // A reply arriving after clearCurrentSearch or a previous reply is ignored entirely.
        if (currentSearch == null)
        {
            return;
        }

        // When an exception is present the users list is not read, because the check
        // short-circuits.
        canLoadMore = exception == null && !users.isEmpty();

        SearchData searchData = (SearchData) tag;


        if (currentSearch.equals(searchData) & (exception == null))
        {
            appendProfiles(users);
        }

        // Cleared whether or not the reply matched, which re-opens canLoadMore().
        currentSearch = null;
    }

    public void onServerAction(SearchAction searchAction)
    {
        if (searchAction.isSuccess())
        {
            List<Profile> users = searchAction.getResponse().getData().getUsers();

            BehaviourBannerData behaviourBanner = searchAction.getResponse().getData().getBehaviourBanner();
            if (behaviourBanner != null && behaviourBanner.getSearchBanner() != null)
            {
                searchBanner = behaviourBanner.getSearchBanner();
                // The banner is tagged with the search payment zone before callers read it.
                searchBanner.setVia(PaymentZone.SEARCH.getPhoenixZone());
            }
            else
            {
                searchBanner = null;
            }
            onSearchResult(users, searchAction.getException(), searchAction.getTag());
        }
        else
        {
            // On failure currentSearch stays set, so canLoadMore() stays false until
            // clearCurrentSearch or the next applySearchData; the event posted depends on whether
            // any profiles are loaded yet.
            if (profiles.isEmpty())
            {
                eventBus.post(new MatchFoundEvent());
            }
            else
            {
                eventBus.post(new PhotoUploadedEvent());
            }
        }
    }

    public PaymentVariantData getSearchBanner()
    {
        return searchBanner;
    }

    public void setSearchBanner(PaymentVariantData searchBanner)
    {
        this.searchBanner = searchBanner;
    }

    protected void appendProfiles(List<Profile> prfls)
    {
        profiles.addAll(prfls);
        this.lastLoadedProfiles = prfls;
        // Listeners are notified after every append, including an empty page.
        app.getEventBus().post(new BlockEvent());
    }

    public boolean canLoadMore()
    {
        return currentSearch == null && canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore)
    {
        this.canLoadMore = canLoadMore;
    }

    public List<Profile> getProfiles()
    {
        return profiles;
    }

    public void setProfiles(List<Profile> profiles)
    {
        this.profiles = profiles;
    }

    public void clearCurrentSearch() {
        currentSearch = null;
    }

    public int getMinAge() {
        Profile my = app.getUserManager().getCurrentUser();
        if (my != null) {
            Gender currentLookingFor = getPreferredGender();

            final int myAge = my.getAge();
            if (myAge > 70) {
                return 18;
            }

            // Example: age 30 seeking MALE gives max(25, 18) = 25; seeking anyone else gives
            // max(10, 18) = 18.
            return Math.max(myAge + (currentLookingFor.equals(Gender.MALE) ? -5 : -20), 18);
        }
        return 18;
    }

    public int getMaxAge() {
        Profile profile = app.getUserManager().getCurrentUser();
        if (profile == null) {
            return 70;
        }


        Gender gender = getPreferredGender();

        int myAge = profile.getAge();
        // Example: age 30 seeking MALE gives 45; age 68 seeking MALE gives min(83, 70) = 70; above
        // 70, MALE gives 33 and otherwise 23.
        int diff = gender.equals(Gender.MALE) ? 15 : 5;

        // ages above 70 are counted from 18
        if (myAge > 70) {
            return Math.min(diff + 18, 70);
        }
        return Math.min(myAge + diff, 70);
    }

    protected Gender getPreferredGender() {
        Profile profile = app.getUserManager().getCurrentUser();
        if (profile == null) {
            return null;
        }
        // Falls back to the opposite of the user's own gender; any own gender other than MALE
        // yields MALE. Null only when there is no current user.
        Gender gender = profile.getLookingFor().getGender();
        if (gender == null) {
            if (profile.getGender().equals(Gender.MALE)) {
                gender = Gender.FEMALE;
            }
            else
            {
                gender = Gender.MALE;
            }
        }
        return gender;
    }

    public int getPageSize()
    {
        return 48;
    }

    public int getProfileCount() {
        return profiles.size();
    }

    public void setLastSearch(SearchData searchData) {
        lastSearch = searchData;
    }

    /**
     * Field initialisers run before the constructor body, so this list exists before any event can
     * arrive; setProfiles swaps the list that reset clears.
     */
    private List<Profile> profiles = new ArrayList<>();

    /**
     * Starts as an empty SearchData, so a refresh before any search sends blank criteria.
     */
    private SearchData lastSearch = new SearchData();

    public SearchData getDefaultSearchData()
    {
        if (defaultSearch != null)
        {
            // Returns the stored object itself, so changes made by the caller alter the saved
            // default.
            return defaultSearch;
        }
        SearchData searchData = new SearchData();
        searchData.setGender(getPreferredGender());
        searchData.setStartAge(getMinAge());
        searchData.setEndAge(getMaxAge());
        return searchData;
    }

    public PaymentVariantData getPaymentVariant()
    {
        return searchBanner;
    }

    public List<Profile> getUsers()
    {
        return profiles;
    }

    /**
     * The criteria are being edited: the current results stop being the active search
     */
    public void onParamsOpened()
    {
        setSearchActive(false);
    }

    public void onCriteriaOpened()
    {
        onParamsOpened();
    }

    public void setSearchData(SearchData searchData)
    {
        setLastSearch(searchData);
    }

    public void saveState(Bundle outState)
    {
        outState.putParcelable(STATE_LAST_SEARCH, lastSearch);
        outState.putBoolean(STATE_CAN_LOAD_MORE, canLoadMore);
    }

    public void restoreState(Bundle savedState)
    {
        // canLoadMore is restored only together with the search; profiles are not saved, so after
        // a restore the list is empty while refresh continues from lastSearch.
        if (savedState.containsKey(STATE_LAST_SEARCH))
        {
            lastSearch = savedState.getParcelable(STATE_LAST_SEARCH);
            canLoadMore = savedState.getBoolean(STATE_CAN_LOAD_MORE, true);
        }
    }
}
