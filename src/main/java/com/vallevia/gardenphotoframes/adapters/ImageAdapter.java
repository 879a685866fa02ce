/*
 * Gives a RecyclerView fixed-size square image items, one for each drawable id in the chosen
 * array, bound by position.
 */
package com.vallevia.gardenphotoframes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The adapter of the frames row and of the effects row: one square item for each drawable of
 * whichever array is given, a sixth of the smaller screen side wide.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final Context context;
    private final int[] drawables;
    private final int itemSize;
    private final boolean effects;

    /**
     * A non-null effectDrawables wins and frames is then ignored; the last flag only picks the
     * scale type. A 1080×1920 screen gives items 1080 / 6 = 180 px square.
     */
    public ImageAdapter(Context context, int[] effectDrawables, int[] frames, int firstSide, int secondSide, boolean effects) {
        this.context = context;
        this.drawables = effectDrawables != null ? effectDrawables : frames;
        this.itemSize = Math.min(firstSide, secondSide) / 6;
        this.effects = effects;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(this.context);
        // The image is the item view itself, with no wrapper, so it takes the RecyclerView's own
        // LayoutParams type.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(this.itemSize, this.itemSize));
        imageView.setPadding(4, 4, 4, 4);
        // Frames are shown whole; effect thumbnails fill their square.
        imageView.setScaleType(this.effects ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(imageView);
    }

    /**
     * The item view is the ImageView itself, so it is cast back and given the id at the same
     * index; getItemCount keeps position inside the array.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(this.drawables[position]);
    }

    public int getItemCount() {
        return this.drawables.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView imageView) {
            super(imageView);
        }
    }
}
