/*
 * Mutable editing view over a persistent HashTrieMap. It starts from that map's root and size,
 * edits the root through the trie's mutable node calls, and build() wraps the current root back
 * into an immutable map. Each node call receives the builder itself, and the trie uses it to leave
 * the replaced value in replacedValue and to update size through setSize, which also bumps
 * modCount. Keys hash by hashCode, with null hashing to 0.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class HashTrieMapBuilder extends AbstractMap implements Map, MutableMapLike {
    public HashTrieMap persistentMap;
    public EditToken ownerToken;
    public TrieNode root;
    public Object replacedValue;
    public int size;
    public int modCount;
    
    /**
     * Shares the source map's root and size without copying them; only the edit token is new to
     * this builder.
     */
    public HashTrieMapBuilder(final HashTrieMap persistentMap) {
        this.ownerToken = new EditToken(8);
        this.root = persistentMap.root;
        this.size = persistentMap.size;
        this.persistentMap = persistentMap;
    }
    
    /**
     * If the root is unchanged, the same map is returned again with no allocation. Otherwise a new
     * map wraps the current root and size, and a fresh token is installed so later edits run under
     * a different token from the one used while building the returned map.
     */
    public final HashTrieMap build() {
        final TrieNode root = this.root;
        HashTrieMap persistentMap = this.persistentMap;
        if (root != persistentMap.root) {
            this.ownerToken = new EditToken(8);
            persistentMap = new HashTrieMap(this.root, this.size);
        }
        this.persistentMap = persistentMap;
        return persistentMap;
    }
    
    public final boolean containsNode(final Object key) {
        return this.root.containsKey(key != null ? key.hashCode() : 0, 0, key);
    }
    
    @Override
    public final void clear() {
        // setSize bumps modCount even when the map was already empty.
        this.root = TrieNode.EMPTY;
        this.setSize(0);
    }
    
    @Override
    public final boolean containsKey(final Object o) {
        if (!(o instanceof KeyType)) {
            return false;
        }
        return this.containsNode((KeyType)o);
    }
    
    @Override
    public final boolean containsValue(final Object o) {
        if (!(o instanceof ValueType)) {
            return false;
        }
        return super.containsValue((ValueType)o);
    }
    
    public final Object findValue(final Object key) {
        return this.root.get(key != null ? key.hashCode() : 0, 0, key);
    }
    
    public final Object removeNode(final Object key) {
        // Cleared first so the result reflects only this call; it stays null when the key was
        // absent.
        this.replacedValue = null;
        final TrieNode node = this.root.mutableRemove(key != null ? key.hashCode() : 0, key, 0, this);
        // A null node result becomes the shared EMPTY root, so later calls never dereference null.
        this.root = node == null ? TrieNode.EMPTY : node;
        return this.replacedValue;
    }
    
    @Override
    public final Set entrySet() {
        return new MapKeyIterator(0, this);
    }
    
    public final void setSize(final int size) {
        this.size = size;
        ++this.modCount;
    }
    
    @Override
    public final Object get(final Object o) {
        if (!(o instanceof KeyType)) {
            return null;
        }
        return (ValueType)this.findValue((KeyType)o);
    }
    
    @Override
    public final Object getOrDefault(final Object o, final Object defaultValue) {
        if (!(o instanceof KeyType)) {
            return defaultValue;
        }
        return (ValueType)super.getOrDefault((KeyType)o, (ValueType)defaultValue);
    }
    
    @Override
    public final Set keySet() {
        return new MapKeyIterator(1, this);
    }
    
    @Override
    public final Object put(final Object key, final Object value) {
        this.replacedValue = null;
        this.root = this.root.mutablePut(key != null ? key.hashCode() : 0, key, value, 0, this);
        return this.replacedValue;
    }
    
    @Override
    public final void putAll(final Map map) {
        PersistentMapSource persistent;
        if (map instanceof PersistentMapSource) {
            persistent = (PersistentMapSource)map;
        }
        else {
            persistent = null;
        }
        PersistentMapSource source;
        // A persistent source is merged node by node, and another builder is first frozen with
        // build(). Any other map falls back to super.putAll, which goes through put once per
        // entry.
        if ((source = persistent) == null) {
            HashTrieMapBuilder builder;
            if (map instanceof HashTrieMapBuilder) {
                builder = (HashTrieMapBuilder)map;
            }
            else {
                builder = null;
            }
            if (builder != null) {
                source = builder.build();
            }
            else {
                source = null;
            }
        }
        if (source != null) {
            final ChangeCounter changeCounter = new ChangeCounter();
            changeCounter.count = 0;
            final int size = this.size;
            this.root = this.root.mutablePutAll(source.root, 0, changeCounter, this);
            // changeCounter.count is subtracted for keys present on both sides: with 5 entries
            // here, 3 in the source and a count of 1, the new size is 5 + 3 - 1 = 7.
            final int newSize = source.size + size - changeCounter.count;
            if (size != newSize) {
                this.setSize(newSize);
            }
            return;
        }
        super.putAll(map);
    }
    
    @Override
    public final boolean remove(final Object key, final Object value) {
        final int size = this.size;
        final TrieNode node = this.root.mutableRemoveEntry(key != null ? key.hashCode() : 0, key, value, 0, this);
        this.root = node == null ? TrieNode.EMPTY : node;
        // Success is read only from the size change, so true means the entry was removed during
        // this call.
        return size != this.size;
    }
    
    @Override
    public final int size() {
        return this.size;
    }
    
    @Override
    public final Collection values() {
        return new MapValueCollection(1, this);
    }
    
    @Override
    public final Object remove(final Object o) {
        if (!(o instanceof KeyType)) {
            return null;
        }
        return (ValueType)this.removeNode((KeyType)o);
    }
}
