/*
 * Holds a list of per-photo upload results parsed by Gson; the list starts empty, so
 * getUploadStatus is not null when the key is absent.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PhotoUploadStatusData {

    @Expose
    private List<PhotoUploadStatus> uploadStatus = new ArrayList<>();

    public List<PhotoUploadStatus> getUploadStatus(){
        return uploadStatus;
    }

    public class PhotoUploadStatus {

        @Expose
        int isUploaded;
        @Expose
        String fbPhotoId;
        @Expose
        String photoId;

        /**
         * The flag arrives as a number: only 1 counts as uploaded, and 0 or any other value counts
         * as not.
         */
        public boolean isUploaded(){
            return isUploaded == 1;
        }

        public String getFbPhotoId(){
            return fbPhotoId;
        }
    }
}
