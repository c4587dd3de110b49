/*
 * Robolectric tests that drive each screen in turn. They cover Splash leading to
 * PermissionActivity, the permission request, MainActivity handing a picked URI to Imgcrop, and a
 * crop that stores a resized picture in Const and returns to MainActivity. Each test builds its
 * activity directly and reads the intents its shadow records, so no real activity is started. Work
 * posted to the main looper, such as the ad stub's callbacks, runs only when idle() drains it.
 */
package com.dradaza.fbprofilepiceditor.instasquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Runs everything queued on the main looper, such as handler posts; callbacks posted during
     * setup have not run until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the oldest recorded start, so repeated calls walk the started activities in order; if
     * nothing was started, getNextStartedActivity gives null and this throws a
     * NullPointerException.
     */
    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void splashShowsTheAdThenOpensPermissions() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        idle();
        // Both hold only after idle(), because the stub interstitial reports its load and its
        // close through main-looper posts.
        assertTrue(splash.adshowed && splash.isFinishing());
        assertEquals(PermissionActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void permissionIsAskedForAndARefusalGoesOn() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        // No grant is set up in the test environment, so onCreate took the request branch and left
        // this record.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        int[] refused = {PackageManager.PERMISSION_DENIED};
        // Robolectric shows no dialog, so the answer is delivered by hand; even a denial must
        // reach MainActivity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void pickedPictureGoesToImgcrop() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // receiveResult pairs this result with the recorded pick intent's request code and calls
        // onActivityResult.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///p.png")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Imgcrop.class.getName(), crop.getComponent().getClassName());
        assertEquals("file:///p.png", crop.getStringExtra("crop"));
    }

    /**
     * Starts Imgcrop on the file's URI, presses crop and returns what Const then holds; it also
     * asserts the return to MainActivity, even for a file that can't be read.
     */
    private Bitmap crop(File picture) {
        Intent intent = new Intent().putExtra("crop", Uri.fromFile(picture).toString());
        Imgcrop activity = Robolectric.buildActivity(Imgcrop.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.crop).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        return Const.getBitmap();
    }

    @Test
    public void cropStoresTheResizedPictureAndReturnsToMain() throws Exception {
        File picture = new File("target/p.png");
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The stub crop window trims 10% per side, so 1000x600 becomes 800x480; scaling the longer
        // side to 500 then gives 500x300.
        assertEquals("500x300", size(crop(picture)));
        // A missing file gives no picture, so the 500x300 result from the previous call must have
        // been replaced by null.
        assertNull(crop(new File("target/missing.png")));
    }

    @Test
    public void resizeKeepsTheAspectRatio() {
        Imgcrop imgcrop = new Imgcrop();
        // Pairs are width and height. 400x800 scales by 500/800 to 250x500, and 200x100 scales up
        // by 500/200 to 500x250, so the longer side is 500 either way.
        int[][] cases = {{400, 800}, {200, 100}};
        String[] sizes = {"250x500", "500x250"};
        for (int i = 0; i < cases.length; i++) {
            Bitmap picture = Bitmap.createBitmap(cases[i][0], cases[i][1], Bitmap.Config.ARGB_8888);
            assertEquals(sizes[i], size(imgcrop.getResizedBitmap(picture, 500)));
        }
    }
}
