/*
 * Blurs a bitmap with RenderScript's intrinsic blur after shrinking it, configured through chained
 * setters and finished with into, which sets the result on an ImageView either on the calling
 * thread or through an AsyncTask. The result is smaller than the input by downSampleScale, so the
 * ImageView scales it back up. setBitmap must come before into; with no bitmap, blur returns null.
 */
package com.alroren.videomaker.alrorenCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BitmapBlur {

    public Context context;
    /**
     * Output is 30% of each input dimension, e.g. 1000x600 becomes 300x180.
     */
    public float downSampleScale = 0.3f;
    public float blurRadius = 8f;
    /**
     * ScriptIntrinsicBlur accepts radii above 0 up to 25.
     */
    public float maxBlurRadius = 25f;
    public Bitmap bitmap;
    public boolean async = false;

    public BitmapBlur(Context context) {
        this.context = context;
    }

    public static BitmapBlur create(Context context) {
        return new BitmapBlur(context);
    }

    public Bitmap blur() {

        if (bitmap == null)
            return bitmap;

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * downSampleScale), Math.round(bitmap.getHeight() * downSampleScale), false);

        // A copy of the scaled bitmap serves as the output allocation so input and output buffers
        // are separate.
        Bitmap resultBitmap = Bitmap.createBitmap(scaledBitmap);

        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur rsBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation in = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation out = Allocation.createFromBitmap(rs, resultBitmap);

        rsBlur.setRadius(this.blurRadius);
        rsBlur.setInput(in);
        rsBlur.forEach(out);

        // Copies the blurred pixels back into resultBitmap, then releases every RenderScript
        // object created for this call.
        out.copyTo(resultBitmap);
        in.destroy();
        out.destroy();
        rsBlur.destroy();
        rs.destroy();

        return resultBitmap;
    }

    public BitmapBlur setRadius(float radius) {
        // Out-of-range values fall back to the maximum: 30, 0 or -2 all become 25, while 10 stays
        // 10.
        this.blurRadius = radius >= this.maxBlurRadius || radius <= 0 ? this.maxBlurRadius : radius;
        return this;
    }

    public BitmapBlur setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public BitmapBlur setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public void into(ImageView imageView) {
        if (this.async) {
            new BlurTask(this, imageView).execute();
        } else {
            try {
                imageView.setImageBitmap(this.blur());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {

        public final BitmapBlur builder;
        /**
         * Weak so the task doesn't keep the view alive; a collected view or a null result skips
         * the update in showResult.
         */
        public WeakReference<ImageView> imageViewRef;

        public BlurTask(BitmapBlur builder, ImageView imageView) {
            this.builder = builder;
            this.imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            return this.blurBitmap(params);
        }

        public Bitmap blurBitmap(Void... params) {
            return this.builder.blur();
        }

        public void showResult(Bitmap bitmap) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            this.showResult(bitmap);
        }
    }

}
