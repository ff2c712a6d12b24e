/*
 * A Runnable that only acts when recoilY is at least 0.05 and retargeting is set; it then obtains
 * an Actor, places it at x plus half width and y plus half height, attaches it through
 * gameContainer and fires it.
 */
package garteto.actor;

import garteto.scene.AquariumScreen;

class FishSpawnTask implements Runnable
{
    final FishHook fish;

    FishSpawnTask(FishHook fish)
    {
        this.fish = fish;
    }

    @Override
    public void run()
    {
        if (fish.recoilY >= 0.05F && fish.retargeting)
        {
            // recoilY is reset before the obtain, so a null Actor still uses up the trigger.
            fish.recoilY = 0.0F;
            Actor actor = Actor.obtain();
            if (actor != null)
            {
                actor.x = fish.x + fish.width / 2.0F;
                actor.y = fish.y + fish.height / 2.0F;
                AquariumScreen.instance.gameContainer.attach(fish, actor);
                actor.fire();
            }
        }
    }
}
