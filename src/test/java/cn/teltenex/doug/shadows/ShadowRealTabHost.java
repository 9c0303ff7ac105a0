package cn.teltenex.doug.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the framework's own TabHost run, so that the tabs' activities start. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
