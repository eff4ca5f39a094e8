/*
 * Daily sign-in screen: launch opens it without extras, and onCreate only shows the shared list
 * layout under the daily_sign title, never giving the adapter data.
 */
package com.obrevel.sdk.daily_sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrevel.sdk.R;

import lib.sdk.core.base.BaseActivity;

public class DailySignActivity extends BaseActivity {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DailySignActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.daily_sign);
    }
}
