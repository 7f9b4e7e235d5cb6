/*
 * Stand-in for the Firebase Realtime Database client: a path that could not be read.
 */
package com.google.firebase.database;

/**
 * Carries no code or message, unlike the real class.
 */
public class DatabaseError {
}
