/*
 * Both callbacks are empty, so subclasses override only what they need.
 */
package cn.teltenex.common;

public class UploadCallback {
	public void onSuccess(Object data){
		
	}
	public void onFail(Object data){
		
	}
}
