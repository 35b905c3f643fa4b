/*
 * Downloads a share image whose URL comes from the invite-code request and sends it to WeChat as a
 * chat or moments image. The constructor shows a loading popup and starts the request at once.
 * When Glide delivers the bitmap, it is drawn into iv_bg and kept in shareBitmap, and the popup
 * closes. builder() must run before that bitmap arrives, because the Glide callback writes into
 * iv_bg, which builder assigns. Share taps are ignored until shareBitmap is set, and each share
 * reports its target to OnShareListener.
 */
package com.zaltevo.juecebao.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.bean.Menu;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.BaseConverter;
import com.zaltevo.juecebao.control.http.CustomCallBack;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.kalle.Kalle;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ShareDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Display display;
    private ImageView iv_bg;
    /**
     * Null until the image has loaded; both share buttons return early while it is null.
     */
    private Bitmap shareBitmap;
    private OnShareListener onShareListener;
    private LoadingPopupView loadingPopup;

    public ShareDialog(Context context, OnShareListener onShareListener) {
        this.context = context;
        this.onShareListener = onShareListener;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        getShareImg();
    }

    private void getShareImg() {
        loadingPopup = (LoadingPopupView) new XPopup.Builder(context).asLoading("数据更新中，马上就好").show();
        // The response content is used directly as the image URL for Glide.
        Kalle.get(UrlConfig.GET_INVITE_CODE).converter(new BaseConverter()).perform(new CustomCallBack<String>(context) {
            @Override
            public void onContent(String content) {
                RequestOptions options = RequestOptions.placeholderOf(R.drawable.share_bg);
                Glide.with(context).asBitmap().load(content).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        iv_bg.setImageBitmap(resource);
                        shareBitmap = resource;
                        loadingPopup.dismiss();
                    }
                });
            }

            @Override
            public void onMenu(List<Menu> menus) {

            }
        });

    }

    public ShareDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_dialog, null);
        view.findViewById(R.id.view_wx_friend).setOnClickListener(this);
        view.findViewById(R.id.view_wx_moment).setOnClickListener(this);
        // The root view also listens, so taps outside the two share buttons reach the default
        // branch and close the dialog.
        view.setOnClickListener(this::onClick);
        iv_bg = view.findViewById(R.id.iv_bg);
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom edge and stretched to full width, with wrap-content height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    public void show() {
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_wx_friend:
                // Returns without dismissing, so the user can tap again once the image has loaded.
                if (shareBitmap == null) {
                    return;
                }
                shareToWXImage(2);
                // The listener is told even when shareToWXImage stopped early because WeChat is
                // not installed.
                onShareListener.onShare("2");
                dialog.dismiss();
                break;
            case R.id.view_wx_moment:
                if (shareBitmap == null) {
                    return;
                }
                shareToWXImage(1);
                onShareListener.onShare("1");
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    /**
     * scene 1 maps to WXSceneTimeline (moments) and any other value to WXSceneSession (chat); if
     * WeChat is missing, a toast asks the user to install it and nothing is sent.
     */
    private void shareToWXImage(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(context, "请先安装微信客户端");
            return;
        }
        // 创建一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(shareBitmap);
        // 创建WXMediaMessage,该对象用于描述一个消息内容
        WXMediaMessage msg = new WXMediaMessage();
        // 设置WXMediaMessage的多媒体数据成员
        msg.mediaObject = imgObj;
        // 创建一个缩略图,设置WXMediaMessage的thumbData成员
        Bitmap thumBmp = Bitmap.createScaledBitmap(shareBitmap, 120, 150, true);
        // The thumbnail is scaled to 120 by 150 and recycled after encoding, since only its bytes
        // go into the message.
        msg.thumbData = bitmapToByteArray(thumBmp, true);
        // 创建请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 转换唯一标识
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 获取Bitmap的byte[]
     */
    private byte[] bitmapToByteArray(Bitmap bitmap, boolean isRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the bytes are already in output
        // before the bitmap is recycled, so toByteArray still returns them.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isRecycled) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * transaction字段用于唯一标示一个请求
     */

    private String buildTransaction(final String type) {
        // Produces the type followed by the current time in milliseconds, or just the time for a
        // null type; two calls within the same millisecond get the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * sharePos is "2" for a chat share and "1" for moments.
     */
    public interface OnShareListener {
        void onShare(String sharePos);
    }
}
