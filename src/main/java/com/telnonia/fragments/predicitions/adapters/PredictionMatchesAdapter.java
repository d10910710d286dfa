/*
 * Lists section titles, tournament names, live and upcoming games, and no-game notes, in the order
 * addItem or refresh supplies them. Text rows are bound directly with a typeface taken from the
 * application object. Each game row is bound by a throwaway LiveScoresDetailsAdapter holding just
 * that game. That adapter is given the tournament found by walking up the list from the game's
 * position. So every game item must sit below some LeagueName item.
 */
package com.telnonia.fragments.predicitions.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.R;
import com.telnonia.adapters.homematchesadapter.GameLiveItem;
import com.telnonia.adapters.homematchesadapter.GameUpcomingItem;
import com.telnonia.adapters.homematchesadapter.HeaderLUItem;
import com.telnonia.adapters.homematchesadapter.Holder;
import com.telnonia.adapters.homematchesadapter.Item;
import com.telnonia.adapters.homematchesadapter.LeagueName;
import com.telnonia.adapters.homematchesadapter.NoGameItem;
import com.telnonia.adapters.livescoredetails.LiveScoresDetailsAdapter;
import com.telnonia.adapters.livescoredetails.LivescoreDetailsHolder;
import com.telnonia.pojo.Games;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;

/**
 * The predictions' games: section titles, tournament names and the live and upcoming games under
 * them. A game row is bound by LiveScoresDetailsAdapter, as in a tournament's details screen: the
 * row opens the match, its odds start the bet for that game and its tournament.
 */
public class PredictionMatchesAdapter extends RecyclerView.Adapter<Holder> {

    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Order matters, because leagueOf finds a game's tournament by position. refresh swaps the
     * whole list, while addItem appends to it.
     */
    private ArrayList<Item> items = new ArrayList<>();

    public PredictionMatchesAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getTypeItem();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Header, tournament, live and upcoming types each get their own layout; any other type
        // gets the no-game layout.
        if (viewType == Item.TYPE_LIVE_UPCOMING) {
            layout = R.layout.prediction_matches_header;
        } else if (viewType == Item.TYPE_LEAGUE_NAME) {
            layout = R.layout.subtitle_header;
        } else if (viewType == Item.TYPE_GAME_LIVE) {
            layout = R.layout.live_game;
        } else if (viewType == Item.TYPE_GAME_UPCOMING) {
            layout = R.layout.upcoming_game;
        } else {
            layout = R.layout.prediction_matches_no_game;
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * Title, tournament and no-game rows are a single TextView.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Item item = items.get(position);
        // There is no default branch, so an item type not listed here leaves its row unbound.
        switch (item.getTypeItem()) {
            case Item.TYPE_LIVE_UPCOMING:
                bindText(holder.itemView, ((HeaderLUItem) item).getHeaderText(), "bariolBold");
                break;
            case Item.TYPE_LEAGUE_NAME:
                bindText(holder.itemView, ((LeagueName) item).getName(), "bariolBold");
                break;
            case Item.TYPE_NO_GAME:
                bindText(holder.itemView, ((NoGameItem) item).getText(), "bariol");
                break;
            case Item.TYPE_GAME_LIVE:
                bindGame(holder.itemView, ((GameLiveItem) item).getGame(), position);
                break;
            case Item.TYPE_GAME_UPCOMING:
                bindGame(holder.itemView, ((GameUpcomingItem) item).getGame(), position);
                break;
        }
    }

    /**
     * The typeface is looked up on the application object by key ("bariol" or "bariolBold") and
     * cast to Typeface.
     */
    private void bindText(View view, String text, String typeface) {
        ((TextView) view).setTypeface((Typeface) MyApplication.getInstance().get(typeface));
        ((TextView) view).setText(text);
    }

    /**
     * Wrapping the game in a one-element list makes position 0 of the helper adapter this game.
     * The helper then writes straight into this adapter's row through a holder built on the
     * existing view. It also receives the tournament's name and id.
     */
    private void bindGame(View view, Games game, int position) {
        LeagueName league = leagueOf(position);
        ArrayList<Games> games = new ArrayList<>();
        games.add(game);
        LiveScoresDetailsAdapter gameAdapter = new LiveScoresDetailsAdapter(context, games, fragmentManager, league.getName(), league.getId());
        gameAdapter.onBindViewHolder(new LivescoreDetailsHolder(view, gameAdapter.getItemViewType(0)), 0);
    }

    /**
     * The tournament row that the game at position is listed under.
     */
    private LeagueName leagueOf(int position) {
        // Walks back to the nearest LeagueName. For example, with [header, leagueA, game, game,
        // leagueB, game], position 3 gives leagueA and position 5 gives leagueB. A game with no
        // tournament above it runs the index below 0, and get then throws.
        while (!(items.get(position) instanceof LeagueName)) {
            position--;
        }
        return (LeagueName) items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every append triggers a full rebind, not an insert notification.
     */
    public void addItem(Item item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy. Later changes to it show up after the
     * next notification.
     */
    public void refresh(ArrayList<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
