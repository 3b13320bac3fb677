/*
 * Second credentials request, made with argument 1 after the first one fails. Valid credentials
 * are saved and connected through the manager. A failure code, or an empty account or password,
 * ends the call and reports -1.
 */
package cn.talnerex.phonewo.service;

import android.text.TextUtils;

import cn.talnerex.phonewo.service.request.ClientCredentialsRequest;

class FallbackLoginCallback extends ClientCredentialsRequest
{
    final LoginResultCallback parent;

    FallbackLoginCallback(LoginResultCallback loginResultCallback)
    {
        super(1);
        parent = loginResultCallback;
    }


    @Override
    public void onClientCredentials(int resultCode, String strAccount, String strPwd)
    {
        if(resultCode != 0 || TextUtils.isEmpty(strAccount) || TextUtils.isEmpty(strPwd)){
            parent.manager.endCall();
            parent.manager.notifyCallResult(-1);
            return;
        }
        parent.manager.saveAccountAndConnect(strAccount, strPwd);
    }
}
