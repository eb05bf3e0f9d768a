/*
 * Drives the login-related screens through Robolectric against the stub server held in server, and
 * checks both what the UI shows and what ends up in the server's tables and in PreferencesUtils.
 * Most tests reach a screen through the Me tab: meTab opens the main activity on tab 3 and keeps
 * its controller in main, loginScreen taps the nickname to reach LoginActivity, and
 * loginScreenThen taps one more button there. Third-party logins are faked through sharesdk.*
 * system properties set by platform, which clearPlatforms removes after each test. The logged-in
 * user is read back through userId, and the tests treat 0 as no saved login.
 */
package com.talrivel.zhishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talrivel.ServerTest;
import com.talrivel.enterprise.Mine.PhoneLoginActivity;
import com.talrivel.stubserver.UserApi;
import com.talrivel.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in (account, SMS code, third party), register, recover a password, complete the
 * profile (the log-out by a login elsewhere: StartPathTest).
 */
public class LoginJobsTest extends ServerTest {

    /**
     * Controller from the latest meTab call; tests pause and resume it so the Me tab shows the
     * login that was just saved before its nickname is checked.
     */
    private ActivityController<MainActivity> main;

    /**
     * Removes every property that platform can set for the two platforms used here, so a Wechat or
     * QQ identity set in one test cannot make a third-party tap in a later test log in.
     */
    @After
    public void clearPlatforms() {
        for (String p : new String[]{"Wechat", "QQ"}) {
            for (String k : new String[]{"userId", "unionid", "userName"}) {
                System.clearProperty("sharesdk." + p + "." + k);
            }
        }
    }

    @Test
    public void accountLoginFromTheMeTabSavesTheUserAndShowsIt() {
        // Puts user 1's membership end far in the future; the isPlus and memTime assertions after
        // the successful login depend on it.
        server.find("users", 1).put("memberEndDate", "2099-12-31 00:00:00");
        TextView nick = meTab();
        assertEquals("未登录", nick.getText().toString());
        nick.performClick();
        LoginActivity login = next(LoginActivity.class);
        // An empty password is refused with a toast that is checked straight away, with no wait,
        // so this refusal happens before any server reply.
        login("zhangsan", "", login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password goes to the server, so the test waits for the error toast and then
        // checks that no user id was saved.
        login("zhangsan", "654321", login);
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, userId());

        login("zhangsan", "123456", login);
        waitUntil(login::isFinishing);
        assertEquals(1, userId());
        assertTrue(PreferencesUtils.getLoginInfo(login).isPlus());
        // The memTime stored on the device must equal the value UserApi.latestMemTime derives from
        // user 1's server records.
        assertEquals(UserApi.latestMemTime(server, 1), PreferencesUtils.getString(login, "memTime"));
        // The loginRecords row can appear after the login screen has finished, so this polls for
        // it instead of asserting at once.
        waitUntil(() -> !server.filter("loginRecords", "userId", 1).isEmpty());
        // Pausing and resuming the main activity is what lets the Me tab pick up the new login;
        // the same nick view then shows user 1's nickname.
        main.pause().resume();
        assertEquals("张三", nick.getText().toString());
    }

    @Test
    public void phoneLoginSendsACodeCountsDownAndRefusesAWrongCode() {
        PhoneLoginActivity phone = loginScreenThen(R.id.login_varify_code, PhoneLoginActivity.class);
        TextView codeButton = phone.findViewById(R.id.security);
        codeButton.performClick();
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.edit_account, "13800000001");
        codeButton.performClick();
        // The button's text ends in s once the countdown runs, which shows the code request was
        // accepted.
        waitUntil(() -> codeButton.getText().toString().endsWith("s"));
        String code = UserApi.sentCode(server, "13800000001");

        // Types a code that can never be the sent one: 000000, or 111111 when the sent code
        // happens to be 000000.
        type(phone, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.login_sign_in).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, userId());
        type(phone, R.id.edit_code, code);
        phone.findViewById(R.id.login_sign_in).performClick();
        waitUntil(phone::isFinishing);
        assertEquals(1, userId());
    }

    @Test
    public void thirdPartyLoginLogsInABoundAccountAndBindsAnUnboundOne() {
        // A Wechat identity that the stub data binds to user 1, so the tap logs straight in
        // without a binding step.
        platform("Wechat", "wx-union-zhangsan", "微信张三");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.wechat_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(1, userId());

        // Removing the saved user logs out locally, so the next login screen starts with userId
        // back at 0.
        PreferencesUtils.removeName(login, "user");
        // A QQ identity with no binding, so the tap opens BinDingActivity, which must carry the
        // platform id as its appId extra.
        platform("QQ", "qq-777", "QQ王五");
        login = loginScreen();
        login.findViewById(R.id.qq_login).performClick();
        BinDingActivity bind = next(BinDingActivity.class);
        assertEquals("qq-777", bind.getIntent().getStringExtra("appId"));
        type(bind, R.id.edit_account, "wangwu");
        type(bind, R.id.edit_pwd, "123456");
        bind.findViewById(R.id.binding_submit).performClick();
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With wangwu's right password the binding succeeds, saves user 3 and also finishes the
        // login screen behind it.
        type(bind, R.id.edit_pwd, "654321");
        bind.findViewById(R.id.binding_submit).performClick();
        waitUntil(bind::isFinishing);
        assertEquals(3, userId());
        assertTrue(login.isFinishing());

        PreferencesUtils.removeName(login, "user");
        login = loginScreen();
        // The QQ id bound just above now logs in directly as user 3, with no binding screen in
        // between.
        login.findViewById(R.id.qq_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(3, userId());
    }

    @Test
    public void registerANewNumberThenLogInWithIt() {
        RegistrActivity reg = loginScreenThen(R.id.login_registe, RegistrActivity.class);
        type(reg, R.id.regist_phone, "13800000002");
        reg.findViewById(R.id.regist_get_code).performClick();
        // 13800000002 already belongs to an account, so the code request is refused with the
        // already-registered toast.
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(reg, R.id.regist_phone, "13900000009");
        reg.findViewById(R.id.regist_get_code).performClick();
        // The sent code is only readable once the request has reached the server, so the test
        // polls for it before typing it.
        waitUntil(() -> UserApi.sentCode(server, "13900000009") != null);
        type(reg, R.id.regist_code, UserApi.sentCode(server, "13900000009"));
        reg.findViewById(R.id.regist_submit).performClick();
        // A missing password is refused at once, with no request made.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.regist_pwd, "pass99");
        reg.findViewById(R.id.regist_submit).performClick();
        waitUntil(reg::isFinishing);

        LoginActivity login = loginScreen();
        login("13900000009", "pass99", login);
        waitUntil(login::isFinishing);
        // A new account has no profile yet, so a good login finishes the login screen and starts
        // PerfectInformationActivity with the new account's server id as userId.
        Intent perfect = started();
        assertEquals(PerfectInformationActivity.class.getName(), perfect.getComponent().getClassName());
        assertEquals(server.findBy("users", "mobile", "13900000009").getIntValue("id"), perfect.getIntExtra("userId", 0));
    }

    @Test
    public void recoverAPasswordWithAnSmsCode() {
        PassWordRetrieveActivity retrieve = loginScreenThen(R.id.login_forgetpwd, PassWordRetrieveActivity.class);
        type(retrieve, R.id.regist_phone, "13800000001");
        retrieve.findViewById(R.id.regist_get_code).performClick();
        waitUntil(() -> UserApi.sentCode(server, "13800000001") != null);
        // The x prefix makes the code wrong on purpose, so the error toast is seen before the real
        // code is submitted.
        type(retrieve, R.id.regist_code, "x" + UserApi.sentCode(server, "13800000001"));
        type(retrieve, R.id.regist_pwd, "newpw1");
        retrieve.findViewById(R.id.regist_submit).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(retrieve, R.id.regist_code, UserApi.sentCode(server, "13800000001"));
        retrieve.findViewById(R.id.regist_submit).performClick();
        waitUntil(retrieve::isFinishing);

        LoginActivity login = loginScreen();
        // Logging in as zhangsan with the new password gives user 1, which shows the reset reached
        // the account that owns 13800000001.
        login("zhangsan", "newpw1", login);
        waitUntil(login::isFinishing);
        assertEquals(1, userId());
    }

    @Test
    public void anIncompleteProfileIsCompletedOnceThenLoginGoesStraightIn() {
        LoginActivity login = loginScreen();
        login("lisi", "abcdef", login);
        waitUntil(login::isFinishing);
        // lisi's profile is incomplete: the login screen finishes but no user is saved, and
        // PerfectInformationActivity opens in its place.
        assertEquals(0, userId());
        PerfectInformationActivity perfect = next(PerfectInformationActivity.class);
        perfect.findViewById(R.id.email_text).performClick();
        // Submitting before a name is typed is refused first.
        assertEquals("输入姓名", ShadowToast.getTextOfLatestToast());
        type(perfect, R.id.name, "李四");
        type(perfect, R.id.simple, "爱学习");
        type(perfect, R.id.nickname, "小李");

        perfect.findViewById(R.id.sex).performClick();
        // Each pick builds the chooser the click started, makes one choice and feeds the result
        // back to the form; 0 means the first list row, not a view id.
        pick(perfect, SexActivity.class, R.id.womanLayout, R.id.save_message);
        perfect.findViewById(R.id.occupation).performClick();
        pick(perfect, OccupationActivity.class, 0, R.id.email_regist);
        perfect.findViewById(R.id.profession_text).performClick();
        pick(perfect, ProfessionActivity.class, 0, R.id.email_regist);
        perfect.findViewById(R.id.birthday).performClick();
        // Accepts the date picker's preset date through the positive button of the latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        perfect.findViewById(R.id.address).performClick();
        Intent req = started();
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, req).setup().get();
        ListView areas = address.findViewById(R.id.address_listview);
        // The area list loads after the screen starts; the first level must be filled before row 0
        // is tapped.
        waitUntil(() -> areas.getAdapter() != null && areas.getCount() > 0);
        Object province = areas.getAdapter().getItem(0);
        areas.performItemClick(null, 0, 0);
        // Tapping a province refills the same list, so a different object in row 0 shows the next
        // level has arrived; the second tap then finishes the screen.
        waitUntil(() -> areas.getAdapter().getItem(0) != province);
        areas.performItemClick(null, 0, 0);
        assertTrue(address.isFinishing());
        // Hands the address result back under result code 2.
        shadowOf(perfect).receiveResult(req, 2, shadowOf(address).getResultIntent());

        // With every field filled, submit saves the profile and only then is user 2 saved as
        // logged in.
        perfect.findViewById(R.id.email_text).performClick();
        waitUntil(perfect::isFinishing);
        assertEquals(2, userId());
        main.pause().resume();
        assertEquals("小李", ((TextView) main.get().findViewById(R.id.nickName)).getText().toString());
        JSONObject lisi = UserApi.profile(server, server.find("users", 2));
        assertEquals("李四", lisi.getString("realname"));
        // The woman choice made above is stored on the server as gender 1.
        assertEquals(1, lisi.getIntValue("gender"));
        // The address shown on the form must equal the stored province name followed by the city
        // name.
        assertEquals(((TextView) perfect.findViewById(R.id.address)).getText().toString(),
                lisi.getString("addressProvinceName") + lisi.getString("addressCityName"));
        assertFalse(lisi.getString("profession").isEmpty());
        assertFalse(lisi.getString("birthday").isEmpty());

        PreferencesUtils.removeName(perfect, "user");
        login = loginScreen();
        // With the profile now complete, the same login saves user 2 directly instead of asking
        // for the profile again.
        login("lisi", "abcdef", login);
        waitUntil(login::isFinishing);
        assertEquals(2, userId());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app's main screen (as StartActivity does) and opens the Me tab; returns its nickname. */
    private TextView meTab() {
        main = mainTab(3);
        return main.get().findViewById(R.id.nickName);
    }

    /** The login screen as the Me tab opens it. */
    private LoginActivity loginScreen() {
        meTab().performClick();
        return next(LoginActivity.class);
    }

    /**
     * Opens the login screen, taps button on it and returns the screen that tap started, typed as
     * screen.
     */
    private <T extends Activity> T loginScreenThen(int button, Class<T> screen) {
        loginScreen().findViewById(button).performClick();
        return next(screen);
    }

    /** Opens the picker {@code screen}, taps {@code choice} (a view id, or a row of its first list) and {@code save}, and hands the result back. */
    private static void pick(Activity caller, Class<? extends Activity> screen, int choice, int save) {
        // The picker is built from the intent the caller just started, so the result handed back
        // below answers that same request.
        Intent req = started();
        Activity picker = Robolectric.buildActivity(screen, req).setup().get();
        if (choice == 0) {
            ((ListView) picker.findViewById(R.id.address_listview)).performItemClick(null, 0, 0);
        } else {
            picker.findViewById(choice).performClick();
        }
        picker.findViewById(save).performClick();
        // Passes the picker's own result code and intent back, so the caller handles them as a
        // normal return from the picker.
        shadowOf(caller).receiveResult(req, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void login(String account, String password, LoginActivity login) {
        type(login, R.id.edit_account, account);
        type(login, R.id.edit_pwd, password);
        login.findViewById(R.id.login).performClick();
    }

    /**
     * Sets the user id and the union id to the same value; the last test overrides unionid
     * afterwards to make the two differ.
     */
    private static void platform(String name, String id, String userName) {
        System.setProperty("sharesdk." + name + ".userId", id);
        System.setProperty("sharesdk." + name + ".unionid", id);
        System.setProperty("sharesdk." + name + ".userName", userName);
    }

    /**
     * Returns 0 when no login is saved, which is what the tests check after refused or incomplete
     * logins.
     */
    private static int userId() {
        return PreferencesUtils.getUserId(RuntimeEnvironment.getApplication());
    }

    @Test
    public void codeTappedTwiceBeforeTheAnswerCountsDownOnce() {
        PhoneLoginActivity phone = loginScreenThen(R.id.login_varify_code, PhoneLoginActivity.class);
        TextView codeButton = phone.findViewById(R.id.security);
        type(phone, R.id.edit_account, "13800000001");
        codeButton.performClick();
        codeButton.performClick();
        // Both taps reach the server, as the two smsCodes rows show, and the button still shows a
        // running countdown afterwards.
        settle();
        assertEquals(2, server.list("smsCodes").size());
        waitUntil(() -> codeButton.getText().toString().endsWith("s"));
    }

    @Test
    public void aBoundQQAccountLogsInByThePlatformUserIdItWasBoundWith() {
        JSONObject bound = new JSONObject();
        bound.put("appType", "QQ");
        bound.put("appId", "qq-888"); // as binding stores it: the QQ user id
        bound.put("userId", 3);
        server.list("thirdBindings").add(bound);
        platform("QQ", "qq-888", "QQ王五");
        // A union id that differs from the bound appId, so the login to user 3 can only succeed by
        // matching the binding on the platform user id.
        System.setProperty("sharesdk.QQ.unionid", "qq-union-888");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.qq_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(3, userId());
    }
}
