/*
 * Hosts the React Native app and handles activity results. For request code 999, which
 * GameCenter.login uses to start Google sign-in, it reads the returned account task and logs
 * either success or the ApiException message.
 */
package com.velvolia.freakingmath;

import android.content.Intent;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class MainActivity extends ReactActivity {

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Calls super first so React Native and its modules still receive every result, including
    // codes this switch ignores.
    super.onActivityResult(requestCode, resultCode, data);

    switch(requestCode)
    {
      case 999:
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
          task.getResult(ApiException.class);
          Log.d("GameCenter", "Signed IN");
        } catch (ApiException err) {
          Log.d("GameCenter", err.getMessage());
        }
        break;
    }
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "FreakingMathRN";
  }
}
