/*
 * Single-argument callable that null-checks its CallbackEvent and then triggers the stored
 * callback. The kind field only records which constructor built it, since both branches of invoke
 * do the same thing and return null. The scope, list, flag and source constructor arguments are
 * not kept.
 */
package unnamed;

import java.util.List;

public final class CropCallbackAction extends BaseSuspendLambda implements FrameSink {
    public final int kind;
    public final CallbackTarget callback;

    public CropCallbackAction(CallbackScope scope, CallbackTarget callback, List list, boolean flag) {
        super(1);
        this.kind = 0;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                ((CallbackEvent) value).getClass();
                this.callback.trigger();
                break;
            default:
                ((CallbackEvent) value).getClass();
                this.callback.trigger();
                break;
        }
        return null;
    }

    public CropCallbackAction(ProjectionSource source, CallbackScope scope, CallbackTarget callback, List list, boolean flag) {
        super(1);
        this.kind = 1;
        this.callback = callback;
    }
}
