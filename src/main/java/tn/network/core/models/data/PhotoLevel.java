/*
 * Enumerates three photo levels that Gson reads from the JSON strings "0", "1" and "2". Each
 * constant carries a levelName key, and getIndex and valueOfIndex convert between a constant and
 * the same number as its serialized string.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.SerializedName;

public enum PhotoLevel {

    @SerializedName("0")
    NORMAL("photoLevelNormal"),
    @SerializedName("1")
    SEXY("photoLevelSexy"),
    @SerializedName("2")
    HARD("photoLevelHard");

    private String levelName;

    PhotoLevel(String levelName){
        this.levelName = levelName;
    }

    public String getLevelName(){
        return levelName;
    }

    /**
     * Indexes 0 to 2 round-trip with valueOfIndex, and any other index passed there throws
     * IllegalArgumentException; the default branch here is never reached by the three constants.
     */
    public int getIndex(){
        switch (this){
            case NORMAL:
                return 0;
            case SEXY:
                return 1;
            case HARD:
                return 2;
            default:
                return 0;
        }
    }

    public static PhotoLevel valueOfIndex(int index){
        switch (index){
            case 0:
                return NORMAL;
            case 1:
                return SEXY;
            case 2:
                return HARD;
            default:
                throw new IllegalArgumentException("No such gender for index: " + index);
        }
    }
}
