/*
 * Obtains device identifiers through MdidSdkHelper and passes the OAID to an AppIdsUpdater. Init
 * loads the msaoaidsec native library and calls getDeviceIds. getDeviceIds registers a certificate
 * read from assets, sets a global timeout and calls InitSdk with this helper as its
 * IIdentifierListener. For the five codes it logs as failures, getDeviceIds calls onSupport itself
 * with a newly constructed IdSupplierImpl, so the listener is still reached. For the two codes
 * logged as results, the onSupport call is left to the SDK. On the certificate code,
 * loadPemFromNet also downloads a certificate, registers it and, if it is accepted, runs
 * getDeviceIds again.
 */
package com.evdavan.tj.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DemoHelper implements IIdentifierListener {
    public static final String TAG = "DemoHelper";
    public static final int HELPER_VERSION_CODE = 20220520;
    public static final String ASSET_FILE_NAME_CERT = "com.wuyi.tj.cert.pem";
    /**
     * Each call builds a fresh helper, so isCertInit starts false and the asset certificate is
     * read again. Repeated loadLibrary calls with the same name are ignored by the runtime. A
     * version mismatch only logs a warning.
     */
    public static void Init(Context context,AppIdsUpdater listener){
        DemoHelper demoHelper = new DemoHelper();
        System.loadLibrary("msaoaidsec");
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.");
        }
        demoHelper.appIdsUpdater = listener;
        demoHelper.getDeviceIds(context);
    }

    //SDK日志开关
    public boolean isSDKLogOn = true;

    /**
     * Set from the asset certificate in getDeviceIds or by the download callback. Once it is true,
     * later getDeviceIds calls on the same helper skip the asset read.
     */
    private boolean isCertInit = false;

    //获取设备标识符
    public void getDeviceIds(Context cxt){
        // Requests only the OAID; VAID and AAID are left off.
        getDeviceIds(cxt,true,false,false);
    }
    public void getDeviceIds(Context cxt,boolean isGetOAID,boolean isGetVAID,boolean isGetAAID) {
        Context mContext = cxt;

        if(!isCertInit) {
            // Only Error is caught here. A missing or unreadable asset does not throw but arrives
            // from loadPemFromAssetFile as an empty string, which is passed on as is.
            try {
                String certContent = loadPemFromAssetFile(mContext,ASSET_FILE_NAME_CERT);
                isCertInit = MdidSdkHelper.InitCert(mContext, certContent);
            }catch (Error e){
                e.printStackTrace();
            }
            if(!isCertInit){
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        //设置全局接口调用超时
        try {
            // The limit is 5000 ms. An Error thrown here is printed and initialisation still goes
            // ahead.
            MdidSdkHelper.setGlobalTimeout(5000L);
        }catch (Error e){
            e.printStackTrace();
        }

        // Stays 0 if InitSdk throws, which lands in the unknown-code branch, so this call then
        // gives the listener no callback.
        int errCode =0;

        try {
            errCode = MdidSdkHelper.InitSdk(mContext, isSDKLogOn ,isGetOAID,isGetVAID,isGetAAID,this);
        }catch (Error e){
            e.printStackTrace();
        }
        // 因为回调onSupport是在InitSdk函数内部，如果InitSdk返回异常错误，则不需要等待回调，为了代码统一这里也构造一个假的回调
        IdSupplierImpl idSupplier = new IdSupplierImpl();

        //获取方法的返回值，判断是否成功
        if(errCode == 1008616) {
            Log.w(TAG,   "cert not init or check not pass");
            // Starts the background download and, without waiting for it, reports the placeholder
            // supplier. If the downloaded certificate is accepted, getDeviceIds runs again, so
            // appIdsUpdater can be called a second time.
            loadPemFromNet(cxt);
            onSupport(idSupplier);
        }else  if (errCode == 1008612) {
            Log.w(TAG,  "device not supported");
            onSupport(idSupplier);
        }
        else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(idSupplier);
        }
        else if (errCode == 1008611) {
            // 不支持的设备厂商
            Log.w(TAG, "manufacturer not supported");
            onSupport(idSupplier);
        }
        else if (errCode == 1008615)
        {
            Log.w(TAG, "sdk call error");
            onSupport(idSupplier);
        }
        else if(errCode == 1008614){
            // No placeholder call here; the result is left to the SDK's later onSupport call.
            Log.i(TAG,   "result delay (async)");
        }
        else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        }
        else{
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }
    }

    //异步回调
    @Override
    public void onSupport(IdSupplier idSupplier) {
        // Both guards return before the listener is reached, so a null supplier or a missing
        // appIdsUpdater drops the result with only a warning.
        if(idSupplier==null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }

        if(appIdsUpdater==null){
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }

        //判断支持开启
        boolean isSupported  =idSupplier.isSupported();

        //判断是否受限
        boolean isLimited  =idSupplier.isLimited();

        // 获取OAID
        String oaid =  idSupplier.getOAID();
        // 获取vaid
        String vaid  =   idSupplier.getVAID();
        // 获取aaid
        String aaid =    idSupplier.getAAID();

        String builder =
                "support: " + (isSupported ? "true" : "false") + "\n"
                        +"limit: " + (isLimited ? "true" : "false") + "\n"
                        + "OAID: " + oaid + "\n"
                        + "VAID: " + vaid + "\n"
                        + "AAID: " + aaid + "\n";
        Log.d(TAG, "onSupport: ids: \n" + builder);

        // Only the OAID reaches the listener, whatever isSupported and isLimited report; VAID and
        // AAID end up only in the log.
        appIdsUpdater.onIdsValid(oaid);

    }


    // 回调接口，获取到OAID后通知调用方
    private AppIdsUpdater appIdsUpdater;

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }


    /**
     * Reads with the platform default charset and appends '\n' after every line, so CRLF endings
     * become LF and the text always ends in a newline. Both streams close through
     * try-with-resources. On IOException it logs and returns an empty string.
     */
    public  static String loadPemFromAssetFile(Context context, String assetPemFileName) {
        try (InputStream in = context.getAssets().open(assetPemFileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
            Log.d("cert====>",builder.toString());
            return builder.toString();
        } catch (IOException ex) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }
    //下载cert证书
    public void loadPemFromNet(final Context cxt) {

        // The GET runs on the io scheduler, and the text is delivered to onNext on the main
        // thread. An IOException is only printed and nothing is emitted, so neither InitCert nor a
        // retry follows.
        Observable
                .create((ObservableOnSubscribe<String>) e -> {
                    try {

                        URL url = new URL("https://www.cert-host.example/com.evdavan.tj.cert.pem");
                        HttpURLConnection conn =(HttpURLConnection ) url.openConnection();
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        conn.setRequestMethod("GET");
                        StringBuilder builder = new StringBuilder();
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                builder.append(line).append('\n');
                            }
                        } finally {
                            conn.disconnect();
                        }
                        e.onNext(builder.toString());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }



                    @Override
                    public void onNext(String s) {

                        Log.d("cert====>==",s);
                        // Overwrites the flag with the result for the downloaded text. On success
                        // it reruns the default getDeviceIds, which asks for the OAID only,
                        // whatever flags the first call used.
                        isCertInit = MdidSdkHelper.InitCert(cxt, s);
                        if(isCertInit){
                            getDeviceIds(cxt);
                        }
                        Log.d(TAG, "Observer onNext() 所在线程为 :" + Thread.currentThread().getName());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });



    }

}
