package cn.teltenex.doug.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the framework's own TabActivity run. */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivity {
}
