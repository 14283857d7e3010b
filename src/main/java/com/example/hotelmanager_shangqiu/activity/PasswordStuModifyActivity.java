package com.example.hotelmanager_shangqiu.activity;

import com.example.hotelmanager_shangqiu.util.Urls;

/**
 * 修改密码 (student): the same form as the staff screen; PASSSTUWORD checks the old password and
 * saves the new one in one request.
 */
public class PasswordStuModifyActivity extends PasswordModifyActivity {

    @Override
    protected void save(String oldPassword, String password) {
        post(Urls.PASSSTUWORD, this::done, "userId", userId, "oldPassword", oldPassword, "password", password);
    }
}
