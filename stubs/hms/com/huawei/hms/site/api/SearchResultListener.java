// Stand-in for com.huawei.hms.site.api.SearchResultListener (Huawei site kit, not served by the registry).
package com.huawei.hms.site.api;

import com.huawei.hms.site.api.model.SearchStatus;

public interface SearchResultListener<T> {
    void onSearchResult(T results);

    void onSearchError(SearchStatus status);
}
