/*
 * Builds the Bundle when run, so the fish's userParrotId is read at that moment rather than at
 * construction. It then hands the bundle to the activity's openFishProfile.
 */
package garteto.scene;

import android.os.Bundle;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.actor.FishActor;

/**
 * Opens this fish's profile, passing its fishData id to the activity under the "user.fish.id" key
 * of a Bundle.
 */
class OpenFishProfileTask implements Runnable {
    final AquariumScreen screen;
    private final FishActor fish;
    
    OpenFishProfileTask(final AquariumScreen screen, final FishActor fish) {
        super();
        this.screen = screen;
        this.fish = fish;
    }
    
    @Override
    public void run() {
        final Bundle bundle = new Bundle();
        bundle.putString("user.fish.id", this.fish.fishData.userParrotId);
        BirdGame.getInstance().activity.openFishProfile(bundle);
    }
}
