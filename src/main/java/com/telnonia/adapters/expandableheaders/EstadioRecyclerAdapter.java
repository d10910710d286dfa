/*
 * Shows a mixed list of Item objects in a RecyclerView using the shared Holder class.
 * getItemViewType passes each item's own type through as the view type, onCreateViewHolder
 * inflates the header, child or table layout for it, and onBindViewHolder sends the item to the
 * matching bind method, which casts it to its concrete class and looks up views by ID. Child and
 * table rows are drawn as shadowed cards pulled up into the row above, and tapping a table row
 * opens StadiumChildFragment on the main container with the back stack kept.
 */
package com.telnonia.adapters.expandableheaders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.R;
import com.telnonia.adapters.playerdetails.Holder;
import com.telnonia.fragments.aboutUs.StadiumChildFragment;

import java.util.List;

public class EstadioRecyclerAdapter extends RecyclerView.Adapter<Holder> {

    private List<Item> itemList;
    private FragmentManager fragmentManager;
    private Animation animation;

    public EstadioRecyclerAdapter(List<Item> itemList, FragmentManager fragmentManager, Animation animation) {
        this.itemList = itemList;
        this.fragmentManager = fragmentManager;
        this.animation = animation;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == Item.TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stadium_fragment_header, parent, false);
            return new Holder(view);
        } else if(viewType == Item.TYPE_CHILD) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stadium_fragment_child, parent, false);
            return new Holder(view);
        } else {
            // Any type other than header or child gets the table layout; getItemViewType returns
            // only the three known types.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stadium_fragment_table, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each bind method casts the item to the class that matches its type, so an Item subclass
        // must report the type that fits its class; an unknown type binds nothing.
        switch (itemList.get(position).getTypeItem()) {
            case Item.TYPE_HEADER: {
                bindHeaderItem(holder, position);
                break;
            }
            case Item.TYPE_CHILD: {
                bindChildItem(holder, position);
                break;
            }
            case Item.TYPE_TABLE: {
                bindTableItem(holder, position);
                break;
            }
        }
    }

    private void bindTableItem(final Holder holder, final int position) {
        final EstadioTable item = (EstadioTable) itemList.get(position);
        TextView title = (TextView) holder.itemView.findViewById(R.id.tvTitle);

        title.setText(item.getText());
        holder.itemView.setBackgroundResource(R.drawable.drop_shadow_2);

        // An empty title is removed with GONE rather than left as a blank gap, and visibility is
        // set on every bind because holders are reused.
        if(item.getText().isEmpty()) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }

        // RecyclerView row layout params extend MarginLayoutParams, so the cast holds; the -20 top
        // margin, in pixels, shifts each card up into the row above, with 20 pixels on each side.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = -20;
        params.leftMargin = 20;
        params.rightMargin = 20;

        ImageView upArrow = (ImageView) holder.itemView.findViewById(R.id.arrow);
        upArrow.setImageResource(R.drawable.arrow_gray_up_x1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A table item at index 0 is not tappable; any other opens StadiumChildFragment
                // with its title and the index captured when the row was bound.
                if(position > 0) {
                    StadiumChildFragment fragment;
                    holder.itemView.startAnimation(animation);

                    Bundle bundle = new Bundle();
                    bundle.putString("title", ((EstadioTable) itemList.get(position)).getText());
                    bundle.putInt("position", position);
                    fragment = StadiumChildFragment.newInstance(bundle);
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                            .replace(R.id.fragment_main, fragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
    }

    private void bindChildItem(final Holder holder, int position) {
        final EstadioText item = (EstadioText) itemList.get(position);
        TextView title = (TextView) holder.itemView.findViewById(R.id.tv_1);
        ImageView imageEstadio = (ImageView) holder.itemView.findViewById(R.id.ivEstadio);

        title.setText(item.getText());
        holder.itemView.setBackgroundResource(R.drawable.drop_shadow_2);

        if(item.getText().isEmpty()) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }

        // Same card margins as table rows, so child and table cards line up.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = -20;
        params.leftMargin = 20;
        params.rightMargin = 20;

        imageEstadio.setImageResource(item.getResourceDrawable());
    }

    private void bindHeaderItem(Holder holder, int position) {
        final EstadioHeader item = (EstadioHeader) itemList.get(position);
        TextView title = (TextView) holder.itemView.findViewById(R.id.tvTitle);

        title.setText(item.getText());
    }

    public void hideItem(int position, int header) {
        // The header index must point at an EstadioHeader, or the cast throws ClassCastException;
        // every row is then rebound.
        final EstadioHeader headerItem = (EstadioHeader) itemList.get(header);

        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown types fall back to the header type.
        switch (itemList.get(position).getTypeItem()) {
            case Item.TYPE_HEADER:
                return Item.TYPE_HEADER;
            case Item.TYPE_CHILD:
                return Item.TYPE_CHILD;
            case Item.TYPE_TABLE:
                return Item.TYPE_TABLE;
            default:
                return Item.TYPE_HEADER;
        }
    }
}
