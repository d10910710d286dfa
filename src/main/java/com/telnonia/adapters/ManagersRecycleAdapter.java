/*
 * Feeds a grid-based RecyclerView of staff members from a flat list of items, each of one of three
 * types: section header, full-width middle manager card, or grid cell manager. The constructor
 * installs a span lookup on the shared GridLayoutManager so headers and middle cards take two
 * columns and cells take one. getItemViewType picks the layout in onCreateViewHolder, and
 * onBindViewHolder dispatches on the item's type to a bind method that casts the item to its
 * concrete class. Tapping a manager swaps a details fragment, carrying the manager as a
 * serializable argument, into the main container. The list comes from setItemList, addItem or
 * refresh, which reads it from the application-wide store.
 */
package com.telnonia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.adapters.players.HeaderItem;
import com.telnonia.adapters.players.Item;
import com.telnonia.adapters.players.ManagerChildItem;
import com.telnonia.adapters.players.ManagerMiddleItem;
import com.telnonia.fragments.playersmanagers.ManagersDetailsFragment;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * All three view types share the one ManagmentHolder class, so each bind method looks up its child
 * views by id on every bind.
 */
public class ManagersRecycleAdapter extends RecyclerView.Adapter<ManagmentHolder> {


    /**
     * Supplied by the RecyclerView's owner; only its span lookup is changed here.
     */
    GridLayoutManager layoutManager;
    /**
     * Rows in display order, so an item's index is its adapter position. The span lookup, the view
     * type and the bind methods all index into it, so it must not be null, and each item's type
     * code must match its concrete class for the casts to hold.
     */
    private List<Item> mItemList = new ArrayList<>();
    private Context mContext;
    private Fragment fragment;
    /**
     * Used by the click listeners to swap in the details fragment; it must be the manager that
     * owns the R.id.fragment_main container.
     */
    private FragmentManager fragmentManager;
    private Bundle bundle;
    FragmentActivity activity;
    private Typeface bariolBold,bariolRegular;

    public ManagersRecycleAdapter(Context context, GridLayoutManager gridLayoutManager, FragmentManager fragmentManager) {
        mContext = context;
        layoutManager = gridLayoutManager;
        this.fragmentManager = fragmentManager;
        // The lookup reads mItemList on each layout pass, so it always sees the current list,
        // including one swapped in later by setItemList or refresh.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: for items header, cell, cell the spans are 2, 1, 1, so on a two-column
                // grid the two cells share one row under the header.
                return (isHeaderType(position)) ? 2 : 1;
            }
        });
        // Both typefaces are fetched by key from the application-wide store and cast to Typeface.
        bariolBold = (Typeface) MyApplication.getInstance().get("bariolBold");
        bariolRegular = (Typeface) MyApplication.getInstance().get("bariol");
    }

    // Headers and middle managers span the whole row
    private boolean isHeaderType(int pos) {
        return (mItemList.get(pos).getTypeItem() == Item.TYPE_HEADER || mItemList.get(pos).getTypeItem() == Item.TYPE_PLAYER_MIDDLE);
    }

    /**
     * Stores the given list itself, not a copy, and does not notify; the caller must call
     * notifyDataSetChanged for the view to reflect it.
     */
    public void setItemList(final List<Item> itemList) {
        mItemList = itemList;
    }

    @Override
    public ManagmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Header and item each get their own layout; any other type code, the middle type
        // included, falls through to the middle layout.
        if(viewType==Item.TYPE_HEADER) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subtitle_header_with_image, parent, false);
        }else{
            if(viewType==Item.TYPE_ITEM) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_layout, parent, false);
            }
            else{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_layout_middle, parent, false);
            }

        }
        return new ManagmentHolder(view);
    }

    @Override
    public void onBindViewHolder(ManagmentHolder holder, final int position) {
        // Item types outside these three cases are left unbound, so a recycled view keeps whatever
        // it last showed.
        switch (mItemList.get(position).getTypeItem()) {
            case Item.TYPE_HEADER: {
               bindHeaderItem(holder,position);
                break;
            }
            case Item.TYPE_PLAYER_MIDDLE: {

                bindManagerMiddle(holder,position);
                break;
            }
            case Item.TYPE_ITEM: {
                bindGridItem(holder,position);
                break;
            }
        }
    }

    private void bindManagerMiddle(ManagmentHolder holder,final int position){
        View itemView = holder.itemView;
        ImageView playerPicImageView = (ImageView) itemView.findViewById(R.id.player_picture);
        final ManagerMiddleItem managerMiddleItem = (ManagerMiddleItem) mItemList.get(position);
        TextView playerName = (TextView) itemView.findViewById(R.id.player_name);

        // Background and top margin are set on every bind, since a recycled holder may still carry
        // another item's values.
        holder.itemView.setBackgroundResource(managerMiddleItem.getDrawableResource());

        // Margins are pixel values written into the view's existing layout params; left and right
        // are fixed at 20 px for middle cards, while the top comes from the item.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        marginLayoutParams.topMargin=managerMiddleItem.getTopMargin();
        marginLayoutParams.rightMargin=20;
        marginLayoutParams.leftMargin=20;

        // BufferType.SPANNABLE stores the text as a Spannable, keeping any spans the item's styled
        // name carries.
        playerName.setText(managerMiddleItem.getBuilder(), TextView.BufferType.SPANNABLE);


        // With no picture list or an empty one, the view shows the placeholder drawable.
        if(managerMiddleItem.getManager().getManagerPictures()==null || managerMiddleItem.getManager().getManagerPictures().isEmpty()){
            // Loading an empty model makes Glide fail to the error drawable, here the same
            // placeholder, and also cancels any earlier load into this recycled ImageView.
            Glide.with(mContext).load("").placeholder(R.drawable.player_placeholder).error(R.drawable.player_placeholder).dontAnimate().into(playerPicImageView);
        }else{
            // The picture index is read from the app store under bestPLayerPictureIndex and
            // unboxed to int. The picture's change time is appended as a query parameter and also
            // used as the cache signature, so a new change time gives a new cache key and a fresh
            // download, while an unchanged one reuses the disk-cached source. Example: change time
            // 42 loads picURL?pic=42 signed with 42.
            Glide.with(mContext).load(managerMiddleItem.getManager().getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicURL() + "?pic=" + managerMiddleItem.getManager().getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime())
                    .placeholder(R.drawable.player_placeholder).error(R.drawable.player_placeholder).signature(new StringSignature(managerMiddleItem.getManager().getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(playerPicImageView);}

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new details fragment is built on each tap and stored in the shared field,
                // replacing any earlier one.
                fragment = new ManagersDetailsFragment();
                Bundle bundle = new Bundle();
                // The position captured at bind time is looked up again when tapped, so the
                // manager sent is whatever item sits at that index at that moment.
                bundle.putSerializable("manager", ((ManagerMiddleItem) mItemList.get(position)).getManager());
                fragment.setArguments(bundle);

                // replace swaps out whatever currently fills fragment_main, and addToBackStack
                // lets the back button return to this list.
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                        .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();


            }
        });
    }


    private void bindGridItem(ManagmentHolder holder,final int position){
        View itemView = holder.itemView;

        ImageView playerPicImageView = (ImageView) itemView.findViewById(R.id.player_picture);
        // The cast relies on every TYPE_ITEM row being a ManagerChildItem.
        final ManagerChildItem managerChildItem = (ManagerChildItem) mItemList.get(position);
        holder.itemView.setBackgroundResource(managerChildItem.getDrawableResource());

        // Cells take all three margins from the item, so left and right columns can have different
        // gutters.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        marginLayoutParams.topMargin=managerChildItem.getTopMargin();
        marginLayoutParams.leftMargin=managerChildItem.getLeftMargin();
        marginLayoutParams.rightMargin=managerChildItem.getRightMargin();

        // "fake" managers are placeholders that fill the grid row
        if (mItemList.size() > 0 && !managerChildItem.getManager().getManagerID().equals("fake")) {

            // Only emptiness is checked here, unlike the middle card, so the picture list must be
            // non-null for real cell managers.
            if (managerChildItem.getManager().getManagerPictures().isEmpty()) {
                Glide.with(mContext).load("").error(R.drawable.player_placeholder).placeholder(R.drawable.player_placeholder).into(playerPicImageView);
            } else {
                // Same URL and signature scheme as the middle card: the change time both alters
                // the URL and keys the cache.
                Glide.with(mContext).load(managerChildItem.getManager().getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicURL() + "?pic=" + managerChildItem.getManager().getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime()).placeholder(R.drawable.player_placeholder).signature(new StringSignature(managerChildItem.getManager().getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime())).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(playerPicImageView);

            }

            TextView playerName = (TextView) itemView.findViewById(R.id.player_name);

            playerName.setText(managerChildItem.getBuilder(), TextView.BufferType.SPANNABLE);

            // Same navigation as the middle card, with the item read back at tap time and cast to
            // ManagerChildItem.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    fragment = new ManagersDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("manager", ((ManagerChildItem) mItemList.get(position)).getManager());
                    fragment.setArguments(bundle);

                    fragmentManager
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                            .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                }
            });

            // Clickability and visibility are restored explicitly because this holder may last
            // have shown a fake filler cell.
            itemView.setClickable(true);
            playerName.setVisibility(View.VISIBLE);
            playerPicImageView.setVisibility(View.VISIBLE);
        } else {
            // Filler cell: the empty load cancels any pending picture load into the recycled view,
            // and the views are cleared and made INVISIBLE, so the slot keeps its size in the row
            // but shows nothing and ignores taps.
            Glide.with(mContext).load("").dontAnimate().into(playerPicImageView);
            TextView playerName = (TextView) itemView.findViewById(R.id.player_name);
            playerName.setText("");
            itemView.setClickable(false);
            playerName.setVisibility(View.INVISIBLE);
            playerPicImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindHeaderItem(ManagmentHolder holder,int position){
        TextView headerTitle = (TextView) holder.itemView.findViewById(R.id.header_text);
        HeaderItem headerItem = (HeaderItem) mItemList.get(position);
        // An empty header text skips setText, leaving the TextView's current text in place rather
        // than clearing it.
        if (!headerItem.getHeaderText().equals("")) {
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }
        ImageView headerImage = (ImageView) holder.itemView.findViewById(R.id.header_image);
        // For the listed staff roles the title is set again to the same upper-cased text; every
        // role is a substring match except PREPARADOR FÍSICO, which must match the whole text.
        if(headerItem.getHeaderText().toUpperCase().contains("MÉDICO")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("AYUDANTE DE CAMPO")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("DIRECTOR TÉCNICO")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().equals("PREPARADOR FÍSICO")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("ENTRENADOR DE ARQUEROS")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("KINESIÓLOGO")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("MASAJISTA")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("UTILERO")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("JEFE DE PRENSA")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("AUDIOVISUALES")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }else if(headerItem.getHeaderText().toUpperCase().contains("INDUMENTARIA")){
            headerTitle.setText(headerItem.getHeaderText().toUpperCase());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the item's type code; unknown codes report as headers, so onCreateViewHolder
        // inflates the header layout for them.
        int type;

        switch (mItemList.get(position).getTypeItem()){
            case Item.TYPE_HEADER:{
                type=Item.TYPE_HEADER;
                break;
            }
            case Item.TYPE_ITEM:
            {
                type=Item.TYPE_ITEM;
                break;
            }
            case Item.TYPE_PLAYER_MIDDLE:{

                type=Item.TYPE_PLAYER_MIDDLE;
                break;
            }
            default:{
                type=Item.TYPE_HEADER;
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Appends to the current list and redraws every row; the list must be mutable, and a list
     * passed to setItemList is changed in place.
     */
    public void addItem(Item item) {
        mItemList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Reloads the rows from the app store under managerItems and redraws everything. The clear
     * runs on the old list object before the swap, so a list earlier passed to setItemList is
     * emptied as well; the unchecked cast does not verify that the stored value holds Items.
     */
    public void refresh(){

        mItemList.clear();
        mItemList= (List<Item>) MyApplication.getInstance().get("managerItems");
        notifyDataSetChanged();

    }
}
