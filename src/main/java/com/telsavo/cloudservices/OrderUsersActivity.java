/*
 * Displays one user's service order and lets it be shared as plain text. It takes the requesting
 * user's ID and name from the launching intent and watches order/<id> with a live listener that
 * fills the device, specification and phone views. The send button does a new one-shot read of the
 * same node and builds a text summary, which it opens in the system share chooser.
 */
package com.telsavo.cloudservices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class OrderUsersActivity extends AppCompatActivity {

    private TextView mDevice;
    private TextView mSpecs;
    private TextView mPhone;
    private Button mSendBtn;
    private DatabaseReference mOrderDatabase;
    private String mName;
    private String mCurrent_user_id;
    private String mReqUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_users);

        mDevice = (TextView) findViewById(R.id.OSDeviceID);
        mSpecs = (TextView) findViewById(R.id.OSspecsID);
        mPhone = (TextView) findViewById(R.id.OSPhoneID);
        mSendBtn = (Button) findViewById(R.id.OSOrderID);

        //Get Intent Values
        mReqUserID = getIntent().getStringExtra("User ID");
        // Extras are looked up by the exact keys "User ID" and "User Name", spaces included, so
        // the caller must use the same keys.
        mName = getIntent().getStringExtra("User Name");

        // The order node's key is the ID passed in the intent.
        mOrderDatabase = FirebaseDatabase.getInstance().getReference().child("order").child(mReqUserID);

        // This listener stays attached and refreshes the three views whenever the order changes.
        mOrderDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String device = dataSnapshot.child("device").getValue().toString();
                String specification = dataSnapshot.child("specification").getValue().toString();
                String phone = dataSnapshot.child("phone").getValue().toString();
                mDevice.setText(device);
                mSpecs.setText(specification);
                mPhone.setText(phone);
                // Keeps the node in the local cache, so the send button's read below can be
                // answered from the cache.
                mOrderDatabase.keepSynced(true);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Reads again at click time so the shared text uses the stored values, not just
                // what the views currently show.
                mOrderDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        final String device = dataSnapshot.child("device").getValue().toString();
                        String specification = dataSnapshot.child("specification").getValue().toString();
                        String phone = dataSnapshot.child("phone").getValue().toString();
                        mDevice.setText(device);
                        mSpecs.setText(specification);
                        mPhone.setText(phone);
                        mOrderDatabase.keepSynced(true);

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // For name N, device D, specification S and phone P this builds four
                        // lines, "Name : N", "Device : D", "Specification : S" and "Phone Number :
                        // P", each ending in a newline.
                        String sendText  = "Name : "+mName+"\n"+"Device : "+device+"\n"+"Specification : "+specification+"\n"+"Phone Number : "+phone+"\n";
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Technical Support Details");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sendText);
                        // createChooser always shows the app picker, even when a default share
                        // target is set.
                        startActivity(Intent.createChooser(sendIntent, "Share Using"));


                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }
        });

    }
}
