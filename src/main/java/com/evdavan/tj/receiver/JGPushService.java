package com.evdavan.tj.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送的服务，记得要在AndroidManifest.xml里面注册
 */
public class JGPushService extends JCommonService {

}
