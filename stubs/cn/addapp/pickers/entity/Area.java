// Small working replacement of the address picker library's area entities: id and name shared by province, city and county.
package cn.addapp.pickers.entity;

public abstract class Area {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName == null ? "" : areaName;
    }
}
