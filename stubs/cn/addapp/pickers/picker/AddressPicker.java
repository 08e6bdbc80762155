// Small working replacement of the address picker library's AddressPicker, written from this app's calls: a bottom dialog with linked province/city/county wheels over the data the caller hands it.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

public class AddressPicker {

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private OnLinkageListener onLinkageListener;
    private int provinceIndex, cityIndex, countyIndex;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    /** 滚轮不循环,只记下设置 */
    public void setCanLoop(boolean canLoop) {
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** 只有滚轮一种样式 */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.onLinkageListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button("取消");
        TextView ok = button("确定");
        View space = new View(activity);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        final WheelListView provinceWheel = new WheelListView(activity);
        final WheelListView cityWheel = new WheelListView(activity);
        final WheelListView countyWheel = new WheelListView(activity);
        if (!hideProvince) {
            wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(countyWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        provinceIndex = cityIndex = countyIndex = 0;
        provinceWheel.setItems(names(provinces), 0);
        cityWheel.setItems(names(cities()), 0);
        countyWheel.setItems(names(counties()), 0);
        provinceWheel.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {
                provinceIndex = index;
                cityIndex = countyIndex = 0;
                cityWheel.setItems(names(cities()), 0);
                countyWheel.setItems(names(counties()), 0);
            }
        });
        cityWheel.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {
                cityIndex = index;
                countyIndex = 0;
                countyWheel.setItems(names(counties()), 0);
            }
        });
        countyWheel.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int index, String item) {
                countyIndex = index;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onLinkageListener != null && !provinces.isEmpty()) {
                    List<City> cities = cities();
                    List<County> counties = counties();
                    onLinkageListener.onAddressPicked(provinces.get(provinceIndex),
                            cities.isEmpty() ? null : cities.get(cityIndex),
                            counties.isEmpty() ? null : counties.get(countyIndex));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.rgb(0x21, 0x53, 0xD4));
        int pad = ConvertUtils.toPx(activity, 12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private List<City> cities() {
        if (provinces.isEmpty() || provinces.get(provinceIndex).getCities() == null) {
            return new ArrayList<>();
        }
        return provinces.get(provinceIndex).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        if (cities.isEmpty() || cities.get(cityIndex).getCounties() == null) {
            return new ArrayList<>();
        }
        return cities.get(cityIndex).getCounties();
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.toString());
        }
        return names;
    }
}
