/*
 * Stand-in for a VK response: the model that the request completed with.
 */
package com.vk.sdk.api;

public class VKResponse {
    public Object parsedModel;
}
