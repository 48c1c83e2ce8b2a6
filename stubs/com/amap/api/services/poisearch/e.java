// Stand-in for the AMap search SDK, under the obfuscated name the app calls (com.amap.api.services.poisearch.e =
// PoiSearch.OnPoiSearchListener): gets a page of results (rCode 0 = success) or a place's details.
package com.amap.api.services.poisearch;

public interface e {
    void a(b_2 result, int rCode);

    void a(PoiItemDetail detail, int rCode);
}
