/*
 * Activity that sets the protocol content layout. onCreate puts no text into txtProtocolContent,
 * which is declared as a ButterKnife binding target.
 */
package com.evdavan.tj.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;

public class ProtocolContentActivity extends BaseActivity {

    @BindView(R.id.txt_protocol_content)
    TextView txtProtocolContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_content);
    }


}
