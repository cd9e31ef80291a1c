/*
 * Stand-in for the attachments of a VK wall post.
 */
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKAttachments extends ArrayList<Object> {
}
