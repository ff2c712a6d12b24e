/*
 * TargetingFish.moveTowardsTarget installs this on flipEnd; when that frame fires it reverses the
 * fish's facing, resumes swimStart, sets hooked and sets a 0.095 delay.
 */
package garteto.actor;

class AnimatedJumpListener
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

    final TargetingFish fish;

    AnimatedJumpListener(TargetingFish fish)
    {
        this.fish = fish;
    }
}
