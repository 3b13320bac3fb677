/*
 * Turns group membership notices (command -10008, stored as short message type -10001) into
 * display text. fetchMissingFile first makes sure the affected user's name can be found: it starts
 * a user-detail query when the notice carries no name and none is cached. handleMessage then reads
 * the "ct" change code and rewrites the content as a localized sentence. For code 5 it instead
 * updates the group's config row through GroupConfigUpdater.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.PesUserDetailManager;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.command.ContactsCommand;
import cn.talnerex.phonewo.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNoticeSmsHandler extends GroupSmsHandlerBase {

    @Override
    public int getCommandType() {
        return -10008;
    }

    @Override
    public int getFileKind() {
        return -10001;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content) {
        // Accepts every payload unchanged; fetchMissingFile and handleMessage read the JSON
        // themselves.
        return true;
    }

    @Override
    public boolean fetchMissingFile(PNMessage msg) {
        try {
            JSONObject jsObj = new JSONObject(msg.getContent());
            int uid = jsObj.optInt("guid", 0);
            // A zero or absent "guid" means there is no user to look up.
            if (uid != 0) {
                String userName = jsObj.optString("gun", "");
                if (PinyinUtils.isBlank(userName)) {
                    // Queried only when the notice has no name and PesUserDetailManager has no
                    // cached detail; UserDetailCallback ends the work on success or failure.
                    if (PesUserDetailManager.getInstance().getUserDetail(uid) == null) {
                        beginWork();
                        ContactsCommand.queryUserProperty2(uid, 0, new UserDetailCallback(this));
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean handleMessage(PNMessage msg)
    {
        try {

            // Set before parsing, so it sticks even when the JSON fails and the content is left as
            // received.
            msg.setShortMessageType(-10001);
            JSONObject jsObj = new JSONObject(msg.getContent());


            int uid = jsObj.optInt("guid");
            int ct = jsObj.optInt("ct");
            String gun = jsObj.optString("gun");
            String byGun = jsObj.optString("gsun");

            // A blank name falls back to the cached detail that fetchMissingFile requested; it stays
            // blank when that lookup failed.
            if (PinyinUtils.isBlank(gun)) {
                UserDetail ud = PesUserDetailManager.getInstance().getUserDetail(uid);
                if (ud != null) {
                    gun = ud.getName();
                }
            }

            int gid = 0;

            try {
                // An unparsable or null group id leaves gid at 0, which makes refreshGroupConfig
                // do nothing.
                gid = Integer.valueOf(msg.getGroupId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String fText = "";
            // Codes 0 and 1, an absent "ct" (0) and unknown codes leave fText empty, so the
            // content is cleared. For example, ct 3 with gun "Li" formats tui_chu_le_qun with
            // "Li".
            switch (ct) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                fText = PNApplication.getAppContext().getString(StringRes2.jia_ru_le_qun, gun);
                break;
            case 3:
                fText = PNApplication.getAppContext().getString(StringRes2.tui_chu_le_qun, gun);
                break;
            case 4:
                fText = PNApplication.getAppContext().getString(StringRes2.bei_yi_chu_le_qun, gun);
                break;
            case 5:
                // Returns true with the content untouched; every other path returns false.
                refreshGroupConfig(gid);
                return true;
            case 6:
                // Takes two arguments: the adder's name from "gsun" first, then the added user's
                // name.
                fText = PNApplication.getAppContext().getString(StringRes2.tian_jia_zhe_bei_tjzjrqz, byGun, gun);
            default:
                break;
            }
            msg.setContent(fText);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs GroupConfigUpdater against "TGroupConfig" and posts event 2000018 with no bundle only
     * when the loaded value is true; a gid of 0 returns at once.
     */
    private void refreshGroupConfig(int gid)
    {

        if (gid == 0) {return;}

        boolean hasGroupConfig = (boolean)DBManager.getInstance().loadTypedTable("TGroupConfig", new GroupConfigUpdater(this, false, gid)).getCurrentValue();
        if (hasGroupConfig) {
            PushManager.getInstance().sendMessage(2000018, null);
        }

    }

}
