/*
 * First credentials request, made with argument 0. A valid account and password go to the
 * manager's saveAccountAndConnect. A failure code, or an empty account or password, hands over to
 * FallbackLoginCallback through AlbumService.
 */
package cn.talnerex.phonewo.service;

import android.text.TextUtils;

import cn.talnerex.phonewo.service.request.ClientCredentialsRequest;

//获取账号密码之后的回调
class LoginResultCallback extends ClientCredentialsRequest
{
    final CalllandManager manager;

    LoginResultCallback(CalllandManager paramCalllandManager)
    {
        super(0);
        manager = paramCalllandManager;
    }


    //获取账号密码之后
    @Override
    public void onClientCredentials(int resultCode, String strAccount, String strPwd)
    {
        //账号密码获取失败时改用备用请求
        if(resultCode != 0 ||  TextUtils.isEmpty(strAccount) || TextUtils.isEmpty(strPwd)){
            FallbackLoginCallback fallbackCallback = new FallbackLoginCallback(this);
            AlbumService.executeRequest(fallbackCallback);
            return;
        }
        CalllandManager calllandManager = this.manager;
        calllandManager.saveAccountAndConnect(strAccount, strPwd);
    }
}
