/*
 * Receives Firebase Cloud Messaging token refreshes and only logs each new token under the
 * "Firebase" tag.
 */
package com.velvolia.freakingmath;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
  @Override
  public void onNewToken(String token) {
    Log.d("Firebase", "Refreshed token: " + token);
  }
}
