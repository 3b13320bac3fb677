/*
 * Runs as an invisible go-between that opens either the in-app camera or the album, can pass the
 * picked image to a crop screen, and returns the outcome to its caller. Callers start it through
 * the static helpers at the end, which encode options as intent extras. onCreate reads those
 * extras, works out the output file, then posts a message so the Handler starts the source screen.
 * Each child screen answers through onActivityResult, which chains to cropping, reopens the album,
 * sets the result, or posts a failure message. A failure message shows a toast, sets
 * RESULT_FIRST_USER and finishes.
 */
package cn.talnerex.phonewo.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.media.album.AlbumActivity;
import cn.talnerex.phonewo.activity.media.camera.CameraAct;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectAct extends Activity {
    /**
     * Chooses which screen onCreate opens first; it is read back from the serializable "purpose"
     * extra.
     */
    public static enum Purpose {
        CAMERA, ALBUM
    }

    private final String imageMimeType = "image/*";
    /**
     * SOURCE_CAMERA and SOURCE_ALBUM serve as request codes for startActivityForResult and as
     * message arg1 values, so onActivityResult can tell which child answered; REQUEST_CROP marks
     * the crop screen.
     */
    private final int SOURCE_CAMERA = 0;
    private final int SOURCE_ALBUM = 1;
    private final int REQUEST_CROP = 2;
    /**
     * Message codes are negative, which keeps them apart from the request codes above;
     * handleMessage switches on them.
     */
    private final int MSG_OPEN_SOURCE = -1;
    private final int MSG_LOAD_FAILED = -2;
    private final int MSG_SAVE_FAILED = -3;
    private final int MSG_CROP_FAILED = -4;

    /**
     * Holds the Uri returned by the camera, stored by handleResultIntent.
     */
    private Uri sourceUri;
    private Uri outputUri;
    /**
     * Directory of outputUri; outputUri is given to the camera as its save target and to the crop
     * screen as its output path.
     */
    private String outputDir;
    /**
     * Records the last source opened, so a cancelled crop knows whether to reopen the album.
     */
    private int sourceType;
    private int outputX;
    private int outputY;
    private boolean cropEnabled;
    /**
     * Created along with the activity object, so it posts to that thread's looper; messages reach
     * handleMessage through ActivityMessageCallback.
     */
    private Handler handler = new Handler(new ActivityMessageCallback(this));
    private boolean ovalCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background keeps this go-between screen from showing between the caller
        // and the child screens.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        MediaUtils2.init(this);
        // Without a mounted SD card nothing can be written, so the caller gets RESULT_FIRST_USER
        // and this screen closes at once.
        if (!MediaUtils2.isSdCardMounted()) {
            Toast.makeText(this, StringRes2.wei_fa_xian_sd_ka, Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_FIRST_USER);
            finish();
        } else {
            Intent intent = getIntent();
            cropEnabled = intent.getBooleanExtra("cut", false);
            // The crop size falls back to 200 by 200 when the caller passes none.
            outputX = intent.getIntExtra("output_x", 200);
            outputY = intent.getIntExtra("output_y", 200);
            ovalCrop = intent.getBooleanExtra("oval_crop_window", false);
            // Example of how the output is resolved: an existing directory /d gives
            // /d/image_temp.jpg; a file path whose parent exists is used as it is; anything else
            // falls back to image_temp.jpg in MediaUtils2.defaultDir. An empty or missing extra
            // uses the temp directory.
            String outputPath = intent.getStringExtra("output");
            if (TextUtils.isEmpty(outputPath)) {
                outputDir = SdCardManager.tempDir;
                outputUri = Uri.fromFile(new File(outputDir + File.separator + "image_temp.jpg"));
            } else {
                File output = new File(outputPath);
                if (output.isDirectory() && output.exists()) {
                    outputDir = output.getPath();
                    outputUri = Uri.fromFile(new File(outputDir + File.separator + "image_temp.jpg"));
                } else if (!output.isDirectory() && output.getParentFile().exists()) {
                    outputDir = output.getParent();
                    outputUri = Uri.fromFile(output);
                } else {
                    outputDir = MediaUtils2.defaultDir;
                    outputUri = Uri.fromFile(new File(outputDir + File.separator + "image_temp.jpg"));
                }
            }
            // The switch below dispatches on this value; ALBUM and CAMERA are the enum's only
            // constants.
            Purpose p = (Purpose) getIntent().getSerializableExtra("purpose");
            switch (p) {
                case ALBUM:
                    openAlbum();
                    break;
                case CAMERA:
                    openCamera();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The camera is opened through the Handler, so it starts after the current callback, such as
     * onCreate or onActivityResult, has returned.
     */
    final void openCamera() {
        Message message = handler.obtainMessage(MSG_OPEN_SOURCE);
        message.arg1 = SOURCE_CAMERA;
        message.sendToTarget();
    }

    final void openAlbum() {
        Message message = handler.obtainMessage(MSG_OPEN_SOURCE);
        message.arg1 = SOURCE_ALBUM;
        message.sendToTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the album answers RESULT_FIRST_USER, the camera opens instead, whatever data the
        // album returned.
        if (requestCode == SOURCE_ALBUM && resultCode == Activity.RESULT_FIRST_USER) {
            openCamera();
        } else {
            switch (resultCode) {
                // A result code of -100 is read here as a crop failure.
                case -100: {
                    handler.sendEmptyMessage(MSG_CROP_FAILED);
                    break;
                }
                case Activity.RESULT_OK:
                    // No data means nothing was picked; the screen closes without setting a result
                    // here.
                    if (data == null) {
                        finish();
                    } else if (requestCode == REQUEST_CROP) {
                        setResultWithUri(data.getData());
                        finish();
                    } else if (cropEnabled) {
                        String path = null;
                        // With cropping on, only a single album pick goes to cropping; several
                        // picks, for example three, are passed back unchanged.
                        if (requestCode == SOURCE_ALBUM) {
                            ArrayList<MRL> mrls = data.getParcelableArrayListExtra("mrls");
                            if (mrls.size() == 1) {
                                path = mrls.get(0).getFilePath();
                            } else {
                                setResult(resultCode, data);
                                finish();
                                return;
                            }
                        } else if (requestCode == SOURCE_CAMERA) {
                            // The camera's data URI is turned into a file path for the crop
                            // screen.
                            path = MediaUtils.getPathFromUri(this, data.getData());
                        }
                        // A path that cannot be resolved becomes a load failure instead of a crop
                        // launch.
                        if (TextUtils.isEmpty(path)) {
                            handler.sendEmptyMessage(MSG_LOAD_FAILED);
                        } else {
                            MediaUtils.startCropActivity(this, REQUEST_CROP, path, outputUri.getPath(), outputX, outputY, ovalCrop);
                        }
                    } else {
                        // Without cropping, a single album pick also gets its file as the data
                        // URI, so callers that read getData get the same form as from the camera;
                        // the full list stays in the extras.
                        if (requestCode == SOURCE_ALBUM) {
                            ArrayList<MRL> mrls = data.getParcelableArrayListExtra("mrls");
                            if (mrls != null && mrls.size() == 1) {
                                data.setData(Uri.fromFile(new File(mrls.get(0).getFilePath())));
                            }
                            setResult(resultCode, data);
                        } else if (requestCode == SOURCE_CAMERA) {
                            // handleResultIntent either finishes or posts a failure itself, so the
                            // shared finish below is skipped.
                            handleResultIntent(data);
                            break;
                        }
                        finish();
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    // Backing out of the crop screen after an album pick reopens the album for
                    // another choice; after the camera it simply closes.
                    if (requestCode == REQUEST_CROP && sourceType == SOURCE_ALBUM) {
                        openAlbum();
                        break;
                    }
                    finish();
                    break;
                case Activity.RESULT_FIRST_USER:
                    // From the camera, this code means the photo could not be saved.
                    if (requestCode == SOURCE_CAMERA) {
                        handler.sendEmptyMessage(MSG_SAVE_FAILED);
                        break;
                    }
                    // falls through
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * Checks the camera's URI: a null or blank path becomes a load failure, otherwise the URI
     * becomes the result.
     */
    private void handleResultIntent(Intent data) {
        sourceUri = data.getData();
        if (sourceUri == null || PinyinUtils.isBlank(sourceUri.getPath())) {
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        } else {
            setResultWithUri(sourceUri);
            finish();
        }
    }

    /**
     * Builds the RESULT_OK intent with the URI as data and, when the URI resolves to a file path,
     * a one-element mrls list, so callers can read either form. A path that does not resolve still
     * returns the URI alone.
     */
    private void setResultWithUri(Uri uri) {
        Intent data = new Intent();
        String path = MediaUtils.getPathFromUri(this, uri);
        if (!TextUtils.isEmpty(path)) {
            ArrayList<MRL> mrls = new ArrayList<MRL>();
            MRL mrl = new MRL();
            mrl.setFilePath(path);
            mrls.add(mrl);
            data.putParcelableArrayListExtra("mrls", mrls);
        }
        data.setData(uri);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Handles the message codes above and returns false for any other, so Handler falls back to
     * its own handleMessage.
     */
    protected boolean handleMessage(Message message) {
        boolean result = true;
        switch (message.what) {
            case MSG_OPEN_SOURCE:
                int which = message.arg1;
                // Saved so that a later crop cancel can tell which source was used.
                sourceType = which;
                if (which == SOURCE_CAMERA) {
                    // The card is checked again because this can run later, when onActivityResult
                    // requests the camera after the album.
                    if (!MediaUtils2.isSdCardMounted()) {
                        Toast.makeText(getApplicationContext(), StringRes2.wei_fa_xian_sd_ka, Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_FIRST_USER);
                        finish();
                        break;
                    }
                    Intent intent = new Intent();
                    // The camera receives the output URI twice: as data and as the OUT_PATH extra.
                    intent.setData(outputUri);
                    intent.putExtra("OUT_PATH", outputUri.getPath());
                    intent.setClass(this, CameraAct.class);
                    startActivityForResult(intent, which);
                } else if (which == SOURCE_ALBUM) {
                    // The album gets SOURCE_ALBUM as its request code and the caller's selection
                    // limit, or 9 if none was given.
                    AlbumActivity.start(this, which,
                            getIntent().getIntExtra("KEY_SELECT_LIMIT", 9));
                }
                // Zero transition resources remove the child screen's opening animation when the
                // caller asked for no animation.
                if (getIntent().getBooleanExtra("KEY_WITHOUT_ANIM", false)) {
                    overridePendingTransition(0, 0);
                }
                break;
            case MSG_LOAD_FAILED:
                Toast.makeText(getApplicationContext(), StringRes2.huo_qu_tu_xiang_shi_b, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_FIRST_USER);
                finish();
                break;
            case MSG_SAVE_FAILED:
                Toast.makeText(getApplicationContext(), StringRes2.tu_xiang_bao_cun_shi_b, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_FIRST_USER);
                finish();
                break;
            case MSG_CROP_FAILED:
                Toast.makeText(getApplicationContext(), StringRes2.tu_xiang_jian_qie_shi_b, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_FIRST_USER);
                finish();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Plain pick without cropping; the result comes in the data URI and the mrls extra.
     */
    public static void startForPurpose(Activity activity, int requestCode, Purpose purpose) {
        Intent intent = new Intent(activity, ImageSelectAct.class);
        intent.putExtra("cut", false);
        intent.putExtra("antialias", true);
        intent.putExtra("purpose", purpose);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startCropForPurpose(Activity activity, int requestCode, Purpose purpose, int x, int y) {
        launchCrop(activity, requestCode, purpose, true, x, y, false);
    }

    public static void startCropWithOval(Activity activity, int requestCode, Purpose purpose, int x, int y, boolean ovalCrop) {
        launchCrop(activity, requestCode, purpose, true, x, y, ovalCrop);
    }

    /**
     * Turns cropping on with the given output size and asks the album for a single image, using a
     * selection limit of 1.
     */
    public static void launchCrop(Activity activity, int requestCode, Purpose purpose, boolean withoutAnim, int x, int y, boolean ovalCrop) {
        Intent intent = new Intent(activity, ImageSelectAct.class);
        intent.putExtra("cut", true);
        intent.putExtra("output_x", x);
        intent.putExtra("output_y", y);
        intent.putExtra("antialias", true);
        intent.putExtra("purpose", purpose);
        intent.putExtra("KEY_WITHOUT_ANIM", withoutAnim);
        intent.putExtra("KEY_SELECT_LIMIT", 1);
        intent.putExtra("oval_crop_window", ovalCrop);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops an album pick; the album is the only source here.
     */
    public static void startCropWithSize(Activity activity, int requestCode, int x, int y, boolean ovalCrop) {
        startCropWithOval(activity, requestCode, Purpose.ALBUM, x, y, ovalCrop);
    }

    /**
     * Album pick of up to limit images with cropping off; the result holds every pick in mrls and,
     * for a single pick, its file as the data URI.
     */
    public static void startAlbumWithLimit(Activity activity, int requestCode, int limit) {
        Intent intent = new Intent(activity, ImageSelectAct.class);
        intent.putExtra("purpose", Purpose.ALBUM);
        intent.putExtra("KEY_SELECT_LIMIT", limit);
        activity.startActivityForResult(intent, requestCode);
    }
}
