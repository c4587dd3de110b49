/*
 * Plays a whole session under Robolectric, starting from the package's launch intent and following
 * each activity the previous one starts. It grants the permission request, picks the file named by
 * the image system property once in MainActivity, and presses crop in Imgcrop. Each screen it
 * visits is drawn to a numbered PNG under target/screens. The loop ends when an activity starts
 * nothing further, and the run then prints the size of the bitmap left in Const.
 */
package com.dradaza.fbprofilepiceditor.instasquare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app from its launcher and plays the device and the user (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Run {

    /**
     * Pre-incremented in screen(), so files are numbered from 1 in the order screens are visited.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Existence is not checked here; an unreadable file just leaves Const empty, as AppTest
        // shows for a missing one.
        File image = new File(System.getProperty("image", ""));
        // Null when no launcher activity is declared, in which case the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean picked = false;
        while (next != null) {
            // Loads the component class by name; asSubclass throws at once if it is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() creates, starts and resumes the activity and makes it visible, so its window
            // can be drawn by screen().
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idle();
            screen(activity);
            ShadowActivity shadow = shadowOf(activity);
            if (activity instanceof PermissionActivity) {
                // Discards the recorded dialog start so that the final getNextStartedActivity
                // returns MainActivity.
                shadow.getNextStartedActivity(); // the system's permission dialog, answered here
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                // Granting on the shadow application makes later checkSelfPermission calls report
                // granted.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
            } else if (activity instanceof MainActivity && !picked) {
                // When the crop returns to MainActivity, picked is already set, so nothing is
                // started and the loop ends there.
                picked = true;
                activity.findViewById(R.id.pick).performClick();
                // The file URI becomes the picker's result, and MainActivity forwards it to
                // Imgcrop.
                shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(image)));
            } else if (activity instanceof Imgcrop) {
                activity.findViewById(R.id.crop).performClick();
            }
            // Lets posted work from the click or result run, so the next start is recorded before
            // it is read.
            idle();
            next = shadow.getNextStartedActivity();
        }
        Bitmap cropped = Const.getBitmap();
        // Null means the crop produced no picture, for example from an unreadable file.
        System.out.println(cropped == null ? "No picture was cropped from '" + image + "'"
                : "Cropped picture: " + cropped.getWidth() + "x" + cropped.getHeight());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screen(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println(name);
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the window to have been
        // laid out during setup().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + ++screens + "-" + name + ".png");
        // Creates target/screens on first use, before the stream is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
