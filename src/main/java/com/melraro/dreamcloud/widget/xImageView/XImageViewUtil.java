/*
 * Loads an image into a Fresco SimpleDraweeView from a URI string, and does nothing when the
 * string is null.
 */
package com.melraro.dreamcloud.widget.xImageView;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class XImageViewUtil {
    public static void setUri(SimpleDraweeView imageView, String imageItem) {
        if (imageItem != null) {
            imageView.setImageURI(Uri.parse(imageItem));
        }
    }
}
