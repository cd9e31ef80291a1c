/*
 * Stand-in for the photos that a VK upload returns.
 */
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKPhotoArray extends ArrayList<VKApiPhoto> {
}
