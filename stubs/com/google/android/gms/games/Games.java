// A plain stand-in of the Play Games service (play-services-games is not served): it logs what it
// receives and hands back intents that name the screens they stand for.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
  static final String TAG = "Games";
  static final String SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
  static final String SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

  /**
   * Context and account are ignored in this stub; in Play Games the client acts for that account.
   */
  public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
    return new AchievementsClient();
  }

  public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
    return new LeaderboardsClient();
  }

  public static final class Leaderboards {
    /**
     * Only logs in this stub; Play Games sends the score to the leaderboard.
     */
    public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
      Log.i(TAG, "score " + score + " submitted to " + leaderboardId);
    }

    public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
      return new Intent(SHOW_LEADERBOARDS).putExtra("leaderboardId", leaderboardId);
    }
  }

  public static final class Achievements {
    public static void unlockImmediate(GoogleApiClient client, String achievementId) {
      Log.i(TAG, "achievement " + achievementId + " unlocked");
    }

    public static void revealImmediate(GoogleApiClient client, String achievementId) {
      Log.i(TAG, "achievement " + achievementId + " revealed");
    }

    public static Intent getAchievementsIntent(GoogleApiClient client) {
      return new Intent(SHOW_ACHIEVEMENTS);
    }
  }
}
