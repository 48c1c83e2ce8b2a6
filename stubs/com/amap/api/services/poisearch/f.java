// Stand-in for the AMap search SDK, under the obfuscated name the app calls (com.amap.api.services.poisearch.f =
// PoiSearch.Query): keyword, "|"-separated place types and city, with a(page) and b(page size). Two queries are
// the same query only when they are the same object.
package com.amap.api.services.poisearch;

public class f {
    final String keyword;
    final String types;
    final String city;
    int page;
    int pageSize = 20;

    public f(String keyword, String types, String city) {
        this.keyword = keyword == null ? "" : keyword;
        this.types = types == null ? "" : types;
        this.city = city == null ? "" : city;
    }

    public void a(int page) {
        this.page = Math.max(0, page);
    }

    public void b(int pageSize) {
        this.pageSize = Math.max(1, pageSize);
    }
}
