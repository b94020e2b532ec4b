/*
 * A task that runs at a given uptime in milliseconds and, when it runs, passes its request to the
 * handler's resume method.
 */
package unnamed;

public final class ScheduledTask extends BaseTask {
    public final Request request;
    public final Handler handler;

    public ScheduledTask(Request request, long uptimeMillis, Handler handler) {
        super();
        this.request = request;
        this.dueTime = uptimeMillis;
        // The heap index starts at -1, and the due time is the uptime passed in.
        this.heapIndex = -1;
        this.handler = handler;
    }

    @Override // unnamed.BaseTask, java.lang.Runnable
    public final void run() {
        this.handler.resume(this.request);
    }

    @Override // unnamed.BaseTask
    public final String toString() {
        // The text is the base task's own text directly followed by the handler's.
        return super.toString() + this.handler;
    }
}
