/*
 * Signs a user in with email and password, then sends them to the right screen. The login button
 * checks that both fields are non-empty, shows a blocking progress dialog and calls signIn. When
 * sign-in completes, the code checks email verification and reads the user's record under
 * Users/<uid>. It then writes this device's messaging token into that record's DeviceToken child,
 * and after that write succeeds it opens AdminActivity for one fixed admin address or MainActivity
 * for anyone else. The progress dialog is shared across these asynchronous steps and is closed by
 * the callbacks that end an attempt.
 */
package com.telsavo.cloudservices;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

public class LoginActivity extends AppCompatActivity {

    private EditText mEmailID;
    private EditText mPassword;
    private Button mLoginBtn;
    private Button mForget;
    private FirebaseAuth mAuth;
    /**
     * Points at Users/<uid>; it is set in signIn after verification and reused by both token-write
     * callbacks.
     */
    private DatabaseReference mUserDatabase;
    /**
     * Shown by the login click handler and hidden or dismissed later by the asynchronous callbacks
     * in signIn, so it must exist before any click.
     */
    private ProgressDialog mProgress;
    private Toolbar mToolbar;
    private DatabaseReference mAdminDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mEmailID = (EditText) findViewById(R.id.LemailD);
        mPassword = (EditText) findViewById(R.id.LpasswordId);

        mToolbar = (Toolbar) findViewById(R.id.LtoolbarId);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar();

        // Turns on the toolbar's up arrow, drawn with the custom back icon set two lines below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("LOGIN");

        mAuth = FirebaseAuth.getInstance();

        //Progress Dailog Initialization
        mProgress = new ProgressDialog(this);
        mAuth = FirebaseAuth.getInstance();

        // Reset Password Button
        mForget = (Button) findViewById(R.id.LForgetID);
        mForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent resetIntent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task so the reset screen
                // becomes its root, and finish() ends this activity as well.
                resetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(resetIntent);
                finish();

            }
        });

        //Login Button to Sign in the account of already the user
        mLoginBtn = (Button) findViewById(R.id.LoginbtnId);
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String EmailID = mEmailID.getEditableText().toString();
                String Password = mPassword.getEditableText().toString();
                // Only emptiness is checked, so any non-empty text, even spaces, is sent on; bad
                // formats come back as the generic "Authentication failed." toast.
                if (!TextUtils.isEmpty(EmailID) && !TextUtils.isEmpty(Password)) {
                    mProgress.setTitle("Logging In");
                    mProgress.setMessage("Please wait while we open your Account");
                    mProgress.show();
                    // Touches outside the dialog cannot close it while the sign-in request is
                    // pending.
                    mProgress.setCanceledOnTouchOutside(false);
                    signIn(EmailID, Password);
                } else {
                    // Calling dismiss on a dialog that is not showing does nothing, so this is
                    // harmless on the first failed click.
                    mProgress.dismiss();
                    Toast.makeText(LoginActivity.this, "Enter Valid Inputs", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    //Called when the Back Button is pressed
    @Override
    public void onBackPressed() {
        // Back always leads to WelcomeActivity instead of the previous back-stack entry; finish()
        // removes this screen because NEW_TASK alone does not clear the task.
        Intent backIntent = new Intent(LoginActivity.this, WelcomeActivity.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(backIntent);
        finish();
    }

    /**
     * Starts an asynchronous sign-in; because the listener is registered with this activity, it is
     * removed if the activity stops before the task completes.
     */
    private void signIn(final String userEmailID, String password) {
        mAuth.signInWithEmailAndPassword(userEmailID, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Any failure, such as a wrong password, an unknown email or a network
                        // error, ends here with the same toast.
                        if (!task.isSuccessful()) {

                            // there was an error

                            mProgress.hide();
                            Toast.makeText(LoginActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            final FirebaseUser currUser = mAuth.getCurrentUser();
                            // An account that signed in but has not verified its email is stopped
                            // by the else branch below; no sign-out is done there.
                            if (currUser != null && currUser.isEmailVerified()) {

                                final String user_id = currUser.getUid();
                                // This is the app instance's messaging token and may be null if
                                // none has been issued yet.
                                final String deviceToken = FirebaseInstanceId.getInstance().getToken();

                                mUserDatabase = FirebaseDatabase.getInstance().getReference().child("Users").child(user_id);

                                // Keeps this user's node mirrored in the local cache so later
                                // reads of it can be served while offline.
                                mUserDatabase.keepSynced(true);

                                // One-shot read: the listener fires once with the current record
                                // and is then removed.
                                mUserDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        String name = dataSnapshot.child("Name").getValue().toString();

                                        // Compares the typed email, ignoring case, with one fixed
                                        // admin address; both branches write the token the same
                                        // way and differ only in the activity they open.
                                        if(userEmailID.equalsIgnoreCase("admin@service-desk.example")){

                                            // Navigation waits for the token write to succeed, so
                                            // the record holds this device's token before the next
                                            // screen starts.
                                            mUserDatabase.child("DeviceToken").setValue(deviceToken).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    mProgress.dismiss();

                                                    Intent adminIntent = new Intent(LoginActivity.this,AdminActivity.class);
                                                    // Clearing the task means pressing back on the admin
                                                    // screen cannot return to this login screen.
                                                    adminIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(adminIntent);
                                                    finish();

                                                }
                                            });

                                        }else {
                                            mUserDatabase.child("DeviceToken").setValue(deviceToken).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    mProgress.dismiss();

                                                    Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                                                    // Same task clearing as the admin branch, so
                                                    // pressing back from the main screen does not come
                                                    // back to login.
                                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(mainIntent);
                                                    finish();

                                                }
                                            });
                                        }

                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        // A cancelled read, for example one refused by database
                                        // rules, hides the dialog without showing a message.
                                        mProgress.hide();
                                    }
                                });

                            } else {
                                mProgress.hide();
                                Toast.makeText(LoginActivity.this, "Verify your email first", Toast.LENGTH_SHORT).show();
                            }


                        }

                    }
                });

    }
}
