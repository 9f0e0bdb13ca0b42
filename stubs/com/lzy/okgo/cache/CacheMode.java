// Stand-in for OkGo's cache mode (not served by any registry); the stand-in never caches.
package com.lzy.okgo.cache;

/**
 * OkGo's CacheMode also has caching modes such as DEFAULT and FIRST_CACHE_THEN_REQUEST; this stub
 * has only NO_CACHE.
 */
public enum CacheMode { NO_CACHE }
