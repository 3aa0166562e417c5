// Stand-in for the StartApp ad SDK's Ad, which is not served here: no ad is ever loaded.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
