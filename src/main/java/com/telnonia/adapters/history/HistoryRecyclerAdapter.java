/*
 * Shows a history list of header rows paired with child rows. The header at position 0 is plain,
 * and its child at position 1 is drawn inline. Every later header carries an up arrow. When
 * tapped, it plays the given animation and replaces fragment_main with a HistoryChildFragment
 * built from itself and the entry just after it. Later children collapse to zero height, so their
 * content is reached only through that tap.
 */
package com.telnonia.adapters.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.R;
import com.telnonia.adapters.players.Holder;
import com.telnonia.fragments.aboutUs.HistoryChildFragment;

import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<Holder> {

    /**
     * Order matters: each header past position 0 must be directly followed by its ChildItem, e.g.
     * in [H, C, H, C] tapping position 2 opens the entry at 3.
     */
    private List<Item> items;
    private FragmentManager fragmentManager;
    /**
     * One shared Animation object, started on whichever header is tapped.
     */
    private Animation animation;

    public HistoryRecyclerAdapter(List<Item> items, FragmentManager fm, Animation animation){
        this.items = items;
        this.fragmentManager = fm;
        this.animation  = animation;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (viewType == Item.TYPE_HEADER){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_fragment_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_fragment_child, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int typeItem = items.get(position).getTypeItem();
        switch (typeItem) {
            case Item.TYPE_HEADER:
                bindHeader(holder, position);
                break;
            case Item.TYPE_FIRST_CHILD:
                bindChild(holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any code other than TYPE_HEADER is treated as a child row.
        if (items.get(position).getTypeItem() == Item.TYPE_HEADER){
            return Item.TYPE_HEADER;
        }
        return Item.TYPE_FIRST_CHILD;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

        public void bindHeader(Holder holder, final int position) {
            TextView title =  holder.itemView.findViewById(R.id.tvHistoryTitle);
            ImageView arrow = holder.itemView.findViewById(R.id.arrow);

            // Image resource 0 clears the arrow, so the first header shows none.
            if (position == 0){
                arrow.setImageResource(0);
            } else {
                arrow.setImageResource(R.drawable.arrow_gray_up_x1);
            }

            final HeaderItem item = (HeaderItem) items.get(position);
            title.setText(item.getHeaderTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time; the first header ignores taps.
                    if (position > 0){
                        holder.itemView.startAnimation(animation);
                        // Throws if the next entry is missing or is not a ChildItem.
                        final ChildItem child = (ChildItem) items.get(position+1);

                        Bundle args = new Bundle();
                        args.putString("title", item.getHeaderTitle());
                        // toString drops the Spanned styling, so the fragment receives plain text.
                        args.putString("text", child.getChildText().toString());
                        args.putInt("imageResource", child.getHistoryImageResource());

                        HistoryChildFragment historyChildFragment = HistoryChildFragment.newInstance(args);


                        // The back-stack entry lets Back return to this list; the custom
                        // animations slide the new fragment in from the right.
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                .replace(R.id.fragment_main, historyChildFragment)
                                .addToBackStack(null)
                                .commit();

                    }
                }
            });
        }

        public void bindChild(Holder holder, int position) {
            // Only the child at 1 is drawn. It shows the contact form, and its -20 px top margin
            // pulls it up under its header. A reused collapsed row is shown and sized again.
            if (position == 1){
                TextView childText =  holder.itemView.findViewById(R.id.tvHistoryChild);
                ImageView image =  holder.itemView.findViewById(R.id.ivPicture);
                LinearLayout contactForm = holder.itemView.findViewById(R.id.contact_form);

                contactForm.setVisibility(View.VISIBLE);
                holder.itemView.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                param.topMargin = -20;

                ChildItem item = (ChildItem) items.get(position);
                childText.setText(item.getChildText());
               image.setImageResource(item.getHistoryImageResource());
            } else {
                // Later children are both hidden and given zero height, so they take no space;
                // their content is shown only through a header tap.
                holder.itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.height = 0;
            }
        }

}
