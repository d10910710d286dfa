/*
 * Shows gallery pictures as full-screen pages in a RecyclerView, each with its picture, like
 * count, an "n/total" position label, a description and a like button. Binding sizes the picture
 * view to the screen width from the item's aspect ratio, then loads the picture with Glide, using
 * the item's timestamp in the cache key. A partial rebind with a Boolean first payload runs the
 * full bind and then reapplies the sizing. Like taps go through GalleryPreviewClickListener, and
 * only when it returns true does the holder flip the item's like flag and adjust its count in
 * place.
 */
package com.telnonia.gallery.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.gallery.pojo.GalleryItem;

import java.util.List;

public class GalleryPreviewAdapter extends RecyclerView.Adapter<GalleryPreviewAdapter.WallpapersViewHolder> {

    /**
     * Stored by reference, not copied; like taps change its items' counts and flags in place.
     */
    private List<GalleryItem> galleryItemList;
    /**
     * Count taken once at construction and shown as the total in every "n/total" label, while
     * getItemCount reads the list's size on each call.
     */
    private int size;
    private GalleryPreviewClickListener galleryClickListener;
    /**
     * Width in pixels that every picture view is stretched to; each view's height follows from its
     * item's aspect ratio.
     */
    private int screenWidth;

    public GalleryPreviewAdapter(List<GalleryItem> galleryItemList, GalleryPreviewClickListener galleryClickListener, int screenWidth) {
        this.galleryItemList = galleryItemList;
        this.size = galleryItemList.size();
        this.galleryClickListener = galleryClickListener;
        this.screenWidth = screenWidth;
    }

    @NonNull
    @Override
    public WallpapersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_preview_item, parent, false);
        return new WallpapersViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpapersViewHolder holder, int position) {
        final GalleryItem wallpaperItem = galleryItemList.get(position);

        final ImageView ivWallpaper = holder.ivWallpaper;

        // Scale the picture to the screen width, keeping its aspect ratio
        Float picDivider = (float) wallpaperItem.getWidth() / wallpaperItem.getHeight();
        // With screenWidth 1080 and a 1920x1080 picture, picDivider is about 1.778 and the height
        // is (int)(1080/1.778) = 607; a zero picture height makes the divider Infinity and the
        // view height 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / picDivider));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivWallpaper.setLayoutParams(params);

        // The StringSignature built from the picture timestamp becomes part of Glide's cache key,
        // so a new timestamp for the same URL forces a fresh load instead of the cached image.
        Glide.with(holder.ivWallpaper.getContext())
                .load(wallpaperItem.getPictureURL())
                .priority(Priority.IMMEDIATE)
                .signature(new StringSignature(wallpaperItem.getPicTs()))
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false leaves error handling to Glide's default behaviour for the
                    // target.
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The drawable is set here and false is returned, so Glide's target sets
                        // it too; adjustViewBounds lets the view keep the picture's proportions.
                        ivWallpaper.setImageDrawable(resource.getCurrent());
                        ivWallpaper.setAdjustViewBounds(true);
                        return false;
                    }
                }).into(ivWallpaper);

        holder.tvNumberOfLikes.setText(String.valueOf(wallpaperItem.getNumberLikes()));
        int imageNumber = position+1;
        // Positions are zero-based, so position 0 of 12 shows as "1/12".
        holder.tvImageNumber.setText(String.valueOf(imageNumber) + "/" + String.valueOf(size));
        // Filled heart for a picture the user liked, white outline heart otherwise; onClick swaps
        // between the same two drawables.
        if (wallpaperItem.isUserLiked()) {
            holder.ivLike.setImageResource(R.drawable.heart_x1);
        } else {
            holder.ivLike.setImageResource(R.drawable.heart2_x1_white);
        }

        holder.tvPicDescription.setText(wallpaperItem.getPicDescription());
        Log.d("gallerypreview","bind" + String.valueOf(imageNumber));

    }

    /**
     * RecyclerView calls this for partial updates, and the super call runs the full bind above; a
     * Boolean first payload then only repeats the same sizing step.
     */
    @Override
    public void onBindViewHolder(@NonNull WallpapersViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            if (!payloads.isEmpty() && payloads.get(0) instanceof Boolean) {

                final GalleryItem wallpaperItem = galleryItemList.get(position);

                final ImageView ivWallpaper = holder.ivWallpaper;

                Float picDivider = (float) wallpaperItem.getWidth() / wallpaperItem.getHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / picDivider));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivWallpaper.setLayoutParams(params);

            }
    }

    @Override
    public void onViewRecycled(@NonNull WallpapersViewHolder holder) {
        super.onViewRecycled(holder);
        Log.d("gallerypreview","viewrecycled");
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull WallpapersViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Log.d("gallerypreview","viewdetached");
    }

    @Override
    public int getItemCount() {
        return galleryItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so any holder can be rebound to any position.
        return 1;
    }

    /**
     * Holds one page's views and handles its like button; as an inner class it reads the adapter's
     * list and listener directly.
     */
    public class WallpapersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivLike, ivWallpaper;
        public TextView tvImageNumber, tvNumberOfLikes, tvPicDescription;
        public RelativeLayout rlInfoGalleryView;

        public WallpapersViewHolder(View view) {
            super(view);

            ivLike = (ImageView) view.findViewById(R.id.ivLike);
            ivWallpaper = (ImageView) view.findViewById(R.id.ivWallpaper);
            tvImageNumber = (TextView) view.findViewById(R.id.tvImageNumber);
            tvNumberOfLikes = (TextView) view.findViewById(R.id.tvNumberOfLikes);
            rlInfoGalleryView = (RelativeLayout) view.findViewById(R.id.rlInfoGalleryView);
            tvPicDescription = (TextView) view.findViewById(R.id.tvPicDescription);

            // Both dimensions match the parent, so each item fills the whole RecyclerView like a
            // page.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            ivLike.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time because the holder may have been rebound to
            // another item since it was created.
            GalleryItem wallpaperItem = galleryItemList.get(getAdapterPosition());
            // Local state changes only when the listener returns true; on false neither the screen
            // nor the item changes.
            if (galleryClickListener.likePicture(getAdapterPosition(), wallpaperItem.getPicID())) {
                int likes = wallpaperItem.getNumberLikes();
                if (wallpaperItem.isUserLiked()) {
                    ivLike.setImageResource(R.drawable.heart2_x1_white);
                    // The count is lowered only while it is above zero, so 0 stays 0, but the
                    // liked flag is cleared either way.
                    if (likes > 0) {
                        likes--;
                        tvNumberOfLikes.setText(String.valueOf(likes));
                        wallpaperItem.setNumberLikes(likes);
                    }
                    wallpaperItem.setUserLiked(false);
                } else {
                    ivLike.setImageResource(R.drawable.heart_x1);
                    // Liking adds one to both the label and the stored count, so 5 becomes 6.
                    tvNumberOfLikes.setText(String.valueOf(wallpaperItem.getNumberLikes() + 1));
                    wallpaperItem.setNumberLikes(wallpaperItem.getNumberLikes() + 1);
                    wallpaperItem.setUserLiked(true);
                }
            }
        }

    }
}
