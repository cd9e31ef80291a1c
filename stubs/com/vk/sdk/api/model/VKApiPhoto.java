/*
 * Stand-in for an uploaded VK photo: the size of the uploaded bitmap.
 */
package com.vk.sdk.api.model;

public class VKApiPhoto {
    public final int width;
    public final int height;

    public VKApiPhoto(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "photo " + width + "x" + height;
    }
}
