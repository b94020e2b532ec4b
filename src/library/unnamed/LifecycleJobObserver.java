/*
 * Ties a coroutine job to a lifecycle. On the start event it launches a new task in the scope and
 * stores the job in the shared holder. On the stop event it cancels and clears that job, and on
 * destroy it resumes the waiting callback with unit. The holder is the only state that changes
 * between events.
 */
package unnamed;

public final class LifecycleJobObserver implements LifecycleListener {
   public final LifecycleEvent startEvent;
   public final BitmapHolder jobHolder;
   public final CoroutineScope scope;
   public final LifecycleEvent stopEvent;
   public final Callback destroyCallback;
   public final JobFactory coroutineFactory;
   public final CoroutineDispatcher dispatcher;

   public LifecycleJobObserver(
      LifecycleEvent start,
      BitmapHolder jobHolder,
      CoroutineScope scope,
      LifecycleEvent stop,
      Callback destroyCallback,
      JobFactory coroutineFactory,
      CoroutineDispatcher dispatcher
   ) {
      this.startEvent = start;
      this.jobHolder = jobHolder;
      this.scope = scope;
      this.stopEvent = stop;
      this.destroyCallback = destroyCallback;
      this.coroutineFactory = coroutineFactory;
      this.dispatcher = dispatcher;
   }

   @Override
   public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
      LifecycleEvent startEvent = this.startEvent;
      BitmapHolder holder = this.jobHolder;
      if (event == startEvent) {
         CoroutineDispatcher dispatcher = this.dispatcher;
         JobFactory factory = this.coroutineFactory;
         SuspendTask task = new SuspendTask(factory, dispatcher, null, 10);
         // The new job replaces whatever the holder had; only the stop branch cancels a held job.
         holder.value = CoroutineLauncher.launch(this.scope, null, task, 3);
      } else {
         if (event == this.stopEvent) {
            Job job = (Job)holder.value;
            if (job != null) {
               job.cancel(null);
            }

            holder.value = null;
         }

         // This is checked after the stop branch, so an event equal to both cancels the job before
         // the callback is resumed.
         if (event == LifecycleEvent.ON_DESTROY) {
            this.destroyCallback.resume(CoroutineSingletons.unit);
         }
      }
   }
}
