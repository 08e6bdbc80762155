/*
 * Runs a volunteer sign-up form: it loads service types, organizations and a town/village list
 * from the server, lets the user fill and pick fields, then validates the form and submits it.
 * initViews builds the service-type grid before loadData starts its three requests, because each
 * request's callbacks refresh that grid's adapter. The server lists are kept in fields (types,
 * orgtypes, provinceArrayList) that the pickers and StartSignUp read later. Selections flow into
 * label texts, selectlList and orgid, and StartSignUp reads these back to build the register
 * request.
 */
package com.smart.core.xwmcenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.xwmcenter.XWMGettownlist;
import com.smart.core.cmsdata.model.xwmcenter.XWMServicetype;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

//志愿者报名
public class XWMVolunteerActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.volunteer_organization)
    TextView volunteer_organization;
    @BindView(R.id.volunteer_qualifications)
    TextView volunteer_qualifications;
    @BindView(R.id.volunteer_job)
    TextView volunteer_job;
    @BindView(R.id.volunteer_political)
    TextView volunteer_political;
    @BindView(R.id.volunteer_addr)
    TextView volunteer_addr;
    @BindView(R.id.volunteer_sex)
    RadioGroup volunteer_sex;
    @BindView(R.id.volunteer_type)
    RecyclerView mRecyclerView;
    @BindView(R.id.volunteer_signup)
    Button volunteer_signup;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.volunteer_cancer)
    Button volunteer_cancer;
    @BindView(R.id.volunteer_name)
    EditText volunteer_name;
    @BindView(R.id.volunteer_phone)
    EditText volunteer_phone;
    @BindView(R.id.volunteer_peopleid)
    EditText volunteer_peopleid;
    @BindView(R.id.volunteer_exaddr)
    TextView volunteer_exaddr;
    @BindView(R.id.volunteer_name1)
    TextView volunteer_name1;
    @BindView(R.id.volunteer_phone1)
    TextView volunteer_phone1;
    @BindView(R.id.volunteer_addr1)
    TextView volunteer_addr1;
    @BindView(R.id.volunteer_political1)
    TextView volunteer_political1;
    @BindView(R.id.volunteer_qualifications1)
    TextView volunteer_qualifications1;
    @BindView(R.id.volunteer_job1)
    TextView volunteer_job1;
    @BindView(R.id.volunteer_organization1)
    TextView volunteer_organization1;
    @BindView(R.id.volunteer_peopleid1)
    TextView volunteer_peopleid1;
    @BindView(R.id.volunteer_sex1)
    TextView volunteer_sex1;
    @BindView(R.id.volunteer_type1)
    TextView volunteer_type1;
    /**
     * Adapter for the service-type grid; it is created in initRecyclerView over the types list and
     * refreshed by finishLoadData after each request.
     */
    private XWMServiceAdapter madapter;
    /**
     * Service types the user has ticked, in the order they were ticked; it holds the same objects
     * as types, so CheckList joins their ids in tap order.
     */
    private List<XWMServicetype.Servicetype> selectlList = new ArrayList<>();
    /**
     * Address picker data; it stays empty until the town list arrives and changeData appends a
     * province to it, and addressPicker does nothing while it is empty.
     */
    private ArrayList<Province> provinceArrayList = new ArrayList<>();
    /**
     * Service types shown in the grid; the adapter holds this same list, so loadData refills it in
     * place with clear and addAll instead of replacing it.
     */
    private List<XWMServicetype.Servicetype> types = new ArrayList<>();
    /**
     * Organizations from the org-list request, in server order; a position chosen in the
     * organization dialog indexes into this list to find the id.
     */
    private List<XWMServicetype.Servicetype> orgtypes = new ArrayList<>();
    /**
     * Id of the chosen organization; it stays -1 until the organization dialog reports a pick.
     */
    private int orgid = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvolunteer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The adapter must exist before loadData runs, because every request callback calls
        // finishLoadData, which notifies madapter.
        initRecyclerView();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XWMVolunteerActivity.this.finish();
            }
        });
        titleview.setText("志愿者报名");
        loadData();
        volunteer_political.setOnClickListener(this);
        volunteer_qualifications.setOnClickListener(this);
        volunteer_job.setOnClickListener(this);
        volunteer_organization.setOnClickListener(this);
        volunteer_signup.setOnClickListener(this);
        volunteer_cancer.setOnClickListener(this);
        volunteer_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XWMVolunteerActivity.this.addressPicker();
            }
        });
        // Each radio child gets its index as its view id, so getCheckedRadioButtonId returns 0 for
        // the first option; StartSignUp depends on this mapping.
        for (int i = 0; i < volunteer_sex.getChildCount(); i++) {
            volunteer_sex.getChildAt(i).setId(i);
        }
        // Selects the first option at start, which is id 0 after the loop above.
        volunteer_sex.check(0);
        // One star drawable, shrunk to 60% of its natural size, is shared by every required-field
        // label; e.g. a 40x40 intrinsic size gives bounds of 24x24. setCompoundDrawables draws
        // using these bounds, so setBounds must be called first.
        Drawable drawable = getResources().getDrawable (R.drawable.xwm_star);
        drawable.setBounds(0, 0, (int)((double)drawable.getIntrinsicWidth()*0.6), (int)((double)drawable.getIntrinsicHeight()*0.6));
        volunteer_name1.setCompoundDrawables(drawable,null,null,null);
        volunteer_phone1.setCompoundDrawables(drawable,null,null,null);
        volunteer_addr1.setCompoundDrawables(drawable,null,null,null);
        volunteer_political1.setCompoundDrawables(drawable,null,null,null);
        volunteer_qualifications1.setCompoundDrawables(drawable,null,null,null);
        volunteer_job1.setCompoundDrawables(drawable,null,null,null);
        volunteer_organization1.setCompoundDrawables(drawable,null,null,null);
        volunteer_peopleid1.setCompoundDrawables(drawable,null,null,null);
        volunteer_sex1.setCompoundDrawables(drawable,null,null,null);
        volunteer_type1.setCompoundDrawables(drawable,null,null,null);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initRecyclerView() {
        // Starts with no service types selected each time the grid is set up.
        selectlList.clear();
        mRecyclerView.setHasFixedSize(true);
        // Three columns, so seven service types fill three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        madapter =
                new XWMServiceAdapter(mRecyclerView, types);
        madapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // A tap toggles the item's selected flag and keeps selectlList in step: selecting
                // appends the object, deselecting removes that same object. The full refresh then
                // redraws the changed item's state.
                if (!types.get(position).isIsselected()) {
                    types.get(position).setIsselected(true);
                    selectlList.add(types.get(position));
                } else {
                    types.get(position).setIsselected(false);
                    selectlList.remove(types.get(position));
                }
                madapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(madapter);
    }

    /**
     * Builds the comma-separated id string sent as servicetypes. Selected ids 3, 7 and 12 give
     * "3,7,12", one selection gives just its id, and no selection gives an empty string, which
     * StartSignUp treats as missing.
     */
    private String CheckList() {
        String select = "";
        if (selectlList.size() > 0) {
            select = "" + selectlList.get(0).getId();
            for (int t = 1; t < selectlList.size(); t++) {
                select = select + "," + selectlList.get(t).getId();
            }
        }
        return select;
    }


    @Override
    public void loadData() {
        // Sends three independent requests: service types, organizations and towns. Each signs
        // itself with a fresh UUID, the current time and an md5 of time plus the app token. Their
        // results arrive on the main thread in no fixed order, and AutoDispose ties each
        // subscription to this activity's lifecycle.
        String termDate1 = DateUtil.getTempDate();
        Map<String, String> parmas1 = new HashMap<>();
        String uuid1 = UUID.randomUUID().toString();
        parmas1.put("uuid", uuid1);
        String token1 = StringUtil.md5(termDate1 + MyApplication.getInstance().getApitoken(), uuid1);
        parmas1.put("apitoken", token1);
        parmas1.put("time", termDate1);
        RetrofitHelper.getXWMAPI()
                .getservicetypes(parmas1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // The list is replaced only for a non-null result with status 1 and data;
                        // otherwise types keeps its previous contents.
                        if (result != null) {
                            XWMServicetype data = (XWMServicetype) result;
                            if (data.getStatus() == 1 && data.getData() != null) {
                                types.clear();
                                types.addAll(data.getData());
                            }
                        }
                        // The grid is refreshed on success and on error alike, so a failed load
                        // just leaves the grid as it was.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });


        String termDate = DateUtil.getTempDate();
        Map<String, String> parmas = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        parmas.put("uuid", uuid);
        String token = StringUtil.md5(termDate + MyApplication.getInstance().getApitoken(), uuid);
        parmas.put("apitoken", token);
        parmas.put("time", termDate);
        RetrofitHelper.getXWMAPI()
                .getorglist(parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            // The organization list is read with the same model class as service
                            // types, so items are read through getName and getId.
                            XWMServicetype data = (XWMServicetype) result;
                            if (data.getStatus() == 1 && data.getData() != null) {
                                orgtypes.clear();
                                orgtypes.addAll(data.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        String termDate2 = DateUtil.getTempDate();
        Map<String, String> parmas2 = new HashMap<>();
        String uuid2 = UUID.randomUUID().toString();
        parmas2.put("uuid", uuid2);
        String token2 = StringUtil.md5(termDate2 + MyApplication.getInstance().getApitoken(), uuid2);
        parmas2.put("apitoken", token2);
        parmas2.put("time", termDate2);
        RetrofitHelper.getXWMAPI()
                .gettownlist(parmas2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        if (result != null) {
                            XWMGettownlist data = (XWMGettownlist) result;
                            if (data.getStatus() == 1 && data.getData() != null) {
                                // Only a status-1 response with data reaches changeData; on any
                                // other result provinceArrayList stays empty and the address
                                // picker stays disabled.
                                changeData(data);
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    private void changeData(XWMGettownlist data) {

        // Turns the town list into the picker's three-level shape: one fixed province whose cities
        // are the towns and whose counties are each town's villages. Every area id is "0", because
        // the picked names are all that addressPicker uses. An empty list adds nothing.
        if(data.getData().size() > 0){
            ArrayList<City> cityArrayList = new ArrayList<>();
            Province province = new Province();
            province.setAreaId("0");
            province.setAreaName("山西省");
            for(int i = 0; i < data.getData().size(); i++){
                ArrayList<County> countyArrayList = new ArrayList<>();
                City city = new City();
                city.setProvinceId("0");
                city.setAreaId("0");
                // A town with a null name is kept, but its area name is left unset.
                if(data.getData().get(i).getName() != null){
                    city.setAreaName(data.getData().get(i).getName());
                }
                for(int t = 0; t < data.getData().get(i).getVillage().size(); t++){
                    County county = new County();
                    county.setAreaName(data.getData().get(i).getVillage().get(t));
                    county.setCityId("0");
                    county.setAreaId("0");
                    countyArrayList.add(county);
                }
                city.setCounties(countyArrayList);
                cityArrayList.add(city);
            }
            province.setCities(cityArrayList);
            // The province is appended rather than replacing earlier contents.
            provinceArrayList.add(province);
        }

    }

    public void addressPicker() {
        // The picker opens only once the town data has been built.
        if (provinceArrayList != null && provinceArrayList.size() > 0) {
            AddressPicker picker = new AddressPicker(this, provinceArrayList);
            picker.setCanLoop(false);
            // With only one province, that column is hidden and the user picks a town and then a
            // village.
            picker.setHideProvince(true);
            picker.setWheelModeEnable(false);
            picker.setOnLinkageListener(new OnLinkageListener() {
                public void onAddressPicked(Province province, City city, County county) {
                    // The town and village names are joined with no separator, e.g. town "A" and
                    // village "B" give "AB".
                    volunteer_addr.setText(city.getAreaName() + county.getAreaName());
                }
            });
            picker.show();
        }
    }

    /**
     * The array resource id selects the options shown by the dialog and also serves as the switch
     * key that decides which label gets the chosen text. Any other id leaves every label
     * unchanged.
     */
    public void onOptionPicker(final int id) {
        XWMDialogFragment.newInstance(id, new XWMDialogFragment.SelectListener() {
            public void Select(String xx) {
                switch (id) {
                    case R.array.volunteer_political:
                        volunteer_political.setText(xx);
                        break;
                    case R.array.volunteer_qualifications:
                        volunteer_qualifications.setText(xx);
                        break;
                    case R.array.volunteer_job:
                        volunteer_job.setText(xx);
                        break;
                }
            }
        }).show(getSupportFragmentManager(), "XWMDialogFragment");
    }

    @Override
    public void finishLoadData() {
        // Called after every request completes or fails, including the sign-up request.
        madapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void onClick(View view) {
        // Back and address clicks use their own listeners and never reach this switch.
        switch (view.getId()) {
            case R.id.volunteer_cancer:
                finish();
                break;
            case R.id.volunteer_job:
                onOptionPicker(R.array.volunteer_job);
                break;
            case R.id.volunteer_organization:
                // Organization uses the no-argument overload, because its options come from the
                // server and the chosen position is needed to find orgid.
                onOptionPicker();
                break;
            case R.id.volunteer_political:
                onOptionPicker(R.array.volunteer_political);
                break;
            case R.id.volunteer_qualifications:
                onOptionPicker(R.array.volunteer_qualifications);
                break;
            case R.id.volunteer_signup:
                StartSignUp();
                break;
        }

    }

    public void onOptionPicker() {
        // Does nothing until the org list has loaded. Option labels are built in orgtypes order,
        // so a position returned by the dialog maps straight back to the same organization.
        if (orgtypes.size() > 0) {
            List<String> optionsItems = new ArrayList<>();
            for (int i = 0; i < orgtypes.size(); i++) {
                optionsItems.add(orgtypes.get(i).getName());
            }
            XWMDialog1Fragment.newInstance(optionsItems, new XWMDialog1Fragment.Select1Listener() {
                public void Select(String Item, int position) {
                    volunteer_organization.setText(Item);
                    // The label text and orgid are set together, so a chosen organization always
                    // comes with its id.
                    orgid = orgtypes.get(position).getId();
                }
            }).show(getSupportFragmentManager(), "XWMDialog1Fragment");
        }
    }


    private void StartSignUp() {

        // The checks run in form order, and the first failure shows a toast and stops the
        // submission; no request is sent until every check passes.
        String name = volunteer_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        // Radio ids are indexes, so 0 means the first option; any other id, including -1 when
        // nothing is checked, gives the second sex value.
        int sexindex = volunteer_sex.getCheckedRadioButtonId();
        String psex = "男";
        if (sexindex != 0)
            psex = "女";
        String peopleid = volunteer_peopleid.getText().toString().trim();
        // length is checked on the trimmed input
        if (TextUtils.isEmpty(peopleid) || peopleid.length() != 18) {
            ToastHelper.showToastShort("请输入真实的身份证号");
            return;
        }
        String phone = volunteer_phone.getText().toString().trim();
        // As with the ID number, the 11-character length is checked on the trimmed value, which
        // is the value sent.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
        }
        String addr = volunteer_addr.getText().toString().trim();
        if (TextUtils.isEmpty(addr)) {
            ToastHelper.showToastShort("请输入地址");
            return;
        }
        String zzmm = volunteer_political.getText().toString().trim();
        if (TextUtils.isEmpty(zzmm)) {
            ToastHelper.showToastShort("请选择政治面貌");
            return;
        }
        String xl = volunteer_qualifications.getText().toString().trim();
        if (TextUtils.isEmpty(xl)) {
            ToastHelper.showToastShort("请选择学历");
            return;
        }
        String zy = volunteer_job.getText().toString().trim();
        if (TextUtils.isEmpty(zy)) {
            ToastHelper.showToastShort("请选择职业");
            return;
        }
        String zz = volunteer_organization.getText().toString().trim();
        if (TextUtils.isEmpty(zz)) {
            ToastHelper.showToastShort("请选择组织");
            return;
        }
        // CheckList returns an empty string when nothing is ticked, so at least one service type
        // is required.
        String fw = CheckList();
        if (fw.equals("")) {
            ToastHelper.showToastShort("请选择服务类型");
            return;
        }


        String termDate = DateUtil.getTempDate();
        Map<String, String> parmas = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        parmas.put("uuid", uuid);
        String token = StringUtil.md5(termDate + MyApplication.getInstance().getApitoken(), uuid);
        parmas.put("apitoken", token);
        parmas.put("time", termDate);
        // Needs a current user on the application, since its sid is read without a check.
        parmas.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Field values are read again from the views with the same trimming used in the checks
        // above, so they match what was validated.
        parmas.put("name", volunteer_name.getText().toString().trim());
        parmas.put("sex", psex);
        parmas.put("certcode", volunteer_peopleid.getText().toString().trim());
        parmas.put("phone", volunteer_phone.getText().toString().trim());
        // Sends the picked town and village with the extra address text appended directly after
        // it, with no separator.
        parmas.put("address", volunteer_addr.getText().toString().trim() + volunteer_exaddr.getText().toString().trim());
        parmas.put("zzmm", volunteer_political.getText().toString().trim());
        parmas.put("xl", volunteer_qualifications.getText().toString().trim());
        parmas.put("cyzk", volunteer_job.getText().toString().trim());
        // orgid is sent as text, e.g. "12"; the organization check above requires the label to be
        // filled first.
        parmas.put("orgid", "" + orgid);
        // CheckList is recomputed here and gives the same string that was checked above.
        parmas.put("servicetypes", CheckList());
        RetrofitHelper.getXWMAPI()
                .register(parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {

                        if (result != null) {
                            BaseInfo data = (BaseInfo) result;
                            // Status 1 closes the form after a success toast; any other status
                            // shows the server message, which reads as "null" if the message is
                            // null. A null result shows nothing.
                            if (data.getStatus() == 1) {
                                ToastHelper.showToastShort("报名成功");
                                XWMVolunteerActivity.this.finish();
                            } else {
                                ToastHelper.showToastShort("" + data.getMessage());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse errors show one generic retry message, and the form
                        // stays open for another attempt.
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

}
