/*
 * Stand-in for the VK SDK's API methods: builds the requests that ResultActivity sends.
 */
package com.vk.sdk.api;

import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKUploadImage;

/**
 * Unlike the VK SDK, nothing is uploaded here: the photo request yields one photo with the
 * bitmap's size.
 */
public class VKApi {
    public static VKRequest uploadWallPhotoRequest(VKUploadImage image, long userId, long groupId) {
        VKPhotoArray photos = new VKPhotoArray();
        photos.add(new VKApiPhoto(image.bitmap.getWidth(), image.bitmap.getHeight()));
        return new VKRequest("photos.uploadWallPhoto",
                VKParameters.from("format", image.parameters.format), photos);
    }

    public static Wall wall() {
        return new Wall();
    }

    public static class Wall {
        public VKRequest post(VKParameters parameters) {
            return new VKRequest("wall.post", parameters, null);
        }
    }
}
