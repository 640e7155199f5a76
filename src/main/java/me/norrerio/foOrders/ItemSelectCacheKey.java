/*
 * A cache key built from revision, sort, filter and search. A null search is stored as empty, so
 * those keys compare equal.
 */
package me.norrerio.foOrders;

record ItemSelectCacheKey(int contentRevision, int sortIndex, int filterIndex, String search) {
    ItemSelectCacheKey {
        search = search == null ? "" : search;
    }
}
