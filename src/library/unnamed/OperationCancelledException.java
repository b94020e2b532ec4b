/*
 * Abstract base for cancellation errors, unchecked like its parent CancellationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class OperationCancelledException extends CancellationException {

}
