/*
 * Robolectric tests of SetBackground, reached the way the app reaches it: a Select_Sticker set up
 * over a blue photo, a click on imgSetBack, and the intent it starts passed to buildActivity. The
 * picker is answered with MainActivityTest.answerPick and the saved file is read back through
 * SelectStickerTest.savedBy, so the three screens share the same static UtilBit state.
 */
package telviza.sticker.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetBackgroundTest {

	/**
	 * Reads the bitmap shown by one of the screen's ImageViews, for identity and pixel checks.
	 */
	static Bitmap shown(SetBackground activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void theStickerGoesOnThePickedBackgroundAndIsSaved() throws IOException {
		UtilBit.bit = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		UtilBit.bit.eraseColor(Color.BLUE);
		Select_Sticker sticker = Robolectric.setupActivity(Select_Sticker.class);
		sticker.findViewById(R.id.imgSetBack).performClick();
		Intent open = shadowOf(sticker).getNextStartedActivity();
		SetBackground activity = Robolectric.buildActivity(SetBackground.class, open).setup().get();
		// The sticker view shows the very bitmap Select_Sticker cut.
		assertSame(UtilBit.bitShape, shown(activity, R.id.photoViewShow));

		activity.findViewById(R.id.imgBackPick).performClick();
		MainActivityTest.answerPick(activity, MainActivityTest.png(60, 40, Color.GREEN));
		// The 60×40 green background is displayed; its centre (30, 20) is green.
		assertEquals(Color.GREEN, shown(activity, R.id.imgBackground).getPixel(30, 20));

		Bitmap png = SelectStickerTest.savedBy(activity.findViewById(R.id.imgBackSave), "bg_\\d{8}_\\d{6}\\.png");
		// The saved width equals relDrawAll's laid-out width. Green at (0, 0) shows the background
		// filling the corner, and blue at the centre shows the sticker's photo drawn over it.
		assertEquals(activity.relDrawAll.getWidth(), png.getWidth());
		assertEquals(Color.GREEN, png.getPixel(0, 0));
		assertEquals(Color.BLUE, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
	}

	@Test
	public void aCancelledPickLeavesTheScreenAsItWas() {
		// Setting bitShape directly lets SetBackground open without Select_Sticker; a blank 10×10
		// bitmap is enough for the identity check.
		UtilBit.bitShape = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		SetBackground activity = Robolectric.setupActivity(SetBackground.class);
		activity.findViewById(R.id.imgBackPick).performClick();
		MainActivityTest.answerPick(activity, null);
		// No drawable at all: the cancelled pick set nothing, not even null from readPicked.
		assertNull(((ImageView) activity.findViewById(R.id.imgBackground)).getDrawable());
		assertSame(UtilBit.bitShape, shown(activity, R.id.photoViewShow));
	}
}
