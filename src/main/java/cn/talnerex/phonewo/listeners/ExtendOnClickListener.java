/*
 * Wraps a click handler: each click reads network and long-connection availability from the data
 * service, may show a Toast when a check enabled by setAlert or setAlertWithFlags fails, and marks
 * clicks that come too soon after the previous one. The four-argument onClick always runs
 * afterwards with all three results.
 */
package cn.talnerex.phonewo.listeners;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.service.ServiceClient;

/**
 * 扩展的OnClickListener，添加一些常用的检查项
 *
 */
public abstract class ExtendOnClickListener implements View.OnClickListener{

    private long lastClickTime = 0L;
    /**
     * Clicks closer than this many milliseconds to the previous click count as frequent.
     */
    private int intervalMillis = 500;

    private EAlertType alertType;
    private int alertFlags;

    private Context context;

    @Override
    public void onClick(View v) {
        // Both stay false when the data service is absent (the services are then started) or a
        // RemoteException is thrown, so the subclass sees both as unavailable.
        boolean isNetworkReamble = false;
        boolean isEMConnected = false;
        try {
            if(ServiceClient.getInstance().getDataService() != null){
                isNetworkReamble = ServiceClient.getInstance().getDataService().getNetworkType() != -1;
                isEMConnected = ServiceClient.getInstance().getDataService().isConnected();
            }else{
                ServiceClient.getInstance().startServices();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // With setAlert the flags are 1|2 = 3. The else-if shows at most one Toast per click and
        // checks the network bit first.
        if(context != null && alertType != null){
            if(!isNetworkReamble && (alertFlags & (1<<0)) == (1<<0)){
                showToast(context.getString(StringRes2.dang_qian_wang_luo_bu_ky));
            }else if(!isEMConnected && (alertFlags & (1 << 1)) == (1 << 1)){
                showToast(context.getString(StringRes2.dang_qian_wang_luo_bu_ky));
            }
        }

        boolean isFrequent = false;
        long now = System.currentTimeMillis();

        // Example: clicks at 1000 and 1400 ms give 400 < 500, so the second is frequent. The first
        // click compares against 0 and is not frequent.
        if(now - lastClickTime < ((long) intervalMillis)){
            isFrequent = true;
        }
        // Updated on every click, frequent or not, so a steady run of quick clicks stays frequent.
        lastClickTime = now;
        onClick(isNetworkReamble,  isEMConnected, isFrequent, v);
    }

    public abstract void onClick(boolean isNetWorkAmble, boolean isEMCAmble, boolean isFrequent, View v);


    public enum EAlertType { TOAST, DIALOG }

    /**
     * 设置Alert
     * @param type alert类型
     */
    public ExtendOnClickListener setAlert(EAlertType type, Context context){
        return setAlertWithFlags(type, context, 1, 2);
    }

    /**
     * 设置Alert
     * @param flags 0bit到最低位，依次表示网络连通可用，长连接服务可用
     */
    public ExtendOnClickListener setAlertWithFlags(EAlertType type, Context context, int ... flags){
        this.context = context;
        this.alertType = type;
        // Flags are ORed into the stored value, so repeated calls add bits but never clear them.
        for(int f: flags){
            alertFlags |= f;
        }
        return this;
    }

    /**
     * 显示Toast
     */
    private void showToast(String str){
        switch(alertType){
            case TOAST:
                Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
                break;
            case DIALOG:
                Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
