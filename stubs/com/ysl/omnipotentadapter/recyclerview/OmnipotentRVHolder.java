// Stand-in for the omnipotentadapter library (com.ysl.omnipotentadapter). Here it is the row holder
// of the app's list adapters: it finds and caches the row's views by id and has the chained
// setters the adapters bind with (text, colour, visibility, images, Glide-loaded pictures plain,
// round-cornered or circular, click listeners).
package com.ysl.omnipotentadapter.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.ysl.omnipotentadapter.glide.GlideRoundTransform;

/**
 * ViewHolder with id-based setters.
 */
public class OmnipotentRVHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public OmnipotentRVHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The row's view with this id, looked up once and then cached.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public OmnipotentRVHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public OmnipotentRVHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public OmnipotentRVHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OmnipotentRVHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * Loads the picture at url with Glide, showing placeholderResId until it arrives.
     */
    public OmnipotentRVHolder setImageUrl(int viewId, String url, int placeholderResId) {
        Glide.with(itemView.getContext()).load(url).placeholder(placeholderResId)
                .into((ImageView) getView(viewId));
        return this;
    }

    /**
     * As setImageUrl, with the picture cropped to a circle.
     */
    public OmnipotentRVHolder setCircleImageUrl(int viewId, String url, int placeholderResId) {
        Context context = itemView.getContext();
        Glide.with(context).load(url).placeholder(placeholderResId)
                .transform(new CircleTransform(context))
                .into((ImageView) getView(viewId));
        return this;
    }

    /**
     * As setImageUrl, with rounded corners.
     */
    public OmnipotentRVHolder setRoundImageUrl(int viewId, String url, int placeholderResId) {
        Context context = itemView.getContext();
        Glide.with(context).load(url).placeholder(placeholderResId)
                .transform(new GlideRoundTransform(context))
                .into((ImageView) getView(viewId));
        return this;
    }

    public OmnipotentRVHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the click listener of the whole row.
     */
    public OmnipotentRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    /**
     * Centre-crops the picture to a square and clips it to the inscribed circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap square = TransformationUtils.centerCrop(null, toTransform, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }
}
