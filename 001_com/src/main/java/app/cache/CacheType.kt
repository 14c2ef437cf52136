/*
 * Enumerates three cache choices, and DEFAULT points to HASH_MAP.
 */
package app.cache

enum class CacheType {
    SPARSE_ARRAY, HASH_MAP, NO_CACHE;
    companion object {
        val DEFAULT = HASH_MAP
    }
}
