/*
 * Collects an expert application: industry, job title, experience, tags, price, real name, free
 * text, and two photo galleries for ID photos and certificates. getAuthInfo prefills the form from
 * the server when the screen opens. The photo pickers, the industry screen and SelectDialog send
 * their results back through onActivityResult, onSelect and onMultiSelect, which update both the
 * visible text and the lists later sent to the server. On release, uploadIds and uploadCertificate
 * run side by side; each keeps paths that already start with http, compresses and uploads the
 * local ones, then sets its own done flag. Whichever finishes second finds the other flag set and
 * calls apply, which posts the whole form and closes the screen on success.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lcw.library.imagepicker.ImagePicker;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.AddPhotoAdapter;
import com.zaltevo.juecebao.bean.AuthInfo;
import com.zaltevo.juecebao.bean.City;
import com.zaltevo.juecebao.bean.OptionItem;
import com.zaltevo.juecebao.bean.Upload;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.listener.SelectListener;
import com.zaltevo.juecebao.thirdparty.GlideLoader;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.widget.LocationDialog;
import com.zaltevo.juecebao.widget.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Binary;
import com.yanzhenjie.kalle.FileBinary;
import com.yanzhenjie.kalle.FormBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements SelectListener for SelectDialog's single and multi choices, and
 * LocationDialog.OnSelectCity for the three-string onSelect that writes sId.
 */
public class ApplyActivity extends BaseActivity implements SelectListener, LocationDialog.OnSelectCity {

    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.rc_ids)
    RecyclerView rc_ids;
    @InjectView(R.id.rc_add_certificates)
    RecyclerView rc_add_certificates;
    @InjectView(R.id.tv_industry_value)
    TextView tv_industry_value;
    @InjectView(R.id.tv_jobtitle_value)
    TextView tv_jobtitle_value;
    @InjectView(R.id.et_tags)
    EditText et_tags;
    @InjectView(R.id.et_price)
    EditText et_price;
    @InjectView(R.id.et_remark)
    EditText et_remark;
    @InjectView(R.id.et_introduction)
    EditText et_introduction;
    @InjectView(R.id.et_id_name)
    EditText et_id_name;
    @InjectView(R.id.tv_state)
    TextView tv_state;
    @InjectView(R.id.tv_experience_value)
    TextView tv_experience_value;
    @InjectView(R.id.tv_release)
    TextView tv_release;
    @InjectView(R.id.tv_property)
    TextView tv_property;

    /**
     * The three request codes tell onActivityResult which picker or screen is returning, so each
     * must stay distinct.
     */
    public static final int REQUEST_SELECT_IDS = 1000;
    public static final int REQUEST_SELECT_CERTIFICATE = 1001;
    public static final int REQUEST_SELECT_INDUSTRY = 1002;
    /**
     * Backs idsAdapter, so the list must be changed in place and the adapter notified; it can mix
     * local file paths with http addresses loaded from the server.
     */
    private List<String> idImages = new ArrayList<>();
    /**
     * Backs certificateAdapter under the same rules as idImages.
     */
    private List<String> certificateImages = new ArrayList<>();
    private AddPhotoAdapter idsAdapter, certificateAdapter;

    private SelectDialog selectDialog;
    /**
     * A value of -1, or any value up to 0, means no job title; only a positive value makes
     * certificate photos required, and only then is it sent as jtId.
     */
    private int jtId = -1;
    private List<String> tags = new ArrayList<>();
    /**
     * Server paths of ID photos gathered for apply, from both kept http entries and upload
     * results.
     */
    private List<String> remoteIds = new ArrayList<>();
    /**
     * Server paths of certificate photos gathered for apply, filled the same way as remoteIds.
     */
    private List<String> remoteCertificates = new ArrayList<>();
    /**
     * Experience option codes held as strings and sent JSON-encoded.
     */
    private List<String> experiences = new ArrayList<>();
    private LoadingPopupView loadingPopup;
    /**
     * Kept parallel with industryCodes: the label at index i belongs to the code at index i.
     */
    List<String> industryNames = new ArrayList<>();
    List<String> industryCodes = new ArrayList<>();
    /**
     * Set by the industry screen, by the location dialog or by getAuthInfo, whichever wrote last.
     */
    private String sId;
    /**
     * Its size is the target count that tells the compress callback when every local certificate
     * has been compressed.
     */
    private List<String> localCertPath = new ArrayList<>();
    /**
     * Its size is the target count for the ID compress callback, in the same way as localCertPath.
     */
    private List<String> localIDPath = new ArrayList<>();
    /**
     * One done flag per upload; the second upload to finish sees the other flag set and calls
     * apply.
     */
    private boolean uploadCert, uploadID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        // The back button only finishes the activity; nothing typed is saved.
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setTitle("成为专家");

        // The request is asynchronous, so its callback, which notifies idsAdapter and
        // certificateAdapter, relies on them being created below first.
        getAuthInfo();
        LinearLayoutManager idsManager = new LinearLayoutManager(this);
        idsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_ids.setLayoutManager(idsManager);
        idsAdapter = new AddPhotoAdapter(idImages);
        rc_ids.setAdapter(idsAdapter);

        LinearLayoutManager certificateManager = new LinearLayoutManager(this);
        certificateManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_add_certificates.setLayoutManager(certificateManager);
        certificateAdapter = new AddPhotoAdapter(certificateImages);
        rc_add_certificates.setAdapter(certificateAdapter);

        // Tapping a photo's child view removes it at that position; notifyItemRemoved keeps the
        // remaining positions in step with idImages.
        idsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            idImages.remove(position);
            idsAdapter.notifyItemRemoved(position);
        });
        certificateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            certificateImages.remove(position);
            certificateAdapter.notifyItemRemoved(position);
        });
        // The agreement title inside the sentence is given a touchable span by generateSp.
        tv_property.setText(generateSp("提交即视为同意《决策堡专家服务协议》"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; the extras are read only when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_IDS:
                    // The image picker returns its chosen paths under "selectItems"; they are
                    // appended to the photos already shown, not substituted for them.
                    List<String> imagePaths = data.getStringArrayListExtra("selectItems");
                    if (imagePaths.size() > 0) {
                        idImages.addAll(imagePaths);
                        idsAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_SELECT_CERTIFICATE:
                    List<String> certificatePaths = data.getStringArrayListExtra("selectItems");
                    if (certificatePaths.size() > 0) {
                        certificateImages.addAll(certificatePaths);
                        certificateAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_SELECT_INDUSTRY:
                    // The industry screen returns City items: getLabel fills the visible text and
                    // getValue becomes the subIndustry code sent by apply.
                    List<City> industries = (List<City>) data.getSerializableExtra("datas");
                    industryNames.clear();
                    industryCodes.clear();
                    for(City city : industries) {
                        industryNames.add(city.getLabel());
                        industryCodes.add(city.getValue());
                    }
                   // Builds the labels joined by ";" and then drops the last character, for
                   // example "A" and "B" give "A;B;" and then "A;B"; no label leaves it empty.
                   String industryValue = "";
                    for (String s : industryNames) {
                        industryValue += s + ";";
                    }
                    tv_industry_value.setText(industryValue.isEmpty() ? "" : industryValue.substring(0, industryValue.length() - 1));
                    // The industry screen also returns the sID value that apply sends as sId.
                    sId = data.getStringExtra("sID");
                    break;
            }
        }
    }

    /**
     * One handler serves all seven views; the switch on the view id picks the action.
     */
    @OnClick({R.id.view_industry, R.id.view_jobtitle, R.id.iv_add_ids, R.id.iv_add_certificate, R.id.tv_release,
            R.id.view_experience, R.id.tv_property})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_ids:
                ImagePicker.getInstance()
                        .setTitle("选择图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(false)
                        .setMaxCount(5 - idImages.size())
                        .setImageLoader(new GlideLoader())
                        .start(this, REQUEST_SELECT_IDS);
                break;
            case R.id.iv_add_certificate:
                ImagePicker.getInstance()
                        .setTitle("选择图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(false)
                        .setMaxCount(5 - certificateImages.size())
                        .setImageLoader(new GlideLoader())
                        .start(this, REQUEST_SELECT_CERTIFICATE);
                break;
            case R.id.view_industry:
                Intent intent = new Intent(this, IndustryActivity.class);
                intent.putExtra("from", "apply");
                startActivityForResult(intent, REQUEST_SELECT_INDUSTRY);
                break;
            case R.id.view_jobtitle:
                // One SelectDialog is reused for job title and experience; setParam changes the
                // param string that onSelect and onMultiSelect switch on.
                if (selectDialog == null) {
                    selectDialog = new SelectDialog(this, "jobTitle");
                    selectDialog.setSelectListener(this);
                } else {
                    selectDialog.setParam("jobTitle");
                }
                selectDialog.setSelectType(SelectDialog.SINGLE_SELECT);
                selectDialog.show();
                break;
            case R.id.view_experience:
                if (selectDialog == null) {
                    selectDialog = new SelectDialog(this, "experience");
                    selectDialog.setSelectListener(this);
                } else {
                    selectDialog.setParam("experience");
                }
                selectDialog.setSelectType(SelectDialog.MULTIPLE_SELECT);
                selectDialog.show();
                break;
            case R.id.tv_property:
                Intent pactIntent = new Intent(this, WebPageActivity.class);
                pactIntent.putExtra("url", UrlConfig.Expertpact);
                startActivity(pactIntent);
                break;
            case R.id.tv_release:
                // Checks run in this order, and the first empty field shows a toast and stops the
                // release.
                if (TextUtils.isEmpty(tv_industry_value.getText())) {
                    ToastUtil.showToast(this, "请选择行业");
                    return;
                }
                if (TextUtils.isEmpty(et_tags.getText())) {
                    ToastUtil.showToast(this, "请输入个人标签");
                    return;
                }
                if (TextUtils.isEmpty(et_price.getText())) {
                    ToastUtil.showToast(this, "请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(et_id_name.getText())) {
                    ToastUtil.showToast(this, "请输入真实姓名");
                    return;
                }
                if (idImages.isEmpty()) {
                    ToastUtil.showToast(this, "请上传身份证照片");
                    return;
                }
                // Certificate photos are demanded only when a positive job title id is set.
                if(jtId > 0) {
                    if (certificateImages.isEmpty()) {
                        ToastUtil.showToast(this, "请上传荣誉证书照片");
                        return;
                    }
                }
                // The loading popup stays up until an upload fails or apply gets its response.
                loadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("数据更新中，马上就好").show();
                // Paths and done flags left by an earlier try are dropped, so each photo is sent
                // once and apply waits for both uploads of this try.
                remoteIds.clear();
                remoteCertificates.clear();
                uploadID = false;
                uploadCert = false;
                // Both uploads start together; their order does not matter because the done flags
                // decide which one calls apply.
                uploadIds();
                uploadCertificate();
                break;
        }
    }

    /**
     * Sorts certificates into already-remote and local paths, compresses and uploads the local
     * ones in one request, and calls apply if the ID upload is already done.
     */
    private void uploadCertificate() {
        List<Binary> fileBinaries = new ArrayList<>();
        localCertPath.clear();
        // Paths starting with http are sent as they are; every other path is queued for
        // compression and upload.
        for (String path : certificateImages) {
            if (path.startsWith("http")) {
                remoteCertificates.add(path);
            } else {
                localCertPath.add(path);
            }
        }
        // With no local certificates there is nothing to wait for, so the flag is set at once.
        if (localCertPath.isEmpty()) {
            uploadCert = true;
            // submit only once the ID photos are done as well
            if(uploadID) {
                Log.e("提交","uploadCertificate");
                apply();
            }
            return;
        }
        // Luban writes compressed copies into the cache directory and leaves files under the
        // ignoreBy threshold of 100 KB uncompressed; the filter keeps empty paths and .gif files
        // out of compression.
        Luban.with(this)
                .load(localCertPath)
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("开始压缩-证书", "start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // onSuccess runs once per compressed file, so fileBinaries fills one file
                        // at a time.
                        FileBinary fileBinary = new FileBinary(file);
                        fileBinaries.add(fileBinary);
                        // Uploads only after the last file: with 3 local certificates the request
                        // goes out on the third onSuccess, when both sizes are 3.
                        if (fileBinaries.size() == localCertPath.size()) {
                            Log.e("证书压缩完毕,数量：", "" + fileBinaries.size());
                            FormBody formBody = FormBody.newBuilder()
                                    .binaries("certificates", fileBinaries)
                                    .build();
                            // All certificate files go in one multipart request under the
                            // "certificates" field.
                            Kalle.post(UrlConfig.UPLOAD_IMG)
                                    .body(formBody)
                                    .tag(this)
                                    .perform(new SimpleCallback<List<Upload>>(ApplyActivity.this) {
                                        @Override
                                        public void onResponse(SimpleResponse<List<Upload>, String> response) {
                                            if (response.isSucceed()) {
                                                List<Upload> result = response.succeed();
                                                for (Upload upload : result) {
                                                    Log.e("压缩证书后上传成功-url", upload.getUrl());
                                                    // The server path, not the logged URL, is what apply
                                                    // sends in honorCertificate.
                                                    remoteCertificates.add(upload.getPath());
                                                }
                                                // Marks certificates done; apply runs here only if
                                                // the ID upload already finished, otherwise
                                                // uploadIds will call it.
                                                uploadCert = true;
                                                if(uploadID) {
                                                    Log.e("提交","uploadCertificate-onSuccess");
                                                    apply();
                                                }
                                            } else {
                                                ToastUtil.showToast(ApplyActivity.this,"照片上传失败，请重试");
                                                // On failure the gathered certificate paths are
                                                // dropped, and the popup is closed so the user can
                                                // press release again.
                                                remoteCertificates.clear();
                                                if (loadingPopup != null) {
                                                    loadingPopup.dismiss();
                                                }
                                            }

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(ApplyActivity.this,"照片上传失败，请重试");
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }
                }).launch();
    }

    /**
     * Mirrors uploadCertificate for ID photos: keeps http paths, compresses and uploads local ones
     * under the "ids" field, then calls apply once certificates are also done.
     */
    private void uploadIds() {
        List<Binary> fileBinaries = new ArrayList<>();
        Log.e("uploadIds",""+idImages.size());
        localIDPath.clear();
        for (String path : idImages) {
            Log.e("uploadIds-path",path);
            if (path.startsWith("http")) {
                remoteIds.add(path);
            } else {
                localIDPath.add(path);
            }
        }
        // No local ID photos: mark done now and submit only if certificates already finished.
        if (localIDPath.isEmpty()) {
            uploadID = true;
            if(uploadCert) {
                apply();
            }
            return;
        }
        Luban.with(this)
                .load(localIDPath)
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("开始压缩-身份证", "start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        FileBinary fileBinary = new FileBinary(file);
                        fileBinaries.add(fileBinary);
                        // Uploads after the last compressed ID photo, the same count check as for
                        // certificates.
                        if (fileBinaries.size() == localIDPath.size()) {
                            Log.e("身份证压缩完毕,数量：", "" + fileBinaries.size());
                            FormBody formBody = FormBody.newBuilder()
                                    .binaries("ids", fileBinaries)
                                    .build();
                            Kalle.post(UrlConfig.UPLOAD_IMG)
                                    .body(formBody)
                                    .tag(this)
                                    .perform(new SimpleCallback<List<Upload>>(ApplyActivity.this) {
                                        @Override
                                        public void onResponse(SimpleResponse<List<Upload>, String> response) {
                                            if (response.isSucceed()) {
                                                List<Upload> result = response.succeed();
                                                for (Upload upload : result) {
                                                    // Stores the server path for idImgs; the URL is only
                                                    // logged.
                                                    remoteIds.add(upload.getPath());
                                                    Log.e("压缩身份证后上传成功-url", upload.getUrl());
                                                }
                                                uploadID = true;
                                                // When no certificate needed uploading, apply runs
                                                // at once; otherwise it waits until uploadCert is
                                                // set.
                                                if (localCertPath.isEmpty()) {
                                                    apply();
                                                } else {
                                                    if(uploadCert) apply();
                                                }
                                            } else {
                                                ToastUtil.showToast(ApplyActivity.this,"照片上传失败，请重试");
                                                remoteIds.clear();
                                                // A failed ID upload clears the gathered paths and
                                                // the flag, so a retry starts from the beginning.
                                                uploadID = false;
                                                if (loadingPopup != null) {
                                                    loadingPopup.dismiss();
                                                }
                                            }

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(ApplyActivity.this,"照片上传失败，请重试");
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }
                }).launch();
    }

    /**
     * Posts the whole form from the current field values and the gathered remote paths; the lists
     * are sent as JSON arrays.
     */
    private void apply() {

        Log.e("开始提交,id", remoteIds.toString() + " cert:" + remoteCertificates.toString());
        // Tags are typed separated by ";", so "a;b" becomes the list ["a","b"], which is sent as
        // JSON.
        String tagsStr[] = et_tags.getText().toString().trim().split(";");
        tags.clear();
        tags.addAll(Arrays.asList(tagsStr));
        // Checks again after the uploads that a set job title has at least one certificate path.
        if (jtId > 0 && remoteCertificates.isEmpty()) {
            ToastUtil.showToast(this, "请上传荣誉证书照片");
            return;
        }
        // A job title id of 0 or less is sent as an empty string.
        String jtIdStr = jtId + "";
        if (jtId <= 0) {
            jtIdStr = "";
        }
        Kalle.post(UrlConfig.APPLY_TO_EXPERT)
                .tag(this)
                .param("sId", sId)
                .param("jtId", jtIdStr)
                .param("tags", JSON.toJSONString(tags))
                .param("a_piece", et_price.getText().toString().trim())
                .param("idName", et_id_name.getText().toString().trim())
                .param("idImgs", JSON.toJSONString(remoteIds))
                .param("honorCertificate", JSON.toJSONString(remoteCertificates))
                .param("be_good_at", et_remark.getText().toString().trim())
                .param("brief", et_introduction.getText().toString())
                .param("experience", JSON.toJSONString(experiences))
                .param("subIndustry", JSON.toJSONString(industryCodes))
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                            ToastUtil.showToast(ApplyActivity.this,response.failed());
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            // Success closes the screen; failure clears the remote paths and both
                            // flags, so the next release rebuilds them from the two galleries.
                            if(response.isSucceed()) {
                                finish();
                            } else {
                                remoteCertificates.clear();
                                remoteIds.clear();
                                uploadCert = false;
                                uploadID = false;
                            }



                    }
                });
    }

    /**
     * Handles the single choice from SelectDialog; only "jobTitle" is acted on, and a null item
     * clears the shown title and resets jtId to -1.
     */
    @Override
    public void onSelect(String param, OptionItem optionItem) {
        switch (param) {
            case "jobTitle":
                if (optionItem != null) {
                    tv_jobtitle_value.setText(optionItem.getName());
                    jtId = optionItem.getCode();
                } else {
                    tv_jobtitle_value.setText("");
                    jtId = -1;
                }
                break;
        }
    }

    /**
     * Handles the multiple choice from SelectDialog for "experience", rebuilding both the shown
     * text and the code list.
     */
    @Override
    public void onMultiSelect(String param, List<OptionItem> items) {
        switch (param) {
            case "experience":
                // An empty selection clears the text and the codes, which also avoids cutting a
                // character off an empty string below.
                if (items.isEmpty()) {
                    tv_experience_value.setText("");
                    experiences.clear();
                    return;
                }
                // Names are joined with ";" and the last separator is cut, for example names X and
                // Y with codes 1 and 2 show "X;Y" and store ["1","2"].
                String exp = "";
                experiences.clear();
                for (OptionItem optionItem : items) {
                    exp += optionItem.getName() + ";";
                    experiences.add(optionItem.getCode() + "");
                }
                tv_experience_value.setText(exp.substring(0, exp.length() - 1));
                break;
        }
    }

    /**
     * Location dialog result: stores value as sId and shows province and city joined together in
     * the industry field.
     */
    @Override
    public void onSelect(String province, String city, String value) {
        this.sId = value;
        tv_industry_value.setText(province + city);
    }

    /**
     * Loads the user's saved application and fills every field, both galleries and the hidden
     * state lists, so an earlier submission can be edited and sent again.
     */
    private void getAuthInfo() {

        Kalle.get(UrlConfig.GET_AUTH_INFO)
                .tag(this)
                .perform(new SimpleCallback<AuthInfo>(this) {
                    @Override
                    public void onResponse(SimpleResponse<AuthInfo, String> response) {
                        if (response.isSucceed()) {
                            AuthInfo authInfo = response.succeed();
                            StringBuilder sb_industry = new StringBuilder();
                            // Each list is joined with ";" and the last separator cut, only when
                            // it is non-empty, so substring never gets a negative end.
                            if(!authInfo.getSubIndustryName().isEmpty()) {
                                for (String industry : authInfo.getSubIndustryName()) {
                                    sb_industry.append(industry + ";");
                                }
                                tv_industry_value.setText(sb_industry.toString().substring(0, sb_industry.length() - 1));
                            }
                            tv_jobtitle_value.setText(authInfo.getJobTitle());
                            StringBuilder sb_tags = new StringBuilder();
                            if(!authInfo.getTags().isEmpty()) {
                                for (String tag : authInfo.getTags()) {
                                    sb_tags.append(tag + ";");
                                }
                                et_tags.setText(sb_tags.toString().substring(0, sb_tags.length() - 1));
                                // The shown text is one character shorter than the builder, so
                                // this puts the cursor at its end.
                                et_tags.setSelection(sb_tags.length() - 1);
                            }
                            et_price.setText(authInfo.getA_piece() + "");
                            et_id_name.setText(authInfo.getIdName());
                            et_remark.setText(authInfo.getBe_good_at());
                            et_introduction.setText(authInfo.getBrief());
                            // Photos from the server replace the local galleries; any that start
                            // with http are later kept by the uploads as they are.
                            idImages.clear();
                            idImages.addAll(authInfo.getIdImgs());
                            certificateImages.clear();
                            certificateImages.addAll(authInfo.getHonorCertificate());
                            idsAdapter.notifyDataSetChanged();
                            certificateAdapter.notifyDataSetChanged();
                            industryCodes.clear();
                            industryCodes.addAll(authInfo.getSubIndustry());
                            if (!TextUtils.isEmpty(authInfo.getStatusStr())) {
                                tv_state.setText(authInfo.getStatusStr());
                                tv_state.setVisibility(View.VISIBLE);
                            }
                            // The numeric sId is kept as a string because apply sends it as a text
                            // parameter.
                            sId = authInfo.getSId() + "";
                            jtId = authInfo.getJtId();
                            experiences.clear();
                            experiences.addAll(authInfo.getExperience());
                            StringBuilder sb_exp = new StringBuilder();
                            if(!authInfo.getExperienceStr().isEmpty()) {
                                for (String tag : authInfo.getExperienceStr()) {
                                    sb_exp.append(tag + ";");
                                }
                                tv_experience_value.setText(sb_exp.toString().substring(0, sb_exp.length() - 1));
                            }
                            // Status 1 hides the release button; status 3 shows it with different
                            // text; every other status just shows it.
                            int status = authInfo.getStatus();
                            if (status == 1) {
                                tv_release.setVisibility(View.GONE);
                            } else {
                                if (status == 3) {
                                    tv_release.setVisibility(View.VISIBLE);
                                    tv_release.setText("更新资料");
                                }
                                tv_release.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Gives each occurrence of the agreement title blue text that changes colour when pressed,
     * with a transparent background in both states.
     */
    private SpannableString generateSp(String text) {
        int highlightTextNormalColor = ContextCompat.getColor(this, R.color.app_color_blue);
        int highlightTextPressedColor = ContextCompat.getColor(this, R.color.app_color_blue_pressed);
        int highlightBgNormalColor = QMUIResHelper.getAttrColor(this, R.color.transparent);
        int highlightBgPressedColor = QMUIResHelper.getAttrColor(this, R.color.transparent);
        String highlight = "《决策堡专家服务协议》";
        int start = 0;
        int end = 0;
        SpannableString sp = new SpannableString(text);
        // Scans for every occurrence; indexOf returns -1 when none is left, which ends the loop.
        while ((start = text.indexOf(highlight, start)) > -1) {
            end = start + highlight.length();
            sp.setSpan(new QMUITouchableSpan(highlightTextNormalColor, highlightTextPressedColor,
                    highlightBgNormalColor, highlightBgPressedColor) {
                @Override
                public void onSpanClick(View widget) {

                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Continues searching after the current match, so the same occurrence is not spanned
            // twice.
            start = end;
        }
        return sp;
    }
}
