/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.core.SearchResult), which is not served: the
 * outcome of a search, NO_ERROR or why not.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
