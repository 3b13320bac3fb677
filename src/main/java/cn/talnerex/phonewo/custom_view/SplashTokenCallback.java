/*
 * Handles the server's start-page response by comparing its token with the one stored under
 * start_page_token. When they differ and SplashView is not already updating, it calls
 * SplashView.downloadStartPage. That call gets the stored token, the new token, a resource flag
 * chosen by screen width and a path under the app's files directory. If the returned JSON has a
 * state other than -1, its token and its begin and end times are saved to global storage. Parse
 * errors in the response are printed, and any failure while reading the download result is
 * ignored.
 */
package cn.talnerex.phonewo.custom_view;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SplashTokenCallback implements ErrorCallback{

    final SplashView splashView;
    SplashTokenCallback(SplashView splashView){
        this.splashView = splashView;
    }
    @Override
    public void onResponse(String json) {
        try {
            // Blank responses are skipped entirely.
            if(!PinyinUtils.isBlank(json)){
                JSONObject infoJSONObject = new JSONObject(json);
                int resource = -1;
                // optInt gives 0 when token is absent; with nothing stored yet the default is also
                // 0, so no download starts.
                int serverToken = infoJSONObject.optInt("token");
                // A screen width of exactly 320 selects resource 0, and any other width selects 1.
                if(KeyboardUtils.getScreenWidth()==320){
                    resource = 0;
                }else {
                    resource = 1;
                }
                int lastToken = SharedStorageManager.getInstance().getGlobalStorage().getInt("start_page_token", 0);
                if(lastToken!=serverToken){
                    String savePath = PNApplication.getAppContext().getFilesDir().getPath() + "/guidePic";
                    if(!SplashView.isUpdating) {
                        String beginTime = null;
                        String endTime = null;
                        final JSONObject resultJO = SplashView.downloadStartPage(lastToken, 1, 1, resource,
                                savePath, PNApplication.getAppContext(),serverToken);
                        try {
                            JSONObject jToken = resultJO;
                            // A null result or a missing key throws into the empty catch below,
                            // leaving storage untouched.
                            int result = jToken.getInt("token");
                            int screen = jToken.getInt("state");
                            // A state of -1 leaves the stored token unchanged, so a later response
                            // with the same server token tries the download again.
                            if(screen!=-1){
                                beginTime = jToken.getString("begin_dt");
                                endTime = jToken.getString("end_dt");
                                SharedStorageManager.getInstance().getGlobalStorage().put("start_page_token", Integer.valueOf(result));
                                SharedStorageManager.getInstance().getGlobalStorage().put("start_page_start_time", beginTime);
                                SharedStorageManager.getInstance().getGlobalStorage().put("start_page_end_time", endTime);
                            }
                        } catch (Exception e) {
                        }
                    }
                    
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }

}
