/*
 * Drives the photo flows of the repair form, the avatar popup and the two picture viewers through
 * Robolectric against the test server. Pictures are real PNG files made by writePicture and put
 * either in the public Pictures folder, where the gallery finds them, or at the path a camera
 * intent asks for. addPhoto opens the chooser dialog and returns the intent it started, and
 * pickFirstInGallery or receiveResult hands a result back to the repair screen. waitForUpload then
 * polls the grid's first adapter item until its upload status settles, and the tests check the
 * server's stored bytes, the MD5 and the cell's icons. One test swaps the static
 * RetrofitClient.BASE_URL and restores it in a finally block, because every later test shares that
 * field.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.ChatTest.find;
import static com.landario.laobanmeng.user.ChatTest.screen;
import static com.landario.laobanmeng.user.LoginTest.click;
import static com.landario.laobanmeng.user.LoginTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.landario.laobanmeng.user.entity.ImageUploadEntity;
import com.landario.laobanmeng.user.entity.UploadResEntity;
import com.landario.laobanmeng.user.explore.ExplorePictureActivity;
import com.landario.laobanmeng.user.home.UrgentRepairActivity;
import com.landario.laobanmeng.user.net.ProgressRequestBody;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.net.UploadCallback;
import com.landario.laobanmeng.user.ui.dialog.ImageScaleDialog;
import com.landario.laobanmeng.user.user.UserDetailActivity;
import com.landario.laobanmeng.user.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Take or pick photos, upload them, view them full screen. */

public class PhotoTest extends AppTestBase {

    @Before
    public void reset() throws Exception {
        // State that outlives a single test is cleared by the login tests' helper before each
        // test, so results do not depend on which tests ran earlier.
        LoginTest.resetOutlivingState();
    }

    /** A picture as a camera or the gallery leaves it. */
    static File writePicture(File file) throws Exception {
        // Parent folders are made first because FileOutputStream fails when the directory is
        // missing, which can happen for a fresh Pictures folder.
        file.getParentFile().mkdirs();
        // A 64 by 48 bitmap filled with one colour and written as lossless PNG gives a small but
        // real image file, standing in for a photo.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File galleryFile(String name) {
        // The first test writes room.png here and then expects the gallery's first picture to be
        // this very file.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    private static GridView photoGrid(UrgentRepairActivity repair) {
        screen(repair);
        return (GridView) repair.findViewById(R.id.gv_photo);
    }

    /** Taps the grid's add cell and chooses camera or gallery in the dialog; returns what it started. */
    private static ShadowActivity.IntentForResult addPhoto(UrgentRepairActivity repair, int choice) {
        GridView grid = photoGrid(repair);
        // The add cell is taken as the grid's last child, found as the adapter count minus one, so
        // it is found however many photos come before it.
        grid.getChildAt(grid.getAdapter().getCount() - 1).findViewById(R.id.iv_item_cover).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must offer camera, gallery and cancel before the view id passed as choice is
        // clicked.
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("拍照", "从相册选择", "取消")));
        dialog.findViewById(choice).performClick();
        // Choosing must dismiss the dialog; what the choice started is then read from the
        // activity's shadow.
        assertFalse(dialog.isShowing());
        return shadowOf(repair).getNextStartedActivityForResult();
    }

    /** Picks the gallery's first picture and confirms, handing the result back to the opener. */
    static void pickFirstInGallery(Activity opener, ShadowActivity.IntentForResult open) {
        // The gallery is built from the exact intent the app started, so it runs with the opener's
        // own extras.
        PhotoSelectActivity gallery = Robolectric.buildActivity(PhotoSelectActivity.class, open.intent).setup().get();
        screen(gallery);
        GridView grid = find(gallery.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The done button's label carries the selection limit, which differs between openers, so
        // both a limit of 1 and of 9 are tried and whichever label is found is clicked.
        for (String limit : new String[]{"1", "9"}) {
            TextView done = find(gallery.getWindow().getDecorView(), TextView.class, "完成(1/" + limit + ")");
            if (done != null) {
                done.performClick();
            }
        }
        // The gallery's result code and intent are delivered to the opener as if the gallery had
        // closed, matched to the original request intent.
        shadowOf(opener).receiveResult(open.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    private static ImageUploadEntity firstImage(UrgentRepairActivity repair) {
        return (ImageUploadEntity) photoGrid(repair).getAdapter().getItem(0);
    }

    private static ImageUploadEntity waitForUpload(UrgentRepairActivity repair, int status) {
        // Polls because the upload finishes asynchronously; the item is read again on each check
        // and once more on return, so the caller gets the settled entity.
        waitFor(() -> firstImage(repair) != null && firstImage(repair).getUploadStatus() == status);
        return firstImage(repair);
    }

    @Test
    public void aPickedPhotoIsUploadedAndOpensFullScreen() throws Exception {
        File room = writePicture(galleryFile("room.png"));
        UrgentRepairActivity repair = Robolectric.buildActivity(UrgentRepairActivity.class).setup().get();
        ShadowActivity.IntentForResult open = addPhoto(repair, R.id.tv_local);
        assertEquals(PhotoSelectActivity.class.getName(), open.intent.getComponent().getClassName());
        pickFirstInGallery(repair, open);
        // Status 3 is what these tests treat as a finished upload: once it is reached, the fail
        // mark and the loading spinner are both hidden.
        ImageUploadEntity image = waitForUpload(repair, 3);
        assertEquals(room.getPath(), image.getOriginPath());
        // The server's copy must equal the local file the app sent, looked up by the key the app
        // kept in the entity's message.
        assertArrayEquals(Files.readAllBytes(new File(image.getLocalPath()).toPath()), server.uploads.stored(image.getMessage()));
        byte[] picked = Files.readAllBytes(room.toPath());
        // The MD5 is taken of the picked original, not the local copy; BigInteger drops leading
        // zero bytes, so %032x pads them back, and a digest starting with byte 0x0a prints as
        // "0a…".
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(picked))), image.getFileMd5());
        View cell = photoGrid(repair).getChildAt(0);
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.iv_item_fail).getVisibility());
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.pb_item_loading).getVisibility());

        // Tapping the uploaded thumbnail opens the full-screen viewer, which holds one page for
        // the single picture.
        cell.findViewById(R.id.iv_item_cover).performClick();
        ExplorePictureActivity explore = next(ExplorePictureActivity.class);
        ViewPager pager = (ViewPager) explore.findViewById(R.id.vp_explore_pic);
        assertEquals(1, pager.getAdapter().getCount());
        // The picture view must fill the pager's full height.
        assertEquals(pager.getHeight(), explore.findViewById(R.id.iv_explore_pic).getHeight());
        click(explore, R.id.iv_explore_pic_back);
        // The back button must finish the viewer.
        assertTrue(explore.isFinishing());
    }

    @Test
    public void anUploadWrittenAgainSendsThePictureAgain() throws Exception {
        // Only the bytes the body writes matter here, so both callbacks do nothing.
        byte[] picture = "picture".getBytes();
        RequestBody body = new ProgressRequestBody<>(RequestBody.create(MediaType.parse("image/png"), picture),
                new UploadCallback<UploadResEntity>() {
                    @Override
                    public void onResult(retrofit2.Call<UploadResEntity> call, retrofit2.Response<UploadResEntity> response) {
                    }

                    @Override
                    public void onFailure(retrofit2.Call<UploadResEntity> call, Throwable t) {
                    }
                });
        // The first write goes to a throwaway buffer; the second must still carry the whole
        // picture, so writing the body a second time has to repeat every byte.
        body.writeTo(new Buffer());
        Buffer again = new Buffer();
        body.writeTo(again);
        assertArrayEquals(picture, again.readByteArray());
    }

    @Test
    public void aCameraShotIsSavedInThePicturesFolderAndUploaded() throws Exception {
        UrgentRepairActivity repair = Robolectric.buildActivity(UrgentRepairActivity.class).setup().get();
        ShadowActivity.IntentForResult camera = addPhoto(repair, R.id.tv_take_picture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names its output file; the test writes a picture there in the camera's
        // place and returns RESULT_OK with no data, so the app must read the shot from the path it
        // chose.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The shot's file must sit directly in the app's Pictures folder.
        assertEquals(FileUtil.getPicturesDir(), shot.getParent());
        writePicture(shot);
        shadowOf(repair).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ImageUploadEntity image = waitForUpload(repair, 3);
        assertEquals(shot.getPath(), image.getOriginPath());
        assertTrue(server.uploads.stored(image.getMessage()).length > 0);
    }

    @Test
    public void anUploadCutOffByTheNetworkIsMarkedForRetryAndSentAgainOnSubmit() throws Exception {
        writePicture(galleryFile("kitchen.png"));
        signIn("13800240001");
        UrgentRepairActivity repair = Robolectric.buildActivity(UrgentRepairActivity.class).setup().get();
        String serverUrl = RetrofitClient.BASE_URL;
        try {
            // Uploads are aimed at a local port the test expects to fail, so the picked photo ends
            // in status 2; the finally restores the server URL even if the wait times out.
            RetrofitClient.BASE_URL = "http://127.0.0.1:9/";
            pickFirstInGallery(repair, addPhoto(repair, R.id.tv_local));
            waitForUpload(repair, 2);
        } finally {
            RetrofitClient.BASE_URL = serverUrl;
        }
        // A failed upload shows the fail mark on its cell.
        assertEquals(View.VISIBLE, photoGrid(repair).getChildAt(0).findViewById(R.id.iv_item_fail).getVisibility());

        // Submitting while a picture has failed shows the upload hint and sends the picture again,
        // now to the restored server, which must end in status 3 with the fail mark hidden.
        click(repair, R.id.tv_urgent_repair_commit);
        assertEquals(app().getString(R.string.common_upload_hint), toast());
        ImageUploadEntity image = waitForUpload(repair, 3);
        assertTrue(server.uploads.stored(image.getMessage()).length > 0);
        assertEquals(View.INVISIBLE, photoGrid(repair).getChildAt(0).findViewById(R.id.iv_item_fail).getVisibility());
    }

    @Test
    public void theAvatarPopupOffersCameraAndGallery() {
        com.landario.laobanmeng.user.entity.UserEntity user = signIn("13800240002");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, new Intent(app(), UserDetailActivity.class)
                .putExtra("user_id", user.getUser_id()).putExtra("sessionid", user.getSessionid())).setup().get();
        click(detail, R.id.rel_Header);
        // Each tap on the header opens a new popup, so the latest one is fetched again after every
        // tap.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btnLocal).performClick();
        assertFalse(popup.isShowing());
        // The gallery button starts ACTION_PICK, the camera button ACTION_IMAGE_CAPTURE, and
        // cancel only closes the popup.
        assertEquals(Intent.ACTION_PICK, shadowOf(detail).getNextStartedActivityForResult().intent.getAction());

        click(detail, R.id.rel_Header);
        popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnCamera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(detail).getNextStartedActivityForResult().intent.getAction());

        click(detail, R.id.rel_Header);
        popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btnCancel).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theScaleDialogPagesThroughThePicturesWithTheirIndex() {
        Activity host = Robolectric.buildActivity(UrgentRepairActivity.class).setup().get();
        ArrayList<HashMap<String, String>> pictures = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            HashMap<String, String> picture = new HashMap<>();
            picture.put("bigPic", server.baseUrl() + "upload/" + name + ".png");
            pictures.add(picture);
        }
        // The start index is zero-based and the label one-based: index 1 opens on the second of
        // three pictures and reads "2/3", and paging to index 2 reads "3/3".
        ImageScaleDialog dialog = new ImageScaleDialog(host, pictures, 1);
        dialog.show();
        TextView index = (TextView) dialog.findViewById(R.id.tv_bigimage_index);
        assertEquals("2/3", index.getText().toString());
        ((ViewPager) dialog.findViewById(R.id.viewpager_bigimage)).setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        // The close button must dismiss the dialog.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
