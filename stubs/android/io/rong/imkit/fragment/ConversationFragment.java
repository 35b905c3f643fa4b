// Stand-in for RongCloud IMKit's ConversationFragment: shows the conversation named by its Uri, with no messages;
// its title is the target's name (from the cache or the app's UserInfoProvider, updated when that answers), else the id.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {

    private Uri uri;
    private RongIM.UserInfoListener listener;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String targetId = uri == null ? null : uri.getQueryParameter("targetId");
        UserInfo info = targetId == null ? null : RongIM.getInstance().findUserInfo(targetId);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setPadding(24, 24, 24, 24);
        title.setTextSize(17);
        title.setText(info != null && info.getName() != null ? info.getName() : String.valueOf(targetId));
        TextView empty = new TextView(getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无消息");
        root.addView(title, new LinearLayout.LayoutParams(-1, -2));
        root.addView(empty, new LinearLayout.LayoutParams(-1, 0, 1));
        listener = updated -> {
            if (updated.getUserId().equals(targetId) && updated.getName() != null) title.setText(updated.getName());
        };
        RongIM.getInstance().addUserInfoListener(listener);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeUserInfoListener(listener);
    }
}
