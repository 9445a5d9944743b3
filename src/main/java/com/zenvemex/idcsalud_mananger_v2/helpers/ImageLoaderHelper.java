/*
 * Sets up the shared Universal Image Loader singleton and builds display options with hospital
 * placeholder drawables: one plain set, and one with rounded corners sized in dp.
 */
package com.zenvemex.idcsalud_mananger_v2.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvemex.idcsalud_mananger_v2.R;

public class ImageLoaderHelper {

    public static ImageLoader createImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // Initializing only once keeps the first configuration, and later calls return the same
        // instance with it.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        return loader;
    }

    public static DisplayImageOptions createSimpleOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // One placeholder covers an empty uri, a failed load and the loading state alike.
        builder.showImageForEmptyUri(R.drawable.no_photo_hospital_favoritos);
        builder.showImageOnFail(R.drawable.no_photo_hospital_favoritos);
        builder.showImageOnLoading(R.drawable.no_photo_hospital_favoritos);
        return builder.build();
    }

    public static DisplayImageOptions createSmallRoundedOptions(Activity activity, int dp) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.no_photo_hospital);
        builder.showImageOnFail(R.drawable.no_photo_hospital);
        builder.showImageOnLoading(R.drawable.no_photo_hospital);
        // The decode size is fixed at 20 dp in pixels whatever dp is passed. The dp argument only
        // sets the corner radius: 10 dp at density 2 gives a 20 px radius.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = DimensionHelper.fromDpToPx(activity, 20);
        options.outHeight = DimensionHelper.fromDpToPx(activity, 20);
        builder.decodingOptions(options);
        builder.displayer(new RoundedBitmapDisplayer(DimensionHelper.fromDpToPx(activity, dp)));
        return builder.build();
    }
}
