/*
 * Base for actions that run over a fixed time. A subclass sets the length with setDuration, then
 * passes each frame's delta to ease and applies the 0..1 progress it returns. Once the time is up,
 * done stays true and isDone reports it until reset or restart clears it.
 */
package garteto.motion;

import garteto.action.Action;

/** An action that runs for a duration, its progress shaped by the interpolator. */
public abstract class TimedAction extends Action {
	protected float duration, inverseDuration, elapsed;
	protected boolean done;

	/** Adds delta to the elapsed time and returns the eased progress, 1 once the time is up. */
	protected float ease(float delta) {
		elapsed += delta;
		// Clamping elapsed makes the last step exact: a 2 s action fed deltas 1.5 and then 1.0
		// stops at elapsed 2, returns exactly 1 and sets done.
		if (elapsed >= duration) {
			elapsed = duration;
			done = true;
			return 1;
		}
		// The cached reciprocal turns the division into a multiply: duration 2 and elapsed 0.5
		// give 0.25, which is linear when the inherited interpolator is null.
		float percent = elapsed * inverseDuration;
		return interpolator == null ? percent : interpolator.apply(percent);
	}

	@Override
	public boolean isDone() {
		return done;
	}

	@Override
	public void reset() {
		super.reset();
		elapsed = 0;
		done = false;
	}

	protected void setDuration(float duration) {
		this.duration = duration;
		// Without this call duration stays 0, so the first ease returns 1 and finishes the action
		// at once.
		inverseDuration = 1 / duration;
	}

	/** Starts the time again. */
	protected void restart() {
		elapsed = 0;
		done = false;
	}
}
