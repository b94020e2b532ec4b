/*
 * A node that attaches to a JobSupport and is detached again by dispose. The handle can be the
 * job's whole state, standing alone as an active Incomplete with no list. It can also be one node
 * in the list held by an Incomplete state. dispose reads the job's STATE field and undoes
 * whichever of the two applies, retrying its compare-and-set loops whenever another thread changes
 * the state or the links first. Subclasses supply isOnCancelling and onCancelled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ChildHandle extends LinkedNode implements DisposableHandle, Incomplete {
    public JobSupport job;

    @Override
    public final void dispose() {
        JobSupport jobSupport = getJob();
        while (true) {
            AtomicReferenceFieldUpdater stateUpdater = JobSupport.STATE;
            Object state = stateUpdater.get(jobSupport);
            // The state is not a single handle, so this node can only sit in the state's list;
            // with no list there is nothing to unlink.
            if (!(state instanceof ChildHandle)) {
                if (state instanceof Incomplete && ((Incomplete) state).getList() != null) {
                    // Unlink this node from the job's node list.
                    while (true) {
                        AtomicReferenceFieldUpdater nextUpdater = LinkedNode.NEXT;
                        Object oldNext = nextUpdater.get(this);
                        // A next pointer that is already a removal marker, or that points back to
                        // this node, means there is nothing to unlink.
                        if (oldNext instanceof RemovedNode) {
                            return;
                        }
                        if (oldNext == this) {
                            return;
                        }
                        LinkedNode next = (LinkedNode) oldNext;
                        // One RemovedNode per successor is created and cached on that successor,
                        // so repeated attempts reuse the same marker.
                        AtomicReferenceFieldUpdater removedRef = LinkedNode.REMOVED_REF;
                        RemovedNode removed = (RemovedNode) removedRef.get(next);
                        if (removed == null) {
                            removed = new RemovedNode(next);
                            removedRef.set(next, removed);
                        }
                        do {
                            if (nextUpdater.compareAndSet(this, oldNext, removed)) {
                                next.helpRemove();
                                return;
                            }
                        } while (nextUpdater.get(this) == oldNext);
                    }
                }
                return;
            }
            // Another handle holds the whole state, so there is nothing of this handle to clear.
            if (state != this) {
                break;
            }
            EmptyState expectedState = JobConstants.EMPTY_ACTIVE;
            do {
                if (stateUpdater.compareAndSet(jobSupport, state, expectedState)) {
                    return;
                }
            } while (stateUpdater.get(jobSupport) == state);
        }
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final NodeList getList() {
        return null;
    }

    public Job getParent() {
        return getJob();
    }

    public final JobSupport getJob() {
        JobSupport job = this.job;
        if (job == null) {
            Intrinsics.throwUninitialized("job");
            throw null;
        }
        return job;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + FilterPresets.hashHex(this) + "[job@" + FilterPresets.hashHex(getJob()) + "]";
    }

    public abstract boolean isOnCancelling();

    public abstract void onCancelled(Throwable cause);
}
