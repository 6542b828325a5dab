/*
 * Static bitmap slots that Select_Sticker reads its source from and writes its output to.
 */
package telviza.sticker.maker;

import android.graphics.Bitmap;

public class UtilBit {
	public static Bitmap bit, bitShape;
}
