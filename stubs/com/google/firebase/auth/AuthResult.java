// Stand-in for the Firebase SDK's AuthResult (see FirebaseAuth).
package com.google.firebase.auth;

public interface AuthResult {
}
