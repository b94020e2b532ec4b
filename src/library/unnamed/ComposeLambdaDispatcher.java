package unnamed;

/** Cases of ComposeLambdaDispatcher that fold coroutine context elements, plus one that renders the search content. */
final class ComposeLambdaDispatcherLibraryCases {
    public final Object invoke(int caseIndex, Object p1, Object p2) {
        switch (caseIndex) {
            // Accumulator for joining context elements into text: an empty accumulator yields the
            // element alone, otherwise ", " separates them. With "" then A then B the result is
            // "A" and then "A, B".
            case 0:
                {
                    String s = (String) p1;
                    ContextElement element = (ContextElement) p2;
                    s.getClass();
                    element.getClass();
                    return s.length() == 0 ? element.toString() : s + ", " + element;
                }
            // Folds one element into a context. Any earlier entry with the same key is removed
            // first, so the new element replaces it rather than duplicating it. If nothing else
            // remains, the element alone is returned.
            case 13:
                {
                    ShareJob context = (ShareJob) p1;
                    ContextElement element = (ContextElement) p2;
                    ShareJob result = element;
                    context.getClass();
                    result.getClass();
                    ShareJob remaining = context.minusKey(element.getKey());
                    EmptyContext empty = EmptyContext.instance;
                    if (remaining != empty) {
                        ContextKey key = ContextKey.interceptorKey;
                        Interceptor interceptor = (Interceptor) remaining.get(key);
                        if (interceptor == null) {
                            // With no interceptor present, the element is simply combined with
                            // what remains.
                            result = new CombinedContext(element, remaining);
                        } else {
                            // An interceptor is taken out of the remainder and combined on its own
                            // with the rest. It therefore stays in a fixed slot however many
                            // elements are added.
                            ShareJob left = remaining.minusKey(key);
                            if (left == empty) {
                                result = new CombinedContext(interceptor, result);
                            } else {
                                result = new CombinedContext(interceptor, new CombinedContext(element, left));
                            }
                        }
                    }
                    return result;
                }
            case 14:
                {
                    // Fold step that ignores the element and passes the flag through unchanged.
                    Boolean b = (Boolean) p1;
                    b.booleanValue();
                    ContextElement element = (ContextElement) p2;
                    return b;
                }
            // Cases 15 and 16 are the same plain context addition.
            case 15:
                return ((ShareJob) p1).plus((ContextElement) p2);
            case 16:
                return ((ShareJob) p1).plus((ContextElement) p2);
            case 18:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    Search.render(EditorUtils.interleaveBits(1), composer);
                    return unit;
                }
            case 19:
                {
                    // Fold step that counts elements: each call adds one to the running count.
                    int intValue = (Integer) p1;
                    ContextElement element = (ContextElement) p2;
                    return intValue + 1;
                }
            case 20:
                {
                    // Fold step that keeps the accumulator and ignores the element.
                    ContextElement element = (ContextElement) p2;
                    return p1;
                }
            case 21:
                // Accepts only a null accumulator; anything else goes to KeyDispatcher.fail().
                if (p1 == null) {
                    ContextElement element = (ContextElement) p2;
                } else {
                    KeyDispatcher.fail();
                }
                return null;
            default:
                {
                    // Any index above 21 lands here and returns the holder unchanged.
                    ValueHolder holder = (ValueHolder) p1;
                    ContextElement element = (ContextElement) p2;
                    return holder;
        }
    }
}
