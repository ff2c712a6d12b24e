/*
 * Runs when an animated actor reaches the frame of one configured action. It copies that action's
 * tag and name onto the owning draggable actor, then applies each step in list order: types 1 and
 * 2 switch to the idle or active display, and types 3 and 4 set the animation or visual state from
 * the step value.
 */
package garteto.actor;

import java.util.ArrayList;

class ActionDataListener implements FrameListener {
    final DraggableActor owner;
    private final garteto.birdland.ActionData action;

    ActionDataListener(final DraggableActor owner, final garteto.birdland.ActionData action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onFrame(final AnimatedActor actor, final Action frame) {
        this.owner.actionTag = this.action.tag;
        this.owner.setName(this.action.name);
        int id = frame.frame;
        // A null step list leaves only the tag and name updated; unknown step types are skipped.
        if (this.action.steps != null) {
            for (garteto.birdland.StepData stepData : (ArrayList<garteto.birdland.StepData>) this.action.steps) {
                switch (stepData.type) {
                    case 1:
                        this.owner.showIdle();
                        break;
                    case 2:
                        this.owner.showActive();
                        break;
                    case 3:
                        this.owner.setAnimationState(stepData.value);
                        break;
                    case 4:
                        this.owner.setVisualState(stepData.value);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
