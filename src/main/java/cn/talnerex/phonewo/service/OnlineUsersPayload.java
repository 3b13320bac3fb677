package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.RecentOnlineUser;

import com.google.gson.annotations.SerializedName;

// Gson model of the online users response.
class OnlineUsersPayload {
    /**
     * Gson binds by the annotated keys, so Java field names can change freely.
     */
    @SerializedName("online_pos")
    int onlinePos;
    @SerializedName("online_info")
    RecentOnlineUser[] onlineInfo;
}
