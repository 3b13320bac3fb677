package cn.talnerex.phonewo.service;

import java.io.File;

import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.Version;
import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpManager;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpRequest;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * The client's version and its update. The latest version code, the lowest version still allowed
 * and the wizard policy come from the IM server (the data service's client config). checkUpdate
 * asks the HTTP server for the newer version's info and sends it as 2079 (KEY_TASK_FLAG the
 * caller's tag, KEY_ASSIST the Version); showUpdateDialog offers the download of the package,
 * which is installed when it is complete.
 */
public final class ClientInfo {

    private static volatile boolean updating;
    private static volatile String apkPath;

    private ClientInfo() {
    }

    private static PackageInfo packageInfo() {
        try {
            Context context = PNApplication.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The version code of this client (c_ver of every request). */
    public static int getClientVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getClientVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static JSONObject clientConfig() {
        try {
            String config = ServiceClient.getInstance().getDataService().getClientConfig();
            if (!PinyinUtils.isBlank(config)) {
                return new JSONObject(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /** The latest version code the server knows, 0 when none is known. */
    public static int getLatestVersion() {
        return clientConfig().optInt("KEY_LATEST_CLIENT_VERSION", 0);
    }

    /** prefix and the version code as major.minor.patch, two digits each: 10203 is "1.2.3". */
    public static String formatVersion(String prefix, int version) {
        return prefix + (version / 10000) + "." + (version / 100 % 100) + "." + (version % 100);
    }

    /** Whether a wizard policy asks to point the user at the new version. */
    public static boolean needsWizard(byte policy) {
        return policy != 0;
    }

    public static boolean isUpdating() {
        return updating;
    }

    /** Whether this client is older than the lowest version the server still allows. */
    public static boolean isForceUpdate() {
        return getClientVersion() < clientConfig().optInt("KEY_VERSION_LIMIT", 0);
    }

    /**
     * When the server knows a newer version, fetches its info (version_info.php) and sends 2079
     * tagged with tag.
     */
    public static void checkUpdate(final String tag) {
        final int latest = getLatestVersion();
        if (latest <= getClientVersion()) {
            return;
        }
        HttpRequest request = new HttpRequest(HostSetting.rewrite("http://server.example/fs/version_info.php"))
                .setPost(true)
                .addParam("json", new HttpParams().with("version_code", latest).toString())
                .addCallback(new ErrorCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (AlbumService.getResultCode(json) != 0) {
                                return;
                            }
                            Version version = new Version(json.optInt("version_code", latest),
                                    json.optString("feature"), json.optLong("apk_size"), json.optString("md5"));
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_TASK_FLAG", tag);
                            bundle.putSerializable("KEY_ASSIST", version);
                            MessageDispatcher.getInstance().dispatch(2079, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        HttpManager.getInstance().execute(request);
    }

    /** Offers the version; accepting downloads it. A forced update cannot be put off. */
    public static void showUpdateDialog(final Context context, final Version version) {
        if (version == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(StringRes2.fa_xian_xin_ban_ben)
                        + formatVersion("", version.getVersionCode()))
                .setMessage(version.getVersionFeature())
                .setCancelable(false)
                .setPositiveButton(StringRes2.que_ding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(version);
                    }
                });
        if (!isForceUpdate()) {
            builder.setNegativeButton(StringRes2.qu_xiao, null);
        }
        builder.show();
    }

    private static void download(Version version) {
        if (updating) {
            return;
        }
        updating = true;
        final String path = SdCardManager.downloadsDir + "phonewo_" + version.getVersionCode() + ".apk";
        String url = HostSetting.rewrite("http://server.example/fs/client_apk.php") + "?version_code="
                + version.getVersionCode();
        HttpRequest request = new HttpRequest(url).setSavePath(path).addCallback(new ErrorCallback() {
            @Override
            public void onResponse(String response) {
                updating = false;
                if (response != null) {
                    apkPath = path;
                    install(PNApplication.getAppContext());
                }
            }
        });
        HttpManager.getInstance().execute(request);
    }

    private static void install(Context context) {
        String path = apkPath;
        if (path == null || !new File(path).isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opened from the update notice: installs the downloaded package, if there is one. */
    public static void resumeUpdate(Activity activity) {
        install(activity);
    }
}
