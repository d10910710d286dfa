/*
 * Binds a list of WallpaperItem to a two-column grid, where header entries span the full width and
 * wallpapers take one column each. The item's header flag sets the view type. The view type in
 * turn picks the layout, which views the holder finds and how a row is bound. The same check feeds
 * the span lookup installed on the caller's GridLayoutManager. Taps on a wallpaper's image, set or
 * preview view go to the WallpapersClickListener with the item and the tapped view.
 */
package com.telnonia.wallpapers.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnonia.R;
import com.telnonia.wallpapers.pojo.WallpaperItem;

import java.util.List;

public class WallpapersAdapter extends RecyclerView.Adapter<WallpapersAdapter.WallpapersViewHolder> {

    private List<WallpaperItem> wallpaperItemList;
    private WallpapersClickListener wallpapersClickListener;
    private int screenWidth;
    private static final int HEADER=0;
    private static final int ITEM=1;


    public WallpapersAdapter(List<WallpaperItem> wallpaperItemList, WallpapersClickListener wallpapersClickListener, GridLayoutManager manager, int screenWidth) {
        this.wallpaperItemList = wallpaperItemList;
        this.wallpapersClickListener = wallpapersClickListener;
        // The lookup is installed at construction, so the given manager must be the one attached
        // along with this adapter and have 2 spans for headers to fill a row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a header at 0 followed by wallpapers, position 0 spans 2 columns and
                // positions 1 and 2 share the next row.
                return isHeader(position)?2:1;
            }
        });
        this.screenWidth = screenWidth;
    }

    public boolean isHeader(int position) {
        return getItemViewType(position) == HEADER;
    }


    @NonNull
    @Override
    public WallpapersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType==HEADER? R.layout.wallpaper_header:R.layout.wallpaper_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new WallpapersViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpapersViewHolder holder, final int position) {

        WallpaperItem currentItem = wallpaperItemList.get(position);

        // Header rows use the name field as their text; a header holder has only tvHeader set, so
        // this branch must agree with the view type.
        if(!currentItem.isHeader()){
            TextView wallpaperName = holder.wallpaperName;
            ImageView ivWallpaper = holder.ivWallpaper;

            // The grid loads the thumbnail URL, not the full image.
            Glide
                    .with(holder.itemView.getContext())
                    .load(currentItem.getWallpaperThumbnail())
                    .into(ivWallpaper);

            wallpaperName.setText(currentItem.getWallpaperName());
        }else{
            holder.tvHeader.setText(currentItem.getWallpaperName());
        }

    }

    @Override
    public int getItemCount() {
        return wallpaperItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return wallpaperItemList.get(position).isHeader()?HEADER:ITEM;
    }

    public class WallpapersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView wallpaperName, tvHeader;

        public ImageView ivWallpaper, setWallpaper, previewWallpaper;

        public WallpapersViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only item holders get click listeners; header holders leave the wallpaper views null
            // and ignore taps.
            if(viewType == ITEM){
                wallpaperName = (TextView) itemView.findViewById(R.id.tvWallpaperName);
                ivWallpaper = (ImageView) itemView.findViewById(R.id.ivWallpaper);
                setWallpaper = (ImageView) itemView.findViewById(R.id.ivSetWallpaper);
                previewWallpaper = (ImageView) itemView.findViewById(R.id.ivPreviewWallpaper);
                ivWallpaper.setOnClickListener(this::onClick);
                setWallpaper.setOnClickListener(this::onClick);
                previewWallpaper.setOnClickListener(this::onClick);
            }else{
                tvHeader=(TextView) itemView.findViewById(R.id.tvWallpaperHeader);
            }

        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the item matches the current list order.
            wallpapersClickListener.downloadWallpaper(wallpaperItemList.get(getAdapterPosition()),v);
        }
    }
}
