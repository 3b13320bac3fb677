/*
 * Logout response handler. Whatever the two response codes are, it blanks the stored and in-memory
 * client number and password, then uninitializes the yzx service. The empty client number is what
 * CalllandMessageCallback reads as having no client account.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.service.request.ClientNumberRequest;

import com.yzx.api.UCSService;

class LogoutCallback extends ClientNumberRequest
{
    //登出的回调
    final CalllandManager manager;

    LogoutCallback(CalllandManager calllandManager)
    {
        super();
        manager = calllandManager;
    }

    //删除数据，并uninit
    @Override
    public void onRespCode(int i, int j)
    {
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_CLIENT_NUMBER", (Object) "");
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_CLIENT_PWD", (Object) "");
        manager.clientNumber = "";
        manager.clientPwd = "";
        UCSService.uninit(PNApplication.getAppContext());
    }
}
