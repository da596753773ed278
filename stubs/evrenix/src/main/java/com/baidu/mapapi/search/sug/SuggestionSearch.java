// Stand-in for the Baidu search SDK (a server, not served): input suggestions (the app asks for none).
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
    }

    public void destroy() {
    }
}
