package cn.teltenex.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 分辨率相关工具
 */
public class DisplayMetricsUtils {
  public static float pxPerDp;
    /**
     * change the pixel of screen to system proposal.
     * The dp/px estrue on mobile phone is the density of screen.
     * @param act
     * @param dp
     */
    public static int getPxByDp( Activity act, int dp ){

        // Density is read once and cached; 0 means not yet read. The result is truncated: 3 dp at
        // density 1.5 gives 4.5, then 4.
        if ( pxPerDp == 0 ){
            DisplayMetrics metrics = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
             pxPerDp = metrics.density;
        }


        float px = dp * pxPerDp;

        return (int) px;
    }
}
