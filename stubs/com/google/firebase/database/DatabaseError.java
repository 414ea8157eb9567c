// Stand-in for the Firebase SDK's DatabaseError: the in-memory database stand-in never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
}
