/*
 * Extends a mail message with an optional image attachment. The JSON "resources" object holds a
 * list of images, and getImbImage returns its first entry. If resources or the list is missing,
 * getImbImage returns null instead of throwing.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ImageMailMessagePhoenix extends MailMessagePhoenix {

    @Expose
    private ImbImageResources resources;

    public ImbImage getImbImage() {
        // Returns null when the message has no resources block.
        return (resources == null) ? null : resources.getImage();
    }

    public class ImbImageResources {

        /**
         * Starts as an empty list, so getImage returns null when no images were assigned.
         */
        @Expose
        private List<ImbImage> imbImage = new ArrayList<>();

        public ImbImage getImage() {
            // Only the first image is used; any extra entries are ignored.
            return (imbImage.size() > 0) ? imbImage.get(0) : null;
        }
    }

}
