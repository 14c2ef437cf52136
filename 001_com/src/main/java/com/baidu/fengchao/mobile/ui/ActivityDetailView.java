/*
 * Shows the details of one activity record passed in the launching intent under "ACTIVITY_INFO":
 * its title, start and end time, content, an HTML-formatted rule and a picture fetched from the
 * network. onCreate fills the text views at once and starts ImageLoadTask. The task downloads the
 * picture on a background thread and hands it to showImage on the UI thread. showImage scales the
 * picture to the screen width and only then makes the image view visible.
 */
package com.baidu.fengchao.mobile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.Activity;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.ui.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

public class ActivityDetailView extends MenuView {

	private TextView titleView;

	private TextView timeView;

	private TextView contentView;

	private TextView ruleView;

	private ImageView imageView;

	private Button cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail);
		
		titleView = (TextView) findViewById(R.id.activity_detail_title);
		timeView = (TextView) findViewById(R.id.activity_detail_time);
		contentView = (TextView) findViewById(R.id.activity_detail_content);
		ruleView = (TextView) findViewById(R.id.activity_detial_rule);
		imageView = (ImageView) findViewById(R.id.activity_detail_image);
		cancelButton = (Button) findViewById(R.id.top_cancle);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A missing extra gives null; the whole block is then skipped, the views keep their layout
		// defaults and no download starts.
		Activity activity = (Activity) getIntent().getSerializableExtra("ACTIVITY_INFO");
		if (activity != null) {
			titleView.setText(activity.getTitle());
			timeView.setText(activity.getStart() + "—" + activity.getEnd());
			contentView.setText(activity.getContent());
			// The rule is parsed from HTML markup into styled text; a null rule leaves the view as
			// laid out.
			if (activity.getRule() != null) {
				ruleView.setText(Html.fromHtml(activity.getRule()));
			}
			String url = activity.getImg();
			// The download must not run on the UI thread, so it goes through the task; its result
			// reaches showImage through onPostExecute.
			new ImageLoadTask().execute(url);
		}
	}
	
	public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showImage(result);
		}

		/**
		 * Opens the URL, decodes the stream into a Bitmap and returns it. Any failure, including a
		 * null or malformed address or undecodable data, is logged and gives null, which showImage
		 * ignores. The finally block closes the buffered wrapper before the raw stream, each only
		 * if it was opened.
		 */
		private Bitmap downloadBitmap(String url) {
			InputStream in = null;
    		BufferedInputStream bis = null;
			Bitmap mIcon1 = null;
			try {
				URL aURL = new URL(url);
				in = aURL.openStream();
				bis = new BufferedInputStream(in);
				mIcon1 = BitmapFactory.decodeStream(bis);
			} catch (Exception e) {
				LogUtil.E("Error reading file", e.toString());
			} finally {
				try {
					if (bis != null)
						bis.close();
					if (in != null)
						in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return mIcon1;
		}
	}
	
	/**
     * 显示网络图片
     * @param bm
     */
    private void showImage(Bitmap bm) {
    	if (bm != null) {
	    	int bitmapWidth = bm.getWidth();
	        int bitmapHeight = bm.getHeight();
	        // Target width is the display width less the image view's left margin on both sides,
	        // and height keeps the picture's aspect ratio. For example, a 400x200 picture on a
	        // 1080-pixel display with a 20-pixel margin gives width 1040, height 1040*200/400 =
	        // 520 and scale 2.6.
	        int width = getWindowManager().getDefaultDisplay().getWidth() - ((LinearLayout.LayoutParams)imageView.getLayoutParams()).leftMargin * 2 ;
	        int height = width * bitmapHeight / bitmapWidth;
	        
	        float scaleWidth = (float) width / bitmapWidth;
	        
	        Matrix matrix = new Matrix();
	        matrix.postScale(scaleWidth, scaleWidth); // 长和宽放大缩小的比例

	        // create the new Bitmap object
	        if (bitmapWidth > 0 && bitmapHeight > 0) {
	        	Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		        // The layout params are overwritten so the view takes exactly the computed size; a
		        // zero or negative target, such as margins wider than the display, leaves the view
		        // untouched and hidden.
		        if(width > 0 && height > 0) {
		        	BitmapDrawable bd = new BitmapDrawable(resizedBitmap);
		        	imageView.setBackgroundDrawable(bd);
		        	imageView.getLayoutParams().width = width;
		        	imageView.getLayoutParams().height = height;
		        	imageView.setVisibility(View.VISIBLE);
		        } 
	        }
    	}
    }
}
