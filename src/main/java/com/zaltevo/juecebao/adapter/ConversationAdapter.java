/*
 * Fills each conversation row with a text preview pulled from the latest message's string form, a
 * circle-cropped portrait, the shared service name, the received time and an unread badge. The
 * badge view is cached in the avatar container's tag under that container's own id, so a recycled
 * row reuses its badge instead of creating another.
 */
package com.zaltevo.juecebao.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.control.config.AppConfig;

import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import q.rorbin.badgeview.QBadgeView;

public class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public ConversationAdapter(@Nullable List<Conversation> data) {
        super(R.layout.item_conversion, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        // Created lazily because mContext is only available once the adapter is attached; each row
        // keeps its own badge on its avatar view.
        QBadgeView badgeView = (QBadgeView) helper.getView(R.id.view_avatar).getTag(R.id.view_avatar);
        if (badgeView == null){
            badgeView = new QBadgeView(mContext);
            helper.getView(R.id.view_avatar).setTag(R.id.view_avatar, badgeView);
        }
        // The latest message must be non-null, since its toString() is both logged and parsed
        // here.
        Log.e("convert",item.getLatestMessage().toString());
        String message = item.getLatestMessage().toString();
        // text content appears between single quotes in the message's toString()
        Pattern quotePattern = Pattern.compile("'(.*?)'");
        Matcher m = quotePattern.matcher(message);

        ArrayList<String> quotedTexts = new ArrayList<>();
        while(m.find()){
            // group() includes the quotes, so they are stripped and a space is appended; the lazy
            // pattern matches each quoted run separately, e.g. content='hi' gives "hi ", and only
            // the first match is shown.
            quotedTexts.add(m.group().trim().replace("'","")+" ");
        }
        Log.e("convert--",quotedTexts.toString()+"--"+item.getUnreadMessageCount());
        if (!quotedTexts.isEmpty()){
            helper.setText(R.id.tv_content,quotedTexts.get(0));
        }else {
            String preview = "[媒体消息]";
            if (message.contains("ImageMessage")){
                preview = "[图片]";
            }else if (message.contains("VoiceMessage")){
                preview = "[语音]";
            }else if (message.contains("FileMessage")){
                preview = "[文件]";
            }else if (message.contains("CallSTerminateMessage")){
                preview = "[音视频通话]";
            }else if (message.contains("LocationMessage")){
                preview = "[位置]";
            }
            helper.setText(R.id.tv_content,preview);
        }

        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        RequestOptions options = RequestOptions.circleCropTransform()
                .error(R.drawable.ic_default_avatar)
                .placeholder(R.drawable.ic_default_avatar);
        Glide.with(mContext).load(item.getPortraitUrl()).apply(options).into(iv_avatar);
        // The pattern gives minute precision in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Every row shows the same name from AppConfig rather than a per-conversation title.
        helper.setText(R.id.tv_name, AppConfig.getInstance().getServiceName())
                .setText(R.id.tv_time,sdf.format(new Date(item.getReceivedTime())));

        View view_avatar = helper.getView(R.id.view_avatar);
        // A zero or negative unread count hides the row's badge rather than showing zero.
        if (item.getUnreadMessageCount() > 0){

            // The cached badge is attached to the avatar container and its number is set on every
            // bind, so the count follows the item now in the row.
            badgeView
                    .bindTarget(view_avatar)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(item.getUnreadMessageCount())
                    .setBadgeTextSize(9,true);
        }else {
            badgeView.hide(false);
        }

    }
}
