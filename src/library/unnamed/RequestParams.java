/*
 * Immutable holder of a request's width, height, options, listener and source, exposed through
 * RequestSpec getters; apply hands the source's data straight to the listener.
 */
package unnamed;

import java.util.Map;

public final class RequestParams implements RequestSpec {
    public final FrameSink listener;
    public final Map options;
    public final Source source;
    public final int width;
    public final int height;

    public RequestParams(int width, int height, Map options, FrameSink listener, Source source) {
        this.width = width;
        this.height = height;
        this.options = options;
        this.listener = listener;
        this.source = source;
    }

    @Override // unnamed.RequestSpec
    public final void apply() {
        // Reads source.data at call time rather than at construction, so each call delivers
        // whatever payload the source holds then.
        Payload data = this.source.data;
        this.listener.accept(data);
    }

    @Override // unnamed.RequestSpec
    public final FrameSink getListener() {
        return this.listener;
    }

    @Override // unnamed.RequestSpec
    public final Map getOptions() {
        return this.options;
    }

    @Override // unnamed.RequestSpec
    public final int getHeight() {
        return this.height;
    }

    @Override // unnamed.RequestSpec
    public final int getWidth() {
        return this.width;
    }
}
