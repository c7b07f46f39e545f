package com.velvolia.freakingmath;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Signs in to the game services through Google Sign-In with the games options, as GameCenter
 * does; the result of the sign-in screen calls onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity {
	private static final int RC_SIGN_IN = 9001;
	private static final GoogleSignInOptions SIGN_IN_OPTIONS =
			new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
	private GoogleApiClient mApiClient;

	/**
	 * Reads the account cached by Google Sign-In.
	 */
	public boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	public GoogleApiClient getApiClient() {
		if (mApiClient == null) {
			mApiClient = new GoogleApiClient.Builder(this)
					.addApi(Auth.GOOGLE_SIGN_IN_API, SIGN_IN_OPTIONS).build();
		}
		return mApiClient;
	}

	public void beginUserInitiatedSignIn() {
		startActivityForResult(GoogleSignIn.getClient(this, SIGN_IN_OPTIONS).getSignInIntent(), RC_SIGN_IN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			if (GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful()) {
				onSignInSucceeded();
			} else {
				onSignInFailed();
			}
		}
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
