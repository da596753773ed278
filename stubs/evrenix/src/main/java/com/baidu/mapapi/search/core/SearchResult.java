// Stand-in for the Baidu search SDK (a server, not served): what every answer carries.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS, ST_EN_TOO_NEAR, NETWORK_ERROR }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
