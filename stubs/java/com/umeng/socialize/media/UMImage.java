// Stand-in for the Umeng share SDK's UMImage (com.umeng.socialize.media): an image share content from a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String name;

    public UMImage(Context context, int resId) {
        // Only the resource's entry name is kept, while the SDK's UMImage loads the image itself.
        name = context.getResources().getResourceEntryName(resId);
    }

    @Override
    public String toString() {
        return "image " + name;
    }
}
