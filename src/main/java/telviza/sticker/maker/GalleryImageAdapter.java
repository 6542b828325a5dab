/*
 * Feeds a Gallery one ImageView per drawable id in arrImages, in array order. getItem hands back
 * the resource id itself and getItemId hands back the position, so a click listener can use
 * either. Each view fills the strip's height and takes its width from the drawable's aspect ratio.
 */
package telviza.sticker.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The shapes strip of Select_Sticker: one ImageView a mask, in the order of the array it is given.
 */
public class GalleryImageAdapter extends BaseAdapter {

	Context context;
	/**
	 * The array reference is kept as given, so later changes to the caller's array show up at the
	 * next getView.
	 */
	int[] arrImages;

	public GalleryImageAdapter(Context context, int[] arrImages) {
		this.context = context;
		this.arrImages = arrImages;
	}

	@Override
	public int getCount() {
		return arrImages.length;
	}

	@Override
	public Object getItem(int position) {
		return arrImages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; otherwise a new one is built
		// with the stored context.
		ImageView img = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		img.setImageResource(arrImages[position]);
		// adjustViewBounds together with WRAP_CONTENT width and MATCH_PARENT height lets the width
		// follow the image's proportions at full strip height.
		img.setAdjustViewBounds(true);
		img.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
				Gallery.LayoutParams.MATCH_PARENT));
		return img;
	}
}
