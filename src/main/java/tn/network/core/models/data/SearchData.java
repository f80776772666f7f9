/*
 * Result of a search: a list of profiles plus a DataParams object, page caption, banners, a
 * behaviour banner and a flirtcast form, each filled by Gson from exposed fields. behaviourBanner
 * is read from behaviour_banner, and only users and behaviourBanner have setters, so those two can
 * be replaced after parsing.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.profile.Profile;

public class SearchData {
    @Expose
    private SearchBanners banners;
    public BehaviourBannerData getBehaviourBanner() {
        return behaviourBanner;
    }
    public void setBehaviourBanner(BehaviourBannerData behaviourBanner) {
        this.behaviourBanner = behaviourBanner;
    }
    @Expose @SerializedName("behaviour_banner")
    private BehaviourBannerData behaviourBanner;

    @Expose
    private List<Profile> users;
    @Expose
    private DataParams params;
    /**
     * Unlike its neighbours it has no Expose annotation, so whether Gson fills it depends on how
     * the Gson instance is configured.
     */
    private SearchAttributes attributes;
    @Expose
    private String pageCaption;
    @Expose
    private FlirtcastForm flirtcastForm;

    public List<Profile> getUsers() {
        return users;
    }

    public DataParams getParams(){
        return params;
    }

    public SearchAttributes getAttributes(){
        return attributes;
    }

    public String getPageCaption(){
        return pageCaption;
    }

    public SearchBanners getBanners() {
        return banners;
    }

    public void setUsers(List<Profile> users) {
        this.users = users;
    }

    public FlirtcastForm getFlirtcastForm() {
        return flirtcastForm;
    }

}
