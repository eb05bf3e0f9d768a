/*
 * Shows the logged-in user's profile and hands it to the edit screen. Each time the page comes to
 * the front, it posts the saved user id to the user-info endpoint and parses the reply with
 * fastjson. When the reply holds a user, it fills the text views, loads the avatar and writes the
 * fresh nickname and avatar back into the saved login record. The parsed entity is kept in
 * loginEntity, which the edit button depends on: until a reply with a user has arrived, tapping
 * edit does nothing.
 */
package com.talrivel.zhishang;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talrivel.application.NewBaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.LoginEntity;
import com.talrivel.entity.UserModel;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.PreferencesUtils;

import okhttp3.Call;

/**
 * 个人信息: the logged-in user's profile (GET_USERINFO); "编辑" opens PerfectInformationActivity
 * with the same extras the login page gives it, which saves through USER_UPDATEQUERYUSER.
 */
public class PersonalInformationActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView avatar;
    private TextView nickname, realname, sex, birthday, address, occupation, profession, company, department, mobile;
    /**
     * The last reply that held a user; it is null until the first such response and is replaced by
     * every later one.
     */
    private LoginEntity loginEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("个人信息");
        avatar = (ImageView) findViewById(R.id.avatar);
        nickname = (TextView) findViewById(R.id.nickname);
        realname = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        birthday = (TextView) findViewById(R.id.birthday);
        address = (TextView) findViewById(R.id.address);
        occupation = (TextView) findViewById(R.id.occupation);
        profession = (TextView) findViewById(R.id.profession_text);
        company = (TextView) findViewById(R.id.company);
        department = (TextView) findViewById(R.id.department);
        mobile = (TextView) findViewById(R.id.mobile);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.edit_information).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到本页都重新读取, so an edit made in PerfectInformationActivity shows at once.
        getUserInfo();
    }

    /**
     * A failed call only shows a toast. An empty body, a body that fails to parse, or a reply
     * without a user leaves the views and loginEntity as they were, because the parse exception is
     * caught and printed.
     */
    private void getUserInfo() {
        OkHttpUtils.post().url(Address.GET_USERINFO)
                .addParams("userId", PreferencesUtils.getUserId(this))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PersonalInformationActivity.this, "获取个人信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    LoginEntity entity = JSON.parseObject(response, LoginEntity.class);
                    if (entity.getUser() != null) {
                        showUser(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showUser(LoginEntity entity) {
        loginEntity = entity;
        EntityPublic user = entity.getUser();
        // The avatar path from the reply is appended to the image host prefix, and the placeholder
        // shows while the bitmap loads.
        Glide.with(this).load(Address.IMAGE_NET + entity.getAvatar()).asBitmap().placeholder(R.mipmap.placeholder).into(avatar);
        nickname.setText(user.getNickname());
        realname.setText(user.getRealname());
        // 0 男, else 女, as PerfectInformationActivity reads and sends it
        sex.setText(user.getGender() == 0 ? "男" : "女");
        birthday.setText(dateOf(user.getBirthday()));
        // Province and city names are joined with no separator between them.
        address.setText(user.getAddressProvinceName() + user.getAddressCityName());
        // Shows the first industry alone when the second is empty; otherwise both are joined by a
        // hyphen, so first "A" and second "B" give "A-B".
        occupation.setText(TextUtils.isEmpty(user.getSecondIndustry()) ? user.getFirstIndustry()
                : user.getFirstIndustry() + "-" + user.getSecondIndustry());
        profession.setText(user.getProfession());
        company.setText(user.getCompanyName());
        department.setText(user.getDepartment());
        mobile.setText(user.getMobile());
        // 保存的用户跟着服务器走, so the Me page shows the current nickname and avatar
        UserModel loginInfo = PreferencesUtils.getLoginInfo(this);
        loginInfo.setNickname(user.getNickname());
        loginInfo.setAvatar(entity.getAvatar());
        PreferencesUtils.saveLoginInfo(this, loginInfo);
    }

    /** "yyyy-MM-dd hh:mm:ss" → "yyyy-MM-dd". */
    private static String dateOf(String time) {
        // Returns the text before the first space. Null or empty input comes back unchanged, and a
        // value with no space is returned whole.
        return TextUtils.isEmpty(time) ? time : time.split(" ")[0];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.edit_information:
                // No reply with a user has been shown yet, so there is nothing to prefill the edit
                // form with.
                if (loginEntity == null) {
                    return;
                }
                EntityPublic user = loginEntity.getUser();
                // PerfectInformationActivity saves memTime from this entity when it is done, so it
                // carries the session's own.
                loginEntity.setMemTime(PreferencesUtils.getString(this, "memTime"));
                // The extras mirror the fields just shown. The birthday goes through dateOf so the
                // form gets only the date part, and the whole entity travels under "publicEntity".
                Intent intent = new Intent(this, PerfectInformationActivity.class);
                intent.putExtra("userId", user.getId());
                intent.putExtra("nickname", user.getNickname());
                intent.putExtra("realname", user.getRealname());
                intent.putExtra("gender", user.getGender());
                intent.putExtra("birthday", dateOf(user.getBirthday()));
                intent.putExtra("companyName", user.getCompanyName());
                intent.putExtra("department", user.getDepartment());
                intent.putExtra("profession", user.getProfession());
                intent.putExtra("firstIndustry", user.getFirstIndustry());
                intent.putExtra("secondIndustry", user.getSecondIndustry());
                intent.putExtra("addressProvince", user.getAddressProvince());
                intent.putExtra("addressCity", user.getAddressCity());
                intent.putExtra("addressProvinceName", user.getAddressProvinceName());
                intent.putExtra("addressCityName", user.getAddressCityName());
                intent.putExtra("publicEntity", loginEntity);
                startActivity(intent);
                break;
        }
    }
}
