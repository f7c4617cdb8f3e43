/*
 * Shows one message's title, time and content, taken from a serializable bean in the launching
 * intent; callers build that intent with newIntent.
 */
package com.evdavan.tj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdavan.tj.R;
import com.evdavan.tj.base.BaseActivity;
import com.evdavan.tj.entity.MessageBean130;

public class SystemMessageDetailActivity extends BaseActivity {
    /**
     * Extra key shared by newIntent and onCreate.
     */
    public static final String PARAMS_BEAN = "PARAMS_BEAN";

    @BindView(R.id.message_title)
    TextView titleTv;
    @BindView(R.id.message_time)
    TextView timeTv;
    @BindView(R.id.message_content)
    TextView contentTv;

    /**
     * Stores the bean under PARAMS_BEAN so onCreate can read it back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, MessageBean130 bean) {
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        intent.putExtra(PARAMS_BEAN, bean);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_detail);
        ButterKnife.bind(this);

        MessageBean130 bean = (MessageBean130) getIntent().getSerializableExtra(PARAMS_BEAN);
        // If the activity was started without the bean, for example not through newIntent, it
        // closes before any text is set.
        if (bean == null) {
            finish();
            return;
        }
        titleTv.setText(bean.getTitle());
        timeTv.setText(bean.getCreateTime());
        contentTv.setText(bean.getContent());
    }

}
