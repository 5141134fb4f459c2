// Stand-in for Crashlytics Answers' StartCheckoutEvent (not served): a checkout started.
package com.crashlytics.android.answers;

public class StartCheckoutEvent {
}
