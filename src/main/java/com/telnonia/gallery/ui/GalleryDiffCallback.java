/*
 * Tells the list differ that two gallery items are the same entry when their picture IDs match,
 * and that their content is unchanged when the liked flag matches, so a change in like count alone
 * does not mark a row as changed.
 */
package com.telnonia.gallery.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.telnonia.gallery.pojo.GalleryItem;

class GalleryDiffCallback extends DiffUtil.ItemCallback<GalleryItem> {
    final GalleryFragment galleryFragment;
    GalleryDiffCallback(GalleryFragment galleryFragment) {
        this.galleryFragment = galleryFragment;
    }
    @Override
    public boolean areItemsTheSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem) {
        return oldItem.getPicID().equals(newItem.getPicID());
    }

    @Override
    public boolean areContentsTheSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem) {
        return (oldItem.isUserLiked() == newItem.isUserLiked());
    }
}
