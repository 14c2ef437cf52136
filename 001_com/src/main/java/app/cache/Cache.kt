package app.cache

/**
 * optional cache type
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Cache(val cache: CacheType = CacheType.HASH_MAP)
