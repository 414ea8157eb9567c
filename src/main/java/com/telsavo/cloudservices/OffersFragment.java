/*
 * Shows today's offers in a vertical list. It reads the database node whose key is the current
 * date, formatted in the US default date style, and keeps a live listener on that node. On every
 * change it rebuilds the shared list from the node's children, read as ImageUploadInfo, and hands
 * the list to a new RecyclerViewAdapter.
 */
package com.telsavo.cloudservices;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OffersFragment extends Fragment {

    private ImageView mOfferImage;
    private View mMainView;
    RecyclerView.Adapter adapter;
    List<ImageUploadInfo> list = new ArrayList<>();

    DatabaseReference databaseReference;

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMainView = inflater.inflate(R.layout.fragment_offers,container,false);

        recyclerView = (RecyclerView) mMainView.findViewById(R.id.ORecyclerID);
        // Tells the RecyclerView that content changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Offers are stored under a node named after today's date
        String currDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(new Date());

        // The key uses the US default style, a month abbreviation, the day and the year with a
        // comma; the listener stays on the date from when the view was created, even after
        // midnight.
        databaseReference = FirebaseDatabase.getInstance().getReference(currDate);

        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first stops each update from adding duplicates of rows already in the
                // list.
                list.clear();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);

                    list.add(imageUploadInfo);

                }

                // A new adapter is set on every change instead of notifying the old one, which
                // rebinds the whole list.
                adapter = new RecyclerViewAdapter(getActivity(), list);

                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return mMainView;
    }
}
