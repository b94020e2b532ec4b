package unnamed;

import java.util.Map;

public final class RequestParams implements RequestSpec {
    public final FrameSink listener;
    public final Map options;
    public final Source source;
    public final int width;
    public final int height;

    public RequestParams(int i, int i2, Map map, FrameSink frameSink, Source source) {
        this.width = i;
        this.height = i2;
        this.options = map;
        this.listener = frameSink;
        this.source = source;
    }

    @Override // unnamed.RequestSpec
    public final void apply() {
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
