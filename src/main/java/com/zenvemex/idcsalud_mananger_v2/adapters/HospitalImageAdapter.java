/*
 * Shows a hospital's images, given as a list of image URIs, one per page of a ViewPager. How each
 * page behaves depends on the hosting activity. Inside GalleryActivity, images are fitted to the
 * centre and a progress bar shows until loading completes. Anywhere else, the progress bar is
 * hidden and tapping an image opens GalleryActivity for the same hospital id. Each loaded image
 * fades in.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.GalleryActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.ImageLoaderHelper;

import java.util.List;

public class HospitalImageAdapter extends PagerAdapter {

    private final Activity context;
    private final List<String> medias;
    private final LayoutInflater inflater;
    private final DisplayImageOptions options;
    private final ImageLoader loader;
    private final String hospitalId;

    public HospitalImageAdapter(Activity context, String hospitalId, List<String> medias) {
        this.context = context;
        this.medias = medias;
        this.inflater = LayoutInflater.from(context);
        loader = ImageLoaderHelper.createImageLoader(context);
        options = ImageLoaderHelper.createSimpleOptions();
        this.hospitalId = hospitalId;
    }

    @Override
    public int getCount() {
        return medias.size();

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // by identity.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View itemView = inflater.inflate(R.layout.pager_item, container, false);

        final ImageView imageView = itemView.findViewById(R.id.hospitalImageView);


        String media = medias.get(position);

        // Only the gallery shows the loading spinner. Other screens hide it from the start, so the
        // completion callback has nothing visible to hide there.
        if (context instanceof GalleryActivity){
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            itemView.findViewById(R.id.pi_progress_bar).setVisibility(View.VISIBLE);
        } else {
            itemView.findViewById(R.id.pi_progress_bar).setVisibility(View.GONE);
        }


        loader.displayImage(media, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // On completion the spinner is hidden and the image fades from transparent to
                // opaque over 1000 ms; setFillAfter keeps it at full opacity after the animation
                // ends.
                itemView.findViewById(R.id.pi_progress_bar).setVisibility(View.GONE);
                    AlphaAnimation alpha = new AlphaAnimation(0, 1);
                    alpha.setDuration(1000);
                    alpha.setFillAfter(true);
                    imageView.startAnimation(alpha);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Inside the gallery a tap does nothing, so the gallery never opens another copy
                // of itself.
                if (!(context instanceof GalleryActivity)) {
                    // The caller's onActivityResult must check request code 2124 to recognise the
                    // gallery's result.
                    context.startActivityForResult(new Intent(context, GalleryActivity.class).putExtra("hospital_id", hospitalId), 2124);
                }

            }
        });

        // The page must be added to the container before it is returned, as PagerAdapter requires.
        container.addView(itemView);

        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The cast requires the root view of pager_item to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }
}
