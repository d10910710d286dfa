/*
 * Shows the user's bets as one scrolling list built in onResume. The bets come from the
 * application object under "userBets" and are split by their result string into pending and
 * settled. Pending rows go before the history header and settled rows after it, with the wallet
 * row on top. The inner adapter picks a layout per item type and binds rows through bindWallet and
 * bindBet. Both of those, and the placeholder row, read the userBets field, so onResume must set
 * that field before the adapter is attached.
 */
package com.telnonia.fragments.predicitions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.R;
import com.telnonia.adapters.predictions.HeaderItem;
import com.telnonia.adapters.predictions.HistoryItem;
import com.telnonia.adapters.predictions.Holder;
import com.telnonia.adapters.predictions.Item;
import com.telnonia.adapters.predictions.LiveItem;
import com.telnonia.adapters.predictions.NoBetsItem;
import com.telnonia.adapters.predictions.WalletHeaderItem;
import com.telnonia.fantasygame.PlaceBetDialog;
import com.telnonia.fantasygame.UserBet;
import com.telnonia.settings.MyAccountDialog;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;

import java.util.ArrayList;

/**
 * The user's bets ("userBets"): the wallet with the won/draw/lost totals, the pending bets, then
 * the settled ones under the history header. Rebuilt on every resume.
 */
public class PicksFragment extends Fragment {

    /**
     * Set once in onCreateView. onResume attaches the adapter to it, which relies on the view
     * already existing when the fragment resumes.
     */
    private RecyclerView picks;
    /**
     * Kept as a field so count and the adapter's placeholder row can read the same list that
     * onResume sorted. It is never null after onResume.
     */
    private ArrayList<UserBet> userBets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picks, container, false);
        picks = view.findViewById(R.id.picks_list);
        picks.setLayoutManager(new LinearLayoutManager(view.getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores this fragment on the application object under "fragment", replacing whatever was
        // stored there before.
        MyApplication.getInstance().set("fragment", this);
        // The stored value is cast without a check. A missing entry gives null, and the fallback
        // below turns that into an empty list, so the loop and every count see zero bets.
        userBets = (ArrayList<UserBet>) MyApplication.getInstance().get("userBets");
        if (userBets == null)
            userBets = new ArrayList<>();
        // Two lists keep pending bets ahead of the header and settled bets after it, each in the
        // order of userBets. For example, results [win, pending, lost] give: wallet,
        // live(pending), header, history(win), history(lost).
        ArrayList<Item> items = new ArrayList<>();
        ArrayList<Item> history = new ArrayList<>();
        items.add(new WalletHeaderItem());
        for (UserBet bet : userBets) {
            // Only the exact string "pending" makes a live row. Every other result, including
            // unknown values, lands in history.
            if (bet.getResult().equals("pending"))
                items.add(new LiveItem(bet));
            else
                history.add(new HistoryItem(bet));
        }
        items.add(new HeaderItem());
        items.addAll(history);
        // The placeholder is added whenever there is no settled bet, even if pending bets exist.
        // Its text is chosen at bind time by whether userBets is empty at all.
        if (history.isEmpty())
            items.add(new NoBetsItem());
        // A new adapter replaces the old one on each resume, so the list always reflects the
        // current "userBets" entry.
        picks.setAdapter(new PicksAdapter(items));
    }

    /**
     * Linear scan with an exact string match. Called three times per wallet bind. For example,
     * results [win, win, push, pending] give win 2, push 1, lost 0, and pending is counted nowhere
     * in the wallet.
     */
    private int count(String result) {
        int count = 0;
        for (UserBet bet : userBets)
            if (bet.getResult().equals(result))
                count++;
        return count;
    }

    private void bindWallet(View row) {
        // An empty nickname shows the guest term instead. The wallet, won, draw and lost lines
        // each join a term with ": " and a value.
        String nickName = com.esports.service.settings.Settings.getNickName(getContext());
        ((TextView) row.findViewById(R.id.picks_nickname)).setText(nickName.equals("") ? PlaceBetDialog.term("nickNameGuest", "Invitado") : nickName);
        ((TextView) row.findViewById(R.id.picks_wallet)).setText(PlaceBetDialog.term("walletTxt", "Billetera") + ": " + PlaceBetDialog.money(Settings.getWallet(getContext())));
        ((TextView) row.findViewById(R.id.picks_won)).setText(PlaceBetDialog.term("popInfoWin", "Ganadas") + ": " + count("win"));
        ((TextView) row.findViewById(R.id.picks_draw)).setText(PlaceBetDialog.term("popInfoDraw", "Empatadas") + ": " + count("push"));
        ((TextView) row.findViewById(R.id.picks_lost)).setText(PlaceBetDialog.term("popInfoLost", "Perdidas") + ": " + count("lost"));
        Button account = row.findViewById(R.id.picks_account);
        account.setText(PlaceBetDialog.term("myAccount", "MI CUENTA"));
        // The account button is hidden only when getUserR returns "0"; any other value shows it.
        account.setVisibility(com.esports.service.settings.Settings.getUserR(getContext()).equals("0") ? View.GONE : View.VISIBLE);
        // The dialog goes on the child fragment manager with the tag "myAccount".
        account.setOnClickListener(v -> new MyAccountDialog().show(getChildFragmentManager(), "myAccount"));
    }

    /**
     * The match is named by its id, as the userbets reply carries no team names.
     */
    private void bindBet(View row, UserBet bet) {
        // A betValue of "1" means home and "2" means away; any other value is shown as a draw. The
        // "to win" figure below is the amount times the odd, each read through
        // PlaceBetDialog.number, then formatted by money.
        String side = bet.getBetValue().equals("1") ? PlaceBetDialog.term("rankHomeT", "LOCAL") : bet.getBetValue().equals("2") ? PlaceBetDialog.term("rankAwayT", "VISITANTE") : PlaceBetDialog.term("betDraw", "EMPATE");
        ((TextView) row.findViewById(R.id.picks_pick)).setText(PlaceBetDialog.term("betOnTeam", "Apuestas por") + ": " + side);
        ((TextView) row.findViewById(R.id.picks_match)).setText("#" + bet.getMatchId());
        ((TextView) row.findViewById(R.id.picks_amounts)).setText(PlaceBetDialog.term("betAmountTxt", "Monto") + ": " + bet.getBetAmount() + "   "
                + PlaceBetDialog.term("oddTxt", "Cuota") + ": " + bet.getBetOdd() + "   "
                + PlaceBetDialog.term("toWinTxt", "Para ganar") + ": " + PlaceBetDialog.money(PlaceBetDialog.number(bet.getBetAmount()) * PlaceBetDialog.number(bet.getBetOdd())));
        // The label maps win, lost, push and pending to their own terms. Any other result shows
        // the void term.
        TextView status = row.findViewById(R.id.picks_status);
        String result = bet.getResult();
        status.setText(result.equals("win") ? PlaceBetDialog.term("betWin", "Ganada") : result.equals("lost") ? PlaceBetDialog.term("betLost", "Perdida")
                : result.equals("push") ? PlaceBetDialog.term("betPush", "Devuelta") : result.equals("pending") ? PlaceBetDialog.term("betPending", "Pendiente") : PlaceBetDialog.term("betUnregular", "Anulada"));
        // The colour follows the result, but push and unknown results share gray, so only the
        // label tells them apart.
        status.setTextColor(ContextCompat.getColor(row.getContext(), result.equals("win") ? R.color.green_quiz
                : result.equals("lost") ? R.color.main_red_color : result.equals("pending") ? R.color.main_blue_color : R.color.main_gray_color));
    }

    /**
     * A non-static inner class, so binding can call the fragment's bindWallet, bindBet and child
     * fragment manager and read userBets.
     */
    private class PicksAdapter extends RecyclerView.Adapter<Holder> {

        private final ArrayList<Item> items;

        PicksAdapter(ArrayList<Item> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the item's own type constant. onCreateViewHolder and
            // onBindViewHolder both switch on it.
            return items.get(position).getTypeItem();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Wallet, header and placeholder each get their own layout. Every other type, live or
            // history, shares the bet row layout.
            int layout = viewType == Item.TYPE_WALLET ? R.layout.picks_wallet_header : viewType == Item.TYPE_HEADER ? R.layout.subtitle_header
                    : viewType == Item.TYPE_NO_BETS ? R.layout.picks_no_bets : R.layout.picks_bet_row;
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Item item = items.get(position);
            View row = holder.itemView;
            switch (item.getTypeItem()) {
                case Item.TYPE_WALLET:
                    bindWallet(row);
                    break;
                case Item.TYPE_HEADER:
                    ((TextView) row.findViewById(R.id.header_text)).setText(PlaceBetDialog.term("betHistory", "HISTORIAL"));
                    break;
                // The placeholder's root view is itself the TextView. It reads "no bets yet" when
                // there are no bets at all, and "no data" when only settled bets are missing.
                case Item.TYPE_NO_BETS:
                    ((TextView) row).setText(userBets.isEmpty() ? PlaceBetDialog.term("noBetsYet", "Todav\u00eda no tienes apuestas.") : PlaceBetDialog.term("noBetsHist", "Sin datos disponibles..."));
                    break;
                case Item.TYPE_LIVE:
                    bindBet(row, ((LiveItem) item).getUserBet());
                    break;
                // Any item not matched above is cast to HistoryItem. onResume only ever adds the
                // four kinds handled here.
                default:
                    bindBet(row, ((HistoryItem) item).getUserBet());
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
