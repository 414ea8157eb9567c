// Stand-in for Firebase's FirebaseUser: an account of the FirebaseAuth stand-in.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;
    /**
     * Unlike Firebase's FirebaseUser, this stub stores the password.
     */
    final String password;
    private final boolean emailVerified;

    public FirebaseUser(String uid, String email, String password, boolean emailVerified) {
        this.uid = uid;
        this.email = email;
        this.password = password;
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }
}
