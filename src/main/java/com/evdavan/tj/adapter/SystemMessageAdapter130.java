/*
 * Binds message entries into recycler rows, choosing an icon and label from the message type
 * string and filling title, creation time, optional image, content and read state. Content
 * collapses to two lines or expands fully, and that state is kept on each item through isOpen.
 * Every bind re-applies max lines, label and arrow rotation from isOpen, because holders are
 * reused by other items. Expand taps flip isOpen, update the views in place and report the tagged
 * position to OnExpandClickListener. Row taps pass a fast-double-click guard before reaching
 * OnItemClickListener.
 */
package com.evdavan.tj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.utils.DeviceUtils;
import com.evdavan.tj.R;
import com.evdavan.tj.entity.MessageBean130;
import com.evdavan.tj.util.TimeUtils;
import com.evdavan.tj.util.tools.ImageUtil;

public class SystemMessageAdapter130 extends BaseRecycleAdapter<MessageBean130> {

    /**
     * Optional; while null, expand taps still toggle the row locally but nobody is notified.
     */
    private OnExpandClickListener onExpandClickListener;
    public SystemMessageAdapter130(Context context) {
        super(context);
    }

    @Override
    public void getItemView(RecycleViewHolder holder, final int position, final MessageBean130 item) {
        // A null item skips all binding, so the recycled views keep whatever the previous item
        // showed.
        if (item != null) {
            TextView mTime = holder.getView(R.id.tv_date);
            final TextView mTitle = holder.getView(R.id.tv_title);
            ImageView mImgActivity = holder.getView(R.id.img_activity);
            final TextView contentTv = holder.getView(R.id.content);
            ImageView iconType = holder.getView(R.id.icon_type);
            final TextView typeTv = holder.getView(R.id.type);
            TextView readStatusTv = holder.getView(R.id.read_status);
            View tips = holder.getView(R.id.tips);
            final TextView expandTv = holder.getView(R.id.expand_tv);
            TextView typeDescTv = holder.getView(R.id.type_desc_tv);
            final ImageView iconIv = holder.getView(R.id.icon_down);
            boolean isRead = item.isRead();
            int readStatusTextColor = isRead ? R.color.color_999999 : R.color.color_317DE8;
            // Only types "8", "9" and "10" set the icon and labels; any other type keeps the
            // values left by the holder's previous item or the layout defaults.
            if ("8".equals(item.getMsgType())) {
                iconType.setImageResource(R.mipmap.icon_message_system);
                typeTv.setText("系统消息");
                typeDescTv.setText("查看详情");
            }
            if ("9".equals(item.getMsgType())) {
                iconType.setImageResource(R.mipmap.icon_message_activity);
                typeTv.setText("活动消息");
                typeDescTv.setText("查看详情");
            }
            if ("10".equals(item.getMsgType())) {
                iconType.setImageResource(R.drawable.icon_message_hangqing);
                typeTv.setText("行情消息");
                typeDescTv.setText("查看详情");
            }
            String content = item.getContent();
            contentTv.setText(content);

            // Type "9" rows cannot expand, so the click listener is cleared for holders that
            // earlier bound an expandable row. The arrow is turned -90 degrees and shown only when
            // the item has a url.
            if ("9".equals(item.getMsgType())) {
                holder.getView(R.id.detail_layout).setOnClickListener(null);
                holder.getView(R.id.detail_layout).setClickable(false);
                expandTv.setVisibility(View.GONE);
                iconIv.setRotation(-90);
                iconIv.setVisibility(TextUtils.isEmpty(item.getUrl()) ? View.GONE : View.VISIBLE);
            } else {
                expandTv.setVisibility(View.VISIBLE);
                expandTv.setText(item.isOpen()? "收起":"展开");

                iconIv.setVisibility(View.VISIBLE);
                iconIv.setRotation(item.isOpen()?180:0);

                // The bound position is stored as a tag, so the click handler reports it through
                // getTag rather than the captured position.
                holder.getView(R.id.detail_layout).setTag(position);
                holder.getView(R.id.detail_layout).setClickable(true);
                holder.getView(R.id.detail_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Views are updated from the old state before it flips. For example, an
                        // open item gets 2 lines and rotation 0, then isOpen becomes false and the
                        // label reads "展开".
                        if (item.isOpen()) {
                            contentTv.setMaxLines(2);
                            iconIv.setRotation(0);
                        } else {
                            contentTv.setMaxLines(Integer.MAX_VALUE);
                            iconIv.setRotation(180);

                        }
                        // The flag lives on the item, so a later rebind of this row restores the
                        // same expanded or collapsed look.
                        item.setOpen(!item.isOpen());
                        expandTv.setText(item.isOpen()? "收起":"展开");
                        if (onExpandClickListener != null) {
                            onExpandClickListener.onExpand((int)v.getTag());
                        }
                    }
                });

            }
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                mImgActivity.setVisibility(View.VISIBLE);
                ImageUtil.display(item.getImgUrl(),mImgActivity,R.drawable.default_img);
            } else {
                mImgActivity.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // The third argument evaluates to false every time, because View.VISIBLE always
                // equals itself and is negated.
                TimeUtils.getFormatDate(item.getCreateTime(),mTime,!(View.VISIBLE==View.VISIBLE));
            } else {
                mTime.setText(" ");
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                mTitle.setText(item.getTitle());
            } else {
                mTitle.setText(" ");
            }
            readStatusTv.setText(isRead ? "已读" : "未读");
            tips.setVisibility(isRead ? View.GONE : View.VISIBLE);
            // The colour resource was chosen earlier from isRead: grey when read, blue when
            // unread.
            readStatusTv.setTextColor(readStatusTv.getResources().getColor(readStatusTextColor));
            // This runs for every type, including "9", so max lines always follow isOpen even on
            // rows without a toggle.
            if (!item.isOpen()) {
                contentTv.setMaxLines(2);
            } else {
                contentTv.setMaxLines(Integer.MAX_VALUE);
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that come too soon after a previous one are dropped before the listener
                    // is called.
                    if (DeviceUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemResource(int viewType) {
        return R.layout.item_system_message;
    }

    public interface OnItemClickListener {
        void onItemClick(MessageBean130 item);
    }

    /**
     * Receives row taps; while it is unset, taps are ignored after the double-click guard.
     */
    private SystemMessageAdapter130.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(SystemMessageAdapter130.OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnExpandClickListener {
        void onExpand(int position);
    }

    public void setOnExpandClickListener(OnExpandClickListener onExpandClickListener) {
        this.onExpandClickListener = onExpandClickListener;
    }
}
