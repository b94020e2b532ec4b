package unnamed

// Collects the pipeline's shared event flow with the collector for the given kind.
internal suspend fun collectPipelineEvents(
    pipeline: RenderPipeline,
    target: RenderTarget,
    kind: Int
) {
    pipeline.events.collect(PipelineCollector(target, kind))
}
