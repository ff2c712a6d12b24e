/*
 * Runnable that a one-shot GameTimer queues after firing; running it disposes that timer.
 */
package garteto.util;

class TimerStopTask implements Runnable
{
    final GameTimer timer;
    
    TimerStopTask(final GameTimer timer) {
        super();
        this.timer = timer;
    }
    
    @Override
    public void run() {
        this.timer.dispose();
    }
}
