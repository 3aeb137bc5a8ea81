/*
 * Splash screen: onCreate sets up view scaling, the CPPManager current activity, landscape
 * orientation, logging and the static resource managers, then Run builds a black, viewport-sized
 * layout and starts a background thread. That thread shows two asset images in turn, holding each
 * for 1.5 seconds, and then next launches VerifyActivity and finishes the splash. Images are
 * decoded off the UI thread and only the view swap is posted to it, so the static mActivity,
 * mWidth and mHeight are shared between the two threads.
 */
package proj.unions.third;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import proj.core.ViewProtocol;
import proj.entry.Constant;
import proj.syjt.VerifyActivity;
import proj.unions.cppmanager.CPPManager;
import proj.unions.general.GameView;
import proj.unions.general.L;
import proj.util.Resources;

//闪屏页
public class ShowPicture extends Activity implements Constant
{
	/**
	 * Static so the worker thread and getInstance can reach the splash; it points at the newest
	 * instance once onCreate has run.
	 */
	private static ShowPicture mActivity = null;
    private RelativeLayout mRelativeLayout = null;
    private static int mWidth = 0;
    private static int mHeight = 0;

	public static ShowPicture getInstance() {
		return mActivity;
	}
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        wmParams = new WindowManager.LayoutParams();
        
        // Run and setLogo read ViewProtocol's viewport rectangle and design sizes, so init comes
        // before Run here.
        ViewProtocol.init(this, ViewProtocol.ResolutionPolicy.SHOW_ALL);
        CPPManager.getInstance().setCurActivity(this);
        CPPManager.getInstance().setScreenOrientationLandscape(this);
        mActivity = this;
        L.init();
        Resources.setAssetManager(getAssets());
        Resources.setResourceManager(getResources());
        this.Run();
        
    }
	
    
    private void Run(){
    	// The layout belongs to this instance, so each instance builds and shows its own.
    	if (mRelativeLayout == null)
        {
            mWidth = CPPManager.getInstance().getWidth();
            mHeight = CPPManager.getInstance().getHeight();
            // The logo size is the design width and height converted by ViewProtocol; setLogo
            // scales each image to it and sizes the ImageView with it.
            mWidth = (int)ViewProtocol.designWidth(ViewProtocol.DESIGN_WIDTH);
            mHeight = (int)ViewProtocol.designHeight(ViewProtocol.DESIGN_HEIGHT);
            mRelativeLayout = new RelativeLayout(mActivity);
            mRelativeLayout.setBackgroundColor(Color.BLACK);
            AbsoluteLayout v = new AbsoluteLayout(mActivity);
            v.setBackgroundColor(Color.BLACK);
            // AbsoluteLayout.LayoutParams takes width, height, x and y, so ViewPortRect entries 2
            // and 3 are the inner layout's size and entries 0 and 1 its offset; a rect of {0, 60,
            // 1280, 600} places a 1280 by 600 area 60 pixels from the top, with black around it.
            v.addView(mRelativeLayout, 
                    new AbsoluteLayout.LayoutParams(
                            (int)ViewProtocol.ViewPortRect[2],
                            (int)ViewProtocol.ViewPortRect[3],
                            (int)ViewProtocol.ViewPortRect[0],
                            (int)ViewProtocol.ViewPortRect[1]));
            setContentView(v);
        }
    	
        // The sleeps run on this worker thread so the UI thread stays free; each sleep only
        // happens when its image loaded, so a missing asset is skipped without the 1.5 second
        // wait.
        new Thread(new Runnable(){

            @Override
            public void run()
            {
                try
                {
                    if (setLogo("/login/cmge.png"))
                    {
                        Thread.sleep(1500L);
                    }

                    if (setLogo("/login/bg_reg.png"))
                    {
                        Thread.sleep(1500L);
                    }

                    // Reached after both images unless a sleep is interrupted, in which case the
                    // exception is printed and the splash stays open.
                    ShowPicture.this.next();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Returns true only when the asset decoded; scaling happens on the calling thread and only the
     * view replacement is posted to the UI thread, where views must be changed.
     */
    private boolean setLogo(String logoPath)
    {
        boolean loaded = false;
        final Bitmap img = createImage(logoPath);

        if (img != null)
        {
            final Bitmap newImg = GameView.getNewBitmap(mActivity, img, mWidth, mHeight);
            mActivity.runOnUiThread(new Runnable(){
                @Override
                public void run()
                {
                    ImageView bgImage = new ImageView(mActivity);
                    bgImage.setImageBitmap(newImg);
                    // Clearing first makes each logo replace the previous one instead of stacking
                    // on it.
                    mRelativeLayout.removeAllViews();
                    mRelativeLayout.addView(bgImage, 
                            new ViewGroup.LayoutParams(ShowPicture.mWidth, ShowPicture.mHeight));
                }
            });
            loaded = true;
        }
        return loaded;
    }
    
    private Bitmap createImage(String fileName)
    {
        String assetPath = fileName;
        // AssetManager paths are relative to the assets root, so a leading slash is dropped:
        // "/login/cmge.png" opens "login/cmge.png".
        if (fileName.startsWith("/"))
        {
            assetPath = fileName.substring(1);
        }
        InputStream in;
        Bitmap bitmap = null;
        try
        {
            in = getAssets().open(assetPath);
            // A failed open is caught below and leaves bitmap null, and decodeStream returns null
            // for data it cannot decode, so setLogo treats null as no image.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    private void next(){
        // Skips the launch when the splash is already finishing, so VerifyActivity is not started
        // from a closing activity.
        if (null != mActivity && !mActivity.isFinishing()){
            Intent intent = new Intent(mActivity, VerifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("texture_compress_mask", 0);
            intent.putExtras(bundle);
			mActivity.startActivity(intent);
			// Finishing the splash takes it off the back stack, so back from VerifyActivity does
			// not return here.
			mActivity.finish();
        }
    }

    public static WindowManager.LayoutParams wmParams = null;
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply close the splash; it goes to CPPManager's
        // resource release instead.
        CPPManager.getInstance().releaseGameRes();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
