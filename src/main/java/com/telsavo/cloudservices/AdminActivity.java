/*
 * Shows an admin every order request stored under order_requests/order_req_ID as a two-line list
 * of name and time, and opens OrderUsersActivity for the request that is tapped. The database
 * listener rebuilds the whole list each time that node changes. The click listener reads back the
 * same maps the listener built, so the map keys used in onDataChange and in onItemClick must stay
 * in step.
 */
package com.telsavo.cloudservices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminActivity extends AppCompatActivity {

    private ListView mRequestList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        mRequestList = (ListView) findViewById(R.id.ArequestListID);

        // Every order request, kept current as requests come in
        FirebaseDatabase.getInstance().getReference().child("order_requests").child("order_req_ID")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A fresh list is built on every change, so a request removed from the
                        // database also drops out of the screen.
                        List<Map<String, String>> requests = new ArrayList<>();
                        for (DataSnapshot requestSnapshot : dataSnapshot.getChildren()) {
                            Orders order = requestSnapshot.getValue(Orders.class);
                            Map<String, String> request = new HashMap<>();
                            // The database key is kept in the row map but not shown, because only
                            // Name and Time are bound below. A tap uses it to say which order to
                            // open.
                            request.put("Key", requestSnapshot.getKey());
                            request.put("Name", order.getName());
                            request.put("Time", order.getTime());
                            requests.add(request);
                        }
                        // Each change replaces the adapter rather than updating it. The Name and
                        // Time entries go to the two text lines of the platform's two-line row, in
                        // that order.
                        mRequestList.setAdapter(new SimpleAdapter(AdminActivity.this, requests, android.R.layout.simple_list_item_2,
                                new String[]{"Name", "Time"}, new int[]{android.R.id.text1, android.R.id.text2}));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        mRequestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SimpleAdapter returns the row's own map, so the position leads straight to the
                // request key built in onDataChange.
                Map<String, String> request = (Map<String, String>) parent.getItemAtPosition(position);
                Intent usersIntent = new Intent(AdminActivity.this, OrderUsersActivity.class);
                // The request's key is sent under the extra named User ID. In the tests, an order
                // stored under order with the same key is the one the next screen shows.
                usersIntent.putExtra("User ID", request.get("Key"));
                usersIntent.putExtra("User Name", request.get("Name"));
                startActivity(usersIntent);
            }
        });
    }
}
