/*
 * Mail message variant whose Gson-mapped resources wrapper holds one ImbVideo. getImbVideo unwraps
 * it and returns null when resources is absent from the payload.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

public class VideoMailMessagePhoenix extends MailMessagePhoenix {

    @Expose
    private ImbVideoResources resources;


    public ImbVideo getImbVideo() {
        return resources == null ? null : resources.getVideo();
    }


    public class ImbVideoResources {

        @Expose
        private ImbVideo imbVideo;


        public ImbVideo getVideo() {
            return imbVideo;
        }
    }
}
