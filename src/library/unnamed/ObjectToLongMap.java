/*
 * Open-addressing map from object keys to long values, probed eight slots at a time. Each slot has
 * a control byte in metadata: 128 for empty, 254 for deleted, 255 for the end sentinel, and below
 * 128 for a full slot that holds seven hash bits. Lookups compare those bits across a whole group
 * before touching keys. When growthLeft reaches zero, put either reclaims deleted slots or moves
 * all entries into a larger table.
 */
package unnamed;

public final class ObjectToLongMap {

    /**
     * Slot i stores keys[i] and values[i], and the entry counts only while control byte i is below
     * 128.
     */
    public Object[] keys = Search.EMPTY_OBJECTS;
    public long[] values = LongArrays.EMPTY;

    /**
     * Holds the slot count itself, which also serves as the AND mask that wraps probe positions;
     * with 7 slots, index 9 wraps to 1.
     */
    public int mask;
    public int size;
    /**
     * Inserts still allowed into empty slots before the table must reclaim or grow; filling a
     * deleted slot does not use it up.
     */
    public int growthLeft;

    // One control byte per slot, packed eight to a long.
    public long[] metadata = HashTables.EMPTY_GROUP;

    public ObjectToLongMap(int capacity) {
        super();
        if (capacity < 0) {
            Errors.raise("Capacity must be a positive value.");
            throw null;
        }
        this.allocate(HashTables.unloadedCapacity(capacity));
    }

    /**
     * Returns the first empty or deleted slot along the probe sequence from startIndex, reading no
     * keys; the loop ends only once such a slot is found.
     */
    public final int findEmptySlot(int startIndex) {
        int index = startIndex;
        int step = 0;

        while(true) {
            index &= this.mask;
            long group = this.metadata[index >> 3];
            int bitOffset = (index & 7) << 3;
            // Reads eight control bytes starting at index, taking the tail from the next long;
            // when bitOffset is 0 the sign-derived mask drops that next long, which a shift by -0
            // would leave unshifted.
            long slotMask = group >>> bitOffset | this.metadata[(index >> 3) + 1] << -bitOffset & -(long)bitOffset >> 63;
            // Sets the high bit of each byte whose high bit is set and low bit clear, which is
            // true for empty and deleted bytes only.
            long emptyMask = slotMask & ~slotMask << 7 & 0x8080808080808080L;
            if (emptyMask != 0L) {
                int slot = Long.numberOfTrailingZeros(emptyMask) >> 3;
                return slot + index & this.mask;
            }

            // Steps grow by eight each round, so offsets from the start run 8, 24, 48.
            step += 8;
            index += step;
        }
    }

    public final int findKeyIndex(Object key) {
        int step = 0;
        // A null key hashes as 0. The low seven bits of the mixed hash become h2, which is stored
        // in the control byte, and the remaining bits pick the starting slot.
        int hash = (key != null ? key.hashCode() : 0) * -862048943;
        int hash2 = hash ^ hash << 16;
        int h2 = hash2 & 127;
        int capturedMask = this.mask;
        int iterations = hash2 >>> 7;

        while(true) {
            iterations &= capturedMask;
            long metadata1 = this.metadata[iterations >> 3];
            int hashPrime = (iterations & 7) << 3;
            long slots = metadata1 >>> hashPrime | this.metadata[(iterations >> 3) + 1] << -hashPrime & -(long)hashPrime >> 63;
            // match flags the bytes in this group whose control value equals h2, and each flag is
            // confirmed by comparing the stored key.
            long matches = (long)h2 * 72340172838076673L ^ slots;
            long match = (matches - 72340172838076673L & ~matches) & 0x8080808080808080L;

            while(match != 0L) {
                int index = Long.numberOfTrailingZeros(match) >> 3;
                index = iterations + index & capturedMask;
                if (Equality.areEqual(this.keys[index], key)) {
                    return index;
                }

                match &= match - 1L;
            }

            // Stops only at a group with a truly empty byte (high bit set, bit 1 clear); deleted
            // bytes keep the search going, since the key may lie beyond them.
            if ((slots & ~slots << 6 & 0x8080808080808080L) != 0L) {
                return -1;
            }

            step += 8;
            iterations += step;
        }
    }

    public final long get(Object key) {
        int index = this.findKeyIndex(key);
        if (index >= 0) {
            return this.values[index];
        } else {
            Errors.raiseMissing("There is no key ", key, " in the map");
            return 0;
        }
    }

    /**
     * Sizes every array for capacity, using at least 7 slots when capacity is positive, and drops
     * the existing entries, so callers copy them out first as put does.
     */
    public final void allocate(int capacity) {
        int newCapacity;
        if (capacity > 0) {
            int minCapacity = 7;
            newCapacity = Math.max(minCapacity, HashTables.normalizeCapacity(capacity));
        } else {
            newCapacity = 0;
        }

        this.mask = newCapacity;
        long[] groups;
        if (newCapacity == 0) {
            groups = HashTables.EMPTY_GROUP;
        } else {
            // Capacity 7 gives (7 + 15 & ~7) >> 3 = 2 longs: bytes 0-6 for slots, byte 7 for the
            // sentinel, and bytes 8-14 for copies of slots 0-6, so an eight-byte read near the end
            // wraps around.
            groups = new long[(newCapacity + 15 & ~7) >> 3];
            ArrayHelpers.fillGroups(groups);
        }

        this.metadata = groups;
        // Sentinel byte marking the end of the table.
        int offset = newCapacity & 7;
        long marker = 255L << (offset << 3);
        int targetIndex = newCapacity >> 3;
        this.metadata[targetIndex] = this.metadata[targetIndex] & ~marker | marker;
        // Uses the current size, so when put grows the table, the entries it is about to copy in
        // are already counted against the new limit.
        this.growthLeft = HashTables.loadedCapacity(this.mask) - this.size;
        this.keys = new Object[newCapacity];
        this.values = new long[newCapacity];
    }


    /**
     * Overwrites an existing key's value; otherwise it inserts, reclaiming or growing first when
     * needed.
     */
    public final void put(long value, Object key) {
        int hash = key.hashCode() * -862048943;
        int hash2 = hash ^ hash << 16;
        int iterations = hash2 >>> 7;
        int h2 = hash2 & 127;
        int capturedMask = this.mask;
        int fh2 = iterations & capturedMask;
        int step = 0;

        while(true) {
            long[] metadata1 = this.metadata;
            int groupIndex = fh2 >> 3;
            int shift = (fh2 & 7) << 3;
            // The same two-long read as findEmptySlot, with the mask dropping the second long when
            // shift is 0.
            long slots = -(long)shift >> 63 & metadata1[groupIndex + 1] << 64 - shift | metadata1[groupIndex] >>> shift;
            long h2Bits = h2;
            long matches = slots ^ h2Bits * 72340172838076673L;
            long match = matches - 72340172838076673L & ~matches & 0x8080808080808080L;

            while (true) {
                int index;
                if (match != 0L) {
                    index = (Long.numberOfTrailingZeros(match) >> 3) + fh2 & capturedMask;
                    if (!Equality.areEqual(this.keys[index], key)) {
                        match &= match - 1L;
                        continue;
                    }
                } else {
                    // With no empty byte in this group the key may still lie further on, so
                    // probing moves to the next group.
                    if ((slots & ~slots << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        fh2 = fh2 + step & capturedMask;
                        break;
                    }

                    // Restarts from the hash position, so the new entry takes the earliest free or
                    // deleted slot on its path, which may come before the group where the search
                    // stopped.
                    int targetIndex = findEmptySlot(iterations);
                    // No room left: either reclaim deleted slots or grow the table.
                    if (this.growthLeft == 0 && (this.metadata[targetIndex >> 3] >> ((targetIndex & 7) << 3) & 0xffL) != 254L) {
                        int capacity = this.mask;
                        // Unsigned comparison of size*32 with capacity*25. For example, capacity
                        // 15 with 11 entries gives 352 <= 375 and reclaims, while 12 entries give
                        // 384 > 375 and grow the table.
                        if (capacity > 8 && Long.compare(size * 32L ^ 0x8000000000000000L, capacity * 25L ^ 0x8000000000000000L) <= 0) {
                            long[] metadata2 = this.metadata;
                            int capturedMask2 = this.mask;
                            int offset = 0;

                            for(int i = 0; i < capturedMask2; ++i) {
                                int slotGroup = i >> 3;
                                int slotShift = (i & 7) << 3;
                                if ((metadata2[slotGroup] >> slotShift & 0xffL) == 254L) {
                                    metadata2[slotGroup] = metadata2[slotGroup] & ~(255L << slotShift) | 128L << slotShift;
                                    // Position of this slot's copy past the sentinel; for slots 7
                                    // and above it is the slot itself.
                                    int mirror = (i - 7 & capturedMask2) + (capturedMask2 & 7);
                                    int mirrorGroup = mirror >> 3;
                                    int mirrorShift = (mirror & 7) << 3;
                                    metadata2[mirrorGroup] = metadata2[mirrorGroup] & ~(255L << mirrorShift) | 128L << mirrorShift;
                                    ++offset;
                                }
                            }

                            this.growthLeft = this.growthLeft + offset;
                        } else {
                            // Places each full slot from the old arrays by its hash alone, without
                            // comparing keys, since put never stores two equal keys.
                            int capturedSize = HashTables.nextCapacity(this.mask);
                            long[] oldMetadata = this.metadata;
                            Object[] oldKeys = this.keys;
                            long[] oldValues = this.values;
                            int oldCapacity = this.mask;
                            this.allocate(capturedSize);
                            Object[] newKeysPtr = this.keys;
                            long[] newValuesPtr = this.values;

                            for(int i = 0; i < oldCapacity; ++i) {
                                if ((oldMetadata[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                    Object oldKey = oldKeys[i];
                                    int newHash = (oldKey != null ? oldKey.hashCode() : 0) * -862048943;
                                    newHash ^= newHash << 16;
                                    int newIndex = findEmptySlot(newHash >>> 7);
                                    long[] newMetadata = this.metadata;
                                    long h2x = newHash & 127;
                                    int newGroup = newIndex >> 3;
                                    int newShift = (newIndex & 7) << 3;
                                    newMetadata[newGroup] = newMetadata[newGroup] & ~(255L << newShift) | h2x << newShift;
                                    int newMask = this.mask;
                                    int idx = (newIndex - 7 & newMask) + (newMask & 7);
                                    int idxGroup = idx >> 3;
                                    int idxShift = (idx & 7) << 3;
                                    newMetadata[idxGroup] = newMetadata[idxGroup] & ~(255L << idxShift) | h2x << idxShift;
                                    newKeysPtr[newIndex] = oldKey;
                                    newValuesPtr[newIndex] = oldValues[i];
                                }
                            }
                        }

                        targetIndex = this.findEmptySlot(iterations);
                    }

                    // size grows only here; overwriting an existing key leaves it unchanged.
                    this.size = this.size + 1;
                    long[] metadata3 = this.metadata;
                    int targetGroup = targetIndex >> 3;
                    long group = metadata3[targetGroup];
                    int hashPrime = (targetIndex & 7) << 3;
                    // Only an empty slot uses up growthLeft; reusing a deleted slot does not.
                    this.growthLeft = this.growthLeft - ((group >> hashPrime & 0xffL) != 128L ? 0 : 1);
                    metadata3[targetGroup] = group & ~(255L << hashPrime) | h2Bits << hashPrime;
                    int currentMask = this.mask;
                    int cloned = (targetIndex - 7 & currentMask) + (currentMask & 7);
                    int clonedGroup = cloned >> 3;
                    int clonedShift = (cloned & 7) << 3;
                    metadata3[clonedGroup] = metadata3[clonedGroup] & ~(255L << clonedShift) | h2Bits << clonedShift;
                    // Complementing marks the slot as new, and the step below turns it back, so
                    // both paths store key and value at the same place.
                    index = ~targetIndex;
                }

                if (index < 0) {
                    index = ~index;
                }
                // For an existing key this also replaces the stored key with the passed one, which
                // compared equal.
                this.keys[index] = key;
                this.values[index] = value;
                return;
            }
        }
    }

    /**
     * Equal when sizes match and every entry here is found in other with the same value, whatever
     * the capacity or slot layout.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ObjectToLongMap)) {
            return false;
        } else if (((ObjectToLongMap)other).size != this.size) {
            return false;
        } else {
            ObjectToLongMap otherMap = (ObjectToLongMap) other;
            Object[] keys = this.keys;
            long[] longValues = this.values;
            long[] metadata = this.metadata;
            // For capacity 7 metadata has 2 longs and only group 0 is scanned, since the last long
            // holds slot copies; with fewer than two longs nothing is scanned.
            int lastGroup = metadata.length - 2;

            if (lastGroup >= 0) {
                int i = 0;
                while (true) {
                    long group = metadata[i];
                    // Skip groups holding only empty or deleted slots.
                    if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                        // Gives 8 for each group before the last and 7 for the last, which skips
                        // the sentinel; capacity 15 scans slots 0-7, then 8-14.
                        int slotCount = 8 - (~(i - lastGroup) >>> 31);
                        for (int j = 0; j < slotCount; j++) {
                            if ((0xffL & group) < 128L) {
                                int idx = (i << 3) + j;
                                Object key = keys[idx];
                                // findKeyIndex is checked first because get raises on a missing
                                // key.
                                if (otherMap.findKeyIndex(key) < 0 || longValues[idx] != otherMap.get(key)) {
                                    return false;
                                }
                            }
                            group >>= 8;
                        }

                        if (slotCount != 8) {
                            return true;
                        }
                    }
                    if (i == lastGroup) {
                        return true;
                    }
                    i++;
                }
            }

            return true;
        }
    }

    /**
     * Sums key hash XOR value hash over entries; addition ignores order, so slot layout does not
     * change the result.
     */
    @Override
    public final int hashCode() {
        Object[] keys = this.keys;
        long[] longValues = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;

        if (lastGroup >= 0) {
            int i = 0;
            int hash = 0;
            while (true) {
                long group = metadata[i];
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(i - lastGroup) >>> 31);
                    for (int j = 0; j < slotCount; j++) {
                        if ((0xffL & group) < 128L) {
                            int idx = (i << 3) + j;
                            Object key = keys[idx];
                            long value = longValues[idx];
                            hash += (key != null ? key.hashCode() : 0) ^ Long.hashCode(value);
                        }
                        group >>= 8;
                    }

                    if (slotCount != 8) {
                        return hash;
                    }
                }
                if (i == lastGroup) {
                    return hash;
                }
                i++;
            }
        }

        return 0;
    }


    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder("{");
        Object[] keys = this.keys;
        long[] longValues = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;

        if (lastGroup >= 0) {
            int i = 0;
            int printed = 0;
            while (true) {
                long group = metadata[i];
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(i - lastGroup) >>> 31);
                    for (int j = 0; j < slotCount; j++) {
                        if ((0xffL & group) < 128L) {
                            int idx = (i << 3) + j;
                            Object key = keys[idx];
                            long value = longValues[idx];
                            // A map stored as its own key prints as (this) instead of calling its
                            // own toString again.
                            if (key == this) {
                                key = "(this)";
                            }
                            builder.append(key);
                            builder.append("=");
                            builder.append(value);
                            printed++;
                            if (printed < this.size) {
                                builder.append(", ");
                            }
                        }
                        group >>= 8;
                    }

                    if (slotCount != 8) {
                        break;
                    }
                }
                if (i == lastGroup) {
                    break;
                }
                i++;
            }
        }

        return builder.append('}').toString();
    }
}
