/*
 * Stand-in for a VK link attachment.
 */
package com.vk.sdk.api.model;

public class VKApiLink {
    private final String url;

    public VKApiLink(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "link " + url;
    }
}
