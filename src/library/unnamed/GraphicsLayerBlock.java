/*
 * Placement block that takes a Placer and puts the held layer at the origin, with variant choosing
 * the call. Variant 5 uses placeWithLayer, 8 uses placeRelative, 3 uses its own mirrored
 * placement, and every other value uses place. Each branch returns the unit value.
 */
package unnamed;

public final class GraphicsLayerBlock extends BaseLambda implements FrameSink {


	public final int variant;

	public final Brush layer;

	public GraphicsLayerBlock(Brush layer, int variant) {
		super(1);
		this.variant = variant;
		this.layer = layer;
	}

	@Override
	public final Object invoke(Object p1) {
		UnitValue done = UnitValue.INSTANCE;
		switch (variant) {
			case 0:
				Placer.place((Placer) p1, layer, 0, 0);
				return done;
			case 1:
				Placer.place((Placer) p1, layer, 0, 0);
				return done;
			case 2:
				Placer.place((Placer) p1, layer, 0, 0);
				return done;
			case 3:
				Placer placer = (Placer) p1;
				// Variant 3: outside left-to-right layout, with a nonzero parent width, the layer
				// goes to the far edge; for example, parent 400 and layer 100 give x 300.
				if (placer.direction() != Direction.Ltr && placer.parentWidth() != 0) {
					long offset = CoroutineUtils.packOffset(placer.parentWidth() - layer.width, 0);
					Placer.attach(placer, layer);
					layer.placeAt(OffsetMath.add(offset, layer.extraOffset), 0.0f, null);
				} else {
					Placer.attach(placer, layer);
					layer.placeAt(OffsetMath.add(0L, layer.extraOffset), 0.0f, null);
				}

				return done;
			case 4:
				Placer.place((Placer) p1, layer, 0, 0);
				return done;
			case 5:
				Placer.placeWithLayer((Placer) p1, layer, 0, 0);
				return done;
			case 6:
				Placer.place((Placer) p1, layer, 0, 0);
				return done;
			case 7:
				Placer.place((Placer) p1, layer, 0, 0);
				return done;
			case 8:
				Placer.placeRelative((Placer) p1, layer, 0, 0);
				return done;
			default:
				Placer.place((Placer) p1, layer, 0, 0);
				return done;
		}
	}
}
