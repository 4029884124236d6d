/*
 * Stand-in for the StackImageView library (no registry serves it): a row of round images that
 * overlap, at most maxVisibleImage of them, then a round "+N" count for the rest. Images are
 * URLs (loaded with Glide) or drawable ids. Colours given as resource ids, as the app passes them.
 */
package app.com.stackimageview.customviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import java.util.ArrayList;

public class StackImageView extends LinearLayout {
    private ArrayList<Object> images = new ArrayList<>();
    private int maxVisibleImage = 3, imageGap, imageDimen = 24, imageBorderWidth, imageBorderColor,
            imageLoaderDimen, imageLoaderColor, imagePHDimen, imagePlaceHolder, imageBackgroundColor,
            countDimen = 24, countBorderColor, countViewPosition, countBorderWidth, countBgColor,
            countTextSize = 12, countTextColor, countTextFont, countImageDimen, overlapType;
    private boolean imageLoaderVisibility, imagePHVisibility, countImageInsteadOfText, pending;

    public StackImageView(Context context) { this(context, null); }

    public StackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setImageLists(ArrayList<Object> images) { this.images = images == null ? new ArrayList<>() : images; render(); }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private int color(int res) { return res == 0 ? 0 : ContextCompat.getColor(getContext(), res); }

    private GradientDrawable circle(int fill, int stroke, int width) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(fill);
        d.setStroke(width, stroke);
        return d;
    }

    private LayoutParams params(int size, boolean first) {
        LayoutParams p = new LayoutParams(size, size);
        if (!first) p.setMarginStart(imageGap);
        return p;
    }

    /** Rebuilds the row once after a batch of setter calls. */
    private void render() {
        if (pending) return;
        pending = true;
        post(() -> {
            pending = false;
            removeAllViews();
            int shown = Math.min(maxVisibleImage, images.size());
            for (int i = 0; i < shown; i++) {
                ImageView image = new ImageView(getContext());
                image.setBackground(circle(color(imageBackgroundColor), color(imageBorderColor), imageBorderWidth));
                image.setClipToOutline(true);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Object src = images.get(i);
                if (src instanceof Integer) image.setImageResource((Integer) src);
                else if (src != null) Glide.with(this).load(src.toString())
                        .placeholder(imagePHVisibility && imagePlaceHolder != 0 ? imagePlaceHolder : 0).into(image);
                else if (imagePHVisibility && imagePlaceHolder != 0) image.setImageResource(imagePlaceHolder);
                addView(image, params(dp(imageDimen), i == 0));
            }
            int rest = images.size() - shown;
            if (rest > 0) {
                TextView count = new TextView(getContext());
                count.setText("+" + rest);
                count.setGravity(Gravity.CENTER);
                count.setTextSize(TypedValue.COMPLEX_UNIT_SP, countTextSize);
                count.setTextColor(countTextColor);
                if (countTextFont != 0) count.setTypeface(ResourcesCompat.getFont(getContext(), countTextFont));
                count.setBackground(circle(color(countBgColor), color(countBorderColor), countBorderWidth));
                addView(count, params(dp(countDimen), shown == 0));
            }
        });
    }

    public int getMaxVisibleImage() { return maxVisibleImage; }
    public void setMaxVisibleImage(int v) { maxVisibleImage = v; render(); }
    public int getImageGap() { return imageGap; }
    public void setImageGap(int v) { imageGap = v; render(); }
    public int getImageDimen() { return imageDimen; }
    public void setImageDimen(int v) { imageDimen = v; render(); }
    public int getImageBorderWidth() { return imageBorderWidth; }
    public void setImageBorderWidth(int v) { imageBorderWidth = v; render(); }
    public int getImageBorderColor() { return imageBorderColor; }
    public void setImageBorderColor(int v) { imageBorderColor = v; render(); }
    public boolean getImageLoaderVisibility() { return imageLoaderVisibility; }
    public void setImageLoaderVisibility(boolean v) { imageLoaderVisibility = v; }
    public int getImageLoaderDimen() { return imageLoaderDimen; }
    public void setImageLoaderDimen(int v) { imageLoaderDimen = v; }
    public int getImageLoaderColor() { return imageLoaderColor; }
    public void setImageLoaderColor(int v) { imageLoaderColor = v; }
    public boolean getImagePHVisibility() { return imagePHVisibility; }
    public void setImagePHVisibility(boolean v) { imagePHVisibility = v; render(); }
    public int getImagePHDimen() { return imagePHDimen; }
    public void setImagePHDimen(int v) { imagePHDimen = v; }
    public int getImagePlaceHolder() { return imagePlaceHolder; }
    public void setImagePlaceHolder(int v) { imagePlaceHolder = v; render(); }
    public int getImageBackgroundColor() { return imageBackgroundColor; }
    public void setImageBackgroundColor(int v) { imageBackgroundColor = v; render(); }
    public int getCountDimen() { return countDimen; }
    public void setCountDimen(int v) { countDimen = v; render(); }
    public int getCountBorderColor() { return countBorderColor; }
    public void setCountBorderColor(int v) { countBorderColor = v; render(); }
    public int getCountViewPosition() { return countViewPosition; }
    public void setCountViewPosition(int v) { countViewPosition = v; }
    public int getCountBorderWidth() { return countBorderWidth; }
    public void setCountBorderWidth(int v) { countBorderWidth = v; render(); }
    public int getCountBgColor() { return countBgColor; }
    public void setCountBgColor(int v) { countBgColor = v; render(); }
    public int getCountTextSize() { return countTextSize; }
    public void setCountTextSize(int v) { countTextSize = v; render(); }
    public int getCountTextColor() { return countTextColor; }
    public void setCountTextColor(int v) { countTextColor = v; render(); }
    public int getCountTextFont() { return countTextFont; }
    public void setCountTextFont(int v) { countTextFont = v; render(); }
    public int getCountImageDimen() { return countImageDimen; }
    public void setCountImageDimen(int v) { countImageDimen = v; }
    public boolean isCountImageInsteadOfText() { return countImageInsteadOfText; }
    public void setCountImageInsteadOfText(boolean v) { countImageInsteadOfText = v; }
    public int getOverlapType() { return overlapType; }
    public void setOverlapType(int v) { overlapType = v; }
}
