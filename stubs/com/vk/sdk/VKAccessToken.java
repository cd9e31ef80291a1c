/*
 * Stand-in for a VK access token: its presence in VKSdk means that a login succeeded.
 */
package com.vk.sdk;

public class VKAccessToken {
}
