/*
 * Abstract callback that receives each Event passed to onEvent.
 */
package unnamed;

public abstract class EventListener
{
    public abstract void onEvent(Event event);
}
