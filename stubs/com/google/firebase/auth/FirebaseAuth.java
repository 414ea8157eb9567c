// Stand-in for Firebase Auth: accounts in memory, none built in; setUp puts them in and empties the database.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static void setUp(FirebaseUser... users) {
        INSTANCE.accounts.clear();
        for (FirebaseUser user : users) {
            INSTANCE.accounts.put(user.getEmail().toLowerCase(Locale.ROOT), user);
        }
        INSTANCE.currentUser = null;
        FirebaseDatabase.reset();
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email.toLowerCase(Locale.ROOT));
        if (user == null || !user.password.equals(password)) {
            return new Task<>(null, new Exception("Wrong email or password"));
        }
        // The user counts as signed in at once, here, whereas Firebase signs in asynchronously.
        currentUser = user;
        return new Task<AuthResult>(new AuthResult() {}, null);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            return new Task<>(null, new Exception("No account with this email"));
        }
        return new Task<>(null, null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
