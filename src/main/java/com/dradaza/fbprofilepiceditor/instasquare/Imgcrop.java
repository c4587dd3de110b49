/*
 * Lets the user crop the image whose URI string arrives in the "crop" intent extra, then scales
 * the result so its longer side is 500 pixels. The result goes into Const's static fields for
 * MainActivity to read. Window setup runs before the layout is set, and then the banner and
 * interstitial ads load. The crop button stores the bitmap first and only then navigates: at once
 * when no interstitial is loaded, otherwise when that ad is closed.
 */
package com.dradaza.fbprofilepiceditor.instasquare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Imgcrop extends Activity {

	private CropImageView mCropImageView;
	Button cropButton;
	private static String APP_ID;
	private InterstitialAd mInterstitialAd;
	private AdRequest adRequest;
	String interstitialAdUnitId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Window features have to be requested before setContentView below, or the framework
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		adRequest = new AdRequest.Builder().build();

		APP_ID = getString(R.string.app_id);
		interstitialAdUnitId = getString(R.string.full_screen_ad_unit_id_save);

		setContentView(R.layout.activity_imgcrop);

		cropButton = findViewById(R.id.crop);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(interstitialAdUnitId);
		mInterstitialAd.loadAd(adRequest);
		AdView mAdView = findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		mCropImageView = findViewById(R.id.CropImageView);

		loadInterstitialAd();

		// The caller must supply the "crop" extra as a URI string for the image to load.
		Uri fileUri = Uri.parse(getIntent().getStringExtra("crop"));
		mCropImageView.setImageUriAsync(fileUri);

		cropButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap bmp = mCropImageView.getCroppedImage();

				// A null crop result skips resizing, and the null is still written to the shared
				// fields.
				if (bmp != null) {
					bmp = getResizedBitmap(bmp, 500);
				}
				// Both shared fields get the same bitmap object, and the two flags are reset to
				// true for the next screen.
				Const.erase_bmp_view = bmp;
				Const.mBitmap = bmp;
				Const.viewstop = true;
				Const.stop = true;

				// In this branch navigation happens only in onAdClosed, and the listener is
				// attached after the show request.
				if (mInterstitialAd.isLoaded()) {
					displayInterstitial();

					mInterstitialAd.setAdListener(new AdListener() {

						@Override
						public void onAdLoaded() {
							// Code to be executed when an ad finishes loading.
							Log.i("Ads", "onAdLoaded");
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							// Code to be executed when an ad request fails.
							Log.i("Ads", "onAdFailedToLoad");
						}

						@Override
						public void onAdOpened() {
							// Code to be executed when the ad is displayed.
							Log.i("Ads", "onAdOpened");
						}

						@Override
						public void onAdLeftApplication() {
							// Code to be executed when the user has left the
							// app.
							Log.i("Ads", "onAdLeftApplication");
						}

						@Override
						public void onAdClosed() {
							// Code to be executed when the interstitial
							// ad is closed.
							Log.i("Ads", "onAdClosed");
							Intent intent = new Intent(getApplicationContext(),
									MainActivity.class);
							// CLEAR_TOP brings an existing MainActivity forward and removes
							// activities above it, such as this one.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
				}  else {
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Keeps the aspect ratio and sets the longer side to maxSize, truncating the other side. For
	 * example, 1000x800 has a ratio of 1.25 and becomes 500x400. A 600x900 image has a ratio of
	 * about 0.667 and becomes 333x500. A square takes the else branch and becomes 500x500. Smaller
	 * images are scaled up, so 200x100 becomes 500x250.
	 */
	public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();

		float bitmapRatio = (float) width / height;
		if (bitmapRatio > 1) {
			width = maxSize;
			height = (int) (width / bitmapRatio);
		} else {
			height = maxSize;
			width = (int) (height * bitmapRatio);
		}

		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	/**
	 * Shows the ad when it is ready. Otherwise it starts a new load if none is in progress, in
	 * which case this call shows nothing.
	 */
	public void displayInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else if (!mInterstitialAd.isLoading()
				&& !mInterstitialAd.isLoaded()) {
			adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Builds a fresh request, replaces the stored adRequest with it, and starts loading.
	 */
	private void loadInterstitialAd() {
		adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		Log.d("appp load", "loading 1");
	}
}
