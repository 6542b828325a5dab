/*
 * Launcher screen: a click on the gallery button starts the system image picker. An OK result
 * decodes the chosen picture into the shared static UtilBit.bit before Select_Sticker opens, so
 * that screen reads the picture from there and not from the intent. pickImage and readPicked are
 * static so that SetBackground can reuse the same pick-and-decode path with its own request code.
 */
package telviza.sticker.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: the user picks a photo, which opens Select_Sticker with it in UtilBit.bit.
 */
public class MainActivity extends Activity {

	/**
	 * Request code that the picker's result carries back to onActivityResult.
	 */
	static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	public void onSetAll(View v) {
		switch (v.getId()) {
		case R.id.gallery:
			pickImage(this, PICK_PHOTO);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code falls through, leaving UtilBit.bit as it was
		// and opening nothing.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
			// Assigned before startActivity so the next screen finds it at creation; a null from
			// readPicked still opens that screen.
			UtilBit.bit = readPicked(this, data);
			startActivity(new Intent(MainActivity.this, Select_Sticker.class));
		}
	}

	public static void pickImage(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	// Decodes the picture that the picker handed back, read through the ContentResolver.
	public static Bitmap readPicked(Context context, Intent data) {
		try {
			// An IOException while opening or reading ends in null; BitmapFactory.decodeStream
			// also returns null for bytes that are not an image.
			InputStream in = context.getContentResolver().openInputStream(data.getData());
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed in finally so the stream is released even when decoding throws.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
