// A plain stand-in of the Play Games leaderboards client (play-services-games is not served).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
  public Task<Intent> getAllLeaderboardsIntent() {
    return Tasks.forResult(new Intent(Games.SHOW_LEADERBOARDS));
  }

  public void submitScore(String leaderboardId, long score) {
    Games.Leaderboards.submitScore(null, leaderboardId, score);
  }
}
