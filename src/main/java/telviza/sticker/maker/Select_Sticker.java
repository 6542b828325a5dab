/*
 * Turns the bitmap in UtilBit.bit into a sticker. It clips the image to a mask drawable, adds a
 * coloured border around it and shows the result. Picking a shape in the gallery or a colour in
 * the picker calls makeMaskImage1 again with the current mask, border and colour fields, and puts
 * the output in UtilBit.bitShape and the ImageView. onSetAll branches on the clicked view's id: it
 * toggles the shape strip, saves UtilBit.bitShape as a PNG, or starts SetBackground. UtilBit.bit
 * must already hold a bitmap when onCreate runs, because it is scaled straight away.
 */
package telviza.sticker.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

@SuppressLint({ "SimpleDateFormat", "SdCardPath" })
public class Select_Sticker extends Activity {

	// sendBit is the source image, read once from UtilBit.bit and reused for every render.
	Bitmap sendBit, bitLast;
	ImageView img;
	Gallery gallShapes;

	// Shapes offered in the gallery; a gallery position indexes this array directly.
	int[] arrShapes = { R.drawable.mask_1, R.drawable.mask_3, R.drawable.mask_4, R.drawable.mask_5,
			R.drawable.mask_6, R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9, R.drawable.mask_10,
			R.drawable.mask_11, R.drawable.mask_12, R.drawable.mask_13, R.drawable.mask_14, };
	// sendMask, sendColor and sendBorder hold the current choices, and every render reads all
	// three.
	int sendMask = R.drawable.mask_1;
	int sendColor = Color.WHITE;

	Button btnColor;
	// Total pixels added to each dimension, so 35 on each side.
	int sendBorder = 70;

	ProgressDialog pDialog;

	private  InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_sticker);
		// Ad setup has its own try block, so an exception there skips only the ads and the rest of
		// onCreate still runs.
		try{
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(addid.BANNER_AD_PUB_ID);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);	
		
		interstitial = new InterstitialAd(this); // <== this refers to the current Activity
		interstitial.setAdUnitId(addid.INTERSTITIAL_AD_PUB_ID);
		interstitial.loadAd(adRequest);

		// The interstitial is shown as soon as it finishes loading.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			public void onAdFailedToLoad(int errorCode) {
			}
		});
		}catch(Exception e){}
		

		sendBit = UtilBit.bit;
		img = (ImageView) findViewById(R.id.imgView);
		gallShapes = (Gallery) findViewById(R.id.gallShapes);
		btnColor = (Button) findViewById(R.id.btnColor);

		// First render: the first mask, a 70-pixel border and white.
		UtilBit.bitShape = makeMaskImage1(sendBit, sendMask, sendBorder,
				sendColor);

		img.setImageBitmap(UtilBit.bitShape);

		gallShapes.setAdapter(new GalleryImageAdapter(Select_Sticker.this,arrShapes));
		gallShapes.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				sendMask = arrShapes[position];
				UtilBit.bitShape = makeMaskImage1(sendBit, sendMask, sendBorder,
						sendColor);
				img.setImageBitmap(UtilBit.bitShape);

			}
		});

		// Large and xlarge screens get a nav bar 20 px taller.
		if (isTablet(Select_Sticker.this)) {
			TextView txt = (TextView) findViewById(R.id.nav);
			txt.getLayoutParams().height = txt.getLayoutParams().height + 20;
		}

		btnColor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				colorpicker();
			}
		});

	}

	public void onSetAll(View v) {
		switch (v.getId()) {
		case R.id.imgSetShape:

			// Each tap on the shape button flips the gallery between visible and gone.
			if (gallShapes.getVisibility() == View.VISIBLE) {
				gallShapes.setVisibility(View.GONE);

			} else {
				gallShapes.setVisibility(View.VISIBLE);

			}

			break;

		case R.id.imgSetSave:
			// Files are named ps_ followed by the current time as yyyyMMdd_HHmmss, so saves made
			// within the same second share a name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String currentDateandTime = sdf.format(new Date());
			saveImg(Select_Sticker.this, UtilBit.bitShape, "ps_" + currentDateandTime);

			break;
		case R.id.imgSetBack:

			Intent inte = new Intent(Select_Sticker.this, SetBackground.class);
			startActivity(inte);

			break;
		}
	}

	// The PNG is encoded fully in memory before the file is opened. If the file already exists,
	// createNewFile returns false and FileOutputStream overwrites it.
	public static void saveImg(Context context, Bitmap bitt, String name) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitt.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		File wallpaperDirectory = new File("/sdcard/Photo_Sticker/");
		wallpaperDirectory.mkdirs();

		File f = new File(wallpaperDirectory, name + ".png");

		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				// The stream is closed even when the write fails; the IOException then reaches the
				// catch and shows the failure toast.
				fo.close();
			}
			Toast.makeText(context, "Save Successfully",
					Toast.LENGTH_SHORT).show();

		} catch (IOException e) {

			e.printStackTrace();
			Toast.makeText(context, "Save failed", Toast.LENGTH_SHORT).show();
		}
	}

	public void colorpicker() {
		// The picker always opens at white, not at the current sendColor.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(Select_Sticker.this, Color.WHITE,
				new OnAmbilWarnaListener() {
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						// Confirming stores the colour, tints the button and renders again with
						// the current mask and border.
						sendColor = color;
						btnColor.setBackgroundColor(color);
						UtilBit.bitShape = makeMaskImage1(sendBit, sendMask, sendBorder,
								sendColor);
						img.setImageBitmap(UtilBit.bitShape);

					}
				});
		dialog.show();

	}

	// Scales original to the mask's size and draws it, then draws the mask over it with DST_IN, so
	// only the parts where the mask is opaque stay. For the border, a canvas borW larger in each
	// dimension is filled with bColor and clipped by the mask stretched to that size, which gives
	// a bigger coloured silhouette. The clipped photo is then drawn centred on it at borW/2.
	// Example: a 500x500 mask with borW 70 gives a 570x570 result, with the photo at (35,35).
	public Bitmap makeMaskImage1(Bitmap original, int shape, int borW, int bColor) {
			
		Bitmap mask = BitmapFactory.decodeResource(getResources(), shape);

		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
				Bitmap.Config.ARGB_8888);
		Bitmap bitmap = Bitmap.createScaledBitmap(original, mask.getWidth(),
				mask.getHeight(), true);

		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		mCanvas.drawBitmap(bitmap, 0, 0, null);
		mCanvas.drawBitmap(mask, 0, 0, paint);
//____________________Border
		Bitmap newR = Bitmap.createBitmap(result.getWidth()+borW, result.getHeight()+borW,
				Bitmap.Config.ARGB_8888);
		Bitmap dBit = Bitmap.createBitmap(newR.getWidth(), newR.getHeight(),
				Bitmap.Config.ARGB_8888);
		dBit.eraseColor(bColor);

		Bitmap dRes = Bitmap.createBitmap(dBit.getWidth(), dBit.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas dCan = new Canvas(dRes);
		dCan.drawBitmap(dBit, 0, 0, null);
		// Stretched without filtering so that it matches the padded size.
		mask=Bitmap.createScaledBitmap(mask,dBit.getWidth(),dBit.getHeight(), false);
		dCan.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		Canvas newC = new Canvas(newR);
		newC.drawBitmap(dRes, 0, 0, null);
		newC.drawBitmap(result, borW/2, borW/2, null);
		
		return newR;
	}

	// True only for the large or xlarge screen size buckets.
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

}
