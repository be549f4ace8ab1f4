/*
 * Holds a fixed User-Agent string built from the device maker, model and Android release.
 */
package com.norvitix.emore;

import android.os.Build;

public interface UserAgentConfig {

    String USER_AGENT = Build.MANUFACTURER+"-"+Build.MODEL+"__weibo__7.10.0__android__android"+android.os.Build.VERSION.RELEASE;

    char[] keyChars =  new char[]{'K','E','Y','_','P','L','A','C','E','H','O','L','D','E','R'};
}
