/*
 * Supports a compact hash table whose buckets are a byte, short or int array holding 1-based entry
 * numbers, with 0 meaning empty. Each nextArray slot packs the entry's hash bits outside mask with
 * its successor's number inside mask, which chains the entries of each bucket; remove walks and
 * relinks these chains through readEntry and writeEntry.
 */
package app.parcel2;

import app.dispatch3.StringUtils;

public abstract class CompactHashing {

    // Unlinks the matching entry from its bucket chain; returns its index, or -1 if absent.
    public static int remove(Object key, Object value, int mask, Object table, int[] nextArray, Object[] keys, Object[] values) {
        int hash = HashSpreader.spreadHash(key);
        // With mask 7, hash 0x2B picks bucket 3 and keeps prefix 0x28 for comparison along the
        // chain.
        int msb = hash & mask;
        int entry = readEntry(msb, table);
        if (entry != 0) {
            int hashPrefix = hash & (~mask);
            int next = -1;
            while (true) {
                int entryIndex = entry - 1;
                int link = nextArray[entryIndex];
                entry = link & mask;
                // When values is null, the prefix and the key alone decide a match.
                if ((link & (~mask)) == hashPrefix && ObjectUtils.equal(key, keys[entryIndex]) && (values == null || ObjectUtils.equal(value, values[entryIndex]))) {
                    // Removing the head rewrites the bucket; otherwise the previous entry's link
                    // takes the successor number and keeps its own prefix bits.
                    if (next == -1) {
                        writeEntry(msb, entry, table);
                    } else {
                        nextArray[next] = (entry & mask) | (nextArray[next] & (~mask));
                    }
                    return entryIndex;
                }
                if (entry == 0) {
                    return -1;
                }
                next = entryIndex;
            }
        } else {
            return -1;
        }
    }

    public static int readEntry(int index, Object table) {
        if (table instanceof byte[]) {
            // The mask reads slots as unsigned, so a byte table holds entry numbers up to 255.
            return ((byte[]) table)[index] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 65535;
        }
        return ((int[]) table)[index];
    }

    public static Object createTable(int buckets) {
        // For example, 512 buckets yield a short[512], while 3 or 1 are rejected.
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException(StringUtils.appendInt(buckets, "must be power of 2 between 2^1 and 2^30: "));
        }
        if (buckets <= 256) {
            return new byte[buckets];
        }
        if (buckets <= 65536) {
            return new short[buckets];
        }
        return new int[buckets];
    }

    public static void writeEntry(int index, int entry, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }
    }
}
