/*
 * Robolectric tests of the launcher's pick flow, run with native graphics so Bitmaps hold real
 * pixels. png builds encoded image bytes, and answerPick acts as the system picker: it takes the
 * intent the activity started, registers the bytes behind a content Uri on the shadow
 * ContentResolver and delivers the result. That way readPicked runs its real stream path. Both
 * helpers are static so that SetBackgroundTest and StartApp can reuse them.
 */
package telviza.sticker.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * Encodes a solid-colour PNG; PNG is lossless, so decoding gives back exactly the colour
	 * given, which the pixel assertions rely on.
	 */
	static byte[] png(int width, int height, int color) {
		Bitmap bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bit.eraseColor(color);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	// Answers the picker that the activity started, as the system's would: with the picture
	// through the ContentResolver, or cancelled when there is none.
	static void answerPick(Activity activity, byte[] picture) {
		// Pops the pick intent, so a later getNextStartedActivity sees only what was started after
		// it.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		if (picture == null) {
			// A null picture sends RESULT_CANCELED with no data, as a user backing out would.
			shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
			return;
		}
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// The supplier builds a fresh stream on each open, so the Uri can be read more than once.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
				() -> new ByteArrayInputStream(picture));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void aPickedPhotoOpensTheStickerScreenWithIt() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.gallery).performClick();
		answerPick(activity, png(120, 80, Color.GREEN));
		// A width of 120 and green at the centre (60, 40) show that the picker's bytes were
		// decoded, not just that some bitmap was set.
		assertEquals(120, UtilBit.bit.getWidth());
		assertEquals(Color.GREEN, UtilBit.bit.getPixel(60, 40));
		// This is the intent started after the picker's, which answerPick already popped.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Select_Sticker.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aCancelledPickOpensNothing() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.gallery).performClick();
		answerPick(activity, null);
		// After the cancelled result, no further activity start is queued.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
