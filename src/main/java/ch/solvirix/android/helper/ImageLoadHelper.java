package ch.solvirix.android.helper;

import android.widget.ImageView;

import ch.solvirix.android.R;

import com.squareup.picasso.Picasso;

/**
 * Loads served images with Picasso. The placeholder shows while loading, on error, and when there
 * is no url at all.
 */
public class ImageLoadHelper {

    public static void loadImage(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.image_placeholder);
            return;
        }
        Picasso.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(imageView);
    }
}
