/*
 * Keeps one WebSocket market-quote connection alive inside an Android Service that is driven by
 * start intents. handleIntent routes each request by connection state: it queues the request while
 * connecting, sends it at once when connected, or queues it and starts a connect when
 * disconnected. Once connected, initSocket installs the callbacks, starts a 15-second ping loop
 * and flushes the queue; type-1 messages go to parsePrize, which replaces the shared price lists
 * in HLContants and fills per-contract maps. A connect counter makes callbacks from superseded
 * connections do nothing, and network changes or a close intent tear the link down.
 */
package com.evdavan.tj.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.app.commonlibrary.utils.EventBusCode;
import com.app.commonlibrary.utils.EventBusUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.evdavan.tj.constans.HLContants;
import com.evdavan.tj.entity.HomeMarketBean;
import com.evdavan.tj.entity.OtherKlineBean;
import com.evdavan.tj.entity.SocketData;
import com.evdavan.tj.enumeration.SocketConnectStatus;
import com.evdavan.tj.enumeration.SocketDataRequest;
import com.evdavan.tj.ui.trade.minute_hour.entity.MinuteHourBean;
import com.evdavan.tj.util.SocketRequestUtils;

import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Socket 行情服务
 */
public class SocketService extends Service implements NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Heartbeat period is 15 000 ms and reconnect delay is 5 000 ms; the two codes below are
     * message types for the handler.
     */
    private static final int INTERVAL_HEART = 1000 * 15;
    private static final int INTERVAL_RECONNECT = 1000 * 5;
    private static final int WHAT_HEART = 1;
    private static final int WHAT_RECONNECT = 2;


    private WebSocket webSocket;
    /**
     * A set, so a request queued twice is sent once; insertion order is kept when initSocket
     * flushes it.
     */
    private Set<SocketDataRequest> requestQueue = new LinkedHashSet<>();// 请求队列
    private SocketConnectStatus connectStatus = SocketConnectStatus.DISCONNECTED;
    private Gson gson = new Gson();
    /**
     * Makes onStartCommand register the network listener only once per service instance; onDestroy
     * resets it.
     */
    private boolean isRegisterNetworkChangeListener = false;
    // 当前连接的序号：新的连接或关闭使之前的连接作废
    private volatile int connectId;

    /**
     * 启动行情服务
     */
    public static void startService(Context context) {
        if (null == context) {
            return;
        }

        // Calls made while the app is in the background are dropped silently.
        if (!AppUtils.isAppForeground()) {
            return;
        }

        // 这里在启动更新产品行情
        Intent intent = newPriceIntent(context);
        context.startService(intent);
    }

    /**
     * 获取产品行情的Intent
     */
    public static Intent newPriceIntent(Context context) {
        Intent intent = new Intent(context, SocketService.class);
        // The "request" key must match the one handleIntent reads back with getSerializableExtra.
        intent.putExtra("request", SocketDataRequest.PRICE);
        return intent;
    }

    /**
     * 关闭Socket连接
     */
    public static Intent newCloseIntent(Context context) {
        Intent intent = new Intent(context, SocketService.class);
        intent.putExtra("request", SocketDataRequest.CLOSE_SOCKET);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);

        if (!isRegisterNetworkChangeListener) {
            isRegisterNetworkChangeListener = true;
            NetworkUtils.registerNetworkStatusChangedListener(this); // 监听网络连接状态
        }

        // Sticky restarts can deliver a null intent, which handleIntent ignores, so a restarted
        // service stays idle until the next start intent or network event.
        return START_STICKY;
    }

    /**
     * 解析收到的Intent
     */
    public void handleIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        SocketDataRequest request = (SocketDataRequest) intent.getSerializableExtra("request");
        if (null == request) {
            return;
        }

        // 关闭Socket
        if (request == SocketDataRequest.CLOSE_SOCKET) {
            closeWebsocket();
            return;
        }

        // 连接中，将请求加入队列
        if (connectStatus == SocketConnectStatus.CONNECTING) {
            // Queued requests are sent by initSocket once this pending connection succeeds.
            requestQueue.add(request);
            return;
        }

        // 已经连接，发送行情请求 && 连接断开，将请求加入队列后创建连接
        if (connectStatus == SocketConnectStatus.CONNECTED) {
            sendRequest(request);
        } else if (connectStatus == SocketConnectStatus.DISCONNECTED) {
            // Queued before connecting so the new connection sends it on success.
            requestQueue.add(request);
            connectSocketServer();
        }
    }

    /**
     * 连接Socket服务
     */
    private void connectSocketServer() {

        // 已经在连接中或已连接，不再创建连接
        if (connectStatus == SocketConnectStatus.CONNECTING || connectStatus == SocketConnectStatus.CONNECTED) {
            return;
        }

        // Set before the asynchronous call, so intents arriving meanwhile are queued instead of
        // opening a second connection.
        connectStatus = SocketConnectStatus.CONNECTING;

        // Clears pending timers so a heartbeat or retry from an earlier connection cannot fire
        // against this one.
        handler.removeMessages(WHAT_HEART);
        handler.removeMessages(WHAT_RECONNECT);
        // For example, a connect takes id 3, then closeWebsocket raises connectId to 4; when the
        // callback arrives, 3 != 4, so the late socket is closed and ignored.
        final int id = ++connectId;

        AsyncHttpClient.getDefaultInstance().websocket(com.evdavan.tj.http.HttpManager.socketUrl(), null, new AsyncHttpClient.WebSocketConnectCallback() {

            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                // 之后又发起了连接或已关闭：这个连接不再使用
                if (id != connectId) {
                    if (webSocket != null) {
                        webSocket.close();
                    }
                    return;
                }
                // A failed connect marks the state disconnected and schedules a retry in 5
                // seconds.
                if (ex != null) {
                    connectStatus = SocketConnectStatus.DISCONNECTED;
                    reconnectSocket();
                    ex.printStackTrace();
                    return;
                }

                connectStatus = SocketConnectStatus.CONNECTED;

                // Stored before initSocket, which works on this field.
                SocketService.this.webSocket = webSocket;

                initSocket();
            }
        });

    }

    private void initSocket(){
        // Captures the id of the connection just made; the close and end callbacks act only while
        // it is still current, so a close started by closeWebsocket does not trigger a reconnect.
        final int id = connectId;
        webSocket.setStringCallback(new WebSocket.StringCallback() {
            @Override
            public void onStringAvailable(String s) {
                try {
                    Log.d("SocketData==>", s);
                    SocketData data = gson.fromJson(s, SocketData.class);

                    // 收到行情数据
                    if (data.type == 1) {
                        parsePrize(data);
                    }

                } catch (Exception ex) {
                    // 数据解析失败
                    ex.printStackTrace();
                }
            }
        });
        webSocket.setClosedCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception e) {
                // 服务端断开（不是本服务关闭的）时延迟重连
                if (id == connectId) {
                    // The close and end callbacks may both fire, but reconnectSocket keeps only
                    // one pending retry.
                    connectStatus = SocketConnectStatus.DISCONNECTED;
                    reconnectSocket();
                }
            }
        });
        webSocket.setEndCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception e) {
                //  Socket 连接断开时的回调
                if (id == connectId) {
                    connectStatus = SocketConnectStatus.DISCONNECTED;
                    reconnectSocket();
                }
            }
        });

        // 连接成功，开启心跳
        handler.sendEmptyMessage(WHAT_HEART);

        // Ensures a price subscription is sent on every connect, including reconnects with an
        // empty queue.
        if (!requestQueue.contains(SocketDataRequest.PRICE)) {
            requestQueue.add(SocketDataRequest.PRICE);
        }

        // 处理请求队列, 现在添加的都是行情
        for (SocketDataRequest request : requestQueue) {
            sendRequest(request);
        }
        Log.d("connectStatus==>", connectStatus + "");
        // Cleared after flushing; requests arriving later while connected are sent directly by
        // handleIntent.
        requestQueue.clear();
    }

    /**
     * An exception from parsing propagates to the string callback's catch, which drops that
     * message.
     */
    private void parsePrize(SocketData data) throws Exception {
        String json = data.data;
        Log.d("parsePrize====", "parsePrize: "+json.toString());
        Type priceType = new TypeToken<List<HomeMarketBean>>() {
        }.getType();

        List<HomeMarketBean> productPrice = gson.fromJson(json, priceType);
        // An empty or null list returns before any shared state is touched.
        if (productPrice == null || productPrice.size() <= 0) {
            return;
        }

        // The previous list is kept so the minute of the new quote can be compared with it.
        HLContants.OLD_PRODUCT_PRICE = HLContants.PRODUCT_PRICE;
        HLContants.PRODUCT_PRICE = productPrice;

        // Posts the refresh event through the handler, so it is raised on the handler's thread.
        handler.post(runnable);
        if (HLContants.PRODUCT_PRICE != null && HLContants.PRODUCT_PRICE.size() > 0) {
            if (HLContants.OLD_PRODUCT_PRICE == null || HLContants.OLD_PRODUCT_PRICE.get(0) == null ||
                    HLContants.OLD_PRODUCT_PRICE.get(0).quoteTimeStr == null) {
                return;
            }
            // Only the first element's HH:mm is compared: "D 09:31:27" against "D 09:31:58" gives
            // "09:31" for both, so the NEW maps take the new values; if the new time is "09:32",
            // the OLD maps take the previous list's values instead.
            String timeOld = HLContants.OLD_PRODUCT_PRICE.get(0).quoteTimeStr.split(" ")[1].substring(0, 5);
            String timeNew = HLContants.PRODUCT_PRICE.get(0).quoteTimeStr.split(" ")[1].substring(0, 5);
            if (timeOld.equals(timeNew)) {
                for (HomeMarketBean pp : HLContants.PRODUCT_PRICE) {
                    MinuteHourBean minuteHourBean = getHourBean(pp);
                    OtherKlineBean otherKlineBean = getKlineBean(pp);
                    HLContants.PRODUCT_K_ONE_NEW1.put(pp.contract, otherKlineBean);
                    HLContants.PRODUCT_K_ONE_NEW2.put(pp.contract, minuteHourBean);
                }
            } else {
                for (HomeMarketBean pp : HLContants.OLD_PRODUCT_PRICE) {
                    MinuteHourBean minuteHourBean = getHourBean(pp);
                    OtherKlineBean otherKlineBean = getKlineBean(pp);
                    HLContants.PRODUCT_K_ONE_OLD1.put(pp.contract, otherKlineBean);
                    HLContants.PRODUCT_K_ONE_OLD2.put(pp.contract, minuteHourBean);
                }
            }
        }
    }

    /**
     * Numeric fields become strings by concatenation, and time_ is the HH:mm part of quoteTimeStr.
     */
    private OtherKlineBean getKlineBean(HomeMarketBean pp) {
        OtherKlineBean otherKlineBean = new OtherKlineBean();
        otherKlineBean.periodWithDate = pp.quoteTimeStr;
        otherKlineBean.close = pp.close + "";
        otherKlineBean.contract = pp.contract;
        otherKlineBean.flag = pp.flag;
        otherKlineBean.high = pp.high + "";
        otherKlineBean.last = pp.price + "";
        otherKlineBean.low = pp.low + "";
        otherKlineBean.open = pp.open + "";
        otherKlineBean.time_ = pp.quoteTimeStr.split(" ")[1].substring(0, 5);
        return otherKlineBean;
    }

    private MinuteHourBean getHourBean(HomeMarketBean pp) {
        MinuteHourBean minuteHourBean = new MinuteHourBean();
        minuteHourBean.time = pp.quoteTimeStr.split(" ")[1].substring(0, 5);
        minuteHourBean.price = pp.price + "";
        // "1.25%" becomes 1.25, then 0.0125; a non-numeric value throws NumberFormatException.
        String percent = pp.declinePercent.replace("%", "");
        double per = Double.parseDouble(percent) / 100;
        minuteHourBean.percent = per;
        return minuteHourBean;
    }

    /**
     * 发送行情请求
     */
    private void sendRequest(SocketDataRequest request) {
        // Only PRICE produces a message; any other request is ignored here.
        if (request == SocketDataRequest.PRICE) {
            String reqJson = SocketRequestUtils.buildeSocketPriceJson(this);
            webSocket.send(reqJson);
        }
    }

    /**
     * 延迟重连
     */
    private void reconnectSocket() {
        // Removing first means repeated failures keep a single retry, due 5 seconds after the
        // latest one.
        handler.removeMessages(WHAT_RECONNECT);
        handler.sendEmptyMessageDelayed(WHAT_RECONNECT, INTERVAL_RECONNECT);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            EventBusUtil.postEvent(EventBusCode.REFRESH_HAVED);
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 发送心跳
                case WHAT_HEART:
                    // The loop ends itself once the state leaves CONNECTED, since it is not
                    // re-posted.
                    if (connectStatus == SocketConnectStatus.CONNECTED) {
                        webSocket.ping("");
                        handler.sendEmptyMessageDelayed(WHAT_HEART, INTERVAL_HEART);
                    }
                    break;

                // 重连
                case WHAT_RECONNECT:
                    // Skips the retry if a connect already started or succeeded in the meantime.
                    if (connectStatus == SocketConnectStatus.DISCONNECTED) {
                        connectSocketServer();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDisconnected() {
        // Losing the network drops the link without scheduling a retry, because closeWebsocket
        // cancels pending reconnects.
        closeWebsocket();
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Regaining the network replaces any existing connection with a fresh one, and initSocket
        // adds the price request.
        closeWebsocket();
        connectSocketServer();
    }

    @Override
    public void onDestroy() {
        // Unregistering and closing here stops listener and socket callbacks from acting on a
        // destroyed service.
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        isRegisterNetworkChangeListener = false;
        closeWebsocket();
        super.onDestroy();
    }

    public void closeWebsocket() {
        // Incremented first so the callbacks triggered by close() and end() see a mismatched id
        // and do not reconnect.
        connectId++;
        connectStatus = SocketConnectStatus.DISCONNECTED;
        handler.removeMessages(WHAT_HEART);
        handler.removeMessages(WHAT_RECONNECT);
        if (null != webSocket) {
            webSocket.close();
            webSocket.end();
            webSocket = null;
        }
    }
}
