/*
 * Contract to draw a content object in a composition and release it.
 */
package unnamed;

public interface ContentRenderer {
    void draw(Object content, ContentModifier modifier, UiComposer composer, int i);

    void release(Object content);
}
