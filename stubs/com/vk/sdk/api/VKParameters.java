/*
 * Stand-in for VK request parameters: names and values, in the order given.
 */
package com.vk.sdk.api;

import java.util.LinkedHashMap;

public class VKParameters extends LinkedHashMap<String, Object> {
    public static VKParameters from(Object... namesAndValues) {
        VKParameters parameters = new VKParameters();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2)
            parameters.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        return parameters;
    }
}
