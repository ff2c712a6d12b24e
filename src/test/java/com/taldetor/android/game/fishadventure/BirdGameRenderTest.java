/*
 * Checks the order in which one frame of BirdGame runs its work, calling the game only through the
 * ApplicationListener interface as the libGDX backend would. Gdx.graphics and Gdx.gl are replaced
 * by proxies built with stub. glClear and each queued task, screen, updatable and tween then
 * append a label to the shared events list, and the expected list fixes their order. A second
 * frame, run after stopped is set, checks that nothing runs at all.
 */
package com.taldetor.android.game.fishadventure;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import aurelienribon.tweenengine.Tween;
import garteto.data.GamePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BirdGame's frame step as libGDX drives it: through Game's ApplicationListener methods. */
@RunWith(RobolectricTestRunner.class)
public class BirdGameRenderTest {

    /**
     * Shared by every lambda below and cleared before each phase, so each assertion sees only the
     * entries of that phase.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void renderRunsQueuedTasksThenScreenThenUpdatablesThenTweens() {
        // Gdx.graphics and Gdx.gl as libGDX's backend would set them: a 0.25 s frame and a GL that
        // records glClear.
        GL20 gl = stub(GL20.class, (name, args) -> {
            // Only glClear is recorded. Its first argument is the bit mask, so the expected entry
            // is "clear " followed by GL_COLOR_BUFFER_BIT.
            if (name.equals("glClear"))
                events.add("clear " + args[0]);
            return null;
        });
        Gdx.graphics = stub(Graphics.class, (name, args) -> {
            switch (name) {
                case "getGL20": return gl;
                // The same 0.25 s delta reaches the screen and the updatable. It is also more than
                // the tween's 0.2 s delay, so the tween fires within this one frame.
                case "getDeltaTime": return 0.25f;
                // The 480x320 size is what setScreen passes to the new screen's resize, which
                // gives the first expected resize entry.
                case "getWidth": return 480;
                case "getHeight": return 320;
                default: return null;
            }
        });
        // The same stub is set here and returned by getGL20, so glClear is recorded through either
        // access path.
        Gdx.gl = gl;
        GamePrefs.getInstance().init(RuntimeEnvironment.getApplication());
        BirdGame game = new BirdGame(Robolectric.buildActivity(MainActivity.class).get());
        ApplicationListener listener = game;

        // setScreen resizes the screen to the current graphics size, and listener.resize then
        // forwards 800x480. That gives the two resize entries in that order.
        game.setScreen(new ScreenAdapter() {
            @Override public void render(float delta) { events.add("screen " + delta); }
            @Override public void resize(int w, int h) { events.add("resize " + w + "x" + h); }
        });
        listener.resize(800, 480);
        assertEquals(Arrays.asList("resize 480x320", "resize 800x480"), events);
        // The inner task is queued while the queue is being run. Seeing "task 2" in the same frame
        // shows the queue is drained until it is empty.
        game.queueTask(() -> {
            events.add("task 1");
            // queued from the render thread itself: it still runs in this frame
            game.queueTask(() -> events.add("task 2"));
        });
        game.addUpdatable(delta -> events.add("tick " + delta));
        // The tween is started on game.tweenManager, so it advances only through the game's frame.
        // It comes last, after the updatables.
        Tween.call((type, source) -> events.add("tween")).delay(0.2f).start(game.tweenManager);
        events.clear();

        listener.render();
        assertEquals(Arrays.asList("task 1", "task 2", "clear " + GL20.GL_COLOR_BUFFER_BIT, "screen 0.25",
                "tick 0.25", "tween"), events);

        // once stopped, a frame does nothing at all
        events.clear();
        // With stopped set, even the task queued after it and the glClear must not run, so the
        // list stays empty.
        game.stopped = true;
        game.queueTask(() -> events.add("late task"));
        listener.render();
        assertEquals(new ArrayList<String>(), events);
    }

    /**
     * Gets the called method's name and its arguments. Returning null asks stub for the default
     * value.
     */
    private interface Answer { Object answer(String name, Object[] args); }

    /** An interface instance answering through the lambda, with zero/false for other primitives. */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Answer answer) {
        // An InvocationHandler that returns null for a primitive return type makes the proxy throw
        // NullPointerException. So a null answer for a primitive method is turned into that type's
        // zero, while reference and void returns pass through as answered.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = answer.answer(method.getName(), args);
            Class<?> r = method.getReturnType();
            if (result != null || !r.isPrimitive() || r == void.class)
                return result;
            if (r == boolean.class)
                return false;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            if (r == char.class) return (char) 0;
            if (r == byte.class) return (byte) 0;
            if (r == short.class) return (short) 0;
            // The only primitive left at this point is int.
            return 0;
        });
    }
}
