/*
 * Displays the bitmap held by Const and lets the user choose a new image. The pick button opens
 * the system content picker. A successful result passes the chosen URI, as a string in the "crop"
 * extra, on to Imgcrop.
 */
package com.dradaza.fbprofilepiceditor.instasquare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

/**
 * Shows the cropped picture from Const and picks a new one, which Imgcrop crops.
 */
public class MainActivity extends Activity {

    /**
     * Request code matched in onActivityResult, so only this picker's result is forwarded.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(Const.getBitmap());

        findViewById(R.id.pick).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Accepts any image subtype; AppTest checks for this exact type string.
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a null data intent starts nothing, so the picture already shown
        // stays.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, Imgcrop.class);
            intent.putExtra("crop", data.getData().toString());
            startActivity(intent);
        }
    }
}
