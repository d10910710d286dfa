/*
 * Shows a ranked list of bet users in a RecyclerView, numbering each row from its position and
 * colouring the registered user's row differently. The links settings and, on refresh, the user
 * list come from the MyApplication store under string keys, and the registered user is read from
 * that store on every bind. getItemViewType picks one layout for all rows from the icon setting.
 * onCreateViewHolder inflates that layout, and onBindViewHolder hands the row to bindRowOne, or to
 * bindRowTwo, which also loads a club logo with Glide. refresh must be called after the store
 * changes, or the list keeps its old data.
 */
package com.telnonia.adapters.prognosticosrankings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.BetUsers;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;

public class PrognosticosrankingAdapter extends RecyclerView.Adapter<Holder> {

    /**
     * Used for colour lookups and as the Glide context.
     */
    private Context context;
    private ArrayList<BetUsers> betUserses;
    private AllLinks allLinks;


    public PrognosticosrankingAdapter(Context context, ArrayList<BetUsers> betUserses) {

        this.context = context;
        this.betUserses = betUserses;
        // The links are read once here; only refresh reads them again.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    }

    /**
     * Every row gets the same type, since the choice depends on the setting and not on the
     * position: "0" (or no stored links) gives the plain row and "1" gives the row with a club logo.
     */
    @Override
    public int getItemViewType(int position) {
        if (allLinks == null || allLinks.getBetGameIcons().equals("0")) {
            return 0;
        } else if (allLinks.getBetGameIcons().equals("1")) {
            return 1;
        }
        // Any other setting value gives -1. onCreateViewHolder then inflates the logo layout, and
        // the switch in onBindViewHolder matches no case.
        return -1;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only type 0 gets the plain layout; every other type, including -1, gets the logo layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_ranking_row, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_ranking_row_2, parent, false);

        }
        return new Holder(view);

    }

    /**
     * Fills the plain row. Views are looked up on each call because Holder keeps none.
     */
    public void bindRowOne(Holder holder, final int position) {
        final TextView ranking_number = (TextView) holder.itemView.findViewById(R.id.ranking_number);
        final TextView name = (TextView) holder.itemView.findViewById(R.id.name);
        final TextView points = (TextView) holder.itemView.findViewById(R.id.points);
        // Ranks are one-based, so position 0 shows "1. ".
        ranking_number.setText(String.valueOf(position + 1) + ". ");
        name.setText(betUserses.get(position).getUserNick());
        if (allLinks != null) {
            // Points are only written when links exist. With the dollar setting "1", a score "120"
            // shows as "$120"; otherwise it shows as "120".
            points.setText(allLinks.getBetGameDollarEnabled().equals("1") ? "$" + betUserses.get(position).getScore() : betUserses.get(position).getScore() );
        }


        // Matches the one-based rank as text against the registered user's stored rank, so
        // position 4 ("5") matches rank "5" and that row's name turns red. The "registerBetuser"
        // entry must be present, or the call on null throws a NullPointerException.
        if (String.valueOf(position + 1).equals(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank())) {
            ranking_number.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            points.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            name.setTextColor(ContextCompat.getColor(context, R.color.main_color_red));

        } else {
            // Both branches set every colour because recycled rows keep the colours of their
            // previous binding.
            ranking_number.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            points.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            name.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        }

    }


    /**
     * Binds the same text and colours as bindRowOne, then adds the club logo.
     */
    public void bindRowTwo(Holder holder, final int position) {

        final TextView ranking_number = (TextView) holder.itemView.findViewById(R.id.ranking_number);
        final TextView name = (TextView) holder.itemView.findViewById(R.id.name);
        final TextView points = (TextView) holder.itemView.findViewById(R.id.points);
        ranking_number.setText(String.valueOf(position + 1) + ". ");
        name.setText(betUserses.get(position).getUserNick());
        if (allLinks != null) {
            points.setText(allLinks.getBetGameDollarEnabled().equals("1") ? "$" + betUserses.get(position).getScore() : betUserses.get(position).getScore() );
        }



        if (String.valueOf(position + 1).equals(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank())) {
            ranking_number.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            points.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            name.setTextColor(ContextCompat.getColor(context, R.color.main_color_red));

        } else {
            ranking_number.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            points.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            name.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        }

        final ImageView logoClub;
        logoClub = (ImageView) holder.itemView.findViewById(R.id.logo_club);

        // The logo URL comes from the user's app id, so an app id 7 loads logo_7.png.
        final String urlImage = "http://www.sportsapp.example/esports/content/special/logos/logo_" + betUserses.get(position).getAppId() + ".png";
        Glide.with(context)
                .load(urlImage)
                .placeholder(R.drawable.placeholder_club)
                .error(R.drawable.placeholder_club)
                .signature(new StringSignature("timestamp"))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(logoClub);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The type is computed again from the current links, not taken from the holder.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                bindRowOne(holder, position);
                break;

            case 1:
                bindRowTwo(holder, position);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or this call throws.
        return betUserses.size();
    }

    @SuppressWarnings("unchecked")
    public void refresh() {

        // Both values are reloaded before notifyDataSetChanged, so every row is bound again with
        // the new type and data.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        betUserses = (ArrayList<BetUsers>) MyApplication.getInstance().get("betuserslist");
        notifyDataSetChanged();
    }


}
