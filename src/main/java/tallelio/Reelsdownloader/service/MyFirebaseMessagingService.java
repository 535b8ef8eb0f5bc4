/*
 * Receives Firebase Cloud Messaging token refreshes and only logs each new token under
 * "token_test".
 */
package tallelio.Reelsdownloader.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        Log.d("token_test","Refreshed token: " + token);
    }

}
