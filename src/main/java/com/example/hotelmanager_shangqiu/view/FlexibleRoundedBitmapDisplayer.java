package com.example.hotelmanager_shangqiu.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * A UIL displayer for rounded-corner pictures that keeps the picture's proportions: the drawable
 * has no intrinsic size, so it fills the whole view, and the bitmap is scaled to cover it
 * (centre crop) instead of being stretched, then drawn with rounded corners inside a margin of
 * marginPixels.
 */
public class FlexibleRoundedBitmapDisplayer extends RoundedBitmapDisplayer {

    public FlexibleRoundedBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
        super(cornerRadiusPixels, marginPixels);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageDrawable(new FlexibleRoundedDrawable(bitmap, cornerRadius, margin));
    }

    static class FlexibleRoundedDrawable extends Drawable {

        private final float cornerRadius;
        private final int margin;
        private final int bitmapWidth;
        private final int bitmapHeight;
        private final RectF rect = new RectF();
        private final BitmapShader shader;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FlexibleRoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            this.cornerRadius = cornerRadius;
            this.margin = margin;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            rect.set(bounds.left + margin, bounds.top + margin, bounds.right - margin, bounds.bottom - margin);
            if (bitmapWidth == 0 || bitmapHeight == 0 || rect.width() <= 0 || rect.height() <= 0) {
                return;
            }
            float scale = Math.max(rect.width() / bitmapWidth, rect.height() / bitmapHeight);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(rect.left + (rect.width() - bitmapWidth * scale) / 2f,
                    rect.top + (rect.height() - bitmapHeight * scale) / 2f);
            shader.setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
