/*
 * Builds the paths the app uses under external storage and creates, sizes and deletes the files
 * there. Per-user paths join the root folder, the hashed id of the logged-in user and a UserDir
 * suffix; global paths leave out the user part. Folder and file names pass through toSafeName, so
 * most of them are hashes rather than readable words. Loading the class empties the temp folder,
 * and initDirs builds per-user paths, so it needs a logged-in user.
 */
package cn.talnerex.phonewo.service;

import android.os.Environment;
import android.text.TextUtils;

import cn.talnerex.phonewo.common.Typed.EAttachType;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.model.GoodsAttachInfo;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public final class SdCardManager {

    public static final String fileSeparator = File.separator;
    /**
     * Read once when the class loads; every other path starts from it.
     */
    public static String externalRoot = Environment.getExternalStorageDirectory().getPath();
    public static final String phonewoDir = externalRoot + "/PhoneWo/";
    public static final String tempDir = phonewoDir + toSafeName("temp") + fileSeparator;
    public static final String dynamicEmojiDir = phonewoDir + toSafeName("dynamic_emoji") + fileSeparator;
    public static final String downloadsDir = externalRoot + "/PhoneWoDownloads/";
    public static final String callSrcDir = phonewoDir + "/" + SdCardManager.toSafeName("callsrc");
    /**
     * Universal Image Loader's name generator, used by getImagePath to turn a URL into a cache
     * file name.
     */
    private static final HashCodeFileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();

    /**
     * Suffixes placed after the user folder; each begins and ends with a separator.
     */
    public static enum UserDir {

        ROOT("/"),
        AVATARS(fileSeparator + toSafeName("avatars") + fileSeparator),
        EVENT_LOG(fileSeparator + toSafeName("event_log") + fileSeparator),
        SMS(fileSeparator + toSafeName("sms") + fileSeparator),
        /**
         * Child folders reuse their parent's value, so a parent must be declared before any
         * constant that reads it.
         */
        SMS_IMAGE(SMS.value + toSafeName("pic") + fileSeparator),
        SMS_VOICE_IMAGE(SMS.value + toSafeName("imagevoice") + fileSeparator),
        SMS_VOICE(SMS.value + toSafeName("voice") + fileSeparator),
        SMS_VIDEO(SMS.value + toSafeName("video") + fileSeparator),
        SMS_TEXT(SMS.value + toSafeName("txt") + fileSeparator),
        SMS_EMOJI(SMS.value + toSafeName("emoji") + fileSeparator),
        PUBLIC_ACCOUNT(fileSeparator + toSafeName("PublishAccountMsg") + fileSeparator),
        IMAGE_SAVE(fileSeparator + toSafeName("ImgSave") + fileSeparator),
        BACKGROUND(fileSeparator + toSafeName("bg") + fileSeparator),
        BG_OTHER(BACKGROUND.value + toSafeName("other") + fileSeparator),
        GROUP(fileSeparator + toSafeName("group") + fileSeparator),
        GROUP_SMS_VOICE(GROUP.value + toSafeName("voice") + fileSeparator),
        GROUP_SMS_IMAGE(GROUP.value + toSafeName("pic") + fileSeparator),
        GROUP_SMS_TEXT(GROUP.value + toSafeName("txt") + fileSeparator),
        GROUP_SMS_VIDEO(GROUP.value + toSafeName("video") + fileSeparator),
        GROUP_MS_VOICE_IMAGE(GROUP.value + toSafeName("imagevoice") + fileSeparator),
        GROUP_BG_IMAGE(GROUP.value + toSafeName("groupbg") + fileSeparator),
        GIF(fileSeparator + toSafeName("GIF") + fileSeparator),
        SECRET_GARDEN(fileSeparator + toSafeName("secret garden") + fileSeparator),
        MY_GARDEN(fileSeparator + toSafeName("my garden") + fileSeparator),
        UPLOAD(fileSeparator + toSafeName("upload") + fileSeparator),
        DOWNLOAD(fileSeparator + toSafeName("download") + fileSeparator);
        /**
         * A relative suffix, not a full path; userDirBuilder adds the prefix.
         */
        String value;

        UserDir(String value) {
            this.value = value;
        }
    }

    /**
     * Suffixes placed directly after the root folder and shared by all users.
     */
    public static enum GlobalDir {

        IMAGES(fileSeparator + toSafeName("images") + fileSeparator),
        SHAKE_IMAGE(IMAGES.value + toSafeName("shake_image") + fileSeparator),
        CHANNEL(IMAGES.value + toSafeName("channel") + fileSeparator);
        String value;

        GlobalDir(String value) {
            this.value = value;
        }
    }

    static {

        // 清除临时文件夹
        deleteRecursively(tempDir);
    }

    /**
     * 确保文件夹路径存在
     * 
     * @param dir
     */
    private static void ensureDir(String dir) {
        // Blank paths are skipped; otherwise the missing folders and their parents are created.
        if (!PinyinUtils.isBlank(dir)) {
            final File rootFile = new File(dir);
            if (!rootFile.exists() || rootFile.isFile()) {
                rootFile.mkdirs();
            }
        }
    }

    public static void initDirs() {
        // Creates each UserDir folder for the current user.
        for (UserDir dir : UserDir.values()) {
            ensureDir(getUserDirPath(dir));
        }
        // cache path
        ensureDir(getGlobalDirPath(SdCardManager.GlobalDir.IMAGES));
        ensureDir(dynamicEmojiDir);
        ensureDir(SdCardManager.tempDir);
        ensureDir(downloadsDir);
        // create nomedia
        try {
            // A .nomedia file in the root folder; a directory of that name is replaced by a file,
            // and an IOException is ignored.
            File file = new File(phonewoDir + ".nomedia");
            if (file.exists()) {
                if (file.isDirectory()) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
        } catch (IOException e) {
        }
    }

    /**
     * 检测SD卡是否已挂载
     * 
     * @return
     */
    public static boolean isMounted() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    // 获取用户文件夹绝对路径
    public static String getUserDirPath(UserDir dir) {
        // Absolute folder path for the logged-in user, ending in a separator.
        return userDirBuilder(dir).toString();
    }

    // 获取固定文件夹绝对路径
    public static String getGlobalDirPath(GlobalDir dir) {
        return globalDirBuilder(dir).toString();
    }

    /**
     * 取得图片路径，使用文件名的哈希
     * 
     * @param filename
     * @return
     */
    public static String getImagePath(String filename) {
        // Names the cached image with the generator applied to filename, which callers pass as a
        // URL.
        return globalDirBuilder(GlobalDir.IMAGES).append(fileNameGenerator.generate(filename)).toString();
    }

    public static String getImagePathById(int groupId) {
        // Cache path for the image at the group URL that AlbumService builds.
        return getImagePath(AlbumService.buildGroupFileUrlSimple(groupId));
    }

    private static final StringBuilder avatarBuilder(int userId) {
        // The current user's avatar folder plus the hashed id of the avatar's owner.
        return userDirBuilder(UserDir.AVATARS).append(toSafeName(String.valueOf(userId)));
    }

    // 获取头像路径
    public static String getAvatarPath(int userId) {
        return avatarBuilder(userId).toString();
    }

    public static String getAvatarDir(int userId) {
        // Unlike getAvatarPath, the user folder belongs to userId itself, not to the logged-in
        // user.
        return new StringBuilder(phonewoDir).append(toSafeName(String.valueOf(userId))).append(UserDir.AVATARS.value).append(toSafeName(String.valueOf(userId))).toString();
    }

    // 获取大头像路径
    public static String getAvatarLargePath(int userId) {
        // The large avatar shares the base name, with "_l" added.
        return avatarBuilder(userId).append("_l").toString();
    }

    // 删除头像
    public static void deleteAvatarFiles(int userId) {
        deleteFile(getAvatarPath(userId));
        // Both sizes are deleted, and a missing file is skipped.
        deleteFile(getAvatarLargePath(userId));
    }

    //取得动态表情文件的本地地址
    public static String getDynamicEmojiPath(EndpointPair idAndKey) {
        // Neither part is hashed: the first part picks a folder and the second names the file
        // under "dynamic".
        return dynamicEmojiDir + idAndKey.getFirst() + fileSeparator + "dynamic" + fileSeparator + idAndKey.getSecond();
    }

    //取得静态表情文件的本地地址
    public static String getStaticEmojiPath(EndpointPair idAndKey) {
        return dynamicEmojiDir + idAndKey.getFirst() + fileSeparator + "static" + fileSeparator + idAndKey.getSecond();
    }

    public static String getPostImagePath(HoneyPosted posted, boolean isThumb) {
        // Thumbnails use the blurred-thumbnail attachment URL and full images the plain one, so
        // they are cached as separate files.
        return getImagePath(AlbumService.buildPostedUrl(posted, (isThumb ? EAttachType.IMAGE_BLUR_THUMB : EAttachType.IMAGE)));
    }

    public static String getImagePathByKey(int groupId, String key) {
        return getImagePath(AlbumService.buildCdnUrl(groupId, key));
    }

    /**
     * A user's space background (userId_bgName, hashed) in the BG_OTHER folder.
     */
    public static String getBgImagePathByKey(int userId, String bgName) {
        // Hashes "userId_bgName" as one name; for example, user 7 and "sea" hash the string
        // "7_sea".
        return userDirBuilder(UserDir.BG_OTHER).append(toSafeName(userId + "_" + bgName)).toString();
    }

    /**
     * 取得用于hash的图片路径，不用于保存
     * 
     * @param posted
     * @return
     */
    public static String getPostImageHashPath(HoneyPosted posted) {
        // Appends the URL's hashCode directly instead of using fileNameGenerator; the path serves
        // only as a hash key.
        return globalDirBuilder(GlobalDir.IMAGES).append(AlbumService.buildPostedUrl(posted, EAttachType.IMAGE).hashCode()).toString();

    }

    public static String getShakeImagePath(String groupKey, boolean isThumb) {
        StringBuilder builder = globalDirBuilder(SdCardManager.GlobalDir.SHAKE_IMAGE);
        // The group key is added unhashed, followed by "_s" for a thumbnail.
        builder.append(groupKey);
        if (isThumb) {
            builder.append("_s");
        }
        return builder.toString();
    }

    public static String getShakeImageDir() {
        return globalDirBuilder(SdCardManager.GlobalDir.SHAKE_IMAGE).toString();
    }

    public static String getGifPath(int groupId, int fileKey, boolean isThumb) {
        StringBuilder builder = userDirBuilder(UserDir.GIF);
        // The "_s" thumbnail mark goes after the hashed name, so the full image and its thumbnail
        // share a hash.
        builder.append(toSafeName(groupId + "_" + fileKey));
        if (isThumb) {
            builder.append("_s");
        }
        return builder.toString();
    }

    public static String getPublicAccountPath(String id) {
        // The id is added without hashing.
        return userDirBuilder(UserDir.PUBLIC_ACCOUNT).append(id).toString();
    }

    /**
     * 删除文件
     * 
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        // Returns true only if the file existed and was deleted; an empty or null path gives
        // false.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * 删除文件夹及其子目录下的所有文件（不包括删除其自身目录）
     * 
     * @param filePath
     */
    public static void deleteRecursively(String filePath) {
        File filer = new File(filePath);
        if (filer.exists() && filer.isDirectory()) {
            File[] files = filer.listFiles();
            // listFiles returns null on an I/O error, which is treated here as having no children.
            int sub = files == null ? 0 : files.length;
            for (int i = 0; i < sub; i++) {
                if (files[i].isDirectory()) {
                    // A child folder is emptied before it is deleted, because a non-empty folder
                    // is not removed.
                    deleteRecursively(files[i].getAbsolutePath());
                }
                files[i].delete();
            }
        }
    }

    /**
     * 获取用户的某类文件路径
     * 
     * @param dir
     *            文件类型
     * @param fileName
     *            文件名
     * @return
     */
    public static String getUserFilePath(UserDir dir, String fileName) {
        // Hashes only the file name; the folder comes from the UserDir.
        return userDirBuilder(dir).append(toSafeName(fileName)).toString();
    }

    private static StringBuilder userDirBuilder(UserDir dir) {
        // The user part is the hashed id of the logged-in user, so every per-user path changes
        // when another user logs in.
        return new StringBuilder(phonewoDir).append(toSafeName(String.valueOf(LoginUserManager.getInstance().getCurrentUser().getUserId()))).append(dir.value);
    }

    private static StringBuilder globalDirBuilder(GlobalDir dir) {
        return new StringBuilder(phonewoDir).append(dir.value);
    }

    /**
     * 转换为文件夹或文件名的安全命名
     * 
     * @param fileName
     * @return
     */
    public static String toSafeName(String fileName) {
        // Folder and file names pass through this hash.
        return HashUtils.hash(fileName);
    }

    public static String getGoodsAttachPath(GoodsAttachInfo info) {
        final String name = info.getAttachName();
        final int id = info.getGoodsId();
        final int type = info.getAttchType();
        // Hashes "name_id_type" into one file name in the dynamic emoji folder.
        return dynamicEmojiDir + toSafeName(name + "_" + id + "_" + type);
    }

    public static String getAttachPathByIds(int groupId, int fileKey) {
        // Hashes "groupId_fileKey" as getGifPath does, but places the file in the shared dynamic
        // emoji folder.
        return dynamicEmojiDir + toSafeName(groupId + "_" + fileKey);
    }

    public static String getChatBgPath() {
        return userDirBuilder(UserDir.BACKGROUND).append(toSafeName("chat_bg")).toString();
    }

    public static String getZoneBgPath() {
        // The chat and zone backgrounds share the user's BACKGROUND folder under fixed hashed
        // names.
        return userDirBuilder(UserDir.BACKGROUND).append(toSafeName("zone_bg")).toString();
    }

    public static String getZoneDefaultBgPath() {
        // Goes through getUserFilePath, which hashes the name the same way.
        return getUserFilePath(UserDir.BACKGROUND, "zone_default_bg_file");
    }

    public static boolean fileExists(String filePath) {
        // Checks existence only, so a folder at the path also counts.
        return new File(filePath).exists();
    }

    public static long calcFilesSize(File[] files) {
        long size = 0;
        // A null array gives 0.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else {
                    // A folder adds its contents plus the length the system reports for the folder
                    // entry itself.
                    size += calcFilesSize(file.listFiles()) + file.length();
                }
            }
        }
        return size;
    }

    public static String formatSize(long filesize) {
        // Zero and negative sizes print "0" with no unit, which also keeps log10 away from zero.
        if (filesize <= 0) {
            return "0";
        }
        String[] units = { "B", "K", "M", "G", "T" };
        // Picks the power of 1024 from the base-1024 log: 1536 gives 1.06, truncated to 1, and
        // prints 1.5K; 1023 gives 0 and prints 1023B.
        int digitGroups = (int) (Math.log10(filesize) / Math.log10(1024));
        return new DecimalFormat("###0.#").format(filesize / Math.pow(1024, digitGroups)) + units[digitGroups];
    }
}
