/*
 * Feeds a RecyclerView with a mixed list of formativas entries shown in two row layouts: image
 * tiles and single bordered player rows. Each entry's getTypeItem code picks the layout in
 * onCreateViewHolder and the binder in onBindViewHolder, and it also fixes which concrete class
 * the binder casts the entry to. Pictures are drawable resource ids loaded through Glide, with -1
 * meaning none. The list and fonts are set at construction, and setItemList can swap the list
 * later.
 */
package com.telnonia.adapters.formativas_details;

import android.content.Context;
import android.graphics.Typeface;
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
import com.telnonia.pojo.Player;
import com.telnonia.pojo.formativasplayers.FormativasDetails;
import com.telnonia.pojo.formativasplayers.FormativasMiddlePlayer;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class FormativasDetailsAdapter extends RecyclerView.Adapter<Holder>{

    private ArrayList<Player> players;
    /**
     * Holds the caller's list reference, not a copy, so changes made to that list outside show up
     * at the next bind or count.
     */
    private List<FormativasItems> mFormativasList;

    private final Context mContext;
    private final FragmentManager fragmentManager;

    private Typeface bariolBold;
    private Typeface bariolRegular;

    private Fragment fragment;

    public FormativasDetailsAdapter(final Context context, GridLayoutManager glm, FragmentManager fragmentManager,List<FormativasItems> items) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        // Read from the app-wide key-value store; the object stored under this key must be an
        // ArrayList of Player or this cast fails when the adapter is built.
        this.players = ((ArrayList<Player>) MyApplication.getInstance().get("playerArrayList"));
        this.mFormativasList = items;
        bariolBold = (Typeface) MyApplication.getInstance().get("bariolBold");
        bariolRegular = (Typeface) MyApplication.getInstance().get("bariol");
    }

    /**
     * Only replaces the reference and does not notify the adapter, so the caller must notify it
     * afterwards for the rows to refresh.
     */
    public void setItemList(List<FormativasItems> newList) {
        this.mFormativasList = newList;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Tile layout for type 0; everything else, in practice type 1, gets the single-player row.
        if (viewType == FormativasItems.TYPE_MORE_ITEMS) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.formativas_more_items, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.formativas_one_item, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // An entry with an unknown type code matches neither case and is left unbound, showing
        // whatever the recycled view last held.
        switch (mFormativasList.get(position).getTypeItem()) {

            case FormativasItems.TYPE_MORE_ITEMS:
                bindGridItem(holder, position);
                break;

            case FormativasItems.TYPE_ONE_ITEM:
                bindPlayerMiddle(holder, position);

                break;

        }
    }

    private void bindPlayerMiddle(Holder holder, final int position) {

        final View view = holder.itemView;
        ImageView playerPicture = (ImageView) view.findViewById(R.id.player_picture);

        // TYPE_ONE_ITEM entries must be FormativasMiddlePlayer instances, or this cast throws.
        FormativasMiddlePlayer player = (FormativasMiddlePlayer) mFormativasList.get(position);


        TextView player_name = (TextView) view.findViewById(R.id.player_name);
        TextView player_description = (TextView) view.findViewById(R.id.player_description);

        player_name.setText(player.getDescription1());
        player_description.setText(player.getDescription2());

        holder.itemView.setBackgroundResource(R.drawable.border_left_right_bottom);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

        // Margins are raw pixels, not dp, so the inset depends on screen density: 20 px is 10 dp
        // on a 2x screen.
        param.rightMargin = 20;
        param.leftMargin = 20;

        if (player.getPlayerPicture() == -1) {

            // With no picture an empty model is loaded; since placeholder and error are the same
            // drawable, the view ends up showing player_placeholder either way.
            Glide.with(mContext)
                    .load("")
                    .placeholder(R.drawable.player_placeholder)
                    .error(R.drawable.player_placeholder)
                    .dontAnimate()
                    .into(playerPicture);

        } else {

            // The signature is the id's string form, so each resource id gets its own cache key,
            // and SOURCE keeps only the original data on disk, not resized results.
            Glide.with(mContext)
                    .load(player.getPlayerPicture())
                    .placeholder(R.drawable.player_placeholder)
                    .error(R.drawable.player_placeholder)
                    .signature(new StringSignature(String.valueOf(player.getPlayerPicture())))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(playerPicture);

        }
    }

    private void bindGridItem(Holder holder, final int position) {

        final View view = holder.itemView;
        ImageView playerPicture = (ImageView) view.findViewById(R.id.player_picture);

        // TYPE_MORE_ITEMS entries must be FormativasDetails instances, or this cast throws.
        FormativasDetails player = (FormativasDetails) mFormativasList.get(position);

        // The same id serves as both the tile background and the image loaded below; -1 (no
        // picture) gives no background.
        holder.itemView.setBackgroundResource(player.getPlayerPicture() == -1 ? 0 : player.getPlayerPicture());

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

        if (mFormativasList.size() > 0) {

            if (player.getPlayerPicture() == -1) {

                Glide.with(mContext)
                        .load("")
                        .placeholder(R.drawable.player_placeholder)
                        .error(R.drawable.player_placeholder)
                        .dontAnimate()
                        .into(playerPicture);

            } else {

                Glide.with(mContext)
                        .load(player.getPlayerPicture())
                        .placeholder(R.drawable.player_placeholder)
                        .error(R.drawable.player_placeholder)
                        .signature(new StringSignature(String.valueOf(player.getPlayerPicture())))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(playerPicture);

            }
        }

        TextView player_name = (TextView) view.findViewById(R.id.player_name);
        // The SPANNABLE buffer lets spans be applied to the shown text afterwards.
        player_name.setText(player.getDescription1(), TextView.BufferType.SPANNABLE);

        // Forced visible on each bind, whatever state a recycled view arrives in.
        player_name.setVisibility(View.VISIBLE);

        playerPicture.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {

        // Passes the two known codes through and maps any other code to TYPE_MORE_ITEMS, so
        // onCreateViewHolder only ever sees 0 or 1.
        switch (mFormativasList.get(position).getTypeItem()) {

            case FormativasItems.TYPE_MORE_ITEMS:
                return FormativasItems.TYPE_MORE_ITEMS;

            case FormativasItems.TYPE_ONE_ITEM:
                return FormativasItems.TYPE_ONE_ITEM;
        }

        return FormativasItems.TYPE_MORE_ITEMS;
    }

    @Override
    public int getItemCount() {
        return mFormativasList.size();
    }


    /**
     * Answers false for every position.
     */
    private boolean isHeaderType(int position) {
        return false;
    }


}
