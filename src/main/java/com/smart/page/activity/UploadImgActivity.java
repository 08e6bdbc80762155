/*
 * Lets the user write a text post, attach up to six images and publish it as either a "circle"
 * post or a "help" request, chosen by the launching intent. initViews reads the intent, wires the
 * image grid, the character counter and the category list, and loads categories for the help type.
 * Publishing has two steps. startToUpload first sends the images as multipart to the upload API.
 * Its returned file URLs are then passed to startTofinishCircle or startTofinishHelp. One progress
 * dialog stays open across both network calls, and each outcome path closes it. allList is shared
 * by the grid adapter, the picker result handler and the multipart builder.
 */
package com.smart.page.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltalor.permission.PermissionCan;
import com.eltalor.permission.ReqPermissionInterFace;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.twoandone.MultiAdapter;
import com.smart.core.twoandone.SpaceItemDecoration;
import com.smart.core.twoandone.UploadBean;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadImgActivity extends RxBaseActivity {

	/**
	 * Request code used by both picker launches; onActivityResult only accepts results that carry
	 * it.
	 */
	public static final int PIC_SELECT_RESULT = 2;
	@BindView(R.id.exit)
	TextView back;
	@BindView(R.id.class_layout)
	View class_layout;
	@BindView(R.id.recyclerView_class)
	RecyclerView recyclerView_class;
	private ChannelAdapter mlmAdapter;
	@BindView(R.id.total_length)
	TextView total_length;
	@BindView(R.id.input_circle)
	EditText input_circle;
	@BindView(com.smart.heishui.R.id.noScrollgridview)
	RecyclerView noScrollgridview;
	@BindView(R.id.upload)
	TextView upload;
	/**
	 * Starts from the intent extra and is overwritten when a category is tapped; 0 counts as
	 * unselected and blocks a help upload.
	 */
	private int classid = 0;//一级分类
	/**
	 * Only sent by the circle publish call.
	 */
	private int subid = 0;//二级分类
	private MultiAdapter dzAdapter;
	private ProgressDialog mProgressDialog;
	/**
	 * Image file paths in display order; also the grid adapter's backing list and the order of the
	 * multipart parts, so index 0 becomes part "onefile".
	 */
	private final ArrayList<UploadBean> allList=new ArrayList<>();
	/**
	 * Only "circle" and "help" are acted on; any other value hides nothing, loads nothing and
	 * publishes nothing.
	 */
	private String type="";
	private final List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
	public Activity mActivity=this;

	@Override
	public int getLayoutId() {
		return com.smart.heishui.R.layout.activity_upload_img;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Needs extras on the launching intent; missing keys fall back to 0 or the empty string.
		classid=   getIntent().getExtras().getInt("send_int",0);
		subid=   getIntent().getExtras().getInt("send_int_string",0);
		type=   getIntent().getExtras().getString("send_string","");

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A post needs non-blank text or at least one image, and a help post also needs a
				// nonzero classid.
				if(!isHaveContent()&&allList.size()==0){
					ToastHelper.showToastShort("请输入内容或者选择图片");
					return;
				}
				if(type.equals("help")&&classid==0){
					ToastHelper.showToastShort("请选择分类");
					return;
				}
				startToUpload();
			}
		});
		dzAdapter = new MultiAdapter(
				noScrollgridview, allList,new MultiAdapter.FileClickListener() {
			@Override
			public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, UploadBean bean, int position) {
				allList.remove(bean);
				dzAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
				// The position one past the last image is treated as the add slot; any smaller
				// position is an existing image.
				if (position == allList.size()) {//增加图片
					// The cap is checked here, and the picker is also limited to the remaining
					// room.
					if(allList.size()<6){

						// If permission is already available, isPermissionsAble opens the picker
						// at once; if a request goes out instead, onRequestPermissionsResult opens
						// the same picker after the grant.
						PermissionCan.getInstance().setmContext(mActivity).setReqParam(new ReqPermissionInterFace() {
							@Override
							public void requestPermissions(String[] permission, int request_code) {
								// Runtime permission requests exist only from API 23 (M), so older
								// devices make no call here.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									mActivity.requestPermissions(permission, request_code);
								}
							}

							@Override
							public void isPermissionsAble() {
								// The max count is the free room, so with 2 images already chosen
								// the picker allows 4 more.
								Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
										.needCamera(com.smart.heishui.R.drawable.ic_boxing_camera_white)                               // 显示相机入口
										.needGif()                                         // 展示gif
										.withMaxCount(6-allList.size())                         // 照片选择数量
								).withIntent(UploadImgActivity.this, BoxingActivity.class, null)
										.start(UploadImgActivity.this, PIC_SELECT_RESULT);
							}
						}).requestPermissionPass(PermissionCan.REQUEST_CODE_CW);



					}else{
						ToastHelper.showToastShort("最多选择6张图片");
					}
				} else {//点击图片展示
					// The viewer gets every path plus the tapped index, so it can page through all
					// chosen images.
					List<String> paths=new ArrayList<>();
					for (int i = 0; i < allList.size(); i++) {
						paths.add(allList.get(i).getUrl());
					}

					ScanPictureActivity.startActivity(UploadImgActivity.this,paths,position);
				}
			}
		});
		noScrollgridview.setLayoutManager(new GridLayoutManager(UploadImgActivity.this, 3));
		int spacingInPixels = DisplayUtil.dp2px(UploadImgActivity.this, 15);
		noScrollgridview.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
		noScrollgridview.setHasFixedSize(false);
		noScrollgridview.setAdapter(dzAdapter);
		dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

			}
		});

		input_circle.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the untrimmed length, e.g. "12/500"; this code only displays the count and
				// does not cut input at 500.
				total_length.setText(s.length() + "/500");

			}
		});

		FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
		layoutManager.setFlexDirection(FlexDirection.ROW);
		layoutManager.setFlexWrap(FlexWrap.WRAP);
		layoutManager.setJustifyContent(JustifyContent.FLEX_START);
		layoutManager.setAlignItems(AlignItems.FLEX_START);

		mlmAdapter = new ChannelAdapter(recyclerView_class,mLmDatas);
		recyclerView_class.setLayoutManager(layoutManager);
		recyclerView_class.setAdapter(mlmAdapter);

		mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
				// classid changes only for a ChannelViewHolder, while the highlight refresh below
				// runs for any tapped position.
				if(holder instanceof ChannelAdapter.ChannelViewHolder){
					classid=mLmDatas.get(position).getId();
				}
				mlmAdapter.notifychange(position);
			}
		});

		// Categories matter only for help posts, so the circle type hides the picker and skips the
		// request.
		if (type.equals("circle")) {
			class_layout.setVisibility(View.GONE);
		} else if (type.equals("help")) {
			class_layout.setVisibility(View.VISIBLE);
			loadData();
		}

	}

	private boolean isHaveContent() {
		// Whitespace-only input counts as empty.
		return input_circle.getText().toString().trim().length() !=0;
	}


	@Override
	public void showProgressBar() {
		// Built once and reused on later uploads; the back key can dismiss it, but a tap outside
		// cannot.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("正在上传...");
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	@Override
	public void hideProgressBar() {
		// Relies on showProgressBar having created the dialog first, which startToUpload does
		// before any call path reaches here.
		mProgressDialog.cancel();
	}


	private void startToUpload() {
		showProgressBar();

		// Without images the file upload is skipped and the publish call gets null, so it sends an
		// empty photos value.
		if (allList.size()==0) {
			if (type.equals("circle")) {
				startTofinishCircle(null);
			} else if (type.equals("help")) {
				startTofinishHelp(null);
			}
		} else {
			MultipartBody requestBody = filesToMultipartBody(allList);
			RetrofitHelper.getUploadAPI().upLoadzone(requestBody)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UploadImgActivity.this)))
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object o) throws Exception {
							UploadImgs uploadImgs = (UploadImgs) o;

							// Only status 1 continues to publishing; otherwise the dialog closes
							// and the server message is shown, and nothing is published.
							if (uploadImgs.getStatus()==1) {
								if (type.equals("circle")) {
									startTofinishCircle(uploadImgs);
								} else if (type.equals("help")) {
									startTofinishHelp(uploadImgs);
								}
							} else {
								hideProgressBar();
								ToastHelper.showToastShort("" + uploadImgs.getMessage());
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							hideProgressBar();
							ToastHelper.showToastShort("上传失败");
						}
					});
		}
	}

	private void startTofinishCircle(UploadImgs uploadImgs) {
		// Each request is signed: a fresh UUID, the current timestamp, and StringUtil.md5 over the
		// timestamp joined with the app token plus that UUID.
		String timeStamp = DateUtil.getTempDate();
		Map<String, String> param = new HashMap<>();
		String guidAndSerial = UUID.randomUUID().toString();
		param.put("uuid", guidAndSerial);
		param.put("apitoken", StringUtil.md5((timeStamp +
				MyApplication.getInstance().getApitoken()), guidAndSerial));
		param.put("time", timeStamp);
		// Both ids are sent as decimal strings, with 0 when no category is set.
		param.put("classid",classid+"");
		param.put("tags","");
		param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
		param.put("type","0");
		param.put("media","");
		param.put("subid",subid+"");
		param.put("content", input_circle.getText().toString().trim());

		if (uploadImgs != null) {
			// The returned URLs are joined with commas in slot order, so two uploaded files give
			// "url0,url1"; at most six slots are read, matching the six-image cap.
			String photos="";
			if (uploadImgs.getData().getOnefile() != null) {
				photos=uploadImgs.getData().getOnefile().getFurl();
			}
			if (uploadImgs.getData().getOnefile1() != null) {
				photos+=","+uploadImgs.getData().getOnefile1().getFurl();
			}
			if (uploadImgs.getData().getOnefile2() != null) {
				photos+=","+uploadImgs.getData().getOnefile2().getFurl();
			}
			if (uploadImgs.getData().getOnefile3() != null) {
				photos+=","+uploadImgs.getData().getOnefile3().getFurl();
			}
			if (uploadImgs.getData().getOnefile4() != null) {
				photos+=","+uploadImgs.getData().getOnefile4().getFurl();
			}
			if (uploadImgs.getData().getOnefile5() != null) {
				photos+=","+uploadImgs.getData().getOnefile5().getFurl();
			}
			param.put("photos", photos);
		} else {
			param.put("photos", "");
		}

		RetrofitHelper.getCircleAPI().publishzone(param)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UploadImgActivity.this)))
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						BaseInfo baseInfo = (BaseInfo) o;

						// The form is cleared only on success; on a failure status the text and
						// images stay so the user can retry.
						if (baseInfo.getStatus()==1) {
							ToastHelper.showToastShort("上传成功");
							ResetLayout();
						} else {
							ToastHelper.showToastShort("" + baseInfo.getMessage());
						}
						hideProgressBar();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideProgressBar();
						ToastHelper.showToastShort("上传失败");
					}
				});
	}


	/**
	 * Same signing and photo joining as the circle call, but it sends no type or subid fields and
	 * posts to the help API.
	 */
	private void startTofinishHelp(UploadImgs uploadImgs) {
		String timeStamp = DateUtil.getTempDate();
		Map<String, String> param = new HashMap<>();
		String guidAndSerial = UUID.randomUUID().toString();
		param.put("uuid", guidAndSerial);
		param.put("apitoken", StringUtil.md5((timeStamp +
				MyApplication.getInstance().getApitoken()), guidAndSerial));
		param.put("time", timeStamp);

		param.put("tags","");
		param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
		param.put("media","");
		param.put("classid",classid+"");
		param.put("content", input_circle.getText().toString().trim());

		if (uploadImgs != null) {
			String photos="";
			if (uploadImgs.getData().getOnefile() != null) {
				photos=uploadImgs.getData().getOnefile().getFurl();
			}
			if (uploadImgs.getData().getOnefile1() != null) {
				photos+=","+uploadImgs.getData().getOnefile1().getFurl();
			}
			if (uploadImgs.getData().getOnefile2() != null) {
				photos+=","+uploadImgs.getData().getOnefile2().getFurl();
			}
			if (uploadImgs.getData().getOnefile3() != null) {
				photos+=","+uploadImgs.getData().getOnefile3().getFurl();
			}
			if (uploadImgs.getData().getOnefile4() != null) {
				photos+=","+uploadImgs.getData().getOnefile4().getFurl();
			}
			if (uploadImgs.getData().getOnefile5() != null) {
				photos+=","+uploadImgs.getData().getOnefile5().getFurl();
			}
			param.put("photos", photos);
		} else {
			param.put("photos", "");
		}

		RetrofitHelper.getMyHelpAPI().publishhelp(param)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UploadImgActivity.this)))
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						BaseInfo baseInfo = (BaseInfo) o;

						if (baseInfo.getStatus()==1) {
							ToastHelper.showToastShort("上传成功");
							ResetLayout();
						} else {
							ToastHelper.showToastShort("" + baseInfo.getMessage());
						}
						hideProgressBar();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						hideProgressBar();
						ToastHelper.showToastShort("上传失败");
					}
				});
	}

	private void ResetLayout() {
		// Only the text and images are cleared; classid and the highlighted category are kept for
		// the next post.
		input_circle.setText("");
		allList.clear();
		dzAdapter.notifyDataSetChanged();
	}


	private MultipartBody filesToMultipartBody(List<UploadBean> files) {
		MultipartBody.Builder builder = new MultipartBody.Builder();

		// Part names follow list order, so three images give parts onefile, onefile1 and onefile2,
		// which the response reads back through getOnefile, getOnefile1 and getOnefile2.
		for (int i = 0; i < files.size(); i++) {
			File file = new File(files.get(i).getUrl());
			RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())),
					file);
			if(i==0){
				builder.addPart(Headers.of("Content-Disposition",
						"form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), fileBody);
			}else{
				builder.addPart(Headers.of("Content-Disposition",
						"form-data; name=\"onefile"+i+"\"; filename=\"" + file.getName() + "\""), fileBody);
			}
		}
		// The upload carries the same uuid/time/apitoken signature as the form requests, but as
		// multipart form fields.
		String timeStamp = DateUtil.getTempDate();
		String guidAndSerial = UUID.randomUUID().toString();
		String apiToken = StringUtil.md5((timeStamp + MyApplication.getInstance().getApitoken()), guidAndSerial);

		builder.addFormDataPart("uuid", guidAndSerial);
		builder.addFormDataPart("time", timeStamp);
		builder.addFormDataPart("apitoken", apiToken);
		// FORM sets the content type to multipart/form-data, as the Content-Disposition headers
		// above expect.
		builder.setType(MultipartBody.FORM);
		return builder.build();
	}

	private String guessMimeType(String path) {
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		// The MIME type is looked up from the file name's extension in the JDK's table.
		String contentTypeFor = fileNameMap.getContentTypeFor(path);
		// Unknown extensions are sent as generic binary data.
		if (contentTypeFor == null) {
			contentTypeFor = "application/octet-stream";
		}
		return contentTypeFor;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//选完图片之后会往这个方法传请求的code
		if (resultCode == RESULT_OK && PIC_SELECT_RESULT == requestCode) {
			ArrayList<BaseMedia> medias = Boxing.getResult(data);
			for (int i = 0; i <medias.size() ; i++) {
				// Only the local path is kept here; it is read back as the file to upload and as
				// the viewer source.
				allList.add(new UploadBean(medias.get(i).getPath() ,0));
			}
			dzAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Fetches the help categories. On error, a null response or a status other than 1, the list
	 * stays as it was. Only an error shows a toast.
	 */
	@Override
	public void loadData() {
		String timeStamp = DateUtil.getTempDate();
		HashMap<String, String> map = new HashMap<>();
		String guidAndSerial = UUID.randomUUID().toString();
		map.put("uuid", guidAndSerial);
		map.put("apitoken", StringUtil.md5((timeStamp +
				MyApplication.getInstance().getApitoken()), guidAndSerial));
		map.put("time", timeStamp);

		// Results are delivered on the main thread and disposed with the activity lifecycle, so
		// the adapter is never touched from a background thread.
		RetrofitHelper.getMyHelpAPI().getclasslist(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(UploadImgActivity.this)))
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object response) throws Exception {
						if (response == null) {
							return;
						}
						ProblemClassList cateb = (ProblemClassList) response;

						// A successful response replaces the whole list, so calling this again
						// does not duplicate entries.
						if (cateb != null && cateb.getStatus() == 1 && cateb.getData() != null) {
							mLmDatas.clear();
							mLmDatas.addAll(cateb.getData());
							mlmAdapter.notifyDataSetChanged();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						ToastHelper.showToastShort("分类加载失败");
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
					}
				});

	}

	@Override
	public void finishLoadData() {

	}

	@Override
	public void finishLoadMoreData() {

	}

	@Override
	public void initToolBar() {

	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// REQUEST_CODE_CW must match the code given to requestPermissionPass.
		if (requestCode == PermissionCan.REQUEST_CODE_CW && PermissionCan.getInstance().savePermissionPass(requestCode)) {
			// The free room is recomputed here from allList, so it stays correct even if images
			// changed while the dialog was up.
			Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
					.needCamera(com.smart.heishui.R.drawable.ic_boxing_camera_white)                               // 显示相机入口
					.needGif()                                         // 展示gif
					.withMaxCount(6-allList.size())                         // 照片选择数量
			).withIntent(UploadImgActivity.this, BoxingActivity.class, null)
					.start(UploadImgActivity.this, PIC_SELECT_RESULT);
		}
	}
}
