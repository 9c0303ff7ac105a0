/*
 * Wraps the shared Universal Image Loader instance so each call shows a URL in an ImageView with
 * fresh options and one of three shared listeners, which set what the view shows around the load.
 * DisplayListener shows a placeholder and fades an image in the first time its URI is displayed.
 * LoadListener runs a frame animation while loading and, on success, sets the scale type from the
 * view's tag. staticImage shows a progress drawable. On failure, LoadListener and staticImage both
 * put the same placeholder and background in the view.
 */
package cn.teltenex.doug.serviceData;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.teltenex.doug.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoad {
	public static DisplayImageOptions options;
	
	private static  ImageLoader imageLoader=ImageLoader.getInstance();
    private static DisplayListener listener =new DisplayListener();
    private static SimpleImageLoadingListener animationListener = new LoadListener();
    private static SimpleImageLoadingListener staticListener = new staticImage();
	/**
	 * 获取imageload
	 * @return
	 */
	public static ImageLoader getImageLoader(){
		return imageLoader;
	}

	/**
	 * 获取option
	 * @return
	 */
	public static DisplayImageOptions getOption(){
		try{
				// Builds a new options object on every call and stores it in the shared public
				// field; images are cached in memory and on disk and decoded to the exact target
				// size.
				options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return options;
	}
	
	public static void loadImage(String url,ImageView tv){
		try{
			imageLoader.displayImage(url, tv, getOption(),listener);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Same as loadImage, except the caller's listener replaces the default fade-in one.
	 */
	public static void loadImageWithRorate2(String url,ImageView tv,ImageLoadingListener listener){
		try{
			imageLoader.displayImage(url, tv, getOption(),listener);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	//动态加载
	public static void loadImageDynamic(String url, ImageView tv)

	{

		imageLoader.displayImage(url, tv, getOption(),animationListener);

	}
	
	/**
	 * The image arrives later through the animated load into view; the value returned is mps,
	 * which is declared null.
	 */
	public static Bitmap loadImageWithRorateBitmap(final String iconPath,ImageView view) {

		final Bitmap mps=null;
		ImageLoad.loadImageDynamic(iconPath, view);


	return mps;
	}
	
	//load static Image
		public static void loadImageStatic(String url, ImageView tv)

		{

			imageLoader.displayImage(url, tv, getOption(),staticListener);

		}
	
	 private static class DisplayListener extends SimpleImageLoadingListener 
	    {
	     @Override
	     public void onLoadingStarted(String imageUri, View view) {
	      super.onLoadingStarted(imageUri, view);
	      ((ImageView)view).setImageResource(R.drawable.national);
	      ((ImageView)view).setBackgroundResource(R.drawable.tool_image);
	     }

	     /**
	      * URIs already shown with a fade, shared by every view that uses this listener; entries
	      * are only ever added.
	      */
	     static final List<String> uris = Collections.synchronizedList(new LinkedList<String>());  
	     
	     @Override
	     public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)  
	      {       
	        if (loadedImage != null)  
	          {                
	            ImageView imageView = (ImageView) view;              
	            // Example: the first view to show a URI fades in over 500 ms, while any later
	            // display of the same URI appears at once.
	            boolean firstDisplay = !uris.contains(imageUri);  
	            if (firstDisplay)  
	              {  
	                FadeInBitmapDisplayer.animate(imageView, 500);  
	                uris.add(imageUri);  
	             }  

	          }
	       
	      } 
	  
	   }
	 
 static class LoadListener extends SimpleImageLoadingListener

{

private AnimationDrawable animationDrawable;

Animation animation;

@Override

public void onLoadingStarted(String imageUri, View view)

{

	 ((ImageView)view).setImageResource(R.anim.wb_loading_frame);
// The cast requires wb_loading_frame to be a frame animation; if getDrawable returns any other
// type, this throws.
animationDrawable=(AnimationDrawable)((ImageView)view).getDrawable();

    animationDrawable.start();

 view.setBackgroundColor(Color.WHITE);

}

@Override
public void onLoadingComplete(String imageUri, View view, Bitmap image)
{

 // clearAnimation stops only a view Animation, not the frame drawable started when loading began.
 view.clearAnimation();

 
 System.out.println("view.getTag()"+view.getTag());
 if(view.getTag()!=null){
	 // The tag must be an Integer or the cast throws. Tag 1 keeps the scale type, 2 sets CENTER, 3
	 // CENTER_INSIDE, 4 FIT_XY, and any other value leaves it unchanged.
	 int tag=(Integer) view.getTag();
	 if(tag==1){
		 // 保持原有缩放方式
	 }else if(tag==2){
		 ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER);
	 }else if(tag==3){
		 ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	 }else if(tag==4){
		 ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
	 }
 }

}

 

@Override

public void onLoadingFailed(String imageUri, View view, FailReason failReason)

{
 // The loader gives no view once the image view has been collected.
 if (view == null) return;
 // Shows the same placeholder and background that DisplayListener uses while loading.
 view.clearAnimation();

 ((ImageView)view).setImageResource(R.drawable.national);
 ((ImageView)view).setBackgroundResource(R.drawable.tool_image);
} 
}
	 public static class staticImage extends SimpleImageLoadingListener

{

Animation animation;

@Override

public void onLoadingStarted(String imageUri, View view)

{

 ((ImageView)view).setImageResource(R.drawable.tool_progroess);

}

@Override
public void onLoadingComplete(String imageUri, View view, Bitmap image)
{

 
}

@Override

public void onLoadingFailed(String imageUri, View view, FailReason failReason)

{
 // The loader gives no view once the image view has been collected.
 if (view == null) return;
 view.clearAnimation();

 
 ((ImageView)view).setImageResource(R.drawable.national);
 ((ImageView)view).setBackgroundResource(R.drawable.tool_image);
} 

}	
}
