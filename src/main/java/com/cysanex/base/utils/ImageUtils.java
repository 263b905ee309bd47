/*
 * Writes bitmaps to JPEG or PNG files in an app-private directory and loads image URLs with Glide
 * into image views, layout backgrounds and the top drawable of text views. Each public loader
 * except loadImg and loadImgToTextView first calls isDestroyed and skips the load for a null,
 * destroyed or finishing activity. Loaders that take an attributes map pick one of two paths: with
 * a non-null map and the CMS event toggle on, a CustomViewTarget reports failures to
 * AnalyticsTracker using the map's component_id and image_url; otherwise the load runs without
 * tracking, through a private overload where one exists.
 */
package com.cysanex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cysanex.base.R;
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp;

import app.analytics7.AnalyticsTracker;
import logging.Logger;
import app.analytics3.TrackingParamsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class ImageUtils {

    /**
     * Encodes at quality 100, then re-encodes 10 points lower while the output is still too large;
     * for example, 2,500 KiB at 100 followed by 1,900 KiB at 90 stops at 90. Returns the saved
     * file, or null if any write step throws IOException.
     */
    public static File compressBitmapToJpeg(Context context, String file_name, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int qualityFactor = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityFactor, bytes);
        // Integer division rounds down, so the loop ends once the output is below 2049 KiB, that
        // is below 2,098,176 bytes.
        while ((bytes.toByteArray().length / 1024) > 2048) {
            // The stream must be emptied before each retry, otherwise the new encoding would be
            // appended to the old one.
            bytes.reset();
            qualityFactor -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualityFactor, bytes);
        }
        File file;
        try {
            ContextWrapper cw = new ContextWrapper(context);
            // Same directory as convertBitmapToPng; the .jpeg suffix keeps a JPEG from overwriting
            // a PNG saved under the same name.
            File returnDirectory = cw.getDir("returnsDir", Context.MODE_PRIVATE);
            file = new File(returnDirectory, file_name + ".jpeg");
            // createNewFile returns false for an existing file and that result is ignored; the
            // stream below then overwrites the file's contents.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes.toByteArray());
            fos.flush();
            fos.close();
            Logger.debug("File Size: " + file.length() + " Byte, " + "File name: " + file.getName());
        } catch (IOException exception) {
            Logger.error(exception);
            return null;
        }
        return file;
    }

    /**
     * Writes the bitmap as PNG to returnsDir under imgName plus .png. Unlike the JPEG path, an
     * IOException is only logged and the same File is still returned.
     */
    public static File convertBitmapToPng(Context context, String imgName, Bitmap bmp) {

        ContextWrapper cw = new ContextWrapper(context);
        File returnDirectory = cw.getDir("returnsDir", Context.MODE_PRIVATE);
        File imgFile = new File(returnDirectory, imgName + ".png");

        try {
            imgFile.createNewFile();
            FileOutputStream out = new FileOutputStream(imgFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 30, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Logger.error(e);
        }
        Logger.debug("Size" + imgFile.length());
        return imgFile;
    }

    /**
     * Treats a missing context as destroyed so loaders skip it. Only Activity contexts are checked
     * further; any other kind of context returns false.
     */
    public static boolean isDestroyed(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            return ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * Loads the URL with 20-pixel rounded corners and sets it as the layout's background. The
     * empty onLoadCleared leaves the last background in place when the request is cleared.
     */
    private static void loadImageForLayout(final Context context, String url, final ConstraintLayout layout) {
        if (isDestroyed(context))
            return;

        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                layout.setBackground(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * Untracked path for the public overload: round is the corner radius in pixels, and the result
     * replaces the view's drawable with no placeholder shown while loading.
     */
    private static void loadImageRoundedCorner(final Context context, String url, final ImageView view, int round) {
        if (isDestroyed(context))
            return;

        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(round))).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * Shows placeHolderID while loading and has Glide size the result to width by height rather
     * than to the view's measured size.
     */
    public static void loadImageWithSize(Context context, String url, int placeHolderID, ImageView view, int width, int height) {
        if (isDestroyed(context))
            return;

        Glide.with(context)
                .load(url)
                .placeholder(placeHolderID)
                .apply(new RequestOptions().override(width, height))
                .override(width, height)
                .into(view);
    }

    /**
     * Plain load with no destroyed-context check and no placeholder.
     */
    public static void loadImg(Context context, String url, ImageView View) {
        Glide.with(context).load(url).into(View);
    }

    /**
     * The loaded image is scaled to sizeBImgResource pixels high and drawn above the text. On the
     * tracked path a failure is only reported and the text view keeps its drawables; on the other
     * path the placeHolderID drawable is shown instead.
     */
    public static void loadImgToTextView(final Context context, final String url, final int placeHolderID, final TextView textView, final int sizeBitmap, int sizeBImgResource, final Map<String, String> attributes) {
        if (attributes != null && FeatureToggleHelperImp.INSTANCE.isFeatureSupported("common.new_relic_cms_event.enabled")) {
            // The tracked loads draw into a custom target without Glide's cross-fade (dontAnimate).
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .into(new CustomViewTarget<TextView, Drawable>(textView) {
                        @Override
                        protected void onResourceCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Both values are read from the attributes map when the failure
                            // happens; a missing key gives null.
                            AnalyticsTracker.Companion.trackCmsError("image_load_failed", "", attributes.get("component_id"), attributes.get("image_url") , TrackingParamsProvider.Companion.getTrackingParams());
                        }

                        @Override
                        public void onResourceReady(Drawable response, Transition<? super Drawable> transition) {
                            // Keeps the aspect ratio while fixing the height, so wide and tall
                            // images line up at the same height above the text.
                            final Drawable drawable = resizeDrawable(context, response, sizeBImgResource);
                            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        }
                    });
        } else {
            loadImgToTextView(context, url, placeHolderID, textView, sizeBitmap, sizeBImgResource);
        }

    }

    /**
     * Loads into ImgView, tracking failures only when attributes is non-null and the CMS event
     * toggle is on.
     */
    public static void loadImgWithGlide(Context context, String url, ImageView ImgView , Map<String, String> attributes) {
        if (isDestroyed(context))
            return;

        if (attributes != null && FeatureToggleHelperImp.INSTANCE.isFeatureSupported("common.new_relic_cms_event.enabled")) {
            loadImgWithGlideWithNewRelicEvent(context, url, ImgView, attributes);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(0)
                    .into(ImgView);
        }
    }

    /**
     * A failure is tracked with the component_id and image_url from attributes. After being set, a
     * com.bumptech.glide.integration.webp.decoder.WebpDrawable result is started; other drawables are shown as they are.
     */
    private static void loadImgWithGlideWithNewRelicEvent(Context context, String url, ImageView imgView, Map<String, String> attributes) {
        if (isDestroyed(context))
            return;
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(0)
                .into(new CustomViewTarget<ImageView, Drawable>(imgView) {

                    // A failure only reports the event; the view keeps whatever it showed before.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        AnalyticsTracker.Companion.trackCmsError("image_load_failed", "", attributes.get("component_id"), attributes.get("image_url"), TrackingParamsProvider.Companion.getTrackingParams());
                    }

                    // Left empty, so clearing the request leaves the last drawable in the view.
                    @Override
                    protected void onResourceCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Drawable response, Transition<? super Drawable> transition) {
                        imgView.setImageDrawable(response);
                        // A custom target does not start animatable drawables the way Glide's
                        // ImageViewTarget does, so an animated WebP result has to be started here.
                        if (response instanceof com.bumptech.glide.integration.webp.decoder.WebpDrawable) {
                            com.bumptech.glide.integration.webp.decoder.WebpDrawable webpDrawable = (com.bumptech.glide.integration.webp.decoder.WebpDrawable) response;
                            webpDrawable.start();
                        }
                    }
                });
    }

    public static void loadImgWithPlaceHolderGlide(Context context, String url, int placeholderId, ImageView ImgView) {


        if (isDestroyed(context))
            return;

        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .into(ImgView);
    }

    /**
     * The black colour resource fills the view until the thumbnail arrives.
     */
    public static void loadInstoreVideoThumbnail(Context context, String imageUrl, ImageView ivThumbnail) {

        if (isDestroyed(context))
            return;
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.color.black)
                .into(ivThumbnail);
    }

    /**
     * Loads a bundled raw resource rather than a URL.
     */
    public static void loadMafLoader(Context context, ImageView imgView) {
        if (isDestroyed(context))
            return;
        Glide.with(context)
                .load(R.raw.maf_loader)
                .into(imgView);
    }

    /**
     * The result has height size and keeps the aspect ratio. For example, a 300x200 bitmap with
     * size 100 becomes 150x100. Scaling is unfiltered. Any other drawable (an animated one) is
     * first drawn to a bitmap at its intrinsic size.
     */
    public static Drawable resizeDrawable(Context context, Drawable image, int size) {
        Bitmap b = image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap()
                : DrawableKt.toBitmap(image, image.getIntrinsicWidth(), image.getIntrinsicHeight(), null);
        Bitmap bitmapResized =
                Bitmap.createScaledBitmap(b, scaleBitmap(b, size), size, false);

        // Wrapping with the context's resources gives the drawable the display density.
        return new BitmapDrawable(context.getResources(), bitmapResized);
    }

    /**
     * Integer arithmetic truncates: 301x200 at height 100 gives 30100 / 200 = 150, not 150.5.
     * Multiplying before dividing keeps small ratios intact, since 150x200 at height 100 gives 75
     * where 150 / 200 first would give 0.
     */
    private static int scaleBitmap(Bitmap bitmap, int height) {
        return bitmap.getWidth() * height / bitmap.getHeight();
    }

    /**
     * Untracked text-view load with no destroyed-context check; no placeholder is shown while
     * loading.
     */
    private static void loadImgToTextView(final Context context, String url, final int placeHolderID, final TextView textView, final int sizeBitmap, int sizeBImgResource) {
        Glide.with(context)
                .load(url)
                .into(new CustomViewTarget<TextView, Drawable>(textView) {
                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the placeHolderID drawable goes on top at its own size,
                        // without passing through resizeDrawable.
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, textView.getResources().getDrawable(placeHolderID), null, null);
                    }

                    @Override
                    public void onResourceReady(Drawable response, Transition<? super Drawable> transition) {
                        final Drawable drawable = resizeDrawable(context, response, sizeBImgResource);
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                });
    }

    /**
     * Tracked variant of the private loadImageForLayout: same 20-pixel corners and background
     * target, used when attributes is non-null and the toggle is on.
     */
    public static void loadImageForLayout(Context context, String url, ConstraintLayout layout, Map<String, String> attributes) {
        if (isDestroyed(context))
            return;

        if (attributes != null && FeatureToggleHelperImp.INSTANCE.isFeatureSupported("common.new_relic_cms_event.enabled")) {

            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(new CustomViewTarget<ConstraintLayout, Drawable>(layout) {

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    AnalyticsTracker.Companion.trackCmsError("image_load_failed", "", attributes.get("component_id"), attributes.get("image_url") , TrackingParamsProvider.Companion.getTrackingParams());
                }

                // Empty, so a cleared request keeps the current background.
                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    layout.setBackground(resource);
                }
            });
        } else {
            loadImageForLayout(context, url, layout);
        }

    }
    /**
     * Same choice as loadImageForLayout: a non-null map with the toggle on gives a tracked load
     * without animation and with round-pixel corners; otherwise the private overload loads without
     * tracking.
     */
    public static void loadImageRoundedCorner(final Context context, String url, final ImageView view, int round, Map<String, String> attributes) {
        if (isDestroyed(context))
            return;

        if (attributes != null && FeatureToggleHelperImp.INSTANCE.isFeatureSupported("common.new_relic_cms_event.enabled")) {
            Glide.with(context).load(url).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(round))).into(new CustomViewTarget<ImageView, Drawable>(view) {

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    AnalyticsTracker.Companion.trackCmsError("image_load_failed", "", attributes.get("component_id"), attributes.get("image_url") , TrackingParamsProvider.Companion.getTrackingParams());
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setImageDrawable(resource);
                }

            });
        } else {
            loadImageRoundedCorner(context, url, view, round);
        }
    }
}
