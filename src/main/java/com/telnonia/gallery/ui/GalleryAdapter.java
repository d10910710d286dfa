/*
 * Presents gallery items in a two-column grid where a header item fills a whole row and each
 * picture item fills one cell. The constructor installs the span lookup on the GridLayoutManager
 * it is given, so that manager must be the one the RecyclerView uses. Item count, binding and
 * clicks read galleryItemList, which submitList replaces only after the differ commits, while the
 * view type reads the differ's list through getItem. Taps go from the view holder to
 * GalleryClickListener, and a like tap changes the item and its views locally only when the
 * listener accepts it.
 */
package com.telnonia.gallery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.gallery.pojo.GalleryItem;

import java.util.List;

public class GalleryAdapter extends ListAdapter<GalleryItem, GalleryAdapter.WallpapersViewHolder> {
    /**
     * View type codes; ITEM_HEADER also selects the header layout and the two-column span.
     */
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_IMAGE = 1;
    /**
     * Screen width in pixels; each picture cell is sized to half of it.
     */
    private int screenWidth;
    private GalleryClickListener galleryClickListener;
    private List<GalleryItem> galleryItemList;


    public GalleryAdapter(@NonNull DiffUtil.ItemCallback<GalleryItem> diffCallback, GalleryClickListener galleryClickListener,
                          GridLayoutManager gridLayoutManager, int screenWidth) {
        super(diffCallback);
        this.galleryClickListener = galleryClickListener;
        // A header spans both columns, so a header at position 0 takes a full row and the pictures
        // after it pair up two per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? 2 : 1;
            }
        });
        this.screenWidth = screenWidth;
    }

    @NonNull
    @Override
    public WallpapersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Headers inflate gallery_header and every other type gets gallery_item; the view type is
        // passed on so the holder looks up the matching views.
        int layout = viewType == ITEM_HEADER ? R.layout.gallery_header : R.layout.gallery_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new WallpapersViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpapersViewHolder holder, int position) {
        // Full bind: a header only sets its text from getPicName, while a picture sets the like
        // count, heart icon, thumbnail and description.
        GalleryItem currentItem = galleryItemList.get(position);
        if (!currentItem.isHeader()) {
            ImageView imageView = holder.ivWallpaper;
            holder.tvNumberOfLikes.setText(String.valueOf(currentItem.getNumberLikes()));
            // heart_x1 marks a picture the user liked and heart2_x1 one not liked; the payload
            // bind and the click handler use the same pair.
            if (currentItem.isUserLiked()) {
                holder.ivLike.setImageResource(R.drawable.heart_x1);
            } else {
                holder.ivLike.setImageResource(R.drawable.heart2_x1);
            }
            // The signature adds getPicTs() to Glide's cache key, so a changed value makes Glide
            // load the picture again instead of reusing the cached bitmap.
            Glide.with(holder.ivWallpaper.getContext())
                    .load(currentItem.getThumbnailURL())
                    .priority(Priority.IMMEDIATE)
                    .signature(new StringSignature(currentItem.getPicTs()))
                    .placeholder(R.drawable.placeholder_x250)
                    .into(imageView);
            holder.tvShortDescription.setText(currentItem.getThumbDescription());
        } else {
            holder.tvHeader.setText(currentItem.getPicName());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WallpapersViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the call falls through to the full bind; with a payload only the like
        // count and heart are reset, and the thumbnail is not reloaded.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {// a Boolean payload only refreshes the like state
            // Payloads of any other type are ignored and the row keeps what it shows.
            if (payloads.get(0) instanceof Boolean) {
                GalleryItem currentItem = galleryItemList.get(position);
                holder.tvNumberOfLikes.setText(String.valueOf(currentItem.getNumberLikes()));
                if (currentItem.isUserLiked()) {
                    holder.ivLike.setImageResource(R.drawable.heart_x1);
                } else {
                    holder.ivLike.setImageResource(R.drawable.heart2_x1);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return galleryItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isHeader() ? ITEM_HEADER : ITEM_IMAGE;
    }

    /**
     * The span lookup calls this, so it must answer for any position the grid lays out.
     */
    public boolean isHeader(int position) {
        return getItemViewType(position) == ITEM_HEADER;
    }

    @Override
    public void submitList(List<GalleryItem> galleryItemList) {
        // The field takes the new list only when the differ shows it, so count, type and binding
        // read the same list while a diff still runs.
        super.submitList(galleryItemList, () -> this.galleryItemList = galleryItemList);
    }

    /**
     * Holds the views of one row: a header sets only tvHeader and a picture sets all the other
     * view fields, so code must check the item type before touching them.
     */
    public class WallpapersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivWallpaper;
        public TextView tvNumberOfLikes, tvShortDescription, tvHeader;
        public ImageView ivLike;

        public WallpapersViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == ITEM_IMAGE) {

                ivWallpaper = (ImageView) itemView.findViewById(R.id.ivWallpaper);
                ivWallpaper.setOnClickListener(this::onClick);
                tvNumberOfLikes = (TextView) itemView.findViewById(R.id.tvNumberOfLikes);
                ivLike = (ImageView) itemView.findViewById(R.id.ivLike);
                ivLike.setOnClickListener(this::onClick);
                tvShortDescription = (TextView) itemView.findViewById(R.id.tvShortDescription);
                // Square cells of half the screen width; on a 1080-pixel-wide screen each
                // thumbnail is 540 by 540 pixels, which fills the two columns.
                RelativeLayout.LayoutParams paramsForImage = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
                ivWallpaper.setLayoutParams(paramsForImage);
            } else {
                tvHeader = (TextView) itemView.findViewById(R.id.tvGalleryHeader);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition indexes galleryItemList at click time, which includes the header
            // at index 0.
            if (view.getId() == R.id.ivWallpaper) {
                galleryClickListener.openGalleryItem(galleryItemList.get(this.getAdapterPosition()), view, this.getAdapterPosition());
            } else if (view.getId() == R.id.ivLike) {
                GalleryItem galleryItem = galleryItemList.get(this.getAdapterPosition());
                // GalleryFragment's implementation returns false when no user is registered or a
                // like request is still running, and then the item and views stay unchanged.
                if (galleryClickListener.likePicture(galleryItem.getPicID())) {
                    int currentNumberOflikes = galleryItem.getNumberLikes();
                    // Unliking lowers the count by one but never below zero, so 5 becomes 4 while
                    // 0 stays 0 and only the flag is cleared; liking adds one, so 5 becomes 6.
                    if (galleryItem.isUserLiked()) {
                        ivLike.setImageResource(R.drawable.heart2_x1);
                        if (currentNumberOflikes > 0) {
                            tvNumberOfLikes.setText(String.valueOf(currentNumberOflikes - 1));
                            galleryItem.setNumberLikes(currentNumberOflikes - 1);
                        }
                        galleryItem.setUserLiked(false);
                    } else {
                        ivLike.setImageResource(R.drawable.heart_x1);
                        tvNumberOfLikes.setText(String.valueOf(galleryItem.getNumberLikes() + 1));
                        galleryItem.setNumberLikes(galleryItem.getNumberLikes() + 1);
                        galleryItem.setUserLiked(true);
                    }
                }
            }

        }
    }
}
