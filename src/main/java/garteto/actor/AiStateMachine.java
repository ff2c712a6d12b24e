/*
 * Contract for reading and setting an integer state code.
 */
package garteto.actor;

public interface AiStateMachine
{

    public abstract int getState();

    public abstract void setState(int i);
}
