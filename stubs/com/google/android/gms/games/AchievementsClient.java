// A plain stand-in of the Play Games achievements client (play-services-games is not served).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
  public Task<Intent> getAchievementsIntent() {
    return Tasks.forResult(Games.Achievements.getAchievementsIntent(null));
  }

  public void unlock(String id) {
    Games.Achievements.unlockImmediate(null, id);
  }
}
