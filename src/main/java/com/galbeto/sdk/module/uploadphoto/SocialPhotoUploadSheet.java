/*
 * An upload sheet whose choices are handled by SocialPhotoActions.
 */
package com.galbeto.sdk.module.uploadphoto;

public class SocialPhotoUploadSheet extends BasePhotoUploadSheet {

    @Override
    protected PhotoUploadCallback createCallback(){
        return new SocialPhotoActions(this);
    }
}
