// Small working replacement of the address picker library's County.
package cn.addapp.pickers.entity;

public class County extends Area {

    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
