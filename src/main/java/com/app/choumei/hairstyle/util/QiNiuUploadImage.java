/*
 * Fetches upload tokens from the app backend, then uploads each local image to Qiniu storage and
 * gathers the JSON each upload returns. requestGetToken starts the request; its answer reaches
 * onSucceed, and setGetTokenData then queues one upload per returned token, pairing token i with
 * filePathList entry i. Every upload reports to one shared completion handler, which updates
 * imageData, currentLen and upLoadScuCount and calls checkCompleted. A Handler timer runs every 10
 * seconds until success or error, and the listener hears about the result through onUploadSucceed
 * or onUploadError.
 */
package com.app.choumei.hairstyle.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.cylevel.model.bean.MyBean;
import cn.com.cylevel.model.net.NetUtil;
import cn.com.cylevel.util.LogUtil;

import com.app.choumei.hairstyle.R;
import com.app.choumei.hairstyle.business.EBusinessType;
import com.app.choumei.hairstyle.business.LocalBusiness;
import com.app.choumei.hairstyle.inject.IBusinessHandle;
import com.app.choumei.hairstyle.inject.PortBusiness;
import com.app.choumei.hairstyle.inject.RequestEntity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuUploadImage implements IBusinessHandle {
	
	
	
	private Context         context;
	
	/**
	 * Entry i is uploaded with the i-th token entry, so it must hold at least as many paths as the
	 * server returns tokens, or get(i) throws.
	 */
	public  List<String>    filePathList;
	
	/**
	 * Holds the "response" object of each successful upload as a string, in the order uploads
	 * complete; it is null until a token answer with data arrives.
	 */
	private List<String>    imageData;
	
	private OnQiNiuUploadImageLinstener onQiNiuUploadImageLinstener;
	
	private int             dataLen; 
	
    /**
     * Starts equal to dataLen and drops by one for each failed upload, so it is the number of
     * successes still needed for completion.
     */
    private int             currentLen;
    
    final private int       UP_LOAD_OUT_TIME     = 10 * 1000;
    
    private boolean         isShowLoading        = false;
    
    private int             upLoadScuCount       = 0;
    
    /**
     * Set by checkCompleted; once true, the timer stops its network checks.
     */
    private boolean         isSuccess            = false;
	
    public QiNiuUploadImage( Context context , List<String> filePathList ){
    	this.context      = context;
    	this.filePathList = filePathList;
    }
    
	public void                     setOnQiNiuUploadImageLinstener( OnQiNiuUploadImageLinstener onQiNiuUploadImageLinstener )
	{
		this.onQiNiuUploadImageLinstener = onQiNiuUploadImageLinstener;
	}
	
	/**
	 * type and num are sent to the server unchanged; the answer arrives later in onSucceed or
	 * onErrorResult, not in this call.
	 */
	public void                     requestGetToken( boolean isShowLoading , int type , int num )
	{
		this.isShowLoading = isShowLoading;
		
		RequestEntity request = new RequestEntity( EBusinessType.token, this );
		request.setHost( 1013 );
		request.setUrlCut( "/file/qiniu/get-" );
		MyBean param = request.getRequestParam();
		param.put( "userId" , LocalBusiness.getInstance().getUserId( context ) );
		param.put( "type"   , type );
		param.put( "num"    , num );
		param.put( "_@isShowLoading" , isShowLoading );
		PortBusiness.getInstance().startBusiness( request , null );
	}

	@Override
	public Context getContext() {
		
		return context;
	}

	@Override
	public void onSucceed( EBusinessType businessType , boolean isCache , JSONObject response , Object session) {
			
		DialogUtils.getInstance().closeLoading();
		
		switch( businessType ){
		
		case  token:
			setGetTokenData( response );
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Parses each stored string back into a JSONObject; entries that fail to parse are skipped.
	 * With two successes the result is "[{...},{...}]", and before any token answer it is "".
	 */
	public String                   getImageData()
	{
		if( imageData != null ){
			JSONArray ja = new JSONArray();
			for( String item : imageData ){
				
				try 
				{ 
					JSONObject jo = new JSONObject( item );
					ja.put( jo );
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			return ja.toString();
		}
		return "";
	}
	
	/**
	 * If "response" or its "data" array is missing or empty, no upload starts and the listener is
	 * never called.
	 */
	private void                    setGetTokenData( JSONObject response )
	{
		if( response != null ){
			JSONObject resp = response.optJSONObject( "response" );
			if( resp != null ){
				JSONArray data = resp.optJSONArray( "data" );
				dataLen     = data != null ? data.length() : 0;
				currentLen  = dataLen;
				if( data != null && dataLen > 0 ){
					
					imageData = new ArrayList<String>();
					
					UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
		                
						@Override
		                public void complete(String key, ResponseInfo info, JSONObject response) {
							
							// A null response reports an error with empty code and info, but
							// uploads still queued keep running.
							if( response == null ){
								uploadErr( "", "" );
								return;
							}
							
							LogUtil.i( "qiniu__response" , response.toString() );
							
							// With 3 tokens and one "error" reply, currentLen falls from 3 to 2,
							// so completion fires once two successes are stored.
							String error = response.optString( "error" );
							if( !TextUtils.isEmpty( error ) ){
								currentLen--;
								checkCompleted( response );
								return;
							}
							
							String code = response.optString( "code" );
							// A reply whose code is 10902 counts as a failure in the same way as
							// an "error" reply.
							if( TextUtils.equals( "10902" , code ) ){
								currentLen--;
								checkCompleted( response );
								return;
							}
							
							JSONObject resp = response.optJSONObject( "response" );
							// A reply with neither an error nor a "response" object changes no
							// count.
							if( resp != null ){
								upLoadScuCount++; 
								imageData.add( resp.toString() );
								checkCompleted( response );
							}
						}
		            };
		            
		            // All files are queued on this one manager and report to the same handler.
		            UploadManager uploadManager = new UploadManager();
		            
		            if( isShowLoading ){
		            	// The context must be an Activity whenever the loading dialog is
		            	// requested.
		            	DialogUtils.getInstance().showLoading( (Activity)context );
		            }
		            
		            for( int i = 0 ; i < dataLen ; i ++ ){
		                
		                JSONObject item     = (JSONObject)data.opt( i );
		                String fileName     = item.optString( "fileName" );
		                String uptoken      = item.optString( "uptoken" );
		                String filePath     = filePathList.get( i );
		                // bitmap2Bytes returns null for an empty path or a failed read, and those
		                // bytes are passed to put as they are.
		                uploadManager.put( bitmap2Bytes( filePath ) , fileName , uptoken , upCompletionHandler, null);
		            }
		            
		            handler.sendEmptyMessageDelayed( 1, UP_LOAD_OUT_TIME );
				}
			}
		}
	}
	
	// Re-checks periodically while uploads are pending; aborts when the network is gone
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			switch( msg.what ){
			
			case 1:
				
				if( !isSuccess )
				{
					// Polling goes on while the network is up, or while enough uploads have
					// already succeeded. Only with no network and too few successes does it show a
					// toast, close the dialog and report an error, and uploadErr ends the polling.
					if( NetUtil.isNetworkAvailable( context ) || upLoadScuCount >= currentLen  ){
						handler.sendEmptyMessageDelayed( 1, UP_LOAD_OUT_TIME );
					}
					else{
						cn.com.cylevel.util.DialogUtils.showToast( context , context.getString( R.string.no_net ) );
						DialogUtils.getInstance().closeLoading();
						uploadErr( "" , "" );
					}
				}
				break;
			}
		}
	};
	
	private void                    checkCompleted( JSONObject response )
	{
        // Runs after each counted reply and passes that reply to the listener. If every upload
        // fails, currentLen reaches 0 and success is still reported with an empty imageData.
        if( imageData.size() == currentLen ){
        	
            isSuccess = true;
            
			DialogUtils.getInstance().closeLoading();
            
            handler.removeMessages( 1 );
            
        	if( onQiNiuUploadImageLinstener != null ){
        		onQiNiuUploadImageLinstener.onUploadSucceed( response );
        	}
        }
	}
	
	/**
	 * Loads the file through ImageUtils with 600 by 600 limits, then converts it to bytes.
	 */
	private byte[] bitmap2Bytes( String filePath ) {  
		
		if( TextUtils.isEmpty( filePath ) ){
			return null;
		}
		
		Bitmap bitmap = null;
		byte[] bt = null;
		int maxWidth  = 600;
		int maxHeight = 600;
		try {
			bitmap = ImageUtils.getBigSizeImangeByFilepaht( filePath, maxWidth , maxHeight , 100 );
			bt = ImageUtils.bitMap2Byts( bitmap );
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The bitmap is recycled even when conversion failed, and it may be null at this point.
		ImageUtils.recycleBmp( bitmap );
    	
		return bt;  
	}  
	

	private void                    uploadErr( String errorCode , String errorInfo )
	{
		// The timer is removed first, so no later network check can report a second error.
		handler.removeMessages( 1 );
		
    	if( onQiNiuUploadImageLinstener != null ){
    		onQiNiuUploadImageLinstener.onUploadError( errorCode , errorInfo );
    	}		
	}
	
	
	public interface OnQiNiuUploadImageLinstener{
		
		public void onUploadSucceed( JSONObject response );
		
		public void onUploadError( String errorCode , String errorInfo );
	}

	@Override
	public void onCancel(EBusinessType businessType, Object session) 
	{
		DialogUtils.getInstance().closeLoading();
	}

	/**
	 * For token failures, the error goes through LocalBusiness's filter and then to the listener;
	 * other request types only close the dialog.
	 */
	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode , String errorInfo, Object session) 
	{
		DialogUtils.getInstance().closeLoading();
		
		switch( businessType ){
		
		case  token:
			LocalBusiness.getInstance().setErrorCodeFilter( context, errorCode, errorInfo );
			uploadErr( errorCode , errorInfo );
			break;
		default:
			break;
		}
	}
	
	private void uploadIamge( String filePath , String fileName , String uptoken , UpCompletionHandler upCompletionHandler )
	{
		
		UploadManager uploadManager = new UploadManager(); 
        uploadManager.put(filePath , fileName , uptoken , upCompletionHandler, null);
	}

}
