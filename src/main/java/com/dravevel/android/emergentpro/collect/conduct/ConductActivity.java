/*
 * Lets the user type or edit the handling text for one collected event and submit it. The event id
 * and an optional prefill arrive as intent extras. On submit, the trimmed text and the id go to
 * RequestData.commitMsg on a new background thread, and a CodEvent is posted on the default
 * EventBus. The screen then finishes at once, without waiting for the request's result.
 */
package com.dravevel.android.emergentpro.collect.conduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.common.RequestData;

import org.greenrobot.eventbus.EventBus;

import z.com.basic.Log;
import z.com.systemutils.BaseActivity;
import z.com.systemutils.Thread.CompleteFuncData;

public class ConductActivity extends BaseActivity {
    private EditText etContent; //编辑框
    private Button btn_clear,btn1;//清空  提交按钮
    private String morenContent; //默认的内容  
    private String strContent =""; //参数的内容
    private int tag; //标签  默认为0  为1时显示默认内容
    private String id; //事件id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_conduct);
        setBaseInfo("事件处理", true, "", null);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // "collectid" is sent with the commit, and "y_content" fills the box only when "Tag" is 1;
        // a missing "Tag" defaults to 0, which leaves the box empty.
        id=intent.getStringExtra("collectid");
        tag=intent.getIntExtra("Tag",0);
        morenContent = intent.getStringExtra("y_content");
        etContent = (EditText) findViewById(R.id.activity_conduct_et_content);
        btn1 = (Button) findViewById(R.id.activity_conduct_btn_commit);
        btn_clear = (Button) findViewById(R.id.activity_conduct_btn_clear);
        if (tag == 1) {
            etContent.setText(morenContent);
        }
        btn_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etContent.setText("");
            }
        });
        //提交内容的时候  需要传入 收集信息的id 以及 提交内容的  参数
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit reads the text on this thread before it starts its worker, so finishing
                // the activity right after does not lose what was entered.
                commit();
                EventBus.getDefault().post(new CodEvent("hehe"));
                ConductActivity.this.finish();
            }
        });

    }

    private void commit() {
        // Because of the trim, text made only of spaces is sent as "".
        strContent = etContent.getText().toString().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestData.commitMsg(ConductActivity.this, strContent, id, new CompleteFuncData() {
                    @Override
                    public void success(String result) {
                        Log.e("获取数据成功----------------->" + result);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
