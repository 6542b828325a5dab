/*
 * Robolectric tests of Select_Sticker, each starting from a fresh screen opened over a 200×150
 * solid blue photo in UtilBit.bit. They check the sticker cut into UtilBit.bitShape and shown in
 * imgView, the shapes strip, the colour dialog that recolours the border, and saving. savedBy
 * compares the save directory's listing before and after a click to find the one new file, and
 * SetBackgroundTest reuses it.
 */
package telviza.sticker.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectStickerTest {

	Select_Sticker activity;

	@Before
	public void open() {
		// Set before setupActivity because the sticker is already cut once setup returns, as the
		// first test checks.
		UtilBit.bit = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		UtilBit.bit.eraseColor(Color.BLUE);
		activity = Robolectric.setupActivity(Select_Sticker.class);
	}

	/**
	 * Bitmap currently in imgView; the tests compare it by identity with assertSame.
	 */
	Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgView)).getDrawable()).getBitmap();
	}

	@Test
	public void opensWithThePhotoCutToTheFirstShapeInAWhiteBorder() {
		Bitmap sticker = UtilBit.bitShape;
		// The sticker is 370 square whatever the photo's size. At its centre (185, 185) the
		// photo's blue shows, near the left edge (5, 185) the white border shows, and the corner
		// (0, 0) lies outside the shape.
		assertEquals(300 + 70, sticker.getWidth());
		assertEquals(300 + 70, sticker.getHeight());
		assertEquals(Color.BLUE, sticker.getPixel(185, 185));
		assertEquals(Color.WHITE, sticker.getPixel(5, 185));
		assertEquals(Color.TRANSPARENT, sticker.getPixel(0, 0));
		assertSame(sticker, shown());
		assertTrue(((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
	}

	@Test
	@Config(qualifiers = "large")
	public void theTitleIsTallerOnLargeScreens() {
		assertEquals(40 + 20, activity.findViewById(R.id.nav).getLayoutParams().height);
	}

	@Test
	public void shapesButtonHidesAndShowsTheStrip() {
		View strip = activity.findViewById(R.id.gallShapes);
		// Two clicks toggle the strip from visible to gone and back, so it starts visible.
		activity.findViewById(R.id.imgSetShape).performClick();
		assertEquals(View.GONE, strip.getVisibility());
		activity.findViewById(R.id.imgSetShape).performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
	}

	@Test
	public void pickingAShapeRecutsTheSticker() {
		Gallery strip = (Gallery) activity.findViewById(R.id.gallShapes);
		// Strip position 2 shows mask_4, so positions and drawable names do not line up; the check
		// compares decoded pixels with sameAs instead.
		ImageView item = (ImageView) strip.getAdapter().getView(2, null, strip);
		Bitmap mask = BitmapFactory.decodeResource(activity.getResources(), R.drawable.mask_4);
		assertTrue(mask.sameAs(((BitmapDrawable) item.getDrawable()).getBitmap()));
		// The expected sticker comes from calling makeMaskImage1 directly with the same mask, 70
		// and white, so this checks that the click reaches the cutting, not how the cutting works.
		strip.performItemClick(item, 2, 2);
		Bitmap triangle = activity.makeMaskImage1(UtilBit.bit, R.drawable.mask_4, 70, Color.WHITE);
		assertTrue(triangle.sameAs(UtilBit.bitShape));
		// The bottom-centre point (185, 330) lies outside this mask's shape.
		assertEquals(Color.TRANSPARENT, UtilBit.bitShape.getPixel(185, 330));
		assertSame(UtilBit.bitShape, shown());
	}

	/**
	 * Opens the colour dialog, idles the main looper so it appears, then touches its
	 * saturation/brightness square at the fractions x and y of its measured size. The corner (1,
	 * 0) gives full saturation and brightness, which with the dialog's starting hue yields the red
	 * the test expects.
	 */
	AlertDialog pickColourAt(float x, float y) {
		activity.findViewById(R.id.btnColor).performClick();
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				x * square.getMeasuredWidth(), y * square.getMeasuredHeight(), 0));
		return dialog;
	}

	@Test
	public void colourPickerOkRecoloursTheBorderAndCancelKeepsIt() {
		// OK recolours the border to red, leaves the photo blue, paints the button red and shows
		// the new bitShape.
		pickColourAt(1, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(Color.RED, UtilBit.bitShape.getPixel(5, 185));
		assertEquals(Color.BLUE, UtilBit.bitShape.getPixel(185, 185));
		assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.btnColor).getBackground()).getColor());
		assertSame(UtilBit.bitShape, shown());

		Bitmap before = UtilBit.bitShape;
		// Cancel after a touch keeps the same bitShape object and the button's red.
		pickColourAt(1, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertSame(before, UtilBit.bitShape);
		assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.btnColor).getBackground()).getColor());
	}

	// Clicks a save button and hands back what it wrote, which it deletes.
	static Bitmap savedBy(View save, String namePattern) throws IOException {
		// Names already in the directory are recorded first, so leftover files do not change the
		// count of new ones.
		File dir = new File("/sdcard/Photo_Sticker/");
		List<String> before = dir.exists() ? Arrays.asList(dir.list()) : List.of();
		save.performClick();
		File[] saved = dir.listFiles((d, name) -> !before.contains(name));
		try {
			assertEquals(1, saved.length);
			assertTrue(saved[0].getName().matches(namePattern));
			assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
			byte[] png = Files.readAllBytes(saved[0].toPath());
			return BitmapFactory.decodeByteArray(png, 0, png.length);
		} finally {
			// Deleted in finally so that a failed assertion still leaves the directory as it was,
			// keeping later diffs exact.
			for (File f : saved) {
				f.delete();
			}
		}
	}

	@Test
	public void saveWritesTheStickerAsAPngAndSaysWhenItCannot() throws IOException {
		Bitmap png = savedBy(activity.findViewById(R.id.imgSetSave), "ps_\\d{8}_\\d{6}\\.png");
		assertTrue(png.sameAs(UtilBit.bitShape));

		// An empty directory named taken.png occupies the path that saving under "taken" writes
		// to, so the write fails and the "Save failed" toast appears; being empty, it can then be
		// deleted.
		File taken = new File("/sdcard/Photo_Sticker/taken.png");
		taken.mkdirs();
		try {
			Select_Sticker.saveImg(activity, UtilBit.bitShape, "taken");
			assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
		} finally {
			taken.delete();
		}
	}
}
