/*
 * Shows a fixed three-row list of message categories with unread badges. TYPES, TITLES and counts
 * are parallel arrays indexed by category number, and the adapter's items are just those indexes,
 * so all three must keep the same length and order. onResume refills counts from the server and
 * redraws. A tap zeroes that category locally, sends the read mark without waiting for its reply,
 * and starts the matching screen.
 */
package com.zaltevo.juecebao.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.activity.BillActivity;
import com.zaltevo.juecebao.activity.RewardReplyActivity;
import com.zaltevo.juecebao.bean.UnReadCount;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Arrays;

/**
 * Message list page of MessageCenterActivity: one row per message category with its unread count
 * (message/getCount, reloaded on every resume). A tap marks the category read (message/setRead,
 * type = the UnReadCount field name) and opens it: bounty replies and notices in
 * RewardReplyActivity, rebates in BillActivity.
 */
public class MessageCenterFragment extends BaseFragment {
    /**
     * Order matters: index 0 is bounty replies, 1 is notices and 2 is rebates, and both open() and
     * the count callback hard-code these indexes.
     */
    private static final String[] TYPES = {"replyBounty", "notice", "rebate"};
    private static final String[] TITLES = {"悬赏回复", "通知消息", "返点消息"};
    /**
     * Sized from TYPES and all zero until the first successful count reply, so no badges show
     * before then.
     */
    private final int[] counts = new int[TYPES.length];
    private CategoryAdapter adapter;

    public static MessageCenterFragment getInstance() {
        return new MessageCenterFragment();
    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_message_category, null);
        RecyclerView rc_category = view.findViewById(R.id.rc_message_category);
        rc_category.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CategoryAdapter();
        rc_category.setAdapter(adapter);
        // position equals the category index because the adapter's data is the list 0, 1, 2 in
        // order.
        adapter.setOnItemClickListener((a, itemView, position) -> open(position));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume so that returning from an opened category picks up changed
        // counts; a failed reply keeps the old counts.
        Kalle.get(UrlConfig.GET_UNREAD_COUNT).tag(this).perform(new SimpleCallback<UnReadCount>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<UnReadCount, String> response) {
                if (response.isSucceed()) {
                    counts[0] = response.succeed().getReplyBounty();
                    counts[1] = response.succeed().getNotice();
                    counts[2] = response.succeed().getRebate();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void open(int position) {
        // The empty onResponse ignores the result, so the local zero below stays even if the
        // server did not record the read.
        Kalle.post(UrlConfig.READED).param("type", TYPES[position]).tag(this).perform(new SimpleCallback<String>(getContext()) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
            }
        });
        // Zeroed before navigating, so the badge is already gone on return, before the next count
        // reply arrives.
        counts[position] = 0;
        adapter.notifyDataSetChanged();
        Intent intent;
        // Only index 2 opens BillActivity; indexes 0 and 1 share RewardReplyActivity and are told
        // apart by the path extra.
        if (position == 2) {
            intent = new Intent(getContext(), BillActivity.class);
        } else {
            intent = new Intent(getContext(), RewardReplyActivity.class);
            intent.putExtra("path", position == 0 ? "message/getBounty" : "message/getNotice");
        }
        startActivity(intent);
    }

    /** Items are category indexes into TYPES, TITLES and counts. */
    private class CategoryAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        CategoryAdapter() {
            super(R.layout.item_message_category, Arrays.asList(0, 1, 2));
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            int count = counts[item];
            helper.setText(R.id.tv_category_name, TITLES[item])
                    .setText(R.id.tv_unread_count, count > 99 ? "99+" : String.valueOf(count));
            // A count of zero or less hides the badge entirely.
            helper.getView(R.id.tv_unread_count).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
