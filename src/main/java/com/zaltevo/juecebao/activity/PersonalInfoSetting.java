/*
 * Edits the current user's profile (avatar, nickname, gender, company and location) and saves it
 * to the server. onCreate fills the form from the user held by AppConfig. After that, the picker
 * result, the gender dialog and the city dialog update the views and the fields avatarPath,
 * avatarModif, province and city. Confirm starts a chain: if a new avatar was picked, uploadImg
 * compresses and uploads it, stores the returned URL in remoteAvatarUrl, and then calls
 * uploadInfo; otherwise uploadInfo runs directly. uploadInfo reads the form back, posts it, saves
 * the returned User and closes the screen, and the loading popup opened on confirm is dismissed at
 * every end of the chain.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.lcw.library.imagepicker.ImagePicker;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.OptionItem;
import com.zaltevo.juecebao.bean.Upload;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.listener.SelectListener;
import com.zaltevo.juecebao.thirdparty.GlideLoader;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.widget.LocationDialog;
import com.zaltevo.juecebao.widget.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.FileBinary;
import com.yanzhenjie.kalle.FormBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalInfoSetting extends BaseActivity implements SelectListener, LocationDialog.OnSelectCity {
    @InjectView(R.id.top_bar)
    QMUITopBar topBar;
    @InjectView(R.id.iv_avatar)
    ImageView iv_avatar;
    @InjectView(R.id.tv_gender_value)
    TextView tv_gender_value;
    @InjectView(R.id.tv_location_value)
    TextView tv_location_value;
    @InjectView(R.id.tv_nickname)
    EditText tv_nickname;
    @InjectView(R.id.et_company)
    EditText et_company;
    @InjectView(R.id.tv_inviter_value)
    TextView tv_inviter_value;

    /**
     * onActivityResult matches this request code to recognise the image picker's result.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1001;

    /**
     * Circle-crop options shared by every avatar load on this screen.
     */
    RequestOptions options = RequestOptions.circleCropTransform();
    private SelectDialog selectDialog;
    private LocationDialog locationDialog;
    private User user;
    private String avatarPath;
    /**
     * Set once an image is picked. onClick uses it to decide whether the avatar must be uploaded
     * first, and uploadInfo uses it to choose which avatar URL to send.
     */
    private boolean avatarModif = false;
    /**
     * URL sent as avatarUrl when avatarModif is set. It starts as the stored avatar and is
     * overwritten by the upload response.
     */
    private String remoteAvatarUrl;
    private LoadingPopupView loadingPopup;
    /**
     * Province and city chosen in LocationDialog. They stay null until a choice is made, and until
     * then uploadInfo falls back to the user's stored values.
     */
    private String province;
    private String city;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTranslucent = true;
        setContentView(R.layout.activity_personal_setting);
        topBar.setTitle("个人信息设置");
        topBar.addLeftImageButton(R.drawable.ic_return, R.id.icon_back).setOnClickListener(v -> finish());
        topBar.setBackgroundColor(getResources().getColor(R.color.white));

        options = options.placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar);
        // With no stored user, the form stays empty apart from the default avatar.
        user = AppConfig.getInstance().getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                Glide.with(this).load(user.getAvatarUrl()).apply(options).into(iv_avatar);
            }

            tv_nickname.setText(user.getName());
            // An isApprove value of 1 locks the nickname against editing.
            if (user.getIsApprove() == 1) {
                tv_nickname.setEnabled(false);
            }

            // Gender codes 1 and 2 map to the two labels, and any other code leaves the label as
            // laid out. uploadInfo later maps the label text back to a code.
            if (user.getGender() == 1) {
                tv_gender_value.setText("男");
            } else if (user.getGender() == 2) {
                tv_gender_value.setText("女");
            }
            et_company.setText(user.getCompany());
            tv_location_value.setText(user.getProvince() + user.getCity());
            tv_inviter_value.setText(user.getInviteCode());
            remoteAvatarUrl = user.getAvatarUrl();
        } else {
            Glide.with(this).load(R.drawable.ic_default_avatar).apply(options).into(iv_avatar);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected path is used. An empty selection leaves the current avatar and
        // avatarModif unchanged.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            List<String> imagePaths = data.getStringArrayListExtra("selectItems");
            if (imagePaths.size() > 0) {
                avatarPath = imagePaths.get(0);
                avatarModif = true;
                Glide.with(this).load(imagePaths.get(0)).apply(options).into(iv_avatar);
            }
        }
    }

    @OnClick({R.id.view_avatar, R.id.view_sex, R.id.view_location, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_avatar:
                ImagePicker.getInstance()
                        .setTitle("选择图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(false)
                        .setImageLoader(new GlideLoader())
                        .start(this, REQUEST_SELECT_IMAGES_CODE);
                break;
            case R.id.view_location:
                // Both dialogs are created on first use and then reused, so the same instance is
                // shown each time.
                if (locationDialog == null) {
                    locationDialog = new LocationDialog(this, this).builder("city");
                }
                locationDialog.show();
                break;
            case R.id.view_sex:
                if (selectDialog == null) {
                    selectDialog = new SelectDialog(this, "gender");
                    selectDialog.setSelectListener(this);
                    selectDialog.show();
                } else {
                    selectDialog.show();
                }
                break;
            case R.id.tv_confirm:
                // The trimmed nickname must be non-empty; otherwise nothing is sent and no popup
                // is shown.
                if (TextUtils.isEmpty(tv_nickname.getText().toString().trim())) {
                    ToastUtil.showToast(this, "用户名不能为空");
                    return;
                }

                // Kept in a field because the asynchronous callbacks in uploadImg and uploadInfo
                // dismiss it.
                loadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("数据更新中，马上就好").show();
                if (avatarModif) {
                    uploadImg();
                } else {
                    uploadInfo();
                }
                break;
        }
    }

    /**
     * Compresses avatarPath with Luban into the cache directory, then uploads the result as the
     * multipart field avatar. Images under the 100 KB ignoreBy threshold are passed through
     * without compression, as are paths that are empty or end in .gif, which the filter excludes.
     * On upload success the first returned Upload's path becomes remoteAvatarUrl and uploadInfo
     * continues. A compression error or a failed upload only dismisses the popup.
     */
    private void uploadImg() {
        Luban.with(this)
                .load(avatarPath)
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        FileBinary avatar = new FileBinary(file);
                        FormBody formBody = FormBody.newBuilder().binary("avatar", avatar).build();
                        Kalle.post(UrlConfig.UPLOAD_IMG)
                                .body(formBody)
                                .tag(this)
                                .perform(new SimpleCallback<List<Upload>>(PersonalInfoSetting.this) {
                                    @Override
                                    public void onResponse(SimpleResponse<List<Upload>, String> response) {
                                        if (response.isSucceed()) {
                                            // Only the first Upload entry is read, since a single
                                            // file is sent.
                                            remoteAvatarUrl = response.succeed().get(0).getPath();
                                            uploadInfo();
                                        } else {
                                            loadingPopup.dismiss();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                    }
                }).launch();
    }

    /**
     * Builds the profile request from the current views. Company is sent only when it is
     * non-empty. Gender is derived from the label text: 1 and 2 for the two labels, and 0 when
     * neither label is shown. With no stored user, no stored avatar or city is sent.
     */
    private void uploadInfo() {
        SimpleBodyRequest.Api request = Kalle.post(UrlConfig.EDIT_PERSONAL);
        request.param("name", tv_nickname.getText().toString().trim());
        if (avatarModif) {
            request.param("avatarUrl", remoteAvatarUrl);
        } else if (user != null) {
            request.param("avatarUrl", user.getAvatarUrl());
        }
        if (!TextUtils.isEmpty(et_company.getText().toString().trim())) {
            request.param("company", et_company.getText().toString().trim());
        }
        int gender = 0;
        if (tv_gender_value.getText().toString().equals("男")) {
            gender = 1;
        } else if (tv_gender_value.getText().toString().equals("女")) {
            gender = 2;
        }
        request.param("gender", gender);
        // city is sent as a two-element JSON array of province and city; for example, province P
        // and city C give ["P","C"]. A choice made in the dialog takes precedence over the stored
        // values.
        if (!TextUtils.isEmpty(province)) {
            List<String> city_value = new ArrayList<>();
            city_value.add(province);
            city_value.add(city);
            request.param("city", JSON.toJSONString(city_value));
        } else if (user != null) {
            List<String> city_value = new ArrayList<>();
            city_value.add(user.getProvince());
            city_value.add(user.getCity());
            request.param("city", JSON.toJSONString(city_value));
        }

        request.tag(this);
        request.perform(new SimpleCallback<User>(this) {
            @Override
            public void onResponse(SimpleResponse<User, String> response) {
                // The popup is dismissed and the message shown for both outcomes. Only success
                // saves the returned user and closes the screen, so a failure leaves the form open
                // for another try.
                loadingPopup.dismiss();
                ToastUtil.showToast(PersonalInfoSetting.this, response.failed());
                if (response.isSucceed()) {
                    AppConfig.getInstance().saveUser(response.succeed());
                    finish();
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Sets a white status bar to match the white top bar; the last argument is the status-bar
        // alpha.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void onSelect(String type, OptionItem entity) {
        // Only the gender dialog is handled. Its chosen name becomes the label that uploadInfo
        // converts back to a code.
        switch (type) {
            case "gender":
                tv_gender_value.setText(entity.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onMultiSelect(String type, List<OptionItem> entities) {

    }

    /**
     * District is ignored. Province and city are stored for uploadInfo and shown joined with no
     * separator.
     */
    @Override
    public void onSelect(String province, String city, String district) {
        this.province = province;
        this.city = city;
        tv_location_value.setText(province + city);
    }
}
