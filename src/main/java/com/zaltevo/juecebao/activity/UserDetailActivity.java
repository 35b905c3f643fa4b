/*
 * Shows one expert's profile: it takes an expert id from the launching Intent, fetches the profile
 * and a paged list of appraisals with Kalle, and binds both into adapters. Each adapter's backing
 * list is a field that is cleared and refilled in place, then notified. The profile reloads on
 * every onResume, while appraisals load once in onCreate and again on pull-to-refresh or
 * load-more, with those calls sharing pageIndex. Schedule taps, follow toggling, sharing and the
 * toolbar title all read the ExpertDetail held in detail, which a profile response has to fill
 * first. On API 23 and later the toolbar fades from transparent to white as the page scrolls.
 */
package com.zaltevo.juecebao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.bigman.wmzx.customcardview.library.CardView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.zaltevo.juecebao.App;
import com.zaltevo.juecebao.Constants;
import com.zaltevo.juecebao.R;
import com.zaltevo.juecebao.adapter.AppraisalAdapter;
import com.zaltevo.juecebao.adapter.ImageAdapter;
import com.zaltevo.juecebao.adapter.RatingAdapter;
import com.zaltevo.juecebao.adapter.ScheduleAdapter;
import com.zaltevo.juecebao.bean.Appraisal;
import com.zaltevo.juecebao.bean.ExpertDetail;
import com.zaltevo.juecebao.bean.Rate;
import com.zaltevo.juecebao.control.config.AppConfig;
import com.zaltevo.juecebao.control.config.UrlConfig;
import com.zaltevo.juecebao.control.http.SimpleCallback;
import com.zaltevo.juecebao.utils.OriginalImageLoader;
import com.zaltevo.juecebao.utils.ToastUtil;
import com.zaltevo.juecebao.widget.ExpandableTextView;
import com.zaltevo.juecebao.widget.OrderExpertDialog;
import com.zaltevo.juecebao.widget.WxShareDialog;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends BaseActivity {
    /**
     * Read from the "expertId" Intent extra, 0 when the extra is absent, and sent with both the
     * profile and the appraisal requests.
     */
    private int expertId;

    /**
     * Null until the first successful profile response; each later success replaces it.
     */
    private ExpertDetail detail;
    @InjectView(R.id.rc_stars)
    RecyclerView rc_stars;
    @InjectView(R.id.rc_schedule)
    RecyclerView rc_schedule;
    private RatingAdapter ratingAdapter;
    private ScheduleAdapter scheduleAdapter;
    @InjectView(R.id.tv_brief)
    ExpandableTextView tv_brief;
    /**
     * Next appraisal page to request. It starts at 1, goes up after every successful page and is
     * set back to 1 on pull-to-refresh.
     */
    private int pageIndex = 1;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.iv_avatar)
    ImageView iv_avatar;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.tv_count)
    TextView tv_count;
    @InjectView(R.id.report_count)
    TextView report_count;
    @InjectView(R.id.praise_count)
    TextView praise_count;
    @InjectView(R.id.likes_count)
    TextView likes_count;
    @InjectView(R.id.good_at)
    TextView good_at;
    @InjectView(R.id.tag_view)
    TagContainerLayout tag_view;
    @InjectView(R.id.rc_comment)
    RecyclerView rc_comment;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared by reference with scheduleAdapter, so it is cleared and refilled rather than
     * reassigned.
     */
    private List<ExpertDetail.ScheduleBean> scheduleBeans = new ArrayList<>();
    /**
     * Backing list of appraisalAdapter. Load-more appends to it and refresh replaces its contents.
     */
    private List<Appraisal> appraisals = new ArrayList<>();
    private AppraisalAdapter appraisalAdapter;
    /**
     * Built on the first bookable schedule tap and then reused; later taps only change its day and
     * date.
     */
    private OrderExpertDialog dialog;
    @InjectView(R.id.scroll_view)
    NestedScrollView scrollView;
    @InjectView(R.id.card_view)
    CardView cardView;
    @InjectView(R.id.toolbar)
    View toolbar;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.close)
    ImageView close;
    /**
     * Toolbar opacity from 0 to 255, worked out from the scroll offset in setToolbar.
     */
    private int mAlpha;
    @InjectView(R.id.tv_line)
    View tv_line;
    @InjectView(R.id.rc_imags)
    RecyclerView rc_imags;
    @InjectView(R.id.person_tag_view)
    TagContainerLayout person_tag_view;
    private ImageAdapter imageAdapter;
    /**
     * Certificate image URLs, the backing list of imageAdapter.
     */
    private List<String> imags = new ArrayList<>();

    @InjectView(R.id.ic_follow)
    ImageView ic_follow;
    /**
     * Plain avatar bitmap used as the share thumbnail. It stays null until Glide delivers it.
     */
    private Bitmap thumb;
    /**
     * Same entries as imags, typed as List<Object> for the image viewer, so viewer positions match
     * adapter positions.
     */
    private List<Object> showImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_stars.setLayoutManager(layoutManager);
        List<Rate> rateList = new ArrayList<>();
        // The star row always has five entries. RatingAdapter starts at level 0 and gets its level
        // later from setLevel.
        for (int i = 0; i < 5; i++) {
            rateList.add(new Rate());
        }
        ratingAdapter = new RatingAdapter(rateList, 0, false);
        rc_stars.setAdapter(ratingAdapter);

        LinearLayoutManager scheduleLayoutManager = new LinearLayoutManager(this);
        scheduleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_schedule.setLayoutManager(scheduleLayoutManager);
        scheduleAdapter = new ScheduleAdapter(scheduleBeans);
        rc_schedule.setAdapter(scheduleAdapter);
        scheduleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // User id 0 is treated as not logged in, so the tap goes to login; returning fires
            // onResume, which reloads the profile.
            if (AppConfig.getInstance().getUserId() == 0) {
                startActivity(new Intent(this, QuickLoginActivity.class));
                return;
            }
            // A dialog opens only when the day is bookable and not fully booked; any other tap
            // does nothing.
            if (scheduleBeans.get(position).getIsSchedule() == 1) {//仍有可预约日期
                if (scheduleBeans.get(position).getIsFullReservation() == 0) {//没有约满
                    // scheduleBeans was filled from this same getSchedule list, so the tapped
                    // position indexes the matching entry.
                    ExpertDetail.ScheduleBean scheduleBean = detail.getSchedule().get(position);
                    if (dialog == null) {
                        dialog = new OrderExpertDialog(this, detail.getExpertId());
                    }
                    dialog.setWhichDay(scheduleBean.getWhichDay());
                    dialog.setDate(scheduleBean.getDate());
                    new XPopup.Builder(this)
                            .asCustom(dialog)
                            .show();
                }
            }

        });

        rc_comment.setLayoutManager(new LinearLayoutManager(this));
        appraisalAdapter = new AppraisalAdapter(appraisals);
        rc_comment.setAdapter(appraisalAdapter);
        // Lets the comment list scroll with the outer NestedScrollView instead of scrolling by
        // itself.
        rc_comment.setNestedScrollingEnabled(false);
        // Read before the first request below, which sends it as a parameter.
        expertId = getIntent().getIntExtra("expertId", 0);
        getAppraisals(Constants.MODE_REFRESH);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getUserDetail();
            // The page is reset before getAppraisals(1) so the refreshed list starts again from
            // page 1.
            pageIndex = 1;
            getAppraisals(Constants.MODE_REFRESH);
        });
        // Type 0 appends the next page after the current items.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getAppraisals(Constants.MODE_LOADMORE));
        // setToolbar needs View.OnScrollChangeListener, which exists from API 23. Older devices
        // hide the toolbar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setToolbar();
        } else toolbar.setVisibility(View.GONE);

        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this);
        imageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_imags.setLayoutManager(imageLayoutManager);
        imageAdapter = new ImageAdapter(imags);
        rc_imags.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the full-screen viewer at the tapped certificate.
                showPic(position, view);
            }

        });
    }

    /**
     * refreshType 0 appends a page (load-more) and 1 replaces the list (refresh). On success
     * pageIndex moves on, and a page shorter than 20 turns off further loading. For example, a
     * first page of 20 leaves pageIndex at 2 with load-more on; a second page of 7 sets it to 3
     * and shows no more data.
     */
    private void getAppraisals(int refreshType) {
        Kalle.get(UrlConfig.GET_APPRAISAL).tag(this).param("expertId", expertId).param("PageIndex", pageIndex)
                .perform(new SimpleCallback<List<Appraisal>>(this) {
                    @Override
                    public void onResponse(SimpleResponse<List<Appraisal>, String> response) {
                        if (response.isSucceed()) {
                            refreshLayout.finishLoadMore();
                            switch (refreshType) {
                                case Constants.MODE_LOADMORE:
                                    refreshLayout.finishLoadMore();
                                    appraisals.addAll(response.succeed());
                                    break;
                                case Constants.MODE_REFRESH:
                                    refreshLayout.finishRefresh();
                                    appraisals.clear();
                                    appraisals.addAll(response.succeed());
                                    break;
                            }
                            appraisalAdapter.notifyDataSetChanged();
                            pageIndex++;
                            if (response.succeed().size() < 20)
                                refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // On failure both indicators are stopped, since the caller may have
                            // been either a refresh or a load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Loads the profile and fills every header view, the schedule row and the certificate list,
     * then sets the follow icon from the returned follow flag. On failure only the server's
     * message is shown as a toast.
     */
    private void getUserDetail() {
        Kalle.get(UrlConfig.GET_EXPERT_DETAIL)
                .param("expertId", expertId)
                .tag(this)
                .perform(new SimpleCallback<ExpertDetail>(this) {

                    @Override
                    public void onResponse(SimpleResponse<ExpertDetail, String> response) {
                        if (response.isSucceed()) {
                            detail = response.succeed();
                            scheduleBeans.clear();
                            scheduleBeans.addAll(response.succeed().getSchedule());
                            scheduleAdapter.notifyDataSetChanged();
                            // Available text width is the screen width less 32dp. On a 1080-pixel
                            // screen where 32dp is 96px, that gives 984px, which
                            // ExpandableTextView needs to measure where four lines end.
                            int width = getWindowManager().getDefaultDisplay().getWidth()
                                    -
                                    QMUIDisplayHelper.dp2px(getApplicationContext(), 32);

                            tv_brief.initWidth(width);
                            tv_brief.setMaxLines(4);
                            tv_brief.setOpenSuffixColor(Color.parseColor("#B3B3B3"));
                            tv_brief.setCloseSuffixColor(Color.parseColor("#B3B3B3"));
                            tv_brief.setOpenSuffix("展开全部");
                            tv_brief.setOriginalText(detail.getBrief());
                            tv_brief.setHasAnimation(true);
                            // The cast truncates, so a rating of 4.7 shows 4 stars.
                            ratingAdapter.setLevel((int) detail.getStarts());
                            // Concatenation turns the count into a String. setText(int) would
                            // treat the number as a resource id.
                            report_count.setText(detail.getForwardCount() + "");
                            praise_count.setText(detail.getAppraisalCount() + "");
                            likes_count.setText(detail.getFollowUpCount() + "");
                            good_at.setText(detail.getBe_good_at());
                            tv_name.setText(detail.getName());
                            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                                    .error(R.drawable.ic_default_avatar);
                            // The avatar loads twice: circle-cropped into the view here, and as an
                            // uncropped bitmap below for sharing.
                            Glide.with(UserDetailActivity.this).load(detail.getAvatarUrl()).apply(requestOptions).into(iv_avatar);
                            Glide.with(UserDetailActivity.this).asBitmap().load(detail.getAvatarUrl()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap res, @Nullable Transition<? super Bitmap> transition) {
                                    thumb = res;
                                }
                            });
                            tv_price.setText(String.format(getString(R.string.price), detail.getA_piece()));
                            tv_count.setText(String.format(getString(R.string.help_count), detail.getCount()));
                            tag_view.setTags(detail.getSubIndustryNames());
                            person_tag_view.setTags(detail.getTags());

                            // imags and showImages are refilled from the same list so that viewer
                            // positions stay aligned with the adapter.
                            imags.clear();
                            imags.addAll(detail.getHonorCertificate());
                            showImages.clear();
                            showImages.addAll(imags);
                            imageAdapter.notifyDataSetChanged();
                            if (detail.getIsFollowUp() == 1)
                                ic_follow.setImageResource(R.drawable.icon_follow);
                            else ic_follow.setImageResource(R.drawable.icon_follow_un);
                        } else {
                            ToastUtil.showToast(UserDetailActivity.this, response.failed());
                        }
                    }
                });
    }

    /**
     * Overrides the BaseActivity hook. On 5.0 and later, content is drawn behind a fully
     * transparent status bar; on 4.4 only the translucent flag is set.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0
            Window window = getWindow();
            // Lay out behind a transparent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    /**
     * Follow chooses follow or unfollow from the cached detail flag. The comment tile has no
     * action, and share passes the scene chosen in WxShareDialog on to share.
     */
    @OnClick({R.id.close, R.id.view_follow, R.id.view_comment, R.id.view_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.view_follow:
                // Nothing to follow until a profile has arrived.
                if (detail == null) break;
                if (detail.getIsFollowUp() == 0) {
                    follow();
                } else unFollow();
                break;
            case R.id.view_comment:
                break;
            case R.id.view_share:
                new WxShareDialog(this, type -> share(type)).show();
                break;
        }
    }

    /**
     * On success it updates the cached flag and count locally instead of refetching. For example,
     * 12 followers becomes 13 right away, and the next onResume reload replaces these values with
     * the server's.
     */
    private void follow() {
        Kalle.post(UrlConfig.FOLLOW_FOLLOW).param("fuId", detail.getExpertId())
                .tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(App.getApp(), response.failed());
                        if (response.isSucceed()) {
                            detail.setIsFollowUp(1);
                            detail.setFollowUpCount(detail.getFollowUpCount() + 1);
                            likes_count.setText(detail.getFollowUpCount() + "");
                            ic_follow.setImageResource(R.drawable.icon_follow);
                        }
                    }
                });
    }

    /**
     * Mirror of follow: on success it clears the flag and takes one from the cached count.
     */
    private void unFollow() {
        Kalle.post(UrlConfig.UN_FOLLOW).param("fuId", detail.getExpertId())
                .tag(this)
                .perform(new SimpleCallback<String>(this) {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        ToastUtil.showToast(App.getApp(), response.failed());
                        if (response.isSucceed()) {
                            detail.setIsFollowUp(0);
                            detail.setFollowUpCount(detail.getFollowUpCount() - 1);
                            likes_count.setText(detail.getFollowUpCount() + "");
                            ic_follow.setImageResource(R.drawable.icon_follow_un);
                        }
                    }
                });
    }

    /**
     * Opacity grows linearly from scrollY 50 up to the card height minus 40, falling back to 500
     * while the card is still unmeasured. With a card 540px high, end is 500; at scrollY 275 the
     * value is 255*225/450 = 127, giving a translucent grey bar with grey title text.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setToolbar() {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int start = 50;
                int end = cardView.getMeasuredHeight() - 40;
                if (end <= 0) end = 500;

                // These three branches clamp the value to 0 at the top and to 255 once the scroll
                // passes end.
                if (scrollView.getScrollY() <= start) {
                    mAlpha = 0;
                } else if (scrollView.getScrollY() > end) {
                    mAlpha = 255;
                } else {
                    mAlpha = (255 * (scrollView.getScrollY() - start)) / (end - start);
                }

                // Fully transparent state: white return icon, white fixed title, and no divider.
                if (mAlpha <= 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tv_line.setVisibility(View.GONE);
                    close.setImageResource(R.drawable.ic_return_white);
                    tv_title.setText("专家介绍");
                    tv_title.setTextColor(Color.rgb(255, 255, 255));
                } else if (mAlpha >= 255) {
                    tv_title.setTextColor(Color.rgb(0, 0, 0));
                    toolbar.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255));
                    tv_line.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(detail.getName());
                    close.setImageResource(R.drawable.ic_return);
                } else {
                    toolbar.setBackgroundColor(Color.argb(mAlpha, mAlpha, mAlpha, mAlpha));
                    tv_title.setTextColor(Color.rgb(mAlpha, mAlpha, mAlpha));
                    // While fading, the divider is hidden again once opacity drops to 160 or
                    // lower.
                    if (mAlpha <= 160 && tv_line.getVisibility() == View.VISIBLE)
                        tv_line.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * onCreate does not request the profile, so this call is both the first load and the reload
     * each time the screen returns, for example after login.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserDetail();
    }

    /**
     * scene is the WeChat target passed in from WxShareDialog. Without a WeChat install, or before
     * the profile or the avatar bitmap has arrived, it stops with a toast. Otherwise it sends a
     * webpage card with the share URL, an expert title, a 120 by 150 pixel thumbnail and the
     * good-at text as its description.
     */
    private void share(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(this, "请先安装微信客户端");
        } else if (detail == null) {
            ToastUtil.showToast(this, "分享失败,请稍后重试");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = detail.getShareUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "决策堡" + "专家" + detail.getName();
            if (thumb == null) {
                ToastUtil.showToast(this, "分享失败,请稍后重试");
                return;
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 150, true);
            msg.setThumbImage(thumbBmp);
            // thumb belongs to Glide, which may hand it out again; only the scaled copy is freed.
            if (thumbBmp != thumb) thumbBmp.recycle();
            msg.description = detail.getBe_good_at();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.scene = scene;//WXSceneTimeline表示分享朋友圈，WXSceneSession表示发送给微信好友
            req.message = msg;
            api.sendReq(req);
            // Recorded as soon as the request is handed to WeChat, not after the user completes
            // the share.
            recordShare();
        }
    }

    /**
     * The server's reply is ignored, so a failed record is never shown to the user.
     */
    private void recordShare() {
        Kalle.post(UrlConfig.RECORD_SHARE_EXPERT)
                .tag(this)
                .param("expertId", detail.getExpertId())
                .perform(new SimpleCallback<Object>(this) {
                    @Override
                    public void onResponse(SimpleResponse<Object, String> response) {

                    }
                });
    }

    /**
     * The viewer opens from the tapped view. When the user pages to another image, the callback
     * points its source view at the child of rc_imags with that index, so closing animates back to
     * it. Any exception from that lookup is printed and ignored.
     */
    private void showPic(int position, View imageView) {
        new XPopup.Builder(this)
                .asImageViewer((ImageView) imageView, position, showImages,
                        (popupView, currentPosition) -> {
                            try{
                                ImageView img = (ImageView) rc_imags.getChildAt(currentPosition);
                                popupView.updateSrcView(img);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        },new OriginalImageLoader())
                .show();
    }

    /**
     * Prefixes the current millisecond count with the type, for example "webpage" followed by the
     * millis. A null type gives just the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
