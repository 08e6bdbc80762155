// Stand-in for the Baidu search SDK: a geocoder with no service behind it; it never answers.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
