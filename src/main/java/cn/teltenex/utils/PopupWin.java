/*
 * Creates focusable popups that dim the owning activity's window, and restores it on dismiss.
 * getPopupWin sizes the popup, dims the window through backgroundAlpha and attaches
 * poponDismissListener, which sets the alpha back to 1. closeWin dismisses only a popup that is
 * showing. A caller that replaces the dismiss listener must restore the alpha itself.
 */
package cn.teltenex.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗 管理类
 *
 *
 */
public class PopupWin {

     /**
      * Holds the activity so its window alpha can be reset when the popup closes.
      */
     private static class poponDismissListener implements  PopupWindow.OnDismissListener {
        private Activity act;
		 poponDismissListener( Activity act ){

			 this.act = act;
		 }
        @Override
        public void onDismiss() {
            
        	backgroundAlpha(act,1f);
        }
    }

	/**
	 * 关闭弹出窗口
	 * @param  popWin
	 *
	 * @return null
	 */
    public static PopupWindow closeWin(PopupWindow popWin) {
        if (popWin != null && popWin.isShowing()) {
        	popWin.dismiss();
        }
        // Returns null so callers can clear their reference in one step: popWin =
        // closeWin(popWin).
        return null;
    }

	/**
	 * 获取弹出窗口
	 *
	 * @param  act  parent activity
	 * @param layout 弹出窗口中的所需的视图窗口
	 * @param  width 弹出窗口的长度，为0时取屏幕宽度
	 * @param  height 弹出窗口的宽度，为0时取屏幕高度
	 *
	 * @return   PopupWindow mPopWin = PopupWin.getPopupWin((Activity)context,viewContractDlg, 0, 0);
	 */
    public static PopupWindow getPopupWin(Activity act,View layout, int width, int height ) {

		Point outSize = new Point();
		act.getWindowManager().getDefaultDisplay().getSize(outSize);
		int mScreenWidth = outSize.x;
        int mScreenHeight = outSize.y;

		// Zero means full screen in that dimension; any other value is used as pixels.
		if ( width == 0 ){
			width = mScreenWidth;
		}
		if ( height == 0 ){
			height = mScreenHeight;
		}

		final PopupWindow popWin = new PopupWindow(layout, width, height);

		// cold ,弹出键盘后，把整个pop窗口挤上去。
		popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// The window resizes when the soft keyboard opens, so inputs in the popup stay visible.
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		//设置ContractSignPopupWindow的View能获得焦点,必须要的
        popWin.setFocusable(true);
        //点击外部窗口，popupwindows能退出
     	ColorDrawable dw = new ColorDrawable(0);
     	// An all-zero colour is fully transparent; a background drawable has to be set for outside
     	// touches to dismiss the popup.
     	popWin.setBackgroundDrawable(dw);
     	
     	// 设置弹出窗口 背景透明度
     	backgroundAlpha( act, 160 / 255F);
     	// The window is dimmed to 160/255, about 0.63, already at creation, before it is shown;
     	// this listener resets it to 1f on dismiss.
     	popWin.setOnDismissListener(new poponDismissListener( act ));
		
		return popWin; 
    }
    
    /**
     * 背景变灰和恢复之
     */
     public static void backgroundAlpha(Activity act, float bgAlpha)
     {
         WindowManager.LayoutParams lp=act.getWindow().getAttributes();
         lp.alpha=bgAlpha;
         act.getWindow().setAttributes(lp);
     }
}
