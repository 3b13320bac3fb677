/*
 * Callback for a loaded list of strings or of string maps.
 */
package cn.talnerex.phonewo.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ListCallback {

    void onStringListLoaded(ArrayList<String> list);

    void onMapListLoaded(List<Map<String, String>> maps);
}
