/*
 * A frame callback that reverses the FishHook's facing, resumes its swimStart animation, sets
 * hooked and sets a 0.095 frame delay.
 */
package garteto.actor;

class ToggleDirectionListener
    implements FrameListener
{

    @Override
    public void onFrame(AnimatedActor actor, Action action)
    {
        fish.setFlipped(!fish.flipped);
        fish.setAnimation(fish.swimStart.frame);
        fish.hooked = true;
        fish.setDelay(0.095F);
    }

    final FishHook fish;

    ToggleDirectionListener(FishHook fish)
    {
        this.fish = fish;
    }
}
