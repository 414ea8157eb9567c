/*
 * Binds a list of ImageUploadInfo entries to offer cards. Each row inflates offers_view_layout and
 * fills its name, specs and price text from the entry. Glide then loads the entry's image URL into
 * the row's ImageView.
 */
package com.telsavo.cloudservices;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    Context context;

    List<ImageUploadInfo> MainImageUploadInfoList;

    public RecyclerViewAdapter(Context context, List<ImageUploadInfo> TempList) {

        // The list is kept by reference, so OffersFragment clearing and refilling it changes what
        // getItemCount reports here.
        this.MainImageUploadInfoList = TempList;

        this.context = context;
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_view_layout, parent, false);

        return new RecyclerViewAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapter.ViewHolder Vholder, int position) {

        final ImageUploadInfo imageUploadInfo = MainImageUploadInfoList.get(position);

        Vholder.imageNameTextView.setText(imageUploadInfo.getImageName());
        Vholder.imageSpecs.setText(imageUploadInfo.getImageSpecs());
        Vholder.imagePrice.setText(imageUploadInfo.getImagePrice());

        // Glide is tied to the given context's lifecycle, and loading into a recycled view
        // replaces the earlier request for that view.
        Glide.with(context)
                .load(imageUploadInfo.getImageURL())
                .into(Vholder.imageView);

    }

    @Override
    public int getItemCount() {

        return MainImageUploadInfoList.size();
    }


    /**
     * Looks up the four child views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;

        public TextView imageNameTextView;
        public TextView imageSpecs;
        public TextView imagePrice;

        public ViewHolder(View itemView) {

            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.OffersID) ;

            imageNameTextView = (TextView) itemView.findViewById(R.id.ODescriptionID);

            imageSpecs = (TextView)itemView.findViewById(R.id.OSpecsID);

            imagePrice = (TextView) itemView.findViewById(R.id.OPriceID);
        }
    }
}
