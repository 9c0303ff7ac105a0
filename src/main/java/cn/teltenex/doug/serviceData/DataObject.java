/*
 * Holds app-wide static state shared between screens: a set of live activities, the region list
 * and a time string, each read and replaced through static accessors. finishMActivity finishes
 * each tracked activity and then empties the set.
 */
package cn.teltenex.doug.serviceData;

import android.app.Activity;
import android.util.Log;

import cn.teltenex.doug.ListData.travel_RegionData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 存储公共数据
 */
public class DataObject {

	
	//所有activity
	public static HashSet<Activity> mActivity=new HashSet<Activity>();

	//所有区域
	public static List<travel_RegionData> regionData=null;
	
	
	
	public static List<travel_RegionData> getRegionData() {
		return regionData;
	}


	public static void setRegionData(List<travel_RegionData> regionData) {
		DataObject.regionData = regionData;
	}


	public static HashSet<Activity> getmActivity() {
		return mActivity;
	}


	public static void setmActivity(HashSet<Activity> mActivity) {
		DataObject.mActivity = mActivity;
	}


	/**
	 * 结束全部activity
	 */
	public static void finishMActivity() {  

		Iterator<Activity> keys = mActivity.iterator();  
		while(keys.hasNext()) {  
			// Each finish has its own try block, so one activity that throws does not stop the
			// rest from being finished.
			try{
				Activity act=keys.next();   
				if(act!=null)act.finish();
			}catch(Exception e){
				e.printStackTrace();
				Log.e("dataobject", e.getMessage());
			}
		}
		if(mActivity!=null){
			mActivity.clear(); 
		}
	} 
	
	
	
	
private static String time;
	
	public static String getTime() {
		return time;
	}

	public static void setTime(String time) {
		DataObject.time = time;
	}
}
