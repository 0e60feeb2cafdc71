/* Stand-in for the Firebase client's DatabaseError; the in-memory tree never cancels a read. */
package com.google.firebase.database;

public class DatabaseError {
}
