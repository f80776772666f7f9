/*
 * Builds a GET request to the search endpoint from filters gathered in the nested Builder, then
 * filters the profiles that come back. The Builder takes offset and limit in its constructor, and
 * every other filter is optional. create() hands the Builder itself to the action, which keeps
 * that reference and reads its fields only when onRequestCreate fills the parameter map. After the
 * response arrives, onResponseReceived drops every profile that has no login.
 */
package tn.phoenix.api.actions;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tn.network.core.models.data.PhotoLevel;
import tn.network.core.models.data.PhotoSize;
import tn.network.core.models.data.SearchData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

public class SearchAction extends ServerAction<ServerResponse<SearchData>> {

    /**
     * The action keeps the Builder itself rather than copies of its values, so the filters are
     * read when the request is created.
     */
    private final Builder builder;

    SearchAction(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String getUrl() {
        return "/search";
    }


    @Override
    public void onResponseReceived(ServerResponse.Status result) {
        super.onResponseReceived(result);
        SearchData response = getResponse().getData();
        // a body that failed to parse goes on and throws, so that FailedResponseParseProcessor reads it again
        if (response == null && !getResponse().isParseFailed()) {
            return;
        }
        List<Profile> users = response.getUsers();
        // Keeps only profiles whose login is neither null nor empty, since TextUtils.isEmpty
        // treats both as empty, and preserves their order.
        List<Profile> usersWithoutWithoutLogin = new ArrayList<>();
        if (users != null) {
            for (Profile user : users) {
                if (!TextUtils.isEmpty(user.getLogin())) {
                    usersWithoutWithoutLogin.add(user);
                }
            }
        }
        // The list is replaced even when users was null, so after this step the data holds an
        // empty list rather than null.
        response.setUsers(usersWithoutWithoutLogin);
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession session) {
        // Offset and limit are always sent, even when they are zero.
        params.put("offset", new SingleParamValue<>(String.valueOf(builder.offset)));
        params.put("limit", new SingleParamValue<>(String.valueOf(builder.limit)));

        // Gender is sent as its numeric index, not as its name.
        if (builder.gender != null) {
            params.put("gender", new SingleParamValue<>(String.valueOf(builder.gender.getIndex())));
        }

        // An age of zero or less means no bound. For example, ageFrom 0 and ageTo 30 send only
        // ageTo=30.
        if (builder.ageFrom > 0) {
            params.put("ageFrom", new SingleParamValue<>(String.valueOf(builder.ageFrom)));
        }
        if (builder.ageTo > 0) {
            params.put("ageTo", new SingleParamValue<>(String.valueOf(builder.ageTo)));
        }

        if (builder.sortType != null) {
            // The tab value is the constant's name in lower case, so NEW_MEMBERS becomes
            // "new_members". Locale.ROOT stops the device locale from changing letters, as the
            // Turkish dotless i would.
            params.put("tab", new SingleParamValue<>(builder.sortType.name().toLowerCase(Locale.ROOT)));
        }

        // withVideo is always sent, as the integer 1 or 0.
        params.put("withVideo", new SingleParamValue<>((builder.onlyWithVideo ? 1 : 0)));

        if (builder.allowedPhotoLevels != null) {
            // Each allowed photo level becomes its own key, named by the level and valued "on".
            // Levels with the same name collapse into one key.
            for (PhotoLevel item : builder.allowedPhotoLevels) {
                params.put(item.getLevelName(), new SingleParamValue<>("on"));
            }
        }

        if (builder.races != null) {
            for (Race item : builder.races) {
                // Each race is keyed and valued by its ordinal, so ASIAN sends race[2]=2.
                // Reordering the Race constants changes what is sent.
                params.put("race[" + item.ordinal() + "]", new SingleParamValue<>(String.valueOf(item.ordinal())));
            }
        }

        if (builder.advancedParams != null && builder.advancedParams.size() > 0) {
            Map<String, Map<String, String>> advancedParams = builder.advancedParams;
            for (Map.Entry<String, Map<String, String>> outerEntry : advancedParams.entrySet()) {
                String outerKey = outerEntry.getKey();
                for (Map.Entry<String, String> innerEntry : outerEntry.getValue().entrySet()) {
                    String innerKey = innerEntry.getKey();
                    // The two-level map is flattened into bracketed keys, so {"height": {"min":
                    // "150"}} becomes "height[min]"="150".
                    params.put(outerKey + "[" + innerKey + "]", new SingleParamValue<>(innerEntry.getValue()));
                }
            }
        }

        if (builder.photoSize != null) {
            params.put("avatarSize", new SingleParamValue<>(builder.photoSize.getCode()));
        }
    }

    @Override
    public RequestType getType() {
        return RequestType.GET;
    }

    public static class Builder {
        /**
         * Offset and limit are set only in the constructor and cannot change afterwards.
         */
        final int offset;
        final int limit;

        Gender gender;
        int ageFrom;
        int ageTo;
        SortType sortType;
        boolean onlyWithVideo;
        PhotoLevel[] allowedPhotoLevels;
        Race[] races;
        Map<String, Map<String, String>> advancedParams;
        PhotoSize photoSize;

        public Builder(int offset, int limit) {
            this.offset = offset;
            this.limit = limit;
        }

        /**
         * Passes this Builder itself. Setter calls made after create() still affect the action as
         * long as its request has not been built.
         */
        public SearchAction create() {
            return new SearchAction(this);
        }

        public Builder setGender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder setAgeFrom(int ageFrom) {
            this.ageFrom = ageFrom;
            return this;
        }

        public Builder setAgeTo(int ageTo) {
            this.ageTo = ageTo;
            return this;
        }

        public Builder setSortType(SortType sortType) {
            this.sortType = sortType;
            return this;
        }

        public Builder setOnlyWithVideo(boolean onlyWithVideo) {
            this.onlyWithVideo = onlyWithVideo;
            return this;
        }

        /**
         * The varargs array is stored as passed, without a copy.
         */
        public Builder setPhotoLevel(PhotoLevel... allowedPhotoLevels) {
            this.allowedPhotoLevels = allowedPhotoLevels;
            return this;
        }

        public Builder setRaces(Race... races) {
            this.races = races;
            return this;
        }

        public Builder setAdvancedParams(Map<String, Map<String, String>> advancedParams) {
            this.advancedParams = advancedParams;
            return this;
        }

        public Builder setPhotoSize(PhotoSize photoSize) {
            this.photoSize = photoSize;
            return this;
        }
    }

    /**
     * The declaration order matters, because each constant's ordinal is sent as the race value.
     */
    public enum Race {
        NOT_GIVEN, WHITE_CAUCASIAN, ASIAN, BLACK_AFRICAN, INDIAN, LATINO_HISPANIC, MIDDLE_EASTERN, MIXED_OTHER, RATHER_NOT_SAY
    }

    public enum SortType {
        @SerializedName("all_members")
        ALL_MEMBERS,
        @SerializedName("online")
        ONLINE,
        @SerializedName("new_members")
        NEW_MEMBERS
    }
}
