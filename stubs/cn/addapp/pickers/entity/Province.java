// Small working replacement of the address picker library's Province: a province and its cities.
package cn.addapp.pickers.entity;

import java.util.ArrayList;

public class Province extends Area {

    private ArrayList<City> cities = new ArrayList<>();

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }
}
