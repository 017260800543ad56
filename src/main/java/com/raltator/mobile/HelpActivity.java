/*
 * Shows a titled list of help or agreement entries, choosing the data set from the "type" intent
 * extra and scrolling to the position in the "init_time_position" extra.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.raltator.mobile.data.HelpAgreementDatas;

import unnamed.HelpListAdapter;

/**
 * 帮助信息的展示功能
 */
public class HelpActivity extends BaseActivity {

    private TextView titleView;
    private ListView helpList;
    private int type = 0;// 0为help帮助信息,1为激活新浪支付账户和您授权我们 2为我们的身份认证授权协议

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        helpList = (ListView) findViewById(R.id.helpList);
        titleView = (TextView) findViewById(R.id.titleTxt);
        titleView.setText(getIntent().getStringExtra("title"));
        type = getIntent().getIntExtra("type", 0);
        // Types 0, 1 and 2 map to helps, activateAgreement and bindingAgreement; any other value
        // leaves the list without an adapter.
        if (type == 0) {
            helpList.setAdapter(new HelpListAdapter(this, HelpAgreementDatas.helps));
        } else if(type == 1){
            helpList.setAdapter(new HelpListAdapter(this, HelpAgreementDatas.activateAgreement));
        } else if(type == 2){
            helpList.setAdapter(new HelpListAdapter(this, HelpAgreementDatas.bindingAgreement));
        }
        int initTimePosition = getIntent().getIntExtra("init_time_position", 0);
        // Without an adapter the position is not applied; otherwise it defaults to 0, the first
        // entry.
        if (helpList.getAdapter() != null)
            helpList.setSelection(initTimePosition);
    }

}
