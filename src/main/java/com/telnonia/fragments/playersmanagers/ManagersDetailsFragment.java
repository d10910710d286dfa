/*
 * Shows one manager's profile: picture, name, position, number and a horizontal row of extra
 * facts. The Managers object arrives serialized in the fragment arguments under "manager", so
 * getArguments must not be null. Shared values come from the application store: the placeholder
 * bitmap, the picture index, the screen width and the typeface. Nation, age and past clubs each
 * become a ManagerDetails row only when non-empty, in that order, and the rows are handed to
 * ManagerDetailsAdapter2.
 */
package com.telnonia.fragments.playersmanagers;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.adapters.managerdetails.ManagerDetailsAdapter2;
import com.telnonia.pojo.ManagerDetails;
import com.telnonia.pojo.Managers;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ManagersDetailsFragment extends Fragment{

    private Bundle bundle;
    /**
     * Rows for the horizontal facts list, rebuilt on each onCreateView.
     */
    private List<ManagerDetails> managerDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_managers_details, container, false);
        bundle = getArguments();
        Managers manager = (Managers) bundle.getSerializable("manager");
        managerDetails = new ArrayList<>();

        TextView playerNumber = (TextView) view.findViewById(R.id.player_number);
        TextView managerPosition = (TextView) view.findViewById(R.id.managerPosition);
        ImageView playerPlaceHolder = (ImageView) view.findViewById(R.id.manager_placeholder);
        // The stored bitmap shows at once, before Glide finishes any load into the same view.
        playerPlaceHolder.setImageBitmap((Bitmap) MyApplication.getInstance().get("placeHolderPlayers"));
        // With no pictures, Glide is given an empty string, so its error and placeholder drawable
        // is what ends up shown.
        if(manager.getManagerPictures().size()==0){
            Glide.with(getContext())
                    .load("")
                    .error(R.drawable.player_placeholder)
                    .placeholder(R.drawable.player_placeholder)
                    .into(playerPlaceHolder);
        }else{


            // The picture is chosen by the shared "bestPLayerPictureIndex", which must be below
            // the list size or get throws. The change time is appended as "?pic=", so a new change
            // time produces a different URL.
            DrawableTypeRequest<String> builder = Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(manager.getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicURL() + "?pic=" + manager.getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime());

            // Decodes to a square of half the stored screen width, e.g. 1080 gives 540 by 540.
            // Using the change time as signature keys cached copies per change time, and SOURCE
            // caches the original download.
            builder.override((int)(((int) MyApplication.getInstance().get("screenWidth"))*0.5),(int)(((int) MyApplication.getInstance().get("screenWidth"))*0.5)).
                    signature(new StringSignature(manager.getManagerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime()))
                    .dontAnimate()
                    .placeholder(R.drawable.player_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(playerPlaceHolder);


        }


        TextView managerName = (TextView) view.findViewById(R.id.manager_name);
        managerName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        managerName.setText(manager.getManagerName());

        // An empty position shows "-" instead of a blank line.
        if(manager.getManagerPosition().isEmpty()){
            managerPosition.setText("-");
        }else{
            managerPosition.setText(manager.getManagerPosition());
        }

        // An empty number gets "-" but is made INVISIBLE, which keeps its layout space so
        // neighbouring views do not shift.
        if(manager.getManagerNumber().equals("")){
            playerNumber.setText("-");
            playerNumber.setVisibility(View.INVISIBLE);
        }else{
            playerNumber.setText(manager.getManagerNumber());
            playerNumber.setVisibility(View.VISIBLE);

        }

        // Rows are added only for non-empty values, so indexes shift; for example, if the nation
        // is empty, the age row sits at index 0.
        ManagerDetails nationDetail = new ManagerDetails();
        if (!manager.getManagernation().equals("")) {
            nationDetail.setKey("nation");
            nationDetail.setDescription(manager.getManagernation());
            managerDetails.add(nationDetail);
        }


        ManagerDetails ageDetail = new ManagerDetails();
        if (!manager.getManagerAge().equals("")) {
            ageDetail.setKey("age");
            ageDetail.setDescription(manager.getManagerAge());
            managerDetails.add(ageDetail);
        }



        ManagerDetails pastClubsDetail = new ManagerDetails();
        if (!manager.getManagerPastClubs().equals("")) {
            pastClubsDetail.setKey("past_clubs");
            pastClubsDetail.setDescription(manager.getManagerPastClubs());
            managerDetails.add(pastClubsDetail);
        }

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.player_details_list);
        ManagerDetailsAdapter2 adapter = new ManagerDetailsAdapter2(managerDetails,getContext());
        // Horizontal and not reversed, so rows scroll sideways in the order they were added.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        rv.setAdapter(adapter);


        return view;
    }


}
