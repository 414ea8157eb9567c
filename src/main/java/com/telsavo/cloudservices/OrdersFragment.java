/*
 * Lets a signed-in user submit a service request from three text fields. After the non-empty
 * check, the click handler shows a progress dialog and calls order. order takes one push key from
 * order_requests/order_req_ID and uses it for two writes. The first is a Name/Time entry under
 * that request node, filled after a one-shot read of the user's Name from Users/<uid>. The second
 * is the device, specification and phone map under order/<key>. Closing the dialog, clearing the
 * form and showing the toast depend only on the order write.
 */
package com.telsavo.cloudservices;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class OrdersFragment extends Fragment {

    public EditText mDevice;
    public EditText mSpecification;
    public EditText mPhone;
    public Button mOrderbtn;
    private ProgressDialog mProgress;
    private FirebaseAuth mAuth;
    private DatabaseReference mOrderRequestDatabase;
    private DatabaseReference mOrderDatabase;
    private DatabaseReference mUsersDatabase;
    private View mMainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMainView = inflater.inflate(R.layout.fragment_orders,container,false);
        mDevice = (EditText) mMainView.findViewById(R.id.OSDeviceID);
        mSpecification = (EditText) mMainView.findViewById(R.id.OspecificationID);
        mPhone = (EditText) mMainView.findViewById(R.id.OSPhoneID);
        mOrderbtn = (Button) mMainView.findViewById(R.id.OsubmitID);

        mAuth = FirebaseAuth.getInstance();
        // All requests share the fixed child order_req_ID, and each submission adds one push-keyed
        // entry under it.
        mOrderRequestDatabase = FirebaseDatabase.getInstance().getReference().child("order_requests").child("order_req_ID");
        mOrderRequestDatabase.keepSynced(true);
        mOrderDatabase = FirebaseDatabase.getInstance().getReference().child("order");
        mProgress  = new ProgressDialog(getActivity());


        mOrderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String device = mDevice.getEditableText().toString();
                String specification = mSpecification.getEditableText().toString();
                String phone = mPhone.getEditableText().toString();

                // Emptiness is the only check here; the phone number is stored as the raw text
                // typed.
                if(!TextUtils.isEmpty(device) && !TextUtils.isEmpty(specification) && !TextUtils.isEmpty(phone)){

                    mProgress.setTitle("Submitting Your Request");
                    mProgress.setMessage("Please wait while we submit your service request");
                    mProgress.show();
                    mProgress.setCanceledOnTouchOutside(false);
                    order(device,specification,phone);

                }
                else{
                    Toast.makeText(getActivity(), "Enter Valid Inputs", Toast.LENGTH_SHORT).show();

                }

            }
        });
        return mMainView;
    }

    private void order(String device,String specification,String phone) {
        //load order details into DB
        final String timeStamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
        FirebaseAuth currAuth = FirebaseAuth.getInstance();
        final FirebaseUser user = currAuth.getCurrentUser();
        // Without a signed-in user, nothing is written.
        if(user != null){
            String user_id = user.getUid();


            // push() creates a unique, time-ordered key on the client without contacting the
            // server, and the same key links the request entry to its order.
            final String key = mOrderRequestDatabase.push().getKey();
            mUsersDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(user_id);
            mUsersDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // getValue(String.class) returns null when Name is missing, and the entry is
                    // still written with that null name.
                    String name = dataSnapshot.child("Name").getValue(String.class);
                    HashMap<String,Object> nameMap = new HashMap<>();
                    nameMap.put("Name",name);
                    nameMap.put("Time",timeStamp);
                    mOrderRequestDatabase.child(key).setValue(nameMap);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });





            //load to firebase DB
            HashMap<String,Object> orderMap = new HashMap<>();
            orderMap.put("device",device);
            orderMap.put("specification",specification);
            orderMap.put("phone",phone);

            // This write starts right away rather than after the name read, so the two writes may
            // finish in either order.
            mOrderDatabase.child(key).setValue(orderMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The callback can arrive after the fragment is detached, and isAdded() stops
                    // it from touching views or getActivity() in that state.
                    if (!isAdded()) {
                        return;
                    }
                    mProgress.dismiss();
                    if (!task.isSuccessful()) {
                        Toast.makeText(getActivity(), "Failed to submit the order", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Fields are cleared only on success, so a failed submission can be retried
                    // without retyping.
                    mDevice.setText("");
                    mSpecification.setText("");
                    mPhone.setText("");

                    mOrderDatabase.keepSynced(true);

                    Toast.makeText(getActivity(), "Order Submitted Successfully", Toast.LENGTH_SHORT).show();


                }
            });
        }

    }


}
