/*
 * Immutable value object that holds the cache sizes in KB and the disk directory read by
 * CacheProvider. Equality covers all four fields, and the hash code mixes the same four, so equal
 * configs hash alike.
 */
package app.cache;

import java.io.File;
import java.util.Objects;

public final class MemoryConfig {
    public final long minInMemorySizeKB;
    /**
     * Candidate memory size, logged by computeMaxSize as "max-mem/1024"; the larger of this and
     * minInMemorySizeKB becomes the memory capacity.
     */
    public final long optimistic;
    public final long maxDiskSizeKB;
    public final File diskDirectory;

    public MemoryConfig(long minInMemorySizeKB, long optimistic, long maxDiskSizeKB, File diskDirectory) {
        this.minInMemorySizeKB = minInMemorySizeKB;
        this.optimistic = optimistic;
        this.maxDiskSizeKB = maxDiskSizeKB;
        this.diskDirectory = diskDirectory;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemoryConfig)) {
            return false;
        }
        MemoryConfig other = (MemoryConfig) obj;
        if (this.minInMemorySizeKB != other.minInMemorySizeKB) {
            return false;
        }
        if (this.optimistic != other.optimistic) {
            return false;
        }
        if (this.maxDiskSizeKB != other.maxDiskSizeKB) {
            return false;
        }
        // Objects.equals lets two configs with null directories compare equal, but hashCode below
        // still needs a non-null directory.
        if (!Objects.equals(this.diskDirectory, other.diskDirectory)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long minSize = this.minInMemorySizeKB;
        long optimisticSize = this.optimistic;
        long maxDiskSize = this.maxDiskSizeKB;
        // Each long is folded to an int by XOR of its high and low 32 bits, for example 1 gives 1.
        // The three values are combined by multiplying by 31 and adding the next one, the sum is
        // multiplied by 31 once more, and the directory's hash is added last.
        return this.diskDirectory.hashCode() + (((((((int) (minSize ^ (minSize >>> 32))) * 31) + ((int) (optimisticSize ^ (optimisticSize >>> 32)))) * 31) + ((int) (maxDiskSize ^ (maxDiskSize >>> 32)))) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MemoryConfig(minInMemorySizeKB=");
        sb.append(this.minInMemorySizeKB);
        sb.append(", optimistic=");
        sb.append(this.optimistic);
        sb.append(", maxDiskSizeKB=");
        sb.append(this.maxDiskSizeKB);
        sb.append(", diskDirectory=");
        sb.append(this.diskDirectory);
        sb.append(')');
        return sb.toString();
    }
}
