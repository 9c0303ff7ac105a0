/*
 * Holds the details of one weekend trip product: its text fields, image and start-date lists,
 * hotels, members and plan. The JSONObject constructor fills each field through its setter in a
 * fixed order, using org.json for scalars and Gson for the four arrays; the no-argument
 * constructor leaves everything at defaults for the setters to fill. Any exception while parsing
 * is logged and swallowed, so an object can come back partly filled.
 */
package cn.teltenex.doug.vo;

import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class WeekendDetails
{
	
	
		private String mId;
		/**
		 * Stays 0 unless the JSON supplies isCollected before parsing fails.
		 */
		private int mIsCollected=0;
		private String mTitle;
		private String mDescription;
		private List<String> mImages;
		/**
		 * Defaults to 1, which is kept when parsing stops before the days key is read.
		 */
		private int mDays=1;
		private String mMinPrice;
		private	String mStrategy;
		private List<String> mStartdate;
		private String mMealInclude;
		private	String mBookNotice;
		private	String mHotelPolicy;
		private List<Hotel> mHotel;
		private String  mPlan;
		private List<Member> mMember;
		
		
		public WeekendDetails() {
		}
		
		
		/**
		 * Reads keys in the order written; the first missing or mistyped key throws, the catch
		 * logs it, and every later field keeps its default. Example: without minPrice, id through
		 * days are set while minPrice, strategy and the rest stay null.
		 */
		public WeekendDetails(JSONObject jsonmain) {


				try
				{
					// A JSONArray is no List: each array is read into its list through Gson.
					Gson gson = new Gson();
					setId(jsonmain.getString("id"));
					setIsCollected(jsonmain.getInt("isCollected"));
					setTitle(jsonmain.getString("title"));
					setDescription(jsonmain.getString("description"));
					setImages(gson.<List<String>>fromJson(jsonmain.getJSONArray("images").toString(), new TypeToken<List<String>>(){}.getType()));
					setDays(jsonmain.getInt("days"));
					setMinPrice(jsonmain.getString("minPrice"));
					setStrategy(jsonmain.getString("strategy"));
					setStartdate(gson.<List<String>>fromJson(jsonmain.getJSONArray("startdate").toString(), new TypeToken<List<String>>(){}.getType()));
					setMealInclude(jsonmain.getString("mealInclude"));
					setHotelPolicy(jsonmain.getString("hotelPolicy"));
					// The JSON key here is bookNote, which lands in the bookNotice field.
					setBookNotice(jsonmain.getString("bookNote"));
					// Each element becomes a Hotel, and on the next line a Member, through Gson's
					// reflective field mapping.
					setHotel(gson.<List<Hotel>>fromJson(jsonmain.getJSONArray("hotel").toString(), new TypeToken<List<Hotel>>(){}.getType()));
					setMember(gson.<List<Member>>fromJson(jsonmain.getJSONArray("member").toString(), new TypeToken<List<Member>>(){}.getType()));
					setPlan(jsonmain.getString("plan"));
				}
				catch (Exception e)
				{
					// The tag dataTranslete marks the parse failure; the constructor still returns
					// normally.
					Log.e("dataTranslete",e.getMessage());
				}
				
				
		}
		
		
		public String getId() {
			return mId;
		}
		public void setId(String mId) {
			this.mId = mId;
		}
		public int getIsCollected() {
			return mIsCollected;
		}
		public void setIsCollected(int mIscollected) {
			this.mIsCollected = mIscollected;
		}
		public String getTitle() {
			return mTitle;
		}
		public void setTitle(String mTitle) {
			this.mTitle = mTitle;
		}
		public String getDescription() {
			return mDescription;
		}
		public void setDescription(String mDescription) {
			this.mDescription = mDescription;
		}
		/**
		 * The list returned is the same instance Gson built or the setter received.
		 */
		public List<String> getImages() {
			return mImages;
		}
		public void setImages(List<String> mImages) {
			this.mImages = mImages;
		}
		public int getDays() {
			return mDays;
		}
		public void setDays(int mDays) {
			this.mDays = mDays;
		}
		public String getMinPrice() {
			return mMinPrice;
		}
		public void setMinPrice(String mMinPrice) {
			this.mMinPrice = mMinPrice;
		}
		public String getStrategy() {
			return mStrategy;
		}
		public void setStrategy(String mStrategy) {
			this.mStrategy = mStrategy;
		}
		public List<String> getStartdate() {
			return mStartdate;
		}
		public void setStartdate(List<String> mStartdate) {
			this.mStartdate = mStartdate;
		}
		public String getMealInclude() {
			return mMealInclude;
		}
		public void setMealInclude(String mMealInclude) {
			this.mMealInclude = mMealInclude;
		}
		public String getBookNotice() {
			return mBookNotice;
		}
		public void setBookNotice(String mBookNotice) {
			this.mBookNotice = mBookNotice;
		}
		public String getHotelPolicy() {
			return mHotelPolicy;
		}
		public void setHotelPolicy(String mHotelPolicy) {
			this.mHotelPolicy = mHotelPolicy;
		}
		public List<Hotel> getHotel() {
			return mHotel;
		}
		public void setHotel(List<Hotel> mHotel) {
			this.mHotel = mHotel;
		}
		public String getPlan() {
			return mPlan;
		}
		public void setPlan(String plan) {
			mPlan = plan;
		}
		
		
		public List<Member> getMember() {
			return mMember;
		}
		public void setMember(List<Member> member) {
			mMember = member;
		}
		
		
		
		
		
		
		
		
		
		
}
