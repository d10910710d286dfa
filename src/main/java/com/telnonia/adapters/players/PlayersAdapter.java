/*
 * Adapts a flat list of rows to a RecyclerView grid with three row kinds: section headers,
 * single-cell player tiles and full-width player cards. The constructor hooks a span lookup into
 * the given GridLayoutManager; the lookup reads the row list, so it always follows whatever list
 * the adapter holds. Rows arrive through setItemList, addItem/removeItem, or refresh, which copies
 * the "playerItems" list from the MyApplication store. Binding picks a layout and binder from each
 * row's type code. Tapping a player swaps the fragment_main container for a PlayersDetailsFragment
 * and adds that step to the back stack.
 */
package com.telnonia.adapters.players;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.fragments.playersmanagers.PlayersDetailsFragment;
import com.telnonia.pojo.Player;
import com.telnonia.pojo.PlayerPicture;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PlayersAdapter extends RecyclerView.Adapter<Holder> {
    private final Context mContext;
    /**
     * Rows in display order. setItemList swaps in the caller's list by reference, so refresh,
     * addItem and removeItem later change that same list object.
     */
    private List<Item> mItemList = new ArrayList<>();
    private Typeface bariolBold;
    private Typeface bariolRegular;
    private ArrayList<Player> players;
    private final FragmentManager fragmentManager;
    /**
     * Reassigned on every player tap; it holds only the most recently opened details fragment.
     */
    private Fragment fragment;

    public PlayersAdapter(Context mContext, GridLayoutManager manager, FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.fragmentManager=fragmentManager;
        // Unchecked cast of a shared store value; anything other than an ArrayList there throws
        // ClassCastException when the adapter is built.
        players = (ArrayList<Player>) MyApplication.getInstance().get("playerArrayList");

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A span of 2 fills the row only when the manager's span count is 2. Otherwise
                // headers and cards take two cells like any other pair.
                return (isHeaderType(position) ? 2 : 1);
            }
        });

        bariolBold = (Typeface) MyApplication.getInstance().get("bariolBold");
        bariolRegular = (Typeface) MyApplication.getInstance().get("bariol");
    }

    /**
     * This does not notify the adapter, so the caller must call a notify method, or refresh,
     * before the grid shows the new rows.
     */
    public void setItemList(List<Item> itemList) {
        this.mItemList = itemList;
    }

    // Headers (0) and middle players (3) span both grid columns
    private boolean isHeaderType(int position) {
        return mItemList.get(position).getTypeItem() == Item.TYPE_HEADER || mItemList.get(position).getTypeItem() == Item.TYPE_PLAYER_MIDDLE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        // TYPE_HEADER inflates the header layout and TYPE_ITEM the grid tile. Any other code,
        // including the TYPE_HEADER fallback from getItemViewType, would reach
        // player_layout_middle only if it is not TYPE_HEADER.
        view = viewType == Item.TYPE_HEADER ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subtitle_header_with_image, viewGroup, false) : viewType == Item.TYPE_ITEM ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_layout, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_layout_middle, viewGroup, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // A type code not listed here binds nothing, so a recycled view keeps whatever an earlier
        // row put in it.
        switch (mItemList.get(position).getTypeItem()) {
            case Item.TYPE_HEADER:
                bindHeaderItem(holder, position);
                break;
            case Item.TYPE_ITEM:
                bindGridItem(holder, position);
                break;
            case Item.TYPE_PLAYER_MIDDLE:
                bindPlayerMiddle(holder, position);
                break;
        }
    }

    private void bindPlayerMiddle(Holder holder, int position) {
        final View itemView = holder.itemView;
        ImageView imageView = itemView.findViewById(R.id.player_picture);
        // This cast works only if every row reporting TYPE_PLAYER_MIDDLE is a PlayerMiddleItem.
        final PlayerMiddleItem item = (PlayerMiddleItem) mItemList.get(position);

        TextView name = itemView.findViewById(R.id.player_name);
        name.setText(item.getPlayerMiddle().getPlayerName());
        holder.itemView.setBackgroundResource(item.getDrawableResource());
        // The view's own layout params object is changed in place. The side margins are a fixed 20
        // raw pixels, not density-scaled.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

        params.topMargin = item.getTopMargin();
        params.rightMargin = 20;
        params.leftMargin = 20;
        name.setText(item.getBuilder(), TextView.BufferType.SPANNABLE);
        // A null or empty picture list still goes through Glide with an empty load. That replaces
        // any request left on this reused ImageView and shows the placeholder.
        if (item.getPlayerMiddle().getPlayerPictures() == null || item.getPlayerMiddle().getPlayerPictures().isEmpty()) {
            Glide.with(mContext)
                    .load("")
                    .placeholder(R.drawable.player_placeholder)
                    .error(R.drawable.player_placeholder)
                    .dontAnimate()
                    .into(imageView);
        } else {
            // The picture index is unboxed from the store, so a missing value throws
            // NullPointerException, and an index past the list end throws
            // IndexOutOfBoundsException. URL and signature both carry the picture's change time,
            // e.g. ".../p.jpg" with time "42" loads ".../p.jpg?pic=42". A new time therefore
            // misses Glide's caches and fetches the image again.
            Glide.with(mContext)
                    .load(item.getPlayerMiddle().getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicURL() + "?pic=" + item.getPlayerMiddle().getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime())
                    .placeholder(R.drawable.player_placeholder)
                    .error(R.drawable.player_placeholder)
                    .signature(new StringSignature(item.getPlayerMiddle().getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime()))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }

        // setOnClickListener replaces the listener left by this view's previous row, so a recycled
        // card never opens the wrong player.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new PlayersDetailsFragment();
                Bundle args=new Bundle();
                args.putString("playerID", String.valueOf(item.getPlayerPosition()));
                fragment.setArguments(args);
                // replace removes the current fragment in fragment_main. addToBackStack lets Back
                // return to this grid, and the animations play only on this forward step.
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
            }
        });
    }

    private void bindGridItem(Holder holder, int position) {
        final View itemView = holder.itemView;
        ImageView imageView = itemView.findViewById(R.id.player_picture);
        final ChildItem item = (ChildItem) mItemList.get(position);

        // Background and all four margins are reset on every bind because a recycled tile may
        // still carry another row's values.
        holder.itemView.setBackgroundResource(item.getDrawableResource());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = item.getTopMargin();
        params.leftMargin = item.getLeftMargin();
        params.rightMargin = item.getRightMargin();
        params.bottomMargin = 0;
        // Items with the "fake" id are shown as empty, non-clickable cells
        if (mItemList.size() > 0 && !item.getPlayerID().equals("fake")) {

            if (item.getPlayerImage() == null) {
                Glide.with(mContext)
                        .load("")
                        .placeholder(R.drawable.player_placeholder)
                        .error(R.drawable.player_placeholder)
                        .dontAnimate()
                        .into(imageView);
            } else {

                // Same cache key scheme as the card: the timestamp goes into both the query string
                // and the Glide signature.
                Glide.with(mContext)
                        .load(item.getPlayerImage() + "?pic=" + item.getTimeStamp())
                        .placeholder(R.drawable.player_placeholder)
                        .error(R.drawable.player_placeholder)
                        .signature(new StringSignature(item.getTimeStamp()))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }

            TextView name = itemView.findViewById(R.id.player_name);
            name.setText(item.getBuilder(), TextView.BufferType.SPANNABLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new PlayersDetailsFragment();
                    Bundle args=new Bundle();
                    args.putString("playerID", String.valueOf(item.getPosition()));
                    fragment.setArguments(args);
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                }
            });
            // A reused view may come from a "fake" cell that hid these views and turned clicking
            // off, so both are restored here.
            itemView.setClickable(true);
            name.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // The empty load with no placeholder replaces any pending request on the reused
            // ImageView and leaves it blank. INVISIBLE rather than GONE keeps the cell's size, so
            // the grid's alignment holds.
            Glide.with(mContext)
                    .load("")
                    .dontAnimate()
                    .into(imageView);

            TextView name = itemView.findViewById(R.id.player_name);
            name.setText("");
            itemView.setClickable(false);
            name.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindHeaderItem(Holder holder, int position) {

        TextView headerTextView = (TextView) holder.itemView.findViewById(R.id.header_text);
        HeaderItem item = (HeaderItem) mItemList.get(position);

        // getHeaderText must be non-null. Upper-casing uses the default locale.
        if (item.getHeaderText().equals("")) {
            headerTextView.setText("");
        } else {
            headerTextView.setText(item.getHeaderText().toUpperCase());
        }

        if (item.getHeaderText().contains("ARQUERO")) {
            headerTextView.setText(item.getHeaderText().toUpperCase());

        } else if (item.getHeaderText().contains("DEFENSOR")) {
            headerTextView.setText(item.getHeaderText().toUpperCase());
        } else if (item.getHeaderText().contains("MEDIOCAMPISTA")) {
            headerTextView.setText(item.getHeaderText().toUpperCase());
        } else if (item.getHeaderText().contains("DELANTERO")) {
            headerTextView.setText(item.getHeaderText().toUpperCase());
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Unknown type codes fall back to TYPE_HEADER, so they inflate the header layout, yet
        // onBindViewHolder binds nothing into it.
        switch (mItemList.get(position).getTypeItem()) {
            case Item.TYPE_HEADER:
                return Item.TYPE_HEADER;
            case Item.TYPE_ITEM:
                return Item.TYPE_ITEM;
            case Item.TYPE_PLAYER_MIDDLE:
                return Item.TYPE_PLAYER_MIDDLE;
            default:
                return Item.TYPE_HEADER;
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void addItem(Item item) {
        mItemList.add(item);
        // A full data-set change rebinds every visible row and skips item animations.
        notifyDataSetChanged();
    }

    public void removeItem(Item item) {
        // List.remove drops only the first row equal to the argument. If no row matches, nothing
        // is removed, but every row is still rebound.
        mItemList.remove(item);
        notifyDataSetChanged();
    }

    private void addHeader(String headerText) {
        // Goes through addItem, so the header is appended at the end and the grid rebinds.
        addItem(new HeaderItem(headerText));
    }

    public void refresh() {
        // With no stored list, the current rows are kept and only rebound. The stored rows are
        // copied into mItemList, so later edits to the stored list do not show until the next
        // refresh. mItemList must not be that same list object: clear runs first, so addAll would
        // then copy nothing.
        if (MyApplication.getInstance().get("playerItems") != null) {
            mItemList.clear();
            mItemList.addAll((List<Item>) MyApplication.getInstance().get("playerItems"));
        }
        notifyDataSetChanged();
    }
}
