/*
 * Shows the activity_treasure layout with no bound views and no extras; start launches it with a
 * plain intent.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.os.auction.R;

public class TreasureActivity extends BaseActivity {

    public static void start(Context context){
        context.startActivity(new Intent(context,TreasureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure);
    }
}
