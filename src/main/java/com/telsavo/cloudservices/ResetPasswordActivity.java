/*
 * Lets a user ask for a password-reset email. An empty address is refused with a toast; otherwise
 * the address goes to Firebase Auth and the outcome is shown as a toast. On success the user is
 * sent to LoginActivity and this screen closes. On failure the screen stays, so the address can be
 * corrected and sent again.
 */
package com.telsavo.cloudservices;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class ResetPasswordActivity extends AppCompatActivity {

    private EditText mEmailID;
    private Button mResetBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        mEmailID = (EditText) findViewById(R.id.RemailID);
        mResetBtn = (Button) findViewById(R.id.RresetBtnID);
        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String EmailID = mEmailID.getEditableText().toString();
                // Only empty text is refused here. Whitespace or a malformed address still goes to
                // Firebase, which reports it through the failed task.
                if (TextUtils.isEmpty(EmailID)) {
                    Toast.makeText(ResetPasswordActivity.this, "Enter Valid Inputs", Toast.LENGTH_SHORT).show();
                    return;
                }
                FirebaseAuth.getInstance().sendPasswordResetEmail(EmailID)
                        .addOnCompleteListener(ResetPasswordActivity.this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (!task.isSuccessful()) {
                                    Toast.makeText(ResetPasswordActivity.this, "Failed to send the reset email", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ResetPasswordActivity.this, "Reset email sent", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
                                    // finish removes this screen, so it is not left beneath the
                                    // login screen.
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
