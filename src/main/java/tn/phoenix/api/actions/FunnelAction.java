/*
 * Loads or submits funnel data. When the action is built with data, the request carries that data
 * as JSON, with genders written as indexes. On a successful response, label arrays are copied into
 * the default search properties by using each property's id as an index into the matching array.
 * After a response, callers can check whether the meta redirect is "start"; a screen-name flag is
 * also kept on the action for them.
 */
package tn.phoenix.api.actions;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.ServerResponse.Status;
import tn.network.core.models.data.funnel.DefaultSearchParams;
import tn.network.core.models.data.funnel.FunnelData;
import tn.network.core.models.data.funnel.FunnelLabels;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.ServerSession;
import tn.phoenix.api.serializers.GenderToIndexSerializer;

public class FunnelAction extends ServerAction<ServerResponse<FunnelData>> {

    /**
     * Shared instance from GsonConfig, built on first call to getGson; onRequestCreate does not
     * use it.
     */
    private static Gson gson;
    private FunnelData funnelData;
    private boolean isScreenNameChange;

    public FunnelAction() {

    }

    public FunnelAction(FunnelData data) {
        funnelData = data;
    }

    @Override
    public String getUrl() {
        return "/funnel";
    }

    public static Gson getGson() {
        if (gson == null) {
            gson =  GsonConfig.createGson();
        }
        return gson;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // With no data, nothing is added, so the no-argument constructor sends no parameters.
        if (funnelData != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // A fresh builder that registers only the gender serializer, so genders are sent as
            // indexes.
            gsonBuilder.registerTypeAdapter(Gender.class, new GenderToIndexSerializer());
            Gson gson = gsonBuilder.create();
            params.put("data", new SingleParamValue<String>(gson.toJson(funnelData)));
        }
    }

    public FunnelData getFunnelData() {
        return funnelData;
    }

    @Override
    public void onResponseReceived(Status status) {
        if (status == Status.SUCCESS) {
            // On success, the response data, its search params and its labels are assumed present;
            // a null here throws.
            DefaultSearchParams defaultSearchParams = getResponse().getData().getDefaultSearchParams();
            FunnelLabels labels = getResponse().getData().getLabels();

            fillPropertyTitles(defaultSearchParams.getNaughtyMode(), labels.getNaughtyMode());
            fillPropertyTitles(defaultSearchParams.getReligion(), labels.getReligion());
            // Race and photo level are single properties, wrapped in one-element arrays so
            // fillPropertyTitles can be reused.
            if (defaultSearchParams.getRace() != null) {
                fillPropertyTitles(new Property[]{defaultSearchParams.getRace()}, labels.getRace());
            }
            if (defaultSearchParams.getPhotoLevel() != null) {
                fillPropertyTitles(new Property[]{defaultSearchParams.getPhotoLevel()}, labels.getPhotoLevel());
            }
        }
    }

    /**
     * Each property's id is parsed as an index: an id "2" with titles {a,b,c} gets the title c,
     * and ids past the end stay untitled. A non-numeric id throws NumberFormatException, and a
     * negative id throws an index error.
     */
    private static void fillPropertyTitles(Property[] properties, String[] titles) {
        if (properties == null ||  titles == null) {
            return;
        }
        for (Property item : properties) {
            int index = Integer.valueOf(item.getId());
            if (titles.length > index) {
                String title = titles[index];
                item.setTitle(title);
            }
        }
    }

    public boolean isScreenNameChange() {
        return isScreenNameChange;
    }

    public void setScreenNameChange(boolean screenNameChange) {
        isScreenNameChange = screenNameChange;
    }

    public boolean isRedirectToStart() {
        // Needs a received response; returns true only when the meta redirect is exactly "start".
        String redirectValue = getResponse().getMeta().getRedirect();
        return !TextUtils.isEmpty(redirectValue) && redirectValue.equals("start");
    }
}
