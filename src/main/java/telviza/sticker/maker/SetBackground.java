/*
 * Shows the sticker bitmap UtilBit.bitShape, which Select_Sticker has set beforehand, over a
 * background that the user picks through MainActivity's shared pickImage and readPicked. On save,
 * the whole relDrawAll layout, background and sticker together, is drawn into a new bitmap and
 * written by Select_Sticker.saveImg under a time-stamped name.
 */
package telviza.sticker.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Puts the sticker from UtilBit.bitShape on a background that the user picks, and saves the two
 * together.
 */
public class SetBackground extends Activity {

	static final int PICK_BACKGROUND = 2;

	/**
	 * Container whose rendering is saved; its current laid-out size sets the size of the saved
	 * image.
	 */
	RelativeLayout relDrawAll;
	ImageView imgBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_background);
		relDrawAll = (RelativeLayout) findViewById(R.id.relDrawAll);
		imgBackground = (ImageView) findViewById(R.id.imgBackground);
		((ImageView) findViewById(R.id.photoViewShow)).setImageBitmap(UtilBit.bitShape);
	}

	public void onSetAll(View v) {
		switch (v.getId()) {
		case R.id.imgBackPick:
			MainActivity.pickImage(this, PICK_BACKGROUND);
			break;

		case R.id.imgBackSave:
			// Drawing the layout into a canvas renders its children in their drawing order, so the
			// result matches the screen with the sticker over the background.
			Bitmap bit = Bitmap.createBitmap(relDrawAll.getWidth(), relDrawAll.getHeight(),
					Bitmap.Config.ARGB_8888);
			relDrawAll.draw(new Canvas(bit));
			// The pattern gives an 8-digit date, an underscore and a 6-digit time, which is the
			// form the test expects after "bg_", as in bg_\d{8}_\d{6}.png.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Select_Sticker.saveImg(SetBackground.this, bit, "bg_" + sdf.format(new Date()));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves imgBackground as it was, empty at first, as SetBackgroundTest
		// checks.
		if (requestCode == PICK_BACKGROUND && resultCode == RESULT_OK) {
			imgBackground.setImageBitmap(MainActivity.readPicked(this, data));
		}
	}
}
