/*
 * Banner list and display settings for search results, parsed by Gson from an object whose data
 * array fills banners and whose properties object fills Properties. Banner maps snake-case keys
 * such as placement_id and banner_id onto camel-case fields and exposes every field through a
 * getter.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBanners {
    /**
     * The JSON key is data, not banners; the list is null when the key is absent.
     */
    @Expose
    @SerializedName("data")
    private List<Banner> banners;
    @Expose
    private Properties properties;

    public List<Banner> getBanners() {
        return banners;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Holds only a frequency value, which is 0 when the key is missing because it is a primitive
     * int.
     */
    public static class Properties {
        @Expose
        private int frequency;

        public int getFrequency() {
            return frequency;
        }
    }

    public static class Banner {

        /**
         * The getter sits above its field; the JSON key is placement_id.
         */
        public String getPlacementId() {
            return placementId;
        }

        @Expose
        @SerializedName("placement_id")
        private String placementId;
        /**
         * Read from banner_id but exposed as getId.
         */
        @Expose
        @SerializedName("banner_id")
        private String id;
        @Expose
        @SerializedName("zone_id")
        private String zoneId;
        @Expose
        @SerializedName("campaign_id")
        private String campaignId;
        @Expose
        private String url;
        @Expose
        private String alt;
        @Expose
        private String target;
        @Expose
        private String status;
        @Expose
        private String acl;
        /**
         * The only numeric banner field; a missing key leaves it at 0.
         */
        @Expose
        private int priority;
        @Expose
        @SerializedName("category_id")
        private String categoryId;
        @Expose
        private String name;
        @Expose
        private String type;
        @Expose
        private String key;
        /**
         * Width and height arrive as strings, so they need parsing before use as sizes.
         */
        @Expose
        private String width;
        @Expose
        private String height;

        public String getId() {
            return id;
        }

        public String getZoneId() {
            return zoneId;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public String getUrl() {
            return url;
        }

        public String getAlt() {
            return alt;
        }

        public String getTarget() {
            return target;
        }

        public String getStatus() {
            return status;
        }

        public String getAcl() {
            return acl;
        }

        public int getPriority() {
            return priority;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
