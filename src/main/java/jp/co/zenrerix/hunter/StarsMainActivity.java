/*
 * Hosts the game as a Cocos2d-x activity and bridges it to native code, the vivo SDK, Umeng
 * analytics and LZMA compression. onCreate stores the instance in the static mActivity, and the
 * static DoQuit later hands it to the exit dialog. MrNCallJava is the static entry for string
 * commands, and replies go back through the native MrNCallC as integer codes. The compression
 * helpers turn a byte array into a Base64 string of LZMA data and back. Payment input is split on
 * '|' into payStrList, and pay reads the order id and price from it.
 */
package jp.co.zenrerix.hunter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import SevenZip.Compression.LZMA.Decoder;
import SevenZip.Compression.LZMA.Encoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StarsMainActivity extends Cocos2dxActivity{
	/**
	 * Static so the static DoQuit can reach the activity; it stays null until the first onCreate
	 * runs.
	 */
	public static Activity mActivity;
	public static String ChannelID = "2000";
	public static String platformName = "vivo";
	public static boolean useSdkLogin = false;
	public static boolean useSdkExit = true;
	private String openId;
	@SuppressWarnings("unused")
	private OnResumeListener onResumeListener = null;
	private String URL_GetGameOptions = "http://203.0.113.7:85/game/getOption";
	private String orderID = "";
	private double goodsAmount = 0.0f;
	private boolean useBuy = true;
	private int JiFenLeftTime = 600;
	private String ExtServerVersion = "1.1.0";
	private String showVersion = "100";
    /**
     * pay reads indexes 4 and 7, so the '|' input needs at least eight fields or an
     * ArrayIndexOutOfBoundsException follows.
     */
    private String[] payStrList = null;

    @Override
    protected void onStart()
    {
    	super.onStart();
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    }

    public void setOnResumeListener(OnResumeListener onResumeListener) {
        this.onResumeListener = onResumeListener;
    }

    public interface OnResumeListener {
        public void onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must happen before any Quit command, since DoQuit passes mActivity to the SDK.
        mActivity = this;
        UMConfigure.init(this,null, null, UMConfigure.DEVICE_TYPE_PHONE,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The analytics session is paused and resumed in step with the activity lifecycle.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Unity message bridge; does nothing in this build
    public void SendUnityMessage(String ClassName , String FunName ,String ReturnStr)
    {
    }

    
    ////////////////////////////////登录
    private void callBack_registerAndLogin() {

    }
    @SuppressLint("NewApi")
    private void _CY_UseSDKLogin(){
    	if(useSdkLogin){
            
    	}
    	// The fields are GAME_ID, channel, options URL and useBuy, joined by '|'. The first field
    	// is empty if the metadata lookup fails.
    	String data = getMetaData("GAME_ID") +"|"+ ChannelID +"|"+ URL_GetGameOptions +"|"+useBuy;
    	SendUnityMessage("GlobalScripts","CheckGameHttpOptionsCall",data);
    	SendUnityMessage("GlobalScripts","SetServerChanelVersion",ExtServerVersion);
    	SendUnityMessage("GlobalScripts","SetGameShowVersion",showVersion);
    	
    }
    
    /////////开始登录
    private void _CY_Login(){
    }


    
    
    
    
    @SuppressLint("NewApi")
	private void _GetRealTimeSinceStartup(){
    	// Nanoseconds divided by 1,000,000 give milliseconds, so 5,000,000,000 ns becomes 5000.
    	// This clock keeps counting during deep sleep.
    	long milliseconds = SystemClock.elapsedRealtimeNanos()/1000000L;
    	SendUnityMessage("GlobalScripts","CY_RealTimeSinceStartup",milliseconds+"");
    }
    
    
    
    ////////////////////////////第三方支付/////////////////////////////
    //接收参数并启动第三方支付
    private void _stratPayment_CY(String data){
    	// The pipe is escaped because '|' means alternation in a regex; trailing empty fields are
    	// dropped by split.
    	payStrList = data.split("\\|");
    	pay();
    }
    
    private void pay() {
    		//订单号
    	String oid = payStrList[4];
    		//转成原始价格
    	int price = (int) Math.floor(Double.parseDouble(payStrList[7].split("#@#")[5]));
    	orderID = oid;
    	goodsAmount = ((double)price)/100;
    }

    
    //客户端压缩
    public String DoCompressionData(Object _compressData) {
    	// The cast sits outside the try, so a non-byte[] argument throws to the caller instead of
    	// returning "".
    	byte[] compressData = (byte[]) _compressData;
    	String outStr = "";
        try {
            InputStream inStream = new ByteArrayInputStream(compressData);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            
            Encoder encoder = new Encoder();

            // The encoder is set to an 8,388,608-byte dictionary, 32 fast bytes and lc/lp/pb of
            // 3/0/2. Any rejected setting falls to the catch and yields "".
            if (!encoder.SetAlgorithm(2))
                throw new Exception("Incorrect compression mode");
            if (!encoder.SetDictionarySize(1 << 23))
                throw new Exception("Incorrect dictionary size");
            if (!encoder.SetNumFastBytes(32))
                throw new Exception("Incorrect -fb value");
            if (!encoder.SetMatchFinder(1))
                throw new Exception("Incorrect -mf value");
            if (!encoder.SetLcLpPb(3, 0, 2 ))
                throw new Exception("Incorrect -lc or -lp or -pb value");

            // No end marker is written, so the decoder depends on the 8-byte length stored below.
            encoder.SetEndMarkerMode(false);
            encoder.WriteCoderProperties(outStream);
            long fileSize = compressData.length;
            // The length is written little-endian: 300 (0x012C) becomes 2C 01 followed by six zero
            // bytes.
            for (int i = 0; i < 8; i++)
                outStream.write((int)(fileSize >>> (8 * i)) & 0xFF);
            encoder.Code(inStream, outStream, -1, -1, null);
            
            // Base64.DEFAULT wraps lines at 76 characters and adds a newline.
            outStr = Base64.encodeToString(outStream.toByteArray(),Base64.DEFAULT);
            
            return outStr;
        }
        catch (Exception e) {
        	
        }
        return outStr;
    }
    
    //客户端解压缩
    public String DoDecompressionData(Object _compressData) {

    	byte[] compressData = (byte[]) _compressData;
    	String outStr = "";
        try {
        	InputStream inStream = new ByteArrayInputStream(compressData);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            
	        // The layout is a 5-byte property header, an 8-byte size, then LZMA data, as
	        // DoCompressionData writes it. A short header returns null, not "", so callers must
	        // handle both.
	        int propIDsSize = 5;
	        byte[] properties = new byte[propIDsSize];
	        if (inStream.read(properties, 0, propIDsSize) != propIDsSize)
	            return null;
	        Decoder decoder = new Decoder();
	        if (!decoder.SetDecoderProperties(properties))
	            throw new Exception("Incorrect stream properties");
	        long outSize = 0;
	        for (int i = 0; i < 8; i++)
	        {
	            int v = inStream.read();
	            if (v < 0)
	                throw new Exception("Can't read stream size");
	            // This rebuilds the little-endian size, so bytes 2C 01 00… give 300. The decoder
	            // stops after that many bytes.
	            outSize |= ((long)v) << (8 * i);
	        }
	        if (!decoder.Code(inStream, outStream, outSize))
	            throw new Exception("Error in data stream");
	        
	        // The result is returned as Base64, not text, so the caller must decode it.
	        outStr = Base64.encodeToString(outStream.toByteArray(),Base64.DEFAULT);
	        
	        return outStr;
        }
        catch (Exception e) {
        	
        }
        return outStr;
    }
    
    private String getMetaData(String key) {
        String value = "";
        try
        {
            ApplicationInfo appi = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The value is read as an int, so a string-typed entry yields 0. A missing metadata
            // bundle throws and is caught as "".
            value = appi.metaData.getInt(key) + "";
        }
        catch (Exception e)
        {
            value = "";
        }
        return value;
    }
    
    /**
     * The dp value is scaled by screen density and truncated by the cast: 10 dp at density 2.0
     * gives 20 px.
     */
    private int dip2px(Context context, float dpValue) {  
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());  
    }
    
    public static void MrNCallJava(String str){
    	 // A null str throws NullPointerException here. "start" sends 99 to native code.
    	 if(str.equals("ShowVideo")){
    	 }
    	 if(str.equals("start")){
             Log.d("Mr.N", "-------------------start");
    		 MrNCallC(99);
    	 }
    	 if(str.equals("Quit")){
    		 StarsMainActivity.DoQuit();
    	 }
    }
    
    public static void DoQuit(){
  	    Log.d("Mr.N", "DDDDDDDDDDDD-----------DoQuit"); 
        // Confirming the exit sends 50 to native code; cancelling only logs.
        VivoUnionSDK.exit(mActivity, new VivoExitCallback(){
                   
                    public void onExitConfirm() {
                        MrNCallC(50);
                        Log.d("Mr.N", "DDDDDDDDDDDD------------Exit");
                        
                    }
                    public void onExitCancel() {
                        Log.d("Mr.N", "-------------------noExit");
                        
                    }
            
        });
    }
    
	/**
	 * Implemented in native code, which must be loaded before any call or UnsatisfiedLinkError is
	 * thrown.
	 */
	public native static void MrNCallC(int result);
}
