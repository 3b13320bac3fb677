/*
 * Receives the gender code and the area string that ResentFilterPopup.notifyResult works out.
 */
package cn.talnerex.phonewo.activity.other;

public interface FilterResultListener {
    void onGenderSelected(int i);

    void onLocationSelected(String str);
}
