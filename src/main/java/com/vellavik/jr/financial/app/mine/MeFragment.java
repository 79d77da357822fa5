/*
 * Shows the signed-in user's account screen: balances, member grade, a message badge and a menu of
 * icons built from remote configuration. Loaded account data reaches updatePersonalInfo, which
 * stores it, refreshes the menu subtitles, the name line and the balances, and then saves it to
 * UserSession. That saved copy is where the next load's balance animation starts from. The balance
 * view is either real figures or masked text, controlled by a hidden flag kept in UserSession.
 * Swipe-to-refresh, showing the fragment again and resuming (when logged out) run the same reload
 * or reset steps so the screen follows the login state.
 */
package com.vellavik.jr.financial.app.mine;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseFragment;
import com.vellavik.jr.financial.app.IconConfig;
import com.vellavik.jr.financial.app.MessageConfig;
import com.vellavik.jr.financial.app.SettingActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.login.RegisterActivity;
import com.vellavik.jr.financial.model.ConfigInfo;
import com.vellavik.jr.financial.model.ConfigListInfo;
import com.vellavik.jr.financial.model.PersonalInfoResponse;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.base.util.DensityUtils;
import com.vellavik.jr.financial.util.StringMasker;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.view.MeCommonLine;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Also acts as the click listener for the four menu lines bound from the layout; its handlers
 * below send the user to login, unlike the lines built by buildMineMenu, which get their own
 * listeners.
 */
public class MeFragment extends BaseFragment implements MeCommonLine.OnItemClickListener {

    @BindView(R.id.text_totalBalance)
    CheckedTextView mTextTotalbalance;
    @BindView(R.id.message_count)
    TextView message_count;
    @BindView(R.id.totalBalance)
    TextView mTotalBalance;
    @BindView(R.id.availableBalance)
    TextView mAvailableBalance;
    @BindView(R.id.dueinBalance)
    TextView mDueinBalance;
    @BindView(R.id.myIncome)
    TextView mMyIncome;
    @BindView(R.id.user_name2)
    TextView mUserName2;
    @BindView(R.id.common_line1)
    MeCommonLine commonLine1;
    @BindView(R.id.common_line2)
    MeCommonLine commonLine2;
    @BindView(R.id.common_line3)
    MeCommonLine commonLine3;
    @BindView(R.id.common_line4)
    MeCommonLine commonLine4;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout sr_refresh;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.layout_default)
    LinearLayout layout_default;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.view_earn_bg)
    View view_earn_bg;

    @BindView(R.id.layout_not_login)
    LinearLayout layout_not_login;

    /**
     * Latest account data passed to updatePersonalInfo; null until then and again after a
     * logged-out resume, and the open-account and trade-password checks treat null as not set up.
     */
    PersonalInfoResponse personalInfo;

    private ImageLoader imageLoader;
    /**
     * Created lazily on the first masked refresh and reused, so repeated masking picks from the
     * same generator.
     */
    private Random random;
    /**
     * Created in onCreateView, so onHiddenChanged and the refresh listener rely on the view having
     * been created first.
     */
    private MePresenter infoLoader;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, it reloads account data, builds the menu if that
        // has not been done, and re-reads the unread count; the login banner is updated on both
        // show and hide.
        if (!hidden) {
            infoLoader.loadPersonalInfo();
            buildMineMenu();
            updateMessageCount();
        }
        layout_not_login.setVisibility(UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        infoLoader = new MePresenter(this);
        imageLoader = new ImageLoader(getActivity());

        // At this point personalInfo is still null, so an unmasked state leaves the amounts
        // untouched and a masked state shows a phrase from the session's saved data.
        refreshBalances(UserSession.getInstance().isHidden());

        bindLineListeners();

        // Alpha is on a 0 to 255 scale, so 17 leaves the background at roughly 7% opacity.
        view_earn_bg.getBackground().setAlpha(17);

        sr_refresh.setColorSchemeColors(getResources().getColor(R.color.color_ff6633));

        // A pull repeats the same steps as becoming visible; the spinner is not stopped here.
        sr_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                infoLoader.loadPersonalInfo();
                buildMineMenu();
                updateMessageCount();
                layout_not_login.setVisibility(UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
            }
        });
        return view;
    }

    private void bindLineListeners() {
        commonLine1.setOnClickItemListener(this);
        commonLine2.setOnClickItemListener(this);
        commonLine3.setOnClickItemListener(this);
        commonLine4.setOnClickItemListener(this);
    }

    /**
     * Lays out the configured items two per row, inserting a 10dp grey divider wherever the group
     * changes, so rows never mix items from different groups.
     */
    private void buildMineMenu() {
        // The menu is built only once; skip if lines are already present
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof MeCommonLine) {
                return;
            }
        }
        // Without configured items the default layout stays visible and nothing is added, so a
        // later call can try again once the configuration is available.
        final ConfigListInfo info = IconConfig.getInstance().getIconInfo();
        if (null == info || null == info.getMine()) {
            return;
        }
        // Clears any non-menu children left in the container and hides the default block before
        // the configured rows are added.
        container.removeAllViews();
        layout_default.setVisibility(View.GONE);
        for (int i = 0; i < info.getMine().size(); i += 2) {
            final ConfigInfo leftInfo = info.getMine().get(i);
            final ConfigInfo rightInfo = i + 1 < info.getMine().size() ? info.getMine().get(i + 1) : null;
            // The item just before this row's left item, used to detect a group boundary above the
            // row.
            final ConfigInfo prevInfo = i - 1 >= 0 ? info.getMine().get(i - 1) : null;
            final MeCommonLine line = new MeCommonLine(getContext());
            line.setImageLoader(imageLoader);
            // Each row gets its own listener that captures this row's two ConfigInfo values, so
            // clicks go to onMenuItemClick with the right item instead of the fragment-level
            // handlers.
            line.setOnClickItemListener(new MeCommonLine.OnItemClickListener() {
                @Override
                public void onLeftClick(MeCommonLine line) {
                    App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                            .setAction("点击")
                            .setCategory("个人中心")
                            .setLabel(line.getLeftTitle()).build());
                    onMenuItemClick(leftInfo);
                }

                @Override
                public void onRightClick(MeCommonLine line) {
                    App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                            .setAction("点击")
                            .setCategory("个人中心")
                            .setLabel(line.getRightTitle()).build());
                    onMenuItemClick(rightInfo);
                }
            });

            if (prevInfo != null && prevInfo.getGroup() != leftInfo.getGroup()) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(getContext(), 10.0F));
                view.setLayoutParams(params);
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f5f5f5));
                container.addView(view);
            }

            container.addView(line);

            // When the pair spans two groups the row keeps only the left item, and i-- makes the
            // loop step by one, so the right item starts the next row. Example: items 0 and 1
            // differ in group, so row 1 holds item 0 alone, then i becomes -1+2=1 and the next row
            // starts with item 1.
            if (rightInfo != null && i < info.getMine().size() - 1 && leftInfo.getGroup() != rightInfo.getGroup()) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(getContext(), 10.0F));
                view.setLayoutParams(params);
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f5f5f5));
                container.addView(view);

                line.bindConfig(leftInfo, null);
                i--;
            } else {
                line.bindConfig(leftInfo, rightInfo);
            }
        }

    }

    /**
     * Routes a menu tap. Native items need login and then pick a screen by their loginUrl, and
     * values without a case do nothing. Web items go to login or the no-login page when logged
     * out. Logged-in web items may need an opened account first.
     */
    private void onMenuItemClick(ConfigInfo info) {
        if (info == null) {
            return;
        }
        if (info.isAppOrigin()) {
            if (!UserSession.isLoggedIn()) {
                startActivity(LoginActivity.getStartIntent(getHostActivity()));
            } else {
                String loginUrl = info.getLoginUrl();
                switch (loginUrl) {
                    case "KZWSettingViewController":
                        startActivity(SettingActivity.createIntent(getActivity()));
                        break;
                    case "KZWCalendarViewController":
                        startActivity(RepaymentCalendarActivity.newIntent(getActivity()));
                        break;
                }
            }
            return;
        }

        if (!UserSession.isLoggedIn()) {
            if (info.isNeedLogin()) {
                getContext().startActivity(LoginActivity.getStartIntent(getContext()));
            } else {
                // Items that do not require login open their no-login page with the mine page
                // added as a backurl parameter.
                getContext().startActivity(WebViewActivity.createUrlIntent(getContext(), info.getNoLoginUrl() + "?backurl=https://www.wealth-portal.example/wap/userhome/mine.html"));
            }
            return;
        }

        // The account dialog appears when no account data has loaded yet or the account is not
        // open.
        if (info.isNeedOpenAccount() && (personalInfo == null || (personalInfo != null && !personalInfo.isOpenAccount()))) {
            final NotOpenAccountDialogFragment dialog = new NotOpenAccountDialogFragment();
            dialog.show(getChildFragmentManager(), "");
        } else {
            // This one address opens the native investment list instead of a web page; other
            // addresses open in the web view with the backurl added.
            if (info.getLoginUrl().equals("https://www.wealth-portal.example/wap/userhome/investor_list.html")) {
                startActivity(MyInvestListActivity.createIntent(getActivity(), false));
            } else {
                getContext().startActivity(WebViewActivity.createUrlIntent(getContext(), info.getLoginUrl() + "?backurl=https://www.wealth-portal.example/wap/userhome/mine.html"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a logout elsewhere, clearing personalInfo masks the balances and blanks the name;
        // when logged in, nothing is reloaded here.
        if (!UserSession.isLoggedIn()) {
            updatePersonalInfo(null);
            layout_not_login.setVisibility(UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Handles the header and balance area. Cases that set url end by opening it in the web view
     * with the backurl appended; cases that leave it null only track the tap or act directly.
     */
    @OnClick({R.id.text_totalBalance, R.id.iv_set, R.id.user_name2, R.id.tv_register, R.id.tv_login, R.id.totalBalance, R.id.recharge,
            R.id.extract, R.id.iv_msg, R.id.tv_vip})
    public void onClick(View view) {

        String url = null;
        switch (view.getId()) {
            case R.id.tv_login:
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("登录").build());
                startActivity(LoginActivity.getStartIntent(getHostActivity()));
                break;
            case R.id.tv_register:
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("注册").build());
                startActivity(RegisterActivity.createIntent(getActivity()));
                break;
            case R.id.iv_set:
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("设置").build());
                startActivity(SettingActivity.createIntent(getActivity()));
                break;
            case R.id.user_name2:
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("头像").build());
                // Only tracked; tapping the name opens nothing.
                break;
            case R.id.iv_msg:
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("消息中心").build());
                // The count is reset and broadcast locally before the message screen opens, so
                // listeners of SEND_MSG and this badge already show zero.
                MessageConfig.getInstance().setMsgCount(0);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("SEND_MSG"));
                message_count.setVisibility(View.GONE);
                startActivity(MsgActivity.createIntent(getActivity()));
                break;
            case R.id.recharge:
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("充值").build());
                // 充值
                if (checkOpenAccount() && checkTradePassword()) {
                    url = "https://www.wealth-portal.example/wap/userhome/recharge_v2.html";
                }
                break;
            case R.id.extract:
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("提现").build());
                // 提现
                if (checkOpenAccount() && checkTradePassword()) {
                    url = "https://www.wealth-portal.example/wap/userhome/withdrawal.html";
                }
                break;
            case R.id.text_totalBalance:
                // Flips the persisted masking flag and redraws straight away, so the choice
                // carries over to later refreshes and screens that read UserSession.
                UserSession.getInstance().setHidden(UserSession.getInstance().isHidden() ? false : true);
                refreshBalances(UserSession.getInstance().isHidden());
                break;
            case R.id.totalBalance:
                url = "https://www.wealth-portal.example/wap/userhome/my_total_assets.html";
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("总资产").build());
                break;
            case R.id.tv_vip:
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("点击")
                        .setCategory("个人中心")
                        .setLabel("会员等级").build());
                // Returns before the url handling, so without member data the tap does nothing
                // beyond tracking.
                if (personalInfo == null || personalInfo.getMemberInfo() == null) {
                    return;
                }
                url = personalInfo.getMemberInfo().getMemberUrl();
                break;
        }

        if (!TextUtils.isEmpty(url)) {
            url = url + "?backurl=https://www.wealth-portal.example/wap/userhome/mine.html";
            startActivity(WebViewActivity.createUrlIntent(getActivity(), url));
        }
    }

    /**
     * Returns true only when loaded data shows a trade password; otherwise it shows a confirm
     * dialog whose positive button opens the password setup page, and returns false so the caller
     * opens no page.
     */
    private boolean checkTradePassword() {
        if (personalInfo != null && personalInfo.isSetPassword()) {
            return true;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("您还未设置交易密码")
                .setMessage("是否去设置")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(WebViewActivity.createUrlIntent(getActivity
                                (), "https://www.wealth-portal.example/wap/userhome/set_password.html"));
                    }
                }).show();
        return false;
    }

    /**
     * Returns true only for a loaded, opened account; otherwise it shows the not-opened dialog and
     * returns false.
     */
    private boolean checkOpenAccount() {
        if (personalInfo != null && personalInfo.isOpenAccount()) {
            return true;
        }
        final NotOpenAccountDialogFragment dialog = new NotOpenAccountDialogFragment();
        dialog.show(getChildFragmentManager(), "");
        return false;
    }

    /**
     * Fills the four amount views either masked or with real values. The save at the end has to
     * stay last, because the animations read the previous session copy as their starting figures.
     */
    private void refreshBalances(boolean hidden) {
        mTextTotalbalance.setChecked(hidden);
        if (hidden) {
            random = random == null ? new Random() : random;

            // Phrases from the freshly loaded data take priority over those saved in the session;
            // with neither, a fixed phrase is used.
            List<String> words = null;
            if (UserSession.getInstance().getPersonalInfo() != null
                    && UserSession.getInstance().getPersonalInfo().getRandWords() != null) {
                words = UserSession.getInstance().getPersonalInfo().getRandWords();
            }
            if (personalInfo != null
                    && personalInfo.getRandWords() != null) {
                words = personalInfo.getRandWords();
            }
            if (CollectionUtils.sizeOf(words) > 0) {
                // nextInt(size) gives an index from 0 to size-1, so with three phrases one of
                // indexes 0, 1 or 2 is shown.
                mTotalBalance.setText(words.get(random.nextInt(words.size())));
            } else {
                mTotalBalance.setText("恭喜发财");// 恭喜发财
            }
            mMyIncome.setText("*****");
            mDueinBalance.setText("*****");
            mAvailableBalance.setText("*****");
        } else {
            // With no loaded data the unmasked views keep whatever text they already had.
            if (personalInfo != null) {
                if (personalInfo.getAccountBalance() != null) {
                    // The three sub-amounts are set at once and then animated again below, so
                    // their text is correct even when from equals to.
                    mMyIncome.setText(NumberFormatter.formatDown(personalInfo.getAccountBalance().getMyIncome(), 2));
                    mDueinBalance.setText(NumberFormatter.formatDown(personalInfo.getAccountBalance().getDueinBalance(), 2));
                    mAvailableBalance.setText(NumberFormatter.formatDown(personalInfo.getAccountBalance().getAvailableBalance(), 2));

                    // Each amount counts up from the figure in the previous saved session copy, or
                    // from 0 when there is none, to the new value. Example: a saved total of 100
                    // and a loaded 250 animate from 100.00 to 250.00.
                    animateAmount(mTotalBalance, UserSession.getInstance().getPersonalInfo() != null
                                    && UserSession.getInstance().getPersonalInfo().getAccountBalance() != null ?
                                    UserSession.getInstance().getPersonalInfo().getAccountBalance().getTotalBalance() : 0,
                            personalInfo.getAccountBalance().getTotalBalance());

                    animateAmount(mMyIncome, UserSession.getInstance().getPersonalInfo() != null
                                    && UserSession.getInstance().getPersonalInfo().getAccountBalance() != null ?
                                    UserSession.getInstance().getPersonalInfo().getAccountBalance().getMyIncome() : 0,
                            personalInfo.getAccountBalance().getMyIncome());

                    animateAmount(mDueinBalance, UserSession.getInstance().getPersonalInfo() != null
                                    && UserSession.getInstance().getPersonalInfo().getAccountBalance() != null ?
                                    UserSession.getInstance().getPersonalInfo().getAccountBalance().getDueinBalance() : 0,
                            personalInfo.getAccountBalance().getDueinBalance());

                    animateAmount(mAvailableBalance, UserSession.getInstance().getPersonalInfo() != null
                                    && UserSession.getInstance().getPersonalInfo().getAccountBalance() != null ?
                                    UserSession.getInstance().getPersonalInfo().getAccountBalance().getAvailableBalance() : 0,
                            personalInfo.getAccountBalance().getAvailableBalance());

                } else {
                    // Loaded data without a balance block shows zero in every field.
                    mMyIncome.setText("0.0");
                    mDueinBalance.setText("0.0");
                    mAvailableBalance.setText("0.0");
                    mTotalBalance.setText("0.0");
                }
            }
        }
        // Stores the current data, null included, as the starting point for the next refresh's
        // animations.
        UserSession.getInstance().savePersonalInfo(personalInfo);
    }

    /**
     * Entry point for loaded or cleared account data; it updates state and every dependent view in
     * one pass.
     */
    public void updatePersonalInfo(PersonalInfoResponse personalInfo) {

        this.personalInfo = personalInfo;

        // Runs first, using the just-stored value, so subtitles switch between configured defaults
        // and user-specific text before the balances redraw.
        updateMenuSubTitles();

        if (UserSession.isLoggedIn() && this.personalInfo != null) {
            // An opened account shows the tail of the real name; otherwise the masked mobile is
            // shown and the not-opened dialog appears on every update.
            if (personalInfo.isOpenAccount()) {
                mUserName2.setText(StringMasker.takeTail(this.personalInfo.getTrueName()));
                refreshBalances(UserSession.getInstance().isHidden());
            } else {
                mUserName2.setText(StringMasker.maskPhone(personalInfo.getMobile()));
                refreshBalances(UserSession.getInstance().isHidden());
                final NotOpenAccountDialogFragment dialog = new NotOpenAccountDialogFragment();
                dialog.show(getChildFragmentManager(), "");
            }
        } else {
            // When logged out or with no data, the amounts are masked without changing the saved
            // hidden flag, so the user's choice comes back after the next login.
            refreshBalances(true);
            mUserName2.setText("");
        }

        if (personalInfo != null) {
            if (personalInfo.getMemberInfo() != null) {
                tv_vip.setText(personalInfo.getMemberInfo().getMemberGradeName());
                imageLoader.loadIntoTransformed(personalInfo.getMemberInfo().getMemberIcon(), iv_vip, true);
            }

            // A blank gender or "0" gets icon_me_avatar; any other value gets icon_me_women.
            if (StringUtils.isBlank(personalInfo.getGender()) || personalInfo.getGender().equals("0")) {
                mUserName2.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable
                        (getActivity(), R
                                .drawable.icon_me_avatar), null, null, null);
            } else {
                mUserName2.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable
                        (getActivity(), R
                                .drawable.icon_me_women), null, null, null);
            }
        }
    }

    /**
     * Sets each menu line's subtitles by matching its left and right titles exactly. With no
     * account data they come from the configured items; otherwise from the response's
     * title-to-text map.
     */
    private void updateMenuSubTitles() {
        if (null == personalInfo) {
            ConfigListInfo info = IconConfig.getInstance().getIconInfo();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (!(child instanceof MeCommonLine)) {
                    continue;
                }

                MeCommonLine line = (MeCommonLine) child;
                for (ConfigInfo inf : info.getMine()) {
                    if (inf.getTitle().equals(line.getLeftTitle())) {
                        line.setLeftIntroduce(inf.getSubTitle());
                    }
                    if (inf.getTitle().equals(line.getRightTitle())) {
                        line.setRightIntroduce(inf.getSubTitle());
                    }
                }
            }
        } else {

            Map<String, String> subTitles = personalInfo.getMenuSubTitles();
            // A missing map leaves the subtitles that are already shown.
            if (null == subTitles) {
                return;
            }

            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (!(child instanceof MeCommonLine)) {
                    continue;
                }

                MeCommonLine line = (MeCommonLine) child;
                for (String key : subTitles.keySet()) {

                    if (key.equals(line.getLeftTitle())) {
                        line.setLeftIntroduce(subTitles.get(key));
                    }
                    if (key.equals(line.getRightTitle())) {
                        line.setRightIntroduce(subTitles.get(key));
                    }
                }
            }
        }
    }

    /**
     * Counts a text view from one amount to another, shown to two decimals through formatDown.
     * Equal values skip the animation and set the text at once.
     */
    private void animateAmount(final TextView view, double from, final double to) {
        if (from == to) {
            view.setText(NumberFormatter.formatDown(to, 2));
            return;
        }

        // It waits 500 ms, then moves linearly over 500 ms; from 0 to 1000, the midpoint frame
        // shows 500.00.
        ValueAnimator animator = ValueAnimator.ofFloat((float) from, (float) to);
        animator.setRepeatCount(0);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                // Frames pass the float through a string into a double for the formatter; the end
                // listener then writes the exact target, so the final text does not depend on
                // float precision.
                view.setText(NumberFormatter.formatDown(Double.parseDouble(value + ""), 2));
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                view.setText(NumberFormatter.formatDown(to, 2));
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Maps the unread count to the badge: 0 hides it, 99 or more shows "99+", and for example 5
     * shows "5".
     */
    private void updateMessageCount() {
        int msgNumber = MessageConfig.getInstance().getMsgCount();
        if (msgNumber == 0) {
            message_count.setText("");
            message_count.setVisibility(View.GONE);
        } else if (msgNumber >= 99) {
            message_count.setText("99+");
            message_count.setVisibility(View.VISIBLE);
        } else {
            message_count.setVisibility(View.VISIBLE);
            message_count.setText(msgNumber + "");
        }
    }

    /**
     * Serves only the layout-bound lines registered in bindLineListeners, where any left tap leads
     * to login after tracking.
     */
    @Override
    public void onLeftClick(MeCommonLine line) {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setAction("点击")
                .setCategory("个人中心")
                .setLabel(line.getLeftTitle()).build());
        // 登陆
        startActivity(LoginActivity.getStartIntent(getHostActivity()));
    }

    @Override
    public void onRightClick(MeCommonLine line) {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setAction("点击")
                .setCategory("个人中心")
                .setLabel(line.getRightTitle()).build());
        // Right taps on other layout-bound lines lead to login.
        switch (line.getId()) {
            case R.id.common_line4:
                // The fourth line's right item has no action
                break;
            default:
                // 登陆
                startActivity(LoginActivity.getStartIntent(getHostActivity()));
        }
    }
}
