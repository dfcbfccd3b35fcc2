package com.zentenia.ist.start;

import static org.junit.Assert.assertTrue;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.set.LaunchActivity;
import com.zentenia.ist.activity.set.LoginActivity;
import com.zentenia.ist.app.XAppData;

import org.junit.Test;

public class StartPathTest extends AppTestBase {
    @Test
    public void notLoggedInGoesToLogin() {
        LaunchActivity launch = start(LaunchActivity.class);
        assertStarted(LoginActivity.class, nextStarted(launch));
    }

    @Test
    public void loginOpensMainWithNewsTab() {
        login();
        assertTrue(XAppData.getUser() != null);
        MainActivity main = start(MainActivity.class);
        waitUntil("news loaded", () -> texts(main).length() > 20);
        System.out.println(texts(main));
    }
}
