/*
 * Callback that receives one loaded map of string keys to string values.
 */
package cn.talnerex.phonewo.base;

import java.util.Map;

public interface MapCallback {

    void onMapLoaded(Map<String, String> map);
}
