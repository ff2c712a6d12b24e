/*
 * A sinking sprite that drifts from side to side. startWander sets a fall to a low rest height and
 * a first horizontal leg, and each update moves it along both until the fall time is up. After
 * that it rests at that height and finishes after 20 s idle.
 */
package garteto.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import garteto.screen.GameScreen;
import garteto.widget.Image;

public class WanderingFish extends Image {
	public int swimSpeed = 30;

	// 1 while moving, 2 once the target height is reached, 4 after the idle timeout; 3 ends it on the next update
	private int state = -1;
	
	private float startX;
	private float startY;
	private float targetX = 0;
	private int randomY;
	private int minX;
	private int maxX;
	private int centerX;
	
	private float maxDistance = 20;
	private float minDistance = 10;
	
	private float duration = 0;
	private float elapsed;
    private  float inverseDuration;
    private float moveDuration = 0;
    private float inverseMoveDuration = 0;
    private float timer = 0;
    private float idleTime;
    
    private float deltaX;
	private float deltaY = 0;
	
	public WanderingFish(TextureRegion textureRegion){
		super("",textureRegion);
		originX = width/2;
		originY = height/2;
	}
	
	public WanderingFish(String modelid) {
		super(modelid,GameScreen.instance.foodSprite);
		originX = width/2;
		originY = height/2;
	}
	/** A food piece dropped at x, y: it sinks from there. */
	@Override
	public void setPosition(float x, float y){
		startWander(x, y);
	}
	
	public void startWander(float x,float y){
		startX = x;
		minX = (int) (startX - 50);
		maxX = (int) (startX + 50);
		centerX = (int) startX;
		startY = y;
		state = 1;
		// Drops above 10 rest at 5–10 and lower drops rest at 0; a drop at exactly 0 gets zero
		// duration and rests on the first update.
		randomY = y > 10 ? MathUtils.random(5, 10) : 0;
		// Fall time is distance over 20–25 px/s: a drop at 110 resting at 8, at 22 px/s, takes 102
		// / 22 ≈ 4.6 s.
		duration = (randomY - startY)/(maxDistance + MathUtils.random(0, 5));
		if(duration < 0) duration = -duration;
		inverseDuration = 1/duration;
		deltaY = randomY - startY;
		this.x = startX;
		this.y = startY;
		pickTarget();
	}
	
	private void pickTarget()
    {
        elapsed = 0;
        startX = x;
        // On the first call targetX is 0, so the MathUtils.random(7,50) branch is used. A target outside the
        // range falls back to the centre.
        targetX = (MathUtils.random(0,1)==0 ? -1 : 1) * (targetX < 5 ? MathUtils.random(7,50) : MathUtils.random(2,50)) + x;
        // Legs stay within 50 px of the drop point; a target past that snaps back to the drop
        // column.
        if(targetX > maxX || targetX < minX){
        	targetX = centerX;
        }
        // Each leg runs at 10–17 px/s, and its duration is taken as absolute.
        moveDuration = (startX - targetX)/(minDistance + MathUtils.random(0,7));
        if(moveDuration < 0) moveDuration = -moveDuration;
        inverseMoveDuration = 1/moveDuration;
        deltaX = targetX - startX;
    }
	
	@Override
	public void update(float delta){
		super.update(delta);
		if(state == 3){
			setFinished(true);
			return;
		}
		timer += delta;
		elapsed += delta;
		// timer counts from the drop and drives the fall; elapsed counts within the current leg
		// and restarts in pickTarget.
		if(timer >= duration){
			state = 2;
			idleTime += delta;
			y = randomY;
			if(idleTime >= 20){
				setFinished(true);
				state = 4;
				return;
			}
		}else {
			y = startY + deltaY * inverseDuration * timer;

			if(elapsed <= moveDuration){
				x = startX + deltaX * inverseMoveDuration * elapsed;
			}else{
				pickTarget();
			}
			// With four possible values, this turns the sprite 2 degrees on about a quarter of
			// frames.
			if(MathUtils.random(0,3) == 1)
				rotation += 2;
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	// the wallpaper's name for the state
	public int getStatus() {
		return getState();
	}

	public void setStatus(int status) {
		setState(status);
	}
}
