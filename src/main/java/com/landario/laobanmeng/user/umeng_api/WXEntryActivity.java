package com.landario.laobanmeng.user.umeng_api;

import com.umeng.socialize.c.b.a;

/**
 * 微信回调页面
 */

public class WXEntryActivity extends a {

}
