/*
 * Holds the server addresses the app calls. Every endpoint constant is formed by appending a
 * relative path to HOST, and each one is fixed when the class is loaded. Because of this,
 * assigning a new value to HOST at run time changes none of them. The web page links and the
 * multi-file upload address use hosts written out in full, so they do not follow HOST.
 */
package com.zaltevo.juecebao.control.config;

public class UrlConfig {

    /** The system property juecebao.host, where set, points the app and its uploads at another server. */
    public static String HOST = System.getProperty("juecebao.host", "https://api.service.example/");
    /**
     * These page links are complete addresses of their own and ignore HOST and the system
     * property.
     */
    public static String Rebaterules = "http://www.service.example/fanyongjiangli.html";
    public static String Licensepact = "http://www.service.example/kehufuwuxieyi.html";
    public static String Privacy = "http://www.service.example/yinsibaohu.html";
    public static String Expertpact = "http://www.service.example/zhuanjiafuwuxieyi.html";
    public static String NEWBIE_GUIDE = "http://www.service.example/newuser.html";

    /**
     * HOST ends with "/" and each path has no leading slash. A value given through the property
     * therefore also needs a trailing slash, or the host and path run together.
     */
    public static final String API_PATH = HOST + "app/getApiUrl";

    /**
     * Account endpoints under "user/": for example, LOGIN is HOST followed by "user/login".
     */
    public static final String GET_SMS_CODE = HOST + "user/getSmsCode";
    public static final String REGISTER = HOST + "user/registered";
    public static final String LOGIN = HOST + "user/login";
    public static final String RESET_PWD = HOST + "user/resetPwd";
    /**
     * Endpoints under "my/" cover the signed-in user's profile, rewards, bank card, invitations,
     * bill and expert application.
     */
    public static final String MINE = HOST + "my/my";
    public static final String GET_OPTIONS = HOST + "options/getOptions";
    public static final String GET_INDUSTRY = HOST + "expert/getIndustryMenus";
    public static final String EDIT_PERSONAL = HOST + "my/update";
    public static final String MY_REWARD = HOST + "my/getBounty";
    /**
     * Bounty endpoints: listing, publishing, taking up, giving up and counting solved bounties.
     */
    public static final String GET_REWARDS = HOST + "bounty/getList";
    public static final String GET_BANK_CARD = HOST + "my/getBankCard";
    public static final String RELEASE_REWARD = HOST + "bounty/publish";
    /**
     * Chat token and user info lookups go under "rongcloud/".
     */
    public static final String GET_RONG_TOKEN = HOST + "rongcloud/getToken";
    public static final String GET_INVITE_RECORD = HOST + "my/getInvitationRecord";
    public static final String GET_REGIS_RECORD = HOST + "my/getInvitationUsers";
    public static final String GET_CONSUM_RECORD = HOST + "my/getInvitationConsumption";
    public static final String GET_HOME_INFO = HOST + "home/getHome";
    public static final String GET_HOME_EXPERT_LIST = HOST + "home/getList";
    /**
     * Expert endpoints: list, detail, ratings, schedule reads and writes, and call duration.
     */
    public static final String GET_EXPERT_LIST = HOST + "expert/getList";
    public static final String GET_EXPERT_DETAIL = HOST + "expert/getInfo";
    public static final String GET_APPRAISAL = HOST + "expert/getAppraisal";
    public static final String GET_SCHEDULE_LIST = HOST + "expert/getSchedule";
    public static final String GET_DAY_INFO = HOST + "expert/getDayInfo";
    /**
     * Payment endpoints under "pay/" include the bank withdrawal at WITHDRAWAL.
     */
    public static final String PAY = HOST + "pay/unifiedorder";
    public static final String AWAIT_PAY = HOST + "pay/awaitPay";
    /**
     * Order endpoints under "policymaking/": list, tabs, cancel, remind, refund and payment
     * confirmation.
     */
    public static final String GET_ORDER_LIST = HOST + "policymaking/getList";
    public static final String APPLY_TO_EXPERT = HOST + "my/authenticate";
    public static final String BOUNTY_BUTT = HOST + "bounty/butt";
    public static final String UN_BUTT = HOST + "bounty/unButt";
    public static final String GET_BUTT_LIST = HOST + "my/getBountyReplyList";
    public static final String SAVE_SCHEDULE = HOST + "expert/addSchedule";
    public static final String UPDATE_SCHEDULE = HOST + "expert/updateSchedule";
    public static final String SET_SCHEDULE = HOST + "expert/setIsOpen";
    public static final String FEED_BACK = HOST + "app/feedback";
    public static final String ADD_BANK_CARD = HOST + "my/addBankCard";

    /**
     * Follow and trace lists, with their unfollow and delete actions.
     */
    public static final String GET_FOLLOW_LIST = HOST + "follow/getList";
    public static final String GET_TRACE_LIST = HOST + "trace/getList";
    public static final String GET_BANNER = HOST + "app/getCarouselt";
    public static final String ORDER_CANCEL = HOST + "policymaking/cancel";
    public static final String REMIND = HOST + "policymaking/remind";
    public static final String APPLY_REFUND = HOST + "policymaking/applyRefund";
    public static final String APPRAISAL = HOST + "expert/appraisal";
    public static final String GET_SOLVE_COUNT = HOST + "bounty/getSolvedCount";
    public static final String DELETE_TRACE = HOST + "trace/delete";
    public static final String UN_FOLLOW = HOST + "follow/unFollow";
    public static final String GET_BILL = HOST + "my/getBill";
    /**
     * Message endpoints: bounty and notice messages, unread count and marking as read.
     */
    public static final String GET_REWARD_MESSAGE = HOST + "message/getBounty";
    public static final String GET_NOTIFY_MESSAGE = HOST + "message/getNotice";
    public static final String GET_USER_INFO = HOST + "rongcloud/getUserInfo";
    public static final String GET_USER_INFO_MINE = HOST + "user/getUserInfo";
    public static final String GET_SELF_INFO = HOST + "my/getInfo";
    public static final String FOLLOW_FOLLOW = HOST + "follow/follow";
    public static final String NOTE_VIDEO = HOST + "expert/audioDuration";
    public static final String CONFIRM_PAY = HOST + "policymaking/confirmPay";
    public static final String GET_INVITE_CODE = HOST + "share/getInviteImg";
    public static final String GET_CUSTOMER = HOST + "user/getCustomerServiceInfo";
    /**
     * App-level endpoints under "app/": version check, feedback, banners, advertising and API
     * address lookup.
     */
    public static final String CHECK_VERSION = HOST + "app/apiVersionCheck";
    public static final String GET_AUTH_INFO = HOST + "my/getAuthenticate";
    public static final String RECORD_SHARE_EXPERT = HOST + "share/expertShare";
    public static final String RECORD_SHARE_INVITE = HOST + "share/inviteShare";
    public static final String LOGOUT = HOST + "user/logout";
    public static final String GET_TABS = HOST + "policymaking/getTabs";
    public static final String WITHDRAWAL = HOST + "pay/payBank";
    public static final String GET_AD = HOST + "app/getAdvertising";
    public static final String GET_UNREAD_COUNT = HOST + "message/getCount";
    public static final String READED = HOST + "message/setRead";
    public static final String CHECK_SCHEDULE = HOST + "expert/checkSchedule";


    /**
     * Reads the same property as HOST but has a different default, so with the property unset,
     * image uploads go to the files host, not the API host.
     */
    public static final String UPLOAD_IMG = System.getProperty("juecebao.host", "https://files.backend.example/") + "api/uploadImages";
    /**
     * Fixed address: unlike UPLOAD_IMG, this does not change when the property is set.
     */
    public static final String MULTI_UPLOAD = "https://files.backend.example/api/uploadFiles";

}
